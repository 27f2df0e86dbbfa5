/*
 * Holds direct references to the ten views of the vocabulary-info layout, from the word, type and
 * pronunciation rows to the meaning texts and the two buttons, so callers can fill them without
 * lookups. The subclass constructor supplies each view once, and the fields never change
 * afterward. The static inflate and bind methods create or attach a binding through the library
 * using the default binding component.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenrilor.tudienta.R;

/** Binding of layout/layout_voca_info.xml, shaped as the data-binding compiler makes it. */
public abstract class LayoutVocaInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutVoca;

    @NonNull
    public final LinearLayout layoutWord;

    @NonNull
    public final TextView textWord;

    @NonNull
    public final TextView textType;

    @NonNull
    public final TextView textPronunciation;

    @NonNull
    public final Button buttonPronunciation;

    @NonNull
    public final LinearLayout layoutMean;

    @NonNull
    public final TextView textMeaning;

    @NonNull
    public final TextView textEnglishMean;

    @NonNull
    public final Button buttonDetail;

    /**
     * Parameter order is fixed, because the implementation passes slots 1 to 10 in this sequence.
     * Adding or reordering a view means changing both constructors together; several parameters
     * share a type, so a swap would still compile.
     */
    protected LayoutVocaInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layoutVoca,
            LinearLayout layoutWord,
            TextView textWord,
            TextView textType,
            TextView textPronunciation,
            Button buttonPronunciation,
            LinearLayout layoutMean,
            TextView textMeaning,
            TextView textEnglishMean,
            Button buttonDetail) {
        // _localFieldCount tells the library how many observable fields to track; the
        // implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutVoca = layoutVoca;
        this.layoutWord = layoutWord;
        this.textWord = textWord;
        this.textType = textType;
        this.textPronunciation = textPronunciation;
        this.buttonPronunciation = buttonPronunciation;
        this.layoutMean = layoutMean;
        this.textMeaning = textMeaning;
        this.textEnglishMean = textEnglishMean;
        this.buttonDetail = buttonDetail;
    }

    @NonNull
    public static LayoutVocaInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<LayoutVocaInfoBinding>inflateInternal(inflater, R.layout.layout_voca_info, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutVocaInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the caller attaches the returned root.
        return inflate(inflater, null, false);
    }

    public static LayoutVocaInfoBinding bind(@NonNull View view) {
        // The cast relies on the view having been inflated from layout_voca_info.
        return (LayoutVocaInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_voca_info);
    }
}
