/*
 * Parcelable pair of a lesson-content id and its text, built directly or rebuilt from a Parcel
 * through CREATOR; getters and setters give unchecked access to both fields.
 */
package com.fenrilor.tudienta.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VocaContent implements Parcelable {
    int mLessonContentId;
    String mContent;

    public VocaContent(int lessonContentId, String content) {
        mLessonContentId = lessonContentId;
        mContent = content;
    }

    /**
     * Reads the int then the string, the same order writeToParcel uses; the two must change
     * together or the id and text come back wrong.
     */
    protected VocaContent(Parcel in) {
        mLessonContentId = in.readInt();
        mContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLessonContentId);
        dest.writeString(mContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VocaContent> CREATOR = new Creator<VocaContent>() {
        @Override
        public VocaContent createFromParcel(Parcel in) {
            return new VocaContent(in);
        }

        @Override
        public VocaContent[] newArray(int size) {
            return new VocaContent[size];
        }
    };

    public int getLessonContentId() {
        return mLessonContentId;
    }

    public void setLessonContentId(int lessonContentId) {
        mLessonContentId = lessonContentId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
