/*
 * Binding for the fragment_voca_package_list layout whose only exposed view is a RecyclerView. A
 * subclass passes that view to the protected constructor, and the static inflate and bind methods
 * create or fetch an instance through ViewDataBinding with the default component.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;

/** Binding of layout/fragment_voca_package_list.xml, shaped as the data-binding compiler makes it. */
public abstract class FragmentVocaPackageListBinding extends ViewDataBinding {
    /**
     * RecyclerView with id list_view; callers give it an adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView listView;

    /**
     * Stores the single RecyclerView as passed.
     */
    protected FragmentVocaPackageListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView listView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
    }

    @NonNull
    public static FragmentVocaPackageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates fragment_voca_package_list; root gives layout parameters and, if attachToRoot
        // is true, becomes the parent.
        return ViewDataBinding.<FragmentVocaPackageListBinding>inflateInternal(inflater, R.layout.fragment_voca_package_list, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVocaPackageListBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent.
        return inflate(inflater, null, false);
    }

    public static FragmentVocaPackageListBinding bind(@NonNull View view) {
        // Valid only for views from fragment_voca_package_list, or the cast fails.
        return (FragmentVocaPackageListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_voca_package_list);
    }
}
