/*
 * Wraps a list row showing three verb forms, base, second and third, as three final TextView
 * fields filled once by the subclass constructor. Callers get the binding either by inflating
 * list_item_irregular through one of the inflate overloads or by binding an existing row view.
 * Both paths use the library's default binding component.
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

/** Binding of layout/list_item_irregular.xml, shaped as the data-binding compiler makes it. */
public abstract class ListItemIrregularBinding extends ViewDataBinding {
    @NonNull
    public final TextView textBaseForm;

    @NonNull
    public final TextView textSecondForm;

    @NonNull
    public final TextView textThirdForm;

    /**
     * The three TextViews arrive in base, second, third order, matching slots 1 to 3 in the
     * implementation.
     */
    protected ListItemIrregularBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textBaseForm,
            TextView textSecondForm,
            TextView textThirdForm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textBaseForm = textBaseForm;
        this.textSecondForm = textSecondForm;
        this.textThirdForm = textThirdForm;
    }

    @NonNull
    public static ListItemIrregularBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ListItemIrregularBinding>inflateInternal(inflater, R.layout.list_item_irregular, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemIrregularBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls inflateInternal directly with a null parent, so the row comes back unattached for
        // the list to place.
        return ViewDataBinding.<ListItemIrregularBinding>inflateInternal(inflater, R.layout.list_item_irregular, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemIrregularBinding bind(@NonNull View view) {
        return (ListItemIrregularBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_irregular);
    }
}
