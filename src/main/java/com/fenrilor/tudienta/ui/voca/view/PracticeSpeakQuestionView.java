/*
 * Question view for the speaking type that has only the LinearLayout constructors: it inflates no
 * layout, holds no question, returns null from getQuestion and draws nothing in showResult.
 * Callers that read getQuestion from this view must handle null.
 */
package com.fenrilor.tudienta.ui.voca.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.fenrilor.tudienta.ui.voca.model.BaseQuestion;

public class PracticeSpeakQuestionView extends BaseQuestionView {
    public PracticeSpeakQuestionView(Context context) {
        super(context);
    }

    public PracticeSpeakQuestionView(Context context,
                                     @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PracticeSpeakQuestionView(Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PracticeSpeakQuestionView(Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public BaseQuestion getQuestion() {
        return null;
    }

    @Override
    public void showResult(boolean showAnswerInfo) {
    }
}
