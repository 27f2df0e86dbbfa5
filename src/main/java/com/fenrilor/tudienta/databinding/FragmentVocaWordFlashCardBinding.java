/*
 * Binding for the fragment_voca_word_flash_card layout that exposes a buttonToogleMean button and
 * a RecyclerView as final fields. A subclass passes the located views to the protected
 * constructor, which stores them once. The static inflate and bind methods create or fetch an
 * instance through ViewDataBinding with the default binding component.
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

/** Binding of layout/fragment_voca_word_flash_card.xml, shaped as the data-binding compiler makes it. */
public abstract class FragmentVocaWordFlashCardBinding extends ViewDataBinding {
    /**
     * Button with id button_toogle_mean, the same id that the select-word layout uses for its
     * button.
     */
    @NonNull
    public final Button buttonToogleMean;

    /**
     * RecyclerView with id detail_container; it needs an adapter and a layout manager before it
     * shows items.
     */
    @NonNull
    public final RecyclerView detailContainer;

    /**
     * Both views are stored as passed, in field order.
     */
    protected FragmentVocaWordFlashCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonToogleMean,
            RecyclerView detailContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonToogleMean = buttonToogleMean;
        this.detailContainer = detailContainer;
    }

    @NonNull
    public static FragmentVocaWordFlashCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates fragment_voca_word_flash_card and builds its binding from the inflated tree.
        return ViewDataBinding.<FragmentVocaWordFlashCardBinding>inflateInternal(inflater, R.layout.fragment_voca_word_flash_card, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVocaWordFlashCardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attach, so the caller must add the view to a container.
        return inflate(inflater, null, false);
    }

    public static FragmentVocaWordFlashCardBinding bind(@NonNull View view) {
        // The cast holds only for a view from fragment_voca_word_flash_card.
        return (FragmentVocaWordFlashCardBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_voca_word_flash_card);
    }
}
