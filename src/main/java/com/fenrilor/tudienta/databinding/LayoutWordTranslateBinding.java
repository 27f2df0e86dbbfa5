/*
 * Gives typed access to the thirteen views of the word-translation layout. These are the language
 * labels and switch button, the input field with its speak and suggestion controls, the translate
 * button, the result text with a progress bar, and a control row with speak and copy buttons for
 * the result. Each view is handed to the constructor once and kept in a final field. After
 * inflating through inflate, or wrapping a view with bind, a caller wires listeners and text
 * directly on these fields; both paths use the library's default binding component.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.fenrilor.tudienta.R;

/** Binding of layout/layout_word_translate.xml, shaped as the data-binding compiler makes it. */
public abstract class LayoutWordTranslateBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton buttonCopyTranslate;

    @NonNull
    public final ImageButton buttonSpeakInput;

    @NonNull
    public final ImageButton buttonSpeakTranslate;

    /**
     * buttonSuggestionLanguage and buttonSuggestionText are TextViews, so only View and TextView
     * methods apply to them.
     */
    @NonNull
    public final TextView buttonSuggestionLanguage;

    @NonNull
    public final TextView buttonSuggestionText;

    @NonNull
    public final ImageButton buttonSwitchLanguage;

    @NonNull
    public final Button buttonTranslate;

    @NonNull
    public final EditText editInput;

    @NonNull
    public final LinearLayout layoutTranslationControl;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView textLanguageLeft;

    @NonNull
    public final TextView textLanguageRight;

    @NonNull
    public final TextView textTranslate;

    /**
     * Parameters are in alphabetical order of field name, while the implementation's slots follow
     * the layout, so each argument there names its own slot. For example, buttonCopyTranslate
     * comes from slot 13 and textLanguageLeft from slot 1.
     */
    protected LayoutWordTranslateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageButton buttonCopyTranslate,
            ImageButton buttonSpeakInput,
            ImageButton buttonSpeakTranslate,
            TextView buttonSuggestionLanguage,
            TextView buttonSuggestionText,
            ImageButton buttonSwitchLanguage,
            Button buttonTranslate,
            EditText editInput,
            LinearLayout layoutTranslationControl,
            ProgressBar progress,
            TextView textLanguageLeft,
            TextView textLanguageRight,
            TextView textTranslate) {
        // The library uses _localFieldCount to size its observer tracking; the implementation
        // passes 0 because nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonCopyTranslate = buttonCopyTranslate;
        this.buttonSpeakInput = buttonSpeakInput;
        this.buttonSpeakTranslate = buttonSpeakTranslate;
        this.buttonSuggestionLanguage = buttonSuggestionLanguage;
        this.buttonSuggestionText = buttonSuggestionText;
        this.buttonSwitchLanguage = buttonSwitchLanguage;
        this.buttonTranslate = buttonTranslate;
        this.editInput = editInput;
        this.layoutTranslationControl = layoutTranslationControl;
        this.progress = progress;
        this.textLanguageLeft = textLanguageLeft;
        this.textLanguageRight = textLanguageRight;
        this.textTranslate = textTranslate;
    }

    @NonNull
    public static LayoutWordTranslateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<LayoutWordTranslateBinding>inflateInternal(inflater, R.layout.layout_word_translate, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutWordTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload called with a null parent and no attaching.
        return ViewDataBinding.<LayoutWordTranslateBinding>inflateInternal(inflater, R.layout.layout_word_translate, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutWordTranslateBinding bind(@NonNull View view) {
        return (LayoutWordTranslateBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_word_translate);
    }
}
