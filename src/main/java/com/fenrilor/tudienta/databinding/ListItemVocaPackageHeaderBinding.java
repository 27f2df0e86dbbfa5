/*
 * Abstract typed handle for the list_item_voca_package_header row, holding its title TextView and
 * buttonAction, which is typed as a TextView rather than a Button. The inflate overloads and bind
 * use the default binding component and this layout's id.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/list_item_voca_package_header.xml, shaped as the data-binding compiler makes it. */
public abstract class ListItemVocaPackageHeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView buttonAction;

    /**
     * Only stores the two views and hands _localFieldCount to ViewDataBinding.
     */
    protected ListItemVocaPackageHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textTitle,
            TextView buttonAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textTitle = textTitle;
        this.buttonAction = buttonAction;
    }

    @NonNull
    public static ListItemVocaPackageHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ListItemVocaPackageHeaderBinding>inflateInternal(inflater, R.layout.list_item_voca_package_header, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVocaPackageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent and not attached.
        return inflate(inflater, null, false);
    }

    public static ListItemVocaPackageHeaderBinding bind(@NonNull View view) {
        // Casts whatever binding the default component returns for view and this layout's id.
        return (ListItemVocaPackageHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_voca_package_header);
    }
}
