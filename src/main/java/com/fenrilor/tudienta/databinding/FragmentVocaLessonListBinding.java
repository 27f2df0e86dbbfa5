/*
 * Binding for the fragment_voca_lesson_list layout that exposes a RecyclerView, an empty-list
 * LinearLayout and a package-select button as final fields. A subclass finds the views and passes
 * them to the protected constructor. The static inflate and bind methods create or fetch an
 * instance through ViewDataBinding with the default component.
 */
package com.fenrilor.tudienta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;

/** Binding of layout/fragment_voca_lesson_list.xml, shaped as the data-binding compiler makes it. */
public abstract class FragmentVocaLessonListBinding extends ViewDataBinding {
    /**
     * RecyclerView with id list_view; it needs an adapter and a layout manager before it shows
     * items.
     */
    @NonNull
    public final RecyclerView listView;

    /**
     * LinearLayout with id layout_empty_list; showing or hiding it next to listView is up to
     * callers.
     */
    @NonNull
    public final LinearLayout layoutEmptyList;

    /**
     * Button with id button_select_package.
     */
    @NonNull
    public final Button buttonSelectPackage;

    /**
     * Views are stored in argument order, exactly as given.
     */
    protected FragmentVocaLessonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView listView,
            LinearLayout layoutEmptyList,
            Button buttonSelectPackage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.listView = listView;
        this.layoutEmptyList = layoutEmptyList;
        this.buttonSelectPackage = buttonSelectPackage;
    }

    @NonNull
    public static FragmentVocaLessonListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates fragment_voca_lesson_list and wraps the result in its binding.
        return ViewDataBinding.<FragmentVocaLessonListBinding>inflateInternal(inflater, R.layout.fragment_voca_lesson_list, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVocaLessonListBinding inflate(@NonNull LayoutInflater inflater) {
        // Gives a detached view with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    public static FragmentVocaLessonListBinding bind(@NonNull View view) {
        // The cast assumes the view was inflated from fragment_voca_lesson_list.
        return (FragmentVocaLessonListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_voca_lesson_list);
    }
}
