/*
 * Binding for the layout_practice_selection_question layout that exposes a title TextView, a
 * VocaInfoView, a correct-answer TextView and a LinearLayout for the answer options as final
 * fields. The protected constructor stores views that a subclass has located. The static inflate
 * and bind methods create or fetch an instance through ViewDataBinding with the default binding
 * component.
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
import com.fenrilor.tudienta.ui.voca.view.VocaInfoView;

/** Binding of layout/layout_practice_selection_question.xml, shaped as the data-binding compiler makes it. */
public abstract class LayoutPracticeSelectionQuestionBinding extends ViewDataBinding {
    /**
     * TextView with id text_question_title.
     */
    @NonNull
    public final TextView textQuestionTitle;

    /**
     * Typed as VocaInfoView from the ui.voca.view package, so the view under this id must be that
     * class.
     */
    @NonNull
    public final VocaInfoView vocaView;

    /**
     * TextView with id text_correct_answer, an id the listen-and-write layout also uses in its own
     * tree.
     */
    @NonNull
    public final TextView textCorrectAnswer;

    /**
     * LinearLayout with id layout_answer_radio, the container for the answer choices.
     */
    @NonNull
    public final LinearLayout layoutAnswerRadio;

    /**
     * Four views, stored in field order exactly as passed.
     */
    protected LayoutPracticeSelectionQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView textQuestionTitle,
            VocaInfoView vocaView,
            TextView textCorrectAnswer,
            LinearLayout layoutAnswerRadio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textQuestionTitle = textQuestionTitle;
        this.vocaView = vocaView;
        this.textCorrectAnswer = textCorrectAnswer;
        this.layoutAnswerRadio = layoutAnswerRadio;
    }

    @NonNull
    public static LayoutPracticeSelectionQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates layout_practice_selection_question; when attachToRoot is true the result is
        // added to root.
        return ViewDataBinding.<LayoutPracticeSelectionQuestionBinding>inflateInternal(inflater, R.layout.layout_practice_selection_question, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPracticeSelectionQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate, with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    public static LayoutPracticeSelectionQuestionBinding bind(@NonNull View view) {
        // The cast assumes the view came from layout_practice_selection_question.
        return (LayoutPracticeSelectionQuestionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_practice_selection_question);
    }
}
