/*
 * Binding for the fragment_voca_learning_select_word layout that exposes five final view
 * references: the buttonToogleMean button, a RecyclerView, the not-learned and learned buttons,
 * and an ad_unified view typed only as View. The protected constructor stores the views a subclass
 * has found, and the static inflate and bind methods create instances through ViewDataBinding with
 * the default component.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;

/** Binding of layout/fragment_voca_learning_select_word.xml, shaped as the data-binding compiler makes it. */
public abstract class FragmentVocaLearningSelectWordBinding extends ViewDataBinding {
    /**
     * Button with id button_toogle_mean.
     */
    @NonNull
    public final Button buttonToogleMean;

    /**
     * RecyclerView with id detail_container; it shows no items until a caller gives it an adapter
     * and a layout manager.
     */
    @NonNull
    public final RecyclerView detailContainer;

    /**
     * Button with id button_not_learned, a separate view from buttonLearned.
     */
    @NonNull
    public final Button buttonNotLearned;

    @NonNull
    public final Button buttonLearned;

    /**
     * Declared as plain View, so a caller must cast it before using anything View itself lacks.
     */
    @NonNull
    public final View adUnified;

    /**
     * Each argument is stored as passed, in the same order as the fields.
     */
    protected FragmentVocaLearningSelectWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonToogleMean,
            RecyclerView detailContainer,
            Button buttonNotLearned,
            Button buttonLearned,
            View adUnified) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonToogleMean = buttonToogleMean;
        this.detailContainer = detailContainer;
        this.buttonNotLearned = buttonNotLearned;
        this.buttonLearned = buttonLearned;
        this.adUnified = adUnified;
    }

    @NonNull
    public static FragmentVocaLearningSelectWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates fragment_voca_learning_select_word; root may be null when attachToRoot is
        // false.
        return ViewDataBinding.<FragmentVocaLearningSelectWordBinding>inflateInternal(inflater, R.layout.fragment_voca_learning_select_word, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVocaLearningSelectWordBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    public static FragmentVocaLearningSelectWordBinding bind(@NonNull View view) {
        // Only valid for a view inflated from fragment_voca_learning_select_word; otherwise the
        // cast fails.
        return (FragmentVocaLearningSelectWordBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_voca_learning_select_word);
    }
}
