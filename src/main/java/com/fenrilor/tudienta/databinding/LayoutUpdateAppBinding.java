/*
 * Provides typed inflate and bind entry points for the update-app layout, and exposes no view
 * fields. Both inflate overloads go straight to the library's inflateInternal with the default
 * component, and bind casts the binding found for a view of that layout.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

/** Binding of layout/layout_update_app.xml, shaped as the data-binding compiler makes it. */
public abstract class LayoutUpdateAppBinding extends ViewDataBinding {
    protected LayoutUpdateAppBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LayoutUpdateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LayoutUpdateAppBinding>inflateInternal(inflater, R.layout.layout_update_app, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload does not delegate; it calls inflateInternal directly with a null parent
        // and attachToRoot false, so the view is returned unattached.
        return ViewDataBinding.<LayoutUpdateAppBinding>inflateInternal(inflater, R.layout.layout_update_app, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutUpdateAppBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from layout_update_app.
        return (LayoutUpdateAppBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_update_app);
    }
}
