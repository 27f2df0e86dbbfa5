/*
 * Abstract LinearLayout base for question views. Subclasses expose their question model through
 * getQuestion, draw feedback in showResult and report answers through the protected
 * mAnswerListener. TYPE_LEARN and TYPE_PRACTICE are view-mode codes checked by the ViewType
 * annotation.
 */
package com.fenrilor.tudienta.ui.voca.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;

import com.fenrilor.tudienta.ui.voca.model.BaseQuestion;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseQuestionView extends LinearLayout {
    protected OnAnswerListener mAnswerListener;

    public BaseQuestionView(Context context) {
        super(context);
    }

    public BaseQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseQuestionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @IntDef({TYPE_LEARN, TYPE_PRACTICE})
    @Retention(RetentionPolicy.CLASS)
    public @interface ViewType {
    }

    public final static int TYPE_LEARN = 0;
    public final static int TYPE_PRACTICE = 1;

    /**
     * Called by a question view when the user has answered, with the sending view and its question
     * model.
     */
    public interface OnAnswerListener {
        void answer(BaseQuestionView sender, BaseQuestion question);
    }

    public abstract BaseQuestion getQuestion();

    public abstract void showResult(boolean showAnswerInfo);
}
