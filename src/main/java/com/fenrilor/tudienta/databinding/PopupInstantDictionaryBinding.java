/*
 * Abstract typed handle for the popup_instant_dictionary layout, exposing ten views as public
 * final fields. They are the word text, the two pron texts with their pron layouts, the more
 * button, a content layout, a loading frame with its ProgressBar, and a no-definition text. The
 * constructor stores the views in the order they are passed, which differs from their slot order
 * in PopupInstantDictionaryBindingImpl. The static methods create or look up a binding for this
 * layout through the default binding component.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

/** Binding of layout/popup_instant_dictionary.xml, shaped as the data-binding compiler makes it. */
public abstract class PopupInstantDictionaryBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonMore;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final FrameLayout layoutLoading;

    @NonNull
    public final LinearLayout layoutPronUk;

    @NonNull
    public final LinearLayout layoutPronUs;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView textNoDefinition;

    @NonNull
    public final TextView textPronUk;

    @NonNull
    public final TextView textPronUs;

    @NonNull
    public final TextView textWord;

    /**
     * Parameters are in alphabetical order of field names, so buttonMore comes first even though
     * the Impl reads it from slot 2.
     */
    protected PopupInstantDictionaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonMore,
            LinearLayout layoutContent,
            FrameLayout layoutLoading,
            LinearLayout layoutPronUk,
            LinearLayout layoutPronUs,
            ProgressBar progress,
            TextView textNoDefinition,
            TextView textPronUk,
            TextView textPronUs,
            TextView textWord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonMore = buttonMore;
        this.layoutContent = layoutContent;
        this.layoutLoading = layoutLoading;
        this.layoutPronUk = layoutPronUk;
        this.layoutPronUs = layoutPronUs;
        this.progress = progress;
        this.textNoDefinition = textNoDefinition;
        this.textPronUk = textPronUk;
        this.textPronUs = textPronUs;
        this.textWord = textWord;
    }

    @NonNull
    public static PopupInstantDictionaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root, attachToRoot true adds the popup content to that parent, while
        // false only uses root for layout params.
        return ViewDataBinding.<PopupInstantDictionaryBinding>inflateInternal(inflater, R.layout.popup_instant_dictionary, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupInstantDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls inflateInternal directly with a null parent and attachToRoot false rather than
        // going through the three-argument overload, with the same result.
        return ViewDataBinding.<PopupInstantDictionaryBinding>inflateInternal(inflater, R.layout.popup_instant_dictionary, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PopupInstantDictionaryBinding bind(@NonNull View view) {
        return (PopupInstantDictionaryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.popup_instant_dictionary);
    }
}
