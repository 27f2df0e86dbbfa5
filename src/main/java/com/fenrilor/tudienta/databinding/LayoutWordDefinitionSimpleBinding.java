/*
 * Exposes the three views of the simple word-definition layout as final fields set once by the
 * subclass constructor: the container, the definition text and the part-of-speech text. Each of
 * the two inflate overloads calls the library's inflateInternal with the default component, and
 * they differ only in whether a parent and attach flag are given. bind wraps a view already
 * inflated from this layout.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

/** Binding of layout/layout_word_definition_simple.xml, shaped as the data-binding compiler makes it. */
public abstract class LayoutWordDefinitionSimpleBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutDefinition;

    @NonNull
    public final TextView textDefinition;

    @NonNull
    public final TextView textPartOfSpeech;

    /**
     * The argument order here is container, definition, part of speech, which differs from the
     * slot order in the implementation, so the implementation reorders the slots to match.
     */
    protected LayoutWordDefinitionSimpleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout layoutDefinition,
            TextView textDefinition,
            TextView textPartOfSpeech) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutDefinition = layoutDefinition;
        this.textDefinition = textDefinition;
        this.textPartOfSpeech = textPartOfSpeech;
    }

    @NonNull
    public static LayoutWordDefinitionSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LayoutWordDefinitionSimpleBinding>inflateInternal(inflater, R.layout.layout_word_definition_simple, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutWordDefinitionSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's XML layout params are not resolved against any container,
        // and the view is returned unattached.
        return ViewDataBinding.<LayoutWordDefinitionSimpleBinding>inflateInternal(inflater, R.layout.layout_word_definition_simple, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutWordDefinitionSimpleBinding bind(@NonNull View view) {
        // The cast assumes the view came from layout_word_definition_simple.
        return (LayoutWordDefinitionSimpleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_word_definition_simple);
    }
}
