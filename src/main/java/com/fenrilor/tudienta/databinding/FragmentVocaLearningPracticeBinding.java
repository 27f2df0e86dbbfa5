/*
 * Binding for the fragment_voca_learning_practice layout that gives callers five final view
 * references: a question container, the ad_view_container frame, a bottom action row, and the
 * check and next buttons. A subclass locates the views and passes them to the protected
 * constructor, which stores them once. The static inflate and bind methods go through
 * ViewDataBinding with the default binding component, so callers never call the constructor
 * directly.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/fragment_voca_learning_practice.xml, shaped as the data-binding compiler makes it. */
public abstract class FragmentVocaLearningPracticeBinding extends ViewDataBinding {
    /**
     * LinearLayout with id layout_question_container, set once in the constructor.
     */
    @NonNull
    public final LinearLayout layoutQuestionContainer;

    /**
     * FrameLayout with id ad_view_container.
     */
    @NonNull
    public final FrameLayout adViewContainer;

    /**
     * LinearLayout with id layout_bottom_action.
     */
    @NonNull
    public final LinearLayout layoutBottomAction;

    /**
     * Button with id button_check, a separate view from buttonNext.
     */
    @NonNull
    public final Button buttonCheck;

    @NonNull
    public final Button buttonNext;

    /**
     * Arguments must follow the field order; each view is stored exactly as passed.
     */
    protected FragmentVocaLearningPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layoutQuestionContainer,
            FrameLayout adViewContainer,
            LinearLayout layoutBottomAction,
            Button buttonCheck,
            Button buttonNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutQuestionContainer = layoutQuestionContainer;
        this.adViewContainer = adViewContainer;
        this.layoutBottomAction = layoutBottomAction;
        this.buttonCheck = buttonCheck;
        this.buttonNext = buttonNext;
    }

    @NonNull
    public static FragmentVocaLearningPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates fragment_voca_learning_practice and builds its binding; with attachToRoot true
        // the inflated tree is added to root.
        return ViewDataBinding.<FragmentVocaLearningPracticeBinding>inflateInternal(inflater, R.layout.fragment_voca_learning_practice, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVocaLearningPracticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the result has to be added to a container by the
        // caller.
        return inflate(inflater, null, false);
    }

    public static FragmentVocaLearningPracticeBinding bind(@NonNull View view) {
        // The cast holds only if the view was inflated from fragment_voca_learning_practice.
        return (FragmentVocaLearningPracticeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_voca_learning_practice);
    }
}
