/*
 * Abstract binding of the new vocabulary learning layout, exposing no views of its own: callers
 * reach the layout through the root. Static inflate and bind go through ViewDataBinding with the
 * default component, and the subclass calls the protected constructor.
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

/** Binding of layout/activity_voca_learning_new.xml, shaped as the data-binding compiler makes it. */
public abstract class ActivityVocaLearningNewBinding extends ViewDataBinding {
    protected ActivityVocaLearningNewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ActivityVocaLearningNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout params and the returned view stays
        // unattached.
        return ViewDataBinding.<ActivityVocaLearningNewBinding>inflateInternal(inflater, R.layout.activity_voca_learning_new, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVocaLearningNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Expects a view inflated from activity_voca_learning_new, looked up under that layout id.
     */
    public static ActivityVocaLearningNewBinding bind(@NonNull View view) {
        return (ActivityVocaLearningNewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_voca_learning_new);
    }
}
