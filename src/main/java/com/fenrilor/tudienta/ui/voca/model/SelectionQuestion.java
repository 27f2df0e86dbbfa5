/*
 * Multiple-choice question whose options are listWords and whose picked option is answer.
 */
package com.fenrilor.tudienta.ui.voca.model;

import com.fenrilor.tudienta.model.VocaWord;

import java.util.ArrayList;

public class SelectionQuestion extends BaseQuestion {
    public ArrayList<VocaWord> listWords;
    public VocaWord answer;

    public void setAnswer(VocaWord answer, boolean isUserAnswer) {
        this.answer = answer;
        this.isUserAnswer = isUserAnswer;

        // Correctness is set only for a non-null user answer, by exact word match against
        // vocaWord; otherwise isUserAnswerCorrect keeps its earlier value.
        if (isUserAnswer && answer != null) {
            this.isUserAnswerCorrect = this.answer.getWord().equals(vocaWord.getWord());
        }
    }

    boolean checkCorrect(VocaWord answer) {
        if (answer == null) {
            return false;
        }
        return answer.getWord().equalsIgnoreCase(vocaWord.getWord());
    }
}
