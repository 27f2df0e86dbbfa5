package com.fenrilor.tudienta.ui.voca.model;

import androidx.annotation.IntDef;

import com.fenrilor.tudienta.model.VocaWord;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Shared state for one practice question. Subclasses add the answer field that matches the
 * question type.
 */
public abstract class BaseQuestion {
    /**
     * Nghe và chọn từ vựng
     */
    public final static int TYPE_LISTEN_AND_CHOOSE_WORD   = 1;
    /**
     * Từ và chọn nghĩa
     */
    public final static int TYPE_WORD_AND_CHOOSE_MEAN = 2;
    /**
     * Nghĩa và chọn từ vựng
     */
    public final static int TYPE_MEAN_AND_CHOOSE_WORD = 3;
    /**
     * Nghe và viết
     */
    public final static int TYPE_LISTEN_AND_WRITE      = 4;
    /**
     * Nghĩa và dịch
     */
    public final static int TYPE_MEAN_AND_TRANSLATE      = 5;

    /**
     * Từ và phát âm
     */
    public final static int TYPE_WORD_AND_SPEAK      = 6;

    /**
     * Values accepted where this annotation is used. The compile-time check covers only the listed
     * constants.
     */
    @IntDef({TYPE_LISTEN_AND_CHOOSE_WORD, TYPE_WORD_AND_CHOOSE_MEAN, TYPE_MEAN_AND_CHOOSE_WORD, TYPE_LISTEN_AND_WRITE})
    @Retention(RetentionPolicy.CLASS)
    public @interface QuestionType {
    }


    public VocaWord vocaWord;

    public int type;
    public boolean isUserAnswer = false;
    /**
     * Has meaning only while isUserAnswer is true. It is written only by a subclass setAnswer call
     * that has a non-null answer.
     */
    public boolean isUserAnswerCorrect;
}
