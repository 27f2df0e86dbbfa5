/*
 * Abstract typed handle for the list_item_voca_lesson row: it holds the seven child views as
 * public final fields and offers static ways to inflate or bind that layout with the default
 * binding component. Its constructor only stores the views it receives, so a subclass must find
 * and cast them first. ListItemVocaLessonBindingImpl does that through mapBindings.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/list_item_voca_lesson.xml, shaped as the data-binding compiler makes it. */
public abstract class ListItemVocaLessonBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textLastLearn;

    @NonNull
    public final ProgressBar progressLearning;

    @NonNull
    public final TextView textLearnProgress;

    @NonNull
    public final ImageView imageRememberStick;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged; the lesson Impl passes 0 because it
     * observes no fields.
     */
    protected ListItemVocaLessonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon,
            TextView textTitle,
            TextView textDesc,
            TextView textLastLearn,
            ProgressBar progressLearning,
            TextView textLearnProgress,
            ImageView imageRememberStick) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textDesc = textDesc;
        this.textLastLearn = textLastLearn;
        this.progressLearning = progressLearning;
        this.textLearnProgress = textLearnProgress;
        this.imageRememberStick = imageRememberStick;
    }

    @NonNull
    public static ListItemVocaLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ListItemVocaLessonBinding>inflateInternal(inflater, R.layout.list_item_voca_lesson, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVocaLessonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the root comes back unattached and
        // without layout params taken from a parent.
        return inflate(inflater, null, false);
    }

    public static ListItemVocaLessonBinding bind(@NonNull View view) {
        // Goes through the default binding component with this layout's id and casts the result to
        // this type.
        return (ListItemVocaLessonBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_voca_lesson);
    }
}
