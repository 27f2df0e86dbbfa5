/*
 * Multiple-choice question view. setQuestion fills the embedded VocaInfoView and the title
 * according to the question type, then inflates one option row per entry of listWords; each row is
 * tagged with its VocaWord and holds a RadioButton kept in mRadioButtons at the same index.
 * Tapping a row forwards to its radio button, and onClick records the chosen word on the
 * SelectionQuestion, highlights that row, resets the others and notifies the listener. showResult
 * later locks the rows and marks the correct option and the chosen wrong one.
 */
package com.fenrilor.tudienta.ui.voca.view;

import static com.fenrilor.tudienta.ui.voca.model.BaseQuestion.TYPE_LISTEN_AND_CHOOSE_WORD;
import static com.fenrilor.tudienta.ui.voca.model.BaseQuestion.TYPE_MEAN_AND_CHOOSE_WORD;
import static com.fenrilor.tudienta.ui.voca.model.BaseQuestion.TYPE_WORD_AND_CHOOSE_MEAN;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.databinding.LayoutPracticeSelectionQuestionBinding;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.ui.voca.model.BaseQuestion;
import com.fenrilor.tudienta.ui.voca.model.SelectionQuestion;

public class PracticeSelectionQuestionView extends BaseQuestionView
        implements View.OnClickListener {
    /**
     * Display states of one option row, applied by updateRadioViewDisplay: untouched, picked by
     * the user, marked correct and marked wrong.
     */
    private static final int ANSWER_TYPE_NONE    = 0;
    private static final int ANSWER_TYPE_USER    = 1;
    private static final int ANSWER_TYPE_CORRECT = 2;
    private static final int ANSWER_TYPE_WRONG   = 3;

    OnClickListener        mOnAnswerClickListener;
    LayoutPracticeSelectionQuestionBinding mBinding;
    SelectionQuestion mQuestion;
    /**
     * Radio buttons in listWords order; onClick relies on index i here matching listWords.get(i).
     */
    RadioButton[] mRadioButtons;

    public PracticeSelectionQuestionView(Context context) {
        super(context);
        init(context);
    }

    public PracticeSelectionQuestionView(Context context,
                                         @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PracticeSelectionQuestionView(Context context,
                                         @Nullable AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PracticeSelectionQuestionView(Context context,
                                         @Nullable AttributeSet attrs,
                                         int defStyleAttr,
                                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context);
    }

    @Override
    public BaseQuestion getQuestion() {
        return this.mQuestion;
    }


    void init(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Only the fixed layout is inflated here; the option rows are built in setQuestion.
        mBinding = DataBindingUtil
                .inflate(inflater, R.layout.layout_practice_selection_question, this, true);
    }

    public void setQuestion(SelectionQuestion question,
                            OnAnswerListener answerListener) {
        this.mQuestion = question;
        this.mAnswerListener = answerListener;

        mBinding.vocaView.setData(mQuestion.vocaWord);

        // Picks the prompt and the text of textCorrectAnswer. Word-to-meaning shows the word and
        // keys on the Vietnamese meaning, while listen-and-choose and meaning-to-word show the
        // sound or the meaning and key on the word. Any other type code leaves the title and the
        // answer text unchanged.
        switch (mQuestion.type) {
            case TYPE_LISTEN_AND_CHOOSE_WORD:
                this.mBinding.textQuestionTitle.setText(getContext().getString(R.string.practice_selection_hint_listen_choose_word));
                this.mBinding.vocaView.showSpeakerOnly();
                this.mBinding.textCorrectAnswer.setText(mQuestion.vocaWord.getWord());
                break;

            case TYPE_WORD_AND_CHOOSE_MEAN:
                this.mBinding.textQuestionTitle.setText(getContext().getString(R.string.practice_selection_hint_word_choose_mean));
                mBinding.vocaView.showWordOnly();
                this.mBinding.textCorrectAnswer.setText(mQuestion.vocaWord.getVietnameseMean());
                break;

            case TYPE_MEAN_AND_CHOOSE_WORD:
                this.mBinding.textQuestionTitle.setText(getContext().getString(R.string.practice_selection_hint_mean_choose_word));
                this.mBinding.vocaView.showMeanOnly();
                this.mBinding.textCorrectAnswer.setText(mQuestion.vocaWord.getWord());
                break;
        }


        //answer layout
        mBinding.layoutAnswerRadio.removeAllViews();
        // The rows of an earlier question were removed just before this, so calling setQuestion
        // again replaces the options instead of appending to them.
        mRadioButtons = new RadioButton[question.listWords.size()];
        int index = 0;
        for (VocaWord answer : question.listWords) {
            //Create own layout for each item
            View radionWordView =
                    LayoutInflater.from(getContext())
                                  .inflate(R.layout.layout_practice_selection_option, this,
                                           false);
            // The tag lets showResult and the wrong-answer display read the option's VocaWord back
            // from the row view.
            radionWordView.setTag(answer);

            // Both views are looked up inside this row only, so each row keeps its own radio and
            // label.
            RadioButton radioAnswer =
                    radionWordView.findViewById(R.id.radio_answer);
            TextView textAnswerOption =
                    radionWordView.findViewById(R.id.practice_selection_text_word);

            //Display word option
            //Show word or mean of question
            if (mQuestion.type == TYPE_WORD_AND_CHOOSE_MEAN) {
                textAnswerOption.setText(answer.getVietnameseMean());
            } else {
                textAnswerOption.setText(answer.getWord());
            }

            // The radio button is the click target that onClick handles; the row forwards its taps
            // through performClick, so both paths run the same logic.
            radioAnswer.setOnClickListener(this);
            radionWordView.setOnClickListener(
                    view -> radioAnswer.performClick());

            mRadioButtons[index] = radioAnswer;

            //Add to RadioButton layout
            mBinding.layoutAnswerRadio.addView(radionWordView);

            index++;
        }
    }


    /**
     * Makes every row unclickable, then compares each row's word with the question word ignoring
     * case. The row matching the question word becomes correct, and the row matching the user's
     * chosen word becomes wrong only when it is not also the correct one; other rows keep the
     * state onClick left. Example: for the question word "apple" and the choice "pear", apple
     * turns green and pear red.
     */
    @Override
    public void showResult(boolean isShowWordInfo) {
        //Show result
        for (int i = 0; i < mRadioButtons.length; i++) {
            RadioButton rb = mRadioButtons[i];
            rb.setClickable(false);
            ((View) rb.getParent()).setClickable(false);

            // The word comes from the row's tag, not from the label text, which may show a
            // meaning.
            String voca = ((VocaWord) ((View) rb.getParent()).getTag()).getWord().toLowerCase();
            if (voca.equalsIgnoreCase(mQuestion.vocaWord.getWord())) {
                updateRadioViewDisplay((View) rb.getParent(), ANSWER_TYPE_CORRECT);
            } else if (voca.equalsIgnoreCase(mQuestion.answer.getWord())) {
                updateRadioViewDisplay((View) rb.getParent(), ANSWER_TYPE_WRONG);
            }
        }

        if (isShowWordInfo) {
            mBinding.vocaView.showWordInfo();
        }
    }

    /**
     * Handles clicks from the radio buttons. The clicked button is found by identity in
     * mRadioButtons, its listWords entry is saved as the user's answer and its row is drawn as
     * picked. Every other row is reset to the untouched look, which undoes an earlier pick.
     */
    @Override
    public void onClick(View view) {
        // Rows are reached through getParent below, so a view without a parent is ignored.
        if (view.getParent() == null) {
            return;
        }

        boolean hasUserAnswer = false;
        for (int i = 0; i < mRadioButtons.length; i++) {
            if (mRadioButtons[i].equals(view)) {
                mQuestion.setAnswer(mQuestion.listWords.get(i), true);
                updateRadioViewDisplay((View) mRadioButtons[i].getParent(), ANSWER_TYPE_USER);
                hasUserAnswer = true;
            } else {
                updateRadioViewDisplay((View) mRadioButtons[i].getParent(), ANSWER_TYPE_NONE);
            }
        }

        // The listener fires on every pick, including a change of choice, so a caller can receive
        // several answers for one question.
        if (hasUserAnswer) {
            if (mAnswerListener != null) {
                mAnswerListener.answer(this,
                        mQuestion);
            }
        }
    }

    /**
     * Restyles one option row for a display state, and a null row is ignored. The radio is checked
     * for every state except ANSWER_TYPE_NONE.
     */
    private void updateRadioViewDisplay(View answerLayout, int answerType) {
        if (answerLayout == null) {
            return;
        }

        RadioButton radioAnswer =
                answerLayout.findViewById(R.id.radio_answer);
        TextView textAnswerOption =
                answerLayout.findViewById(R.id.practice_selection_text_word);

        if (answerType != ANSWER_TYPE_NONE) {
            radioAnswer.setChecked(true);
        } else {
            radioAnswer.setChecked(false);
        }

        switch (answerType) {
            case ANSWER_TYPE_NONE:
                radioAnswer.setButtonDrawable(
                        AppCompatResources.getDrawable(getContext(),
                                                       R.drawable.ic_circle));
                textAnswerOption.setTextColor(getResources().getColor(R.color.black));
                // Restores the theme's selectableItemBackground, using the resource id when the
                // attribute resolves to one and otherwise the raw colour in data.
                TypedValue outValue = new TypedValue();
                getContext().getTheme()
                            .resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                if (outValue.resourceId != 0) {
                    answerLayout.setBackgroundResource(outValue.resourceId);
                } else {
                    answerLayout.setBackgroundColor(outValue.data);
                }
                break;
            case ANSWER_TYPE_USER:
                radioAnswer.setButtonDrawable(
                        AppCompatResources.getDrawable(getContext(),
                                                       R.drawable.ic_circle));
                textAnswerOption
                        .setTextColor(getResources().getColor(R.color.header_orange_text));
                answerLayout.setBackground(AppCompatResources.getDrawable(getContext(),
                                                                          R.drawable.background_practice_orange));
                break;

            case ANSWER_TYPE_WRONG:
                radioAnswer.setButtonDrawable(
                        AppCompatResources.getDrawable(getContext(),
                                                       R.drawable.ic_wrong_24dp));
                textAnswerOption
                        .setTextColor(getResources().getColor(R.color.header_red_text));
                answerLayout.setBackground(AppCompatResources.getDrawable(getContext(),
                                                                          R.drawable.background_practice_red));

                // A wrong row shows both sides of the pair. For example, word "apple" with meaning
                // "táo" gives "táo<br/><b>(apple)</b>" for the word-to-meaning type.
                VocaWord data = (VocaWord) answerLayout.getTag();
                String textForWrongAnswer = null;
                switch (mQuestion.type) {
                    case TYPE_WORD_AND_CHOOSE_MEAN:
                        textForWrongAnswer =
                                data.getVietnameseMean() + "<br/><b>" + "(" + data.getWord() + ")" + "</b>";
                        break;
                    case TYPE_MEAN_AND_CHOOSE_WORD:
                        textForWrongAnswer = data.getWord() + "<br/><b>" + "(" + data.getVietnameseMean() + ")" + "</b>";
                        break;
                    // Listen-and-choose and any other type show only the word, with no meaning
                    // added.
                    default:
                        textForWrongAnswer = data.getWord();
                }

                // Html.fromHtml turns the br and b tags into a line break and bold text; the plain
                // word of the default case goes through it as well.
                textAnswerOption.setText(Html.fromHtml(textForWrongAnswer));
                break;

            // The correct row keeps its option text and changes only its icon, colour and
            // background.
            case ANSWER_TYPE_CORRECT:
                radioAnswer.setButtonDrawable(
                        AppCompatResources.getDrawable(getContext(),
                                                       R.drawable.ic_correct_24dp));
                textAnswerOption
                        .setTextColor(getResources().getColor(R.color.header_green_text));
                answerLayout.setBackground(AppCompatResources.getDrawable(getContext(),
                                                                          R.drawable.background_practice_green));
                break;
        }
    }
}
