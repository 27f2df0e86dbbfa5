/*
 * Abstract binding of the vocabulary learning container layout: it exposes a back button, a step
 * progress bar, a step label and two FrameLayouts, one for content and one for a banner ad, from
 * one inflation. Static inflate and bind go through ViewDataBinding with the default component,
 * and the subclass supplies the views to the protected constructor.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/activity_voca_learning_container.xml, shaped as the data-binding compiler makes it. */
public abstract class ActivityVocaLearningContainerBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonBack;

    @NonNull
    public final ProgressBar progressStep;

    @NonNull
    public final TextView textStepDesc;

    /**
     * An empty FrameLayout the binding only refers to; whatever fills it is added by the caller.
     */
    @NonNull
    public final FrameLayout content;

    @NonNull
    public final FrameLayout layoutBannerAd;

    protected ActivityVocaLearningContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonBack,
            ProgressBar progressStep,
            TextView textStepDesc,
            FrameLayout content,
            FrameLayout layoutBannerAd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBack = buttonBack;
        this.progressStep = progressStep;
        this.textStepDesc = textStepDesc;
        this.content = content;
        this.layoutBannerAd = layoutBannerAd;
    }

    /**
     * When attachToRoot is false, root only supplies layout params and the returned view is not
     * added to it.
     */
    @NonNull
    public static ActivityVocaLearningContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ActivityVocaLearningContainerBinding>inflateInternal(inflater, R.layout.activity_voca_learning_container, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVocaLearningContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    /**
     * Expects a view inflated from activity_voca_learning_container, looked up under that layout
     * id.
     */
    public static ActivityVocaLearningContainerBinding bind(@NonNull View view) {
        return (ActivityVocaLearningContainerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_voca_learning_container);
    }
}
