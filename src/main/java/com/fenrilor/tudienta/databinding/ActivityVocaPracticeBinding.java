/*
 * Abstract binding of the vocabulary practice layout: it exposes thirteen views of one inflation,
 * namely a top row with back and speech-setting buttons, a step progress bar, a Chronometer,
 * question and score labels, a scrollable question area, an ad container and a bottom row with
 * check and next buttons. Static inflate and bind go through ViewDataBinding with the default
 * component. The subclass supplies every view to the protected constructor, in the same order as
 * the fields.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/activity_voca_practice.xml, shaped as the data-binding compiler makes it. */
public abstract class ActivityVocaPracticeBinding extends ViewDataBinding {
    /**
     * Parent rows such as this one and layoutBottomAction are exposed along with the buttons
     * inside them.
     */
    @NonNull
    public final LinearLayout layoutTopAction;

    @NonNull
    public final Button buttonBack;

    @NonNull
    public final ProgressBar progressStep;

    /**
     * Typed as Chronometer despite its name, so the timer is driven through that class's base time
     * and start and stop calls.
     */
    @NonNull
    public final Chronometer textTimer;

    @NonNull
    public final Button buttonSpeechSetting;

    @NonNull
    public final TextView textCurrentQuestion;

    @NonNull
    public final TextView textScore;

    /**
     * The scrolling parent of the question area, exposed so callers can change the scroll
     * position.
     */
    @NonNull
    public final ScrollView scrollView;

    /**
     * An empty LinearLayout the binding only refers to; question views are added to it by the
     * caller.
     */
    @NonNull
    public final LinearLayout layoutQuestionContainer;

    /**
     * A FrameLayout the binding only refers to; an ad view is placed into it by the caller.
     */
    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final LinearLayout layoutBottomAction;

    @NonNull
    public final Button buttonCheck;

    @NonNull
    public final Button buttonNext;

    /**
     * The thirteen view arguments must come in this order, which matches the casts a subclass
     * makes from its mapped array.
     */
    protected ActivityVocaPracticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layoutTopAction,
            Button buttonBack,
            ProgressBar progressStep,
            Chronometer textTimer,
            Button buttonSpeechSetting,
            TextView textCurrentQuestion,
            TextView textScore,
            ScrollView scrollView,
            LinearLayout layoutQuestionContainer,
            FrameLayout adViewContainer,
            LinearLayout layoutBottomAction,
            Button buttonCheck,
            Button buttonNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutTopAction = layoutTopAction;
        this.buttonBack = buttonBack;
        this.progressStep = progressStep;
        this.textTimer = textTimer;
        this.buttonSpeechSetting = buttonSpeechSetting;
        this.textCurrentQuestion = textCurrentQuestion;
        this.textScore = textScore;
        this.scrollView = scrollView;
        this.layoutQuestionContainer = layoutQuestionContainer;
        this.adViewContainer = adViewContainer;
        this.layoutBottomAction = layoutBottomAction;
        this.buttonCheck = buttonCheck;
        this.buttonNext = buttonNext;
    }

    /**
     * With attachToRoot false, root only supplies layout params and the returned view is not added
     * to it.
     */
    @NonNull
    public static ActivityVocaPracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ActivityVocaPracticeBinding>inflateInternal(inflater, R.layout.activity_voca_practice, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVocaPracticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Expects a view inflated from activity_voca_practice, looked up under that layout id.
     */
    public static ActivityVocaPracticeBinding bind(@NonNull View view) {
        return (ActivityVocaPracticeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_voca_practice);
    }
}
