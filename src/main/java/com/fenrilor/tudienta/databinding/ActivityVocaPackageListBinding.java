/*
 * Abstract binding of the vocabulary package list layout: it exposes a toolbar and a FrameLayout
 * container from one inflation. Static inflate and bind go through ViewDataBinding with the
 * default component, and the subclass passes the views to the protected constructor.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/activity_voca_package_list.xml, shaped as the data-binding compiler makes it. */
public abstract class ActivityVocaPackageListBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    /**
     * An empty FrameLayout container referenced here; its content is placed by the caller.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    protected ActivityVocaPackageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar,
            FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the returned view is not added
     * to it.
     */
    @NonNull
    public static ActivityVocaPackageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ActivityVocaPackageListBinding>inflateInternal(inflater, R.layout.activity_voca_package_list, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVocaPackageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Expects a view inflated from activity_voca_package_list, looked up under that layout id.
     */
    public static ActivityVocaPackageListBinding bind(@NonNull View view) {
        return (ActivityVocaPackageListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_voca_package_list);
    }
}
