/*
 * Binding for the fragment_voca_greeting layout, which exposes no view fields, only the root that
 * ViewDataBinding holds. Callers get an instance from the static inflate or bind methods, which
 * pass the work to ViewDataBinding and DataBindingUtil with the default binding component;
 * FragmentVocaGreetingBindingImpl in this package extends it.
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

/** Binding of layout/fragment_voca_greeting.xml, shaped as the data-binding compiler makes it. */
public abstract class FragmentVocaGreetingBinding extends ViewDataBinding {
    /**
     * Protected, so only subclasses create it; _localFieldCount is how many observable fields the
     * subclass registers.
     */
    protected FragmentVocaGreetingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static FragmentVocaGreetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates fragment_voca_greeting; when attachToRoot is false, root only supplies layout
        // parameters and the view is not added to it.
        return ViewDataBinding.<FragmentVocaGreetingBinding>inflateInternal(inflater, R.layout.fragment_voca_greeting, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVocaGreetingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root view gets no layout parameters from a container until a caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    public static FragmentVocaGreetingBinding bind(@NonNull View view) {
        // Returns the binding for a view already inflated from fragment_voca_greeting; the cast
        // assumes the view really came from that layout.
        return (FragmentVocaGreetingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_voca_greeting);
    }
}
