/*
 * Holds a source text and its translation and lets them travel through a Parcel, for example in an
 * Intent extra. writeToParcel writes the text and then the translation, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.fenrilor.tudienta.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An English text and its Vietnamese translation.
 */
public class Translation implements Parcelable {
    String mText;
    String mTranslated;

    public Translation(String text, String translated) {
        mText = text;
        mTranslated = translated;
    }

    public String getText() {
        return mText;
    }

    public String getTranslated() {
        return mTranslated;
    }

    /**
     * Must read in the order writeToParcel writes; swapping the two lines would exchange the text
     * and its translation.
     */
    protected Translation(Parcel in) {
        mText = in.readString();
        mTranslated = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        dest.writeString(mTranslated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Translation> CREATOR = new Creator<Translation>() {
        @Override
        public Translation createFromParcel(Parcel in) {
            return new Translation(in);
        }

        @Override
        public Translation[] newArray(int size) {
            return new Translation[size];
        }
    };
}
