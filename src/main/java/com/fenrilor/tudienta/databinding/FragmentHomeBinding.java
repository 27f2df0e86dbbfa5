/*
 * Declares the home screen's buttons, labels and containers as non-null fields. One of them,
 * currentLessonContainer, is a nested binding for an included list item rather than a plain view.
 * Static inflate and bind methods produce the binding for fragment_home with the default
 * component, and the one-argument inflate uses no parent and no attachment. The concrete subclass
 * supplies every field through the constructor after scanning the view tree.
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

/** Binding of layout/fragment_home.xml, shaped as the data-binding compiler makes it. */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonGrammar;

    @NonNull
    public final Button buttonTranslateOnline;

    /**
     * This is a child binding, not a view; the subclass passes its own lifecycle owner,
     * invalidation and rebinds on to it.
     */
    @NonNull
    public final ListItemVocaCurrentLessonBinding currentLessonContainer;

    @NonNull
    public final TextView currentLessonTitle;

    @NonNull
    public final LinearLayout layoutCurrentLessonViewMore;

    @NonNull
    public final TextView textViewMore;

    @NonNull
    public final LinearLayout viewRecentContainer;

    /**
     * Parameters are in field-name order, which differs from the subclass's slot numbers, so each
     * argument must be matched by type and name.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonGrammar,
            Button buttonTranslateOnline,
            ListItemVocaCurrentLessonBinding currentLessonContainer,
            TextView currentLessonTitle,
            LinearLayout layoutCurrentLessonViewMore,
            TextView textViewMore,
            LinearLayout viewRecentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonGrammar = buttonGrammar;
        this.buttonTranslateOnline = buttonTranslateOnline;
        this.currentLessonContainer = currentLessonContainer;
        this.currentLessonTitle = currentLessonTitle;
        this.layoutCurrentLessonViewMore = layoutCurrentLessonViewMore;
        this.textViewMore = textViewMore;
        this.viewRecentContainer = viewRecentContainer;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Behaves like the three-argument overload with a null root and attachToRoot false.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return (FragmentHomeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_home);
    }
}
