/*
 * Abstract typed handle for the list_item_voca_package_summary row, which has the same icon,
 * title, description and info views as list_item_voca_package plus the buttonChangePackage Button.
 * The constructor stores the five views as received. The static inflate and bind methods create a
 * binding, or obtain one for an existing view, through the default binding component.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/list_item_voca_package_summary.xml, shaped as the data-binding compiler makes it. */
public abstract class ListItemVocaPackageSummaryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textInfo;

    @NonNull
    public final Button buttonChangePackage;

    /**
     * This parameter order is the order ListItemVocaPackageSummaryBindingImpl follows when it
     * casts bindings slots 1 to 5.
     */
    protected ListItemVocaPackageSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon,
            TextView textTitle,
            TextView textDesc,
            TextView textInfo,
            Button buttonChangePackage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textDesc = textDesc;
        this.textInfo = textInfo;
        this.buttonChangePackage = buttonChangePackage;
    }

    @NonNull
    public static ListItemVocaPackageSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A null root with attachToRoot false returns the row unattached; a given root with true
        // adds the row to that parent.
        return ViewDataBinding.<ListItemVocaPackageSummaryBinding>inflateInternal(inflater, R.layout.list_item_voca_package_summary, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVocaPackageSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ListItemVocaPackageSummaryBinding bind(@NonNull View view) {
        return (ListItemVocaPackageSummaryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_voca_package_summary);
    }
}
