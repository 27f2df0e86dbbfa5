/*
 * Declares typed, non-null handles to the word-list screen's toolbar, list and start button, plus
 * the static entry points that build a binding for that layout. Both inflate overloads go through
 * inflateInternal with the default binding component. The one-argument form passes a null parent
 * and no attachment. bind wraps a view that was already inflated from the same layout.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;

/** Binding of layout/activity_voca_word_list.xml, shaped as the data-binding compiler makes it. */
public abstract class ActivityVocaWordListBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final Button buttonStartLearn;

    /**
     * The subclass supplies the views, already taken from its view-slot array, and the local field
     * count passes unchanged to ViewDataBinding.
     */
    protected ActivityVocaWordListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar,
            RecyclerView listView,
            Button buttonStartLearn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.listView = listView;
        this.buttonStartLearn = buttonStartLearn;
    }

    @NonNull
    public static ActivityVocaWordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ActivityVocaWordListBinding>inflateInternal(inflater, R.layout.activity_voca_word_list, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVocaWordListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Expects a view inflated from activity_voca_word_list, and casts the result to this type.
     */
    public static ActivityVocaWordListBinding bind(@NonNull View view) {
        return (ActivityVocaWordListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_voca_word_list);
    }
}
