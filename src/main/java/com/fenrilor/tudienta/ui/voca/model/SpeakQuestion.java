/*
 * Speaking question that adds only a String answer field to BaseQuestion.
 */
package com.fenrilor.tudienta.ui.voca.model;

public class SpeakQuestion extends BaseQuestion {
    public String answer;
}
