/*
 * Abstract binding of the vocabulary learning layout: it exposes the toolbar, a label, a
 * ViewPager, four buttons and two ad areas of one inflation, and offers static inflate and bind
 * methods that go through ViewDataBinding with the default component. The views come from the
 * subclass constructor and stay fixed for the binding's life.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.R;

/** Binding of layout/activity_voca_learning.xml, shaped as the data-binding compiler makes it. */
public abstract class ActivityVocaLearningBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView textWordState;

    /**
     * The pager view the layout holds; this binding only keeps the reference.
     */
    @NonNull
    public final ViewPager vpPager;

    @NonNull
    public final Button buttonPrev;

    @NonNull
    public final Button buttonLearned;

    @NonNull
    public final Button buttonNotLearned;

    @NonNull
    public final Button buttonNext;

    /**
     * Typed as a plain View, so callers must cast it before using methods of its real class.
     */
    @NonNull
    public final View adUnified;

    @NonNull
    public final FrameLayout layoutBannerAd;

    protected ActivityVocaLearningBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar,
            TextView textWordState,
            ViewPager vpPager,
            Button buttonPrev,
            Button buttonLearned,
            Button buttonNotLearned,
            Button buttonNext,
            View adUnified,
            FrameLayout layoutBannerAd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.textWordState = textWordState;
        this.vpPager = vpPager;
        this.buttonPrev = buttonPrev;
        this.buttonLearned = buttonLearned;
        this.buttonNotLearned = buttonNotLearned;
        this.buttonNext = buttonNext;
        this.adUnified = adUnified;
        this.layoutBannerAd = layoutBannerAd;
    }

    /**
     * With attachToRoot true the inflated view is added to root; with false, root only supplies
     * layout params.
     */
    @NonNull
    public static ActivityVocaLearningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ActivityVocaLearningBinding>inflateInternal(inflater, R.layout.activity_voca_learning, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVocaLearningBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with null parent and no attaching, so the returned view is free to be set as
        // content.
        return inflate(inflater, null, false);
    }

    /**
     * Expects a view inflated from activity_voca_learning, looked up under that layout id.
     */
    public static ActivityVocaLearningBinding bind(@NonNull View view) {
        return (ActivityVocaLearningBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_voca_learning);
    }
}
