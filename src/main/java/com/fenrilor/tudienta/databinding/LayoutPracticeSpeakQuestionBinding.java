/*
 * Gives callers typed entry points for the practice-speak-question layout. Both inflate overloads
 * inflate it through the library with the default binding component, and bind wraps a view that is
 * already inflated. The class exposes no view fields, so only the root view is reachable through
 * the binding.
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

/** Binding of layout/layout_practice_speak_question.xml, shaped as the data-binding compiler makes it. */
public abstract class LayoutPracticeSpeakQuestionBinding extends ViewDataBinding {
    protected LayoutPracticeSpeakQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static LayoutPracticeSpeakQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<LayoutPracticeSpeakQuestionBinding>inflateInternal(inflater, R.layout.layout_practice_speak_question, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPracticeSpeakQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attachToRoot false returns the new view unattached, for the
        // caller to add.
        return inflate(inflater, null, false);
    }

    public static LayoutPracticeSpeakQuestionBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from layout_practice_speak_question.
        return (LayoutPracticeSpeakQuestionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_practice_speak_question);
    }
}
