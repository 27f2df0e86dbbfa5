/*
 * Holds one row of a word's detail list: a type tag that picks its layout, a number and some text,
 * plus an optional native ad, pronunciation audio and locale that only the setters fill in.
 */
package com.fenrilor.tudienta.ui.worddetail;

import com.fenrilor.tudienta.model.WordAudioObj;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Locale;

public class WordDetail {
    private WordDetailType type;
    private int number;
    private String text;
    private UnifiedNativeAd nativeAd;
    private WordAudioObj mAudioObj;
    private Locale mLocale;

    /**
     * Type of Word Detail for ViewType
     */
    public enum WordDetailType {

        /**
         * Each constant carries a distinct int that the adapter uses as a RecyclerView view type;
         * NONE uses -1 and the rest run from 0 to 12, so a new constant needs an unused value.
         */
        NONE(-1), SENSE(0), M(1), E(2), EM(3), IM(4), ID(5),EI(6), EIM(7),
        OTHER(8), WORD(9), PRONOUN(10), AD(11),SPACE(12);

        private int typeInt;

        WordDetailType(int typeInt){
            this.typeInt = typeInt;
        }

        public int getTypeInt() {
            return typeInt;
        }
    }

    /**
     * The native ad, audio object and locale start null here and are set only through their
     * setters.
     */
    public WordDetail(WordDetailType type, int number, String text) {
        this.type = type;
        this.number = number;
        this.text = text;
    }

    public WordDetailType getType() {
        return type;
    }

    public void setType(WordDetailType type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public WordAudioObj getAudioObj() {
        return mAudioObj;
    }

    public void setAudioObj(WordAudioObj mAudioObj) {
        this.mAudioObj = mAudioObj;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public void setLocale(Locale mLocale) {
        this.mLocale = mLocale;
    }
}
