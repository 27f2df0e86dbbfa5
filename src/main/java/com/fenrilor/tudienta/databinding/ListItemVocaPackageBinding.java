/*
 * Abstract typed handle for the list_item_voca_package row, holding its icon, title, description
 * and info views as public final fields. The static inflate overloads and bind all use the default
 * binding component and this layout's id. The one-argument inflate is the three-argument form with
 * no parent.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/list_item_voca_package.xml, shaped as the data-binding compiler makes it. */
public abstract class ListItemVocaPackageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textInfo;

    /**
     * _localFieldCount is forwarded to ViewDataBinding; the package Impl passes 0.
     */
    protected ListItemVocaPackageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon,
            TextView textTitle,
            TextView textDesc,
            TextView textInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textDesc = textDesc;
        this.textInfo = textInfo;
    }

    @NonNull
    public static ListItemVocaPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ListItemVocaPackageBinding>inflateInternal(inflater, R.layout.list_item_voca_package, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVocaPackageBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate, with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }

    public static ListItemVocaPackageBinding bind(@NonNull View view) {
        // Looks up the binding for view with this layout's id through the default component and
        // casts it to this type.
        return (ListItemVocaPackageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_voca_package);
    }
}
