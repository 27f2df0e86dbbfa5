/*
 * Gives the lesson-complete dialog a binding with no view fields, only static entry points that
 * inflate dialog_lesson_complete or bind to a view already inflated from it. The three-argument
 * inflate calls inflateInternal with the default component. The one-argument form delegates with a
 * null parent and no attachment. bind casts whatever binding the default component returns.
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

/** Binding of layout/dialog_lesson_complete.xml, shaped as the data-binding compiler makes it. */
public abstract class DialogLessonCompleteBinding extends ViewDataBinding {
    /**
     * No views are exposed, so only the base-class arguments pass through.
     */
    protected DialogLessonCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static DialogLessonCompleteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<DialogLessonCompleteBinding>inflateInternal(inflater, R.layout.dialog_lesson_complete, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLessonCompleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogLessonCompleteBinding bind(@NonNull View view) {
        return (DialogLessonCompleteBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_lesson_complete);
    }
}
