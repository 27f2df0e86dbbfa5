/*
 * Typed-answer question: setAnswer stores the text and, for a non-null user answer, marks it
 * correct when it equals the word ignoring case.
 */
package com.fenrilor.tudienta.ui.voca.model;

public class WriteQuestion extends BaseQuestion {
    public String answer;

    public void setAnswer(String answer, boolean isUserAnswer) {
        this.answer = answer;
        this.isUserAnswer = isUserAnswer;

        if (isUserAnswer && answer != null) {
            this.isUserAnswerCorrect = this.answer.equalsIgnoreCase(vocaWord.getWord());
        }
    }
}
