/*
 * Binding for the layout_practice_listen_write_question layout that exposes seven final views: a
 * VocaInfoView, a hint text, an answer LinearLayout, a check button, two result LinearLayouts for
 * correct and wrong, and a text for the correct answer. A subclass locates the views and passes
 * them to the protected constructor, which stores them. The static inflate and bind methods create
 * or fetch an instance through ViewDataBinding with the default component.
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
import com.fenrilor.tudienta.ui.voca.view.VocaInfoView;

/** Binding of layout/layout_practice_listen_write_question.xml, shaped as the data-binding compiler makes it. */
public abstract class LayoutPracticeListenWriteQuestionBinding extends ViewDataBinding {
    /**
     * Typed as VocaInfoView from the ui.voca.view package; the cast that fills it fails if the
     * layout puts another class at voca_view.
     */
    @NonNull
    public final VocaInfoView vocaView;

    /**
     * TextView with id text_hint.
     */
    @NonNull
    public final TextView textHint;

    /**
     * LinearLayout with id layout_answer.
     */
    @NonNull
    public final LinearLayout layoutAnswer;

    /**
     * Button with id button_check; this id also appears in the practice layout, but each binding
     * maps only its own tree.
     */
    @NonNull
    public final Button buttonCheck;

    /**
     * LinearLayout with id layout_answer_correct, separate from layoutAnswerWrong; which one shows
     * is decided by callers.
     */
    @NonNull
    public final LinearLayout layoutAnswerCorrect;

    /**
     * LinearLayout with id layout_answer_wrong.
     */
    @NonNull
    public final LinearLayout layoutAnswerWrong;

    /**
     * TextView with id text_correct_answer.
     */
    @NonNull
    public final TextView textCorrectAnswer;

    /**
     * Seven views, stored in the same order as the fields; every argument must match its declared
     * type.
     */
    protected LayoutPracticeListenWriteQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            VocaInfoView vocaView,
            TextView textHint,
            LinearLayout layoutAnswer,
            Button buttonCheck,
            LinearLayout layoutAnswerCorrect,
            LinearLayout layoutAnswerWrong,
            TextView textCorrectAnswer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vocaView = vocaView;
        this.textHint = textHint;
        this.layoutAnswer = layoutAnswer;
        this.buttonCheck = buttonCheck;
        this.layoutAnswerCorrect = layoutAnswerCorrect;
        this.layoutAnswerWrong = layoutAnswerWrong;
        this.textCorrectAnswer = textCorrectAnswer;
    }

    @NonNull
    public static LayoutPracticeListenWriteQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflates layout_practice_listen_write_question; root may be null when attachToRoot is
        // false.
        return ViewDataBinding.<LayoutPracticeListenWriteQuestionBinding>inflateInternal(inflater, R.layout.layout_practice_listen_write_question, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutPracticeListenWriteQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attach.
        return inflate(inflater, null, false);
    }

    public static LayoutPracticeListenWriteQuestionBinding bind(@NonNull View view) {
        // Valid only for a view inflated from layout_practice_listen_write_question.
        return (LayoutPracticeListenWriteQuestionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_practice_listen_write_question);
    }
}
