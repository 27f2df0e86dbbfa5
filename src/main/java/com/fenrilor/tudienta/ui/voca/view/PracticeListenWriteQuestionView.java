/*
 * Listen-and-write question view: the learner hears the word from the embedded VocaInfoView and
 * types it into one LinePinField per space-separated part of the word. setQuestion must run before
 * any other call; it stores the WriteQuestion and listener and builds the pin fields. Completing a
 * field notifies the listener. showResult, run by the check button or by a caller, joins the
 * fields into a lowercase answer, saves it on the question, locks the input and shows the correct
 * or wrong panel.
 */
package com.fenrilor.tudienta.ui.voca.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.databinding.LayoutPracticeListenWriteQuestionBinding;
import com.fenrilor.tudienta.ui.voca.model.BaseQuestion;
import com.fenrilor.tudienta.ui.voca.model.WriteQuestion;
import com.fenrilor.tudienta.util.KeyboardUtil;
import com.poovam.pinedittextfield.LinePinField;
import com.poovam.pinedittextfield.PinField;

import java.util.ArrayList;
import java.util.List;

public class PracticeListenWriteQuestionView extends BaseQuestionView {
    public LayoutPracticeListenWriteQuestionBinding mBinding;
    WriteQuestion mQuestion;
    /**
     * Pin fields in word order; the index captured by each completion callback relies on this
     * order matching the parts of the answer.
     */
    private List<LinePinField> editAnswers   = new ArrayList<>();

    public PracticeListenWriteQuestionView(Context context) {
        super(context);
        init(context);
    }

    public PracticeListenWriteQuestionView(Context context,
                                           @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PracticeListenWriteQuestionView(Context context,
                                           @Nullable AttributeSet attrs,
                                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PracticeListenWriteQuestionView(Context context,
                                           @Nullable AttributeSet attrs,
                                           int defStyleAttr,
                                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the layout to this view; the check button, which setQuestion hides, evaluates
        // the typed answer and then reveals the word info.
        mBinding = DataBindingUtil.inflate(
                inflater, R.layout.layout_practice_listen_write_question, this, true);
        mBinding.buttonCheck.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult(true);
            }
        });
    }

    public void setQuestion(WriteQuestion question,
                            OnAnswerListener onResultListener) {
        mQuestion = question;
        mAnswerListener = onResultListener;

        mBinding.vocaView.setData(mQuestion.vocaWord);
        mBinding.vocaView.showSpeakerOnly();

        mBinding.buttonCheck.setVisibility(View.GONE);
        mBinding.textCorrectAnswer.setText(question.vocaWord.getWord());

        // One pin field per word of the answer
        final String[] answer = mQuestion.vocaWord.getWord().trim().split(" ");
        final float density = getResources().getDisplayMetrics().density;
        // Sums the letters of all parts, spaces excluded, for the hint text; "apple pie" splits
        // into "apple" and "pie" and gives 8.
        int length = 0;
        for (int i = 0; i < answer.length; i++) {
            // Final copy of i, so each completion callback knows its own position in editAnswers.
            final int index = i;

            String text = answer[i];
            length += text.length();

            // Inflated with a null parent, so no layout params come from the XML and they are set
            // explicitly next.
            final LinePinField editAnswer = (LinePinField) LayoutInflater.from(getContext())
                                                                         .inflate(R.layout
                                                                                          .item_pin_answer,
                                                                                  null);
            editAnswer.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.pin_answer_height)));
            // One cell per letter of this part, so "apple" gets 5 cells.
            editAnswer.setNumberOfFields(text.trim().length());
            editAnswer.setOnTextCompleteListener(new PinField.OnTextCompleteListener() {
                @Override
                public boolean onTextComplete(String enteredText) {
                    // Focus moves on to the next field unless this is the last one, and the
                    // listener is told on every field completion, not only the last.
                    if (index < editAnswers.size() - 1) {
                        editAnswers.get(index + 1).requestFocus();
                    }

                    if (mAnswerListener != null) {
                        mAnswerListener.answer(PracticeListenWriteQuestionView.this,
                                mQuestion);
                    }

                    return false;
                }
            });

            mBinding.layoutAnswer.addView(editAnswer);

            editAnswers.add(editAnswer);
        }

        String lengthHint = getContext().getString(R.string.practice_listen_write_hint_length, length);
        mBinding.textHint.setText(lengthHint);
        // The length hint is filled in but kept hidden.
        mBinding.textHint.setVisibility(View.GONE);
    }

    @Override
    public BaseQuestion getQuestion() {
        return this.mQuestion;
    }

    /**
     * Trims each field, joins them with single spaces, trims the whole and lowercases it; fields
     * "Apple" and "pie " give "apple pie". With every field empty the result is "".
     */
    public String getUserAnswer() {
        String answer = "";
        for (LinePinField editAnswer : editAnswers) {
            answer += editAnswer.getText().toString().trim() + " ";
        }
        return answer.trim().toLowerCase();
    }

    @Override
    public void showResult(boolean isShowWordInfo) {

        String answerUser = getUserAnswer();

        // While every field is empty nothing is saved or locked, so the check can be tried again.
        if (TextUtils.isEmpty(answerUser)) {
            return;
        }

        //Save in to user answer
        if (getQuestion() != null) {
            mQuestion.setAnswer(answerUser, true);
        }

        // Every field stops taking focus and the keyboard is hidden, so the saved answer cannot be
        // edited after evaluation.
        for (LinePinField editAnswer : editAnswers) {
            editAnswer.clearFocus();
            editAnswer.setFocusable(false);
            editAnswer.setFocusableInTouchMode(false);
            KeyboardUtil.hideKeyboard(editAnswer);
        }
        mBinding.buttonCheck.setVisibility(View.INVISIBLE);

        // After the save above isUserAnswer is true, so the panel depends on the case-insensitive
        // comparison in WriteQuestion.setAnswer.
        if (mQuestion.isUserAnswer && mQuestion.isUserAnswerCorrect) {
            mBinding.layoutAnswerCorrect.setVisibility(VISIBLE);
        } else {
            mBinding.layoutAnswerWrong.setVisibility(VISIBLE);
        }

        if (isShowWordInfo) {
            mBinding.vocaView.showWordInfo();
        }
    }

    /**
     * Does nothing before setQuestion has created the fields.
     */
    public void focusFirstEditAnswer() {
        if (editAnswers.size() > 0) {
            editAnswers.get(0).requestFocus();
        }
    }
}
