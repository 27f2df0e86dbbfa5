/*
 * Holds the views of the current-lesson list row. These are an icon, the title, description and
 * last-learned texts, a remember marker image, a learning progress bar with its text, an action
 * row with preview, learn and practice buttons, and a next-lesson container with its label. The
 * subclass constructor supplies all thirteen views once into final fields. The inflate overloads
 * and bind then give callers this typed view set through the library with its default binding
 * component.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/list_item_voca_current_lesson.xml, shaped as the data-binding compiler makes it. */
public abstract class ListItemVocaCurrentLessonBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textLastLearn;

    @NonNull
    public final ImageView imageRememberStick;

    @NonNull
    public final ProgressBar progressLearning;

    @NonNull
    public final TextView textLearnProgress;

    @NonNull
    public final LinearLayout layoutAction;

    @NonNull
    public final Button buttonPreview;

    @NonNull
    public final Button buttonLearn;

    @NonNull
    public final Button buttonPractice;

    /**
     * buttonNextLesson is a LinearLayout, not a Button, so its label is set through
     * buttonNextLessonText.
     */
    @NonNull
    public final LinearLayout buttonNextLesson;

    @NonNull
    public final TextView buttonNextLessonText;

    /**
     * The thirteen views must be passed in exactly this order, since the parameters carry no ids
     * and several share a type. With three Buttons in a row, a swap still compiles but binds the
     * wrong view.
     */
    protected ListItemVocaCurrentLessonBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon,
            TextView textTitle,
            TextView textDesc,
            TextView textLastLearn,
            ImageView imageRememberStick,
            ProgressBar progressLearning,
            TextView textLearnProgress,
            LinearLayout layoutAction,
            Button buttonPreview,
            Button buttonLearn,
            Button buttonPractice,
            LinearLayout buttonNextLesson,
            TextView buttonNextLessonText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
        this.textDesc = textDesc;
        this.textLastLearn = textLastLearn;
        this.imageRememberStick = imageRememberStick;
        this.progressLearning = progressLearning;
        this.textLearnProgress = textLearnProgress;
        this.layoutAction = layoutAction;
        this.buttonPreview = buttonPreview;
        this.buttonLearn = buttonLearn;
        this.buttonPractice = buttonPractice;
        this.buttonNextLesson = buttonNextLesson;
        this.buttonNextLessonText = buttonNextLessonText;
    }

    @NonNull
    public static ListItemVocaCurrentLessonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ListItemVocaCurrentLessonBinding>inflateInternal(inflater, R.layout.list_item_voca_current_lesson, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemVocaCurrentLessonBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToRoot false, leaving the row unattached.
        return inflate(inflater, null, false);
    }

    public static ListItemVocaCurrentLessonBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from list_item_voca_current_lesson.
        return (ListItemVocaCurrentLessonBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.list_item_voca_current_lesson);
    }
}
