/*
 * Parcelable model of one vocabulary lesson. It holds counters for its words, learn progress and
 * turn, a last-learned time in milliseconds, a link to its parent VocaPackage, and lists of
 * VocaWord and VocaContent items. The whole graph, including the parent package and both lists,
 * travels through one Parcel, so the read and write orders must match. Date helpers map the stored
 * long to and from Date, using 0 for no date, and isComplete compares progress with the word
 * total.
 */
package com.fenrilor.tudienta.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

public class VocaLesson implements Parcelable {
    int mId;
    String mName;
    String mDesc;
    String mImage;
    int mNumWord;
    int mUsedWord;
    long mLastLearn;
    int mCurrentTurn;
    int mLearnProgress;

    VocaPackage mParentPackage;
    ArrayList<VocaWord> mWords;
    ArrayList<VocaContent> mContents;

    int mLessonId;
    int mPackageId;

    /**
     * Starts both lists empty rather than null, so code can add words or contents right after
     * construction.
     */
    public VocaLesson(int id, String name) {
        mId = id;
        mName = name;
        mWords = new ArrayList<>();
        mContents = new ArrayList<>();
    }

    /**
     * Reads fields in the same order writeToParcel writes them, ending with the parent package and
     * then the two lists.
     */
    protected VocaLesson(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mDesc = in.readString();
        mImage = in.readString();
        mNumWord = in.readInt();
        mUsedWord = in.readInt();
        mLastLearn = in.readLong();
        mCurrentTurn = in.readInt();
        mLearnProgress = in.readInt();
        mLessonId = in.readInt();
        mPackageId = in.readInt();
        // The parent package is nested inside the lesson's parcel, which is why VocaPackage must
        // itself be Parcelable.
        mParentPackage = in.readParcelable(VocaPackage.class.getClassLoader());
        // A list that was null when written with writeTypedList reads back as null, so lessons
        // built by this constructor may hold null lists.
        mWords = in.createTypedArrayList(VocaWord.CREATOR);
        mContents = in.createTypedArrayList(VocaContent.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
        dest.writeString(mDesc);
        dest.writeString(mImage);
        dest.writeInt(mNumWord);
        dest.writeInt(mUsedWord);
        dest.writeLong(mLastLearn);
        dest.writeInt(mCurrentTurn);
        dest.writeInt(mLearnProgress);
        dest.writeInt(mLessonId);
        dest.writeInt(mPackageId);
        dest.writeParcelable(mParentPackage, flags);
        dest.writeTypedList(mWords);
        dest.writeTypedList(mContents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VocaLesson> CREATOR = new Creator<VocaLesson>() {
        @Override
        public VocaLesson createFromParcel(Parcel in) {
            return new VocaLesson(in);
        }

        @Override
        public VocaLesson[] newArray(int size) {
            return new VocaLesson[size];
        }
    };

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public int getNumWord() {
        return mNumWord;
    }

    public void setNumWord(int numWord) {
        mNumWord = numWord;
    }

    public int getUsedWord() {
        return mUsedWord;
    }

    public void setUsedWord(int usedWord) {
        mUsedWord = usedWord;
    }

    public long getLastLearn() {
        return mLastLearn;
    }

    public void setLastLearn(long lastLearn) {
        mLastLearn = lastLearn;
    }

    public int getCurrentTurn() {
        return mCurrentTurn;
    }

    public void setCurrentTurn(int currentTurn) {
        mCurrentTurn = currentTurn;
    }

    public int getLessonId() {
        return mLessonId;
    }

    public void setLessonId(int lessonId) {
        mLessonId = lessonId;
    }

    public VocaPackage getParentPackage() {
        return mParentPackage;
    }

    public void setParentPackage(VocaPackage parentPackage) {
        mParentPackage = parentPackage;
    }

    public ArrayList<VocaWord> getWords() {
        return mWords;
    }

    public void setWords(ArrayList<VocaWord> words) {
        mWords = words;
    }

    public ArrayList<VocaContent> getContents() {
        return mContents;
    }

    public void setContents(ArrayList<VocaContent> contents) {
        mContents = contents;
    }

    public int getPackageId() {
        return mPackageId;
    }

    public void setPackageId(int packageId) {
        mPackageId = packageId;
    }

    /**
     * Treats 0 or any negative value as never learned and returns null instead of a Date at the
     * epoch.
     */
    public Date getLastLearnDate() {
        if (mLastLearn > 0) return new Date(mLastLearn);
        return null;
    }

    /**
     * A null date stores 0, which getLastLearnDate turns back into null, so the pair round-trips
     * the no-date case.
     */
    public void setLastLearnDate(Date lastDate) {
        if (lastDate != null) {
            mLastLearn = lastDate.getTime();
        } else {
            mLastLearn = 0;
        }
    }

    /**
     * Trả về số từ vựng đã học trong bài
     *
     * @return Số từ vựng đã học
     */
    public int getLearnProgress() {
        return mLearnProgress;
    }

    /**
     * Thiết lập số từ vựng đã học
     *
     * @param learnProgress Số từ đã học
     */
    public void setLearnProgress(int learnProgress) {
        mLearnProgress = learnProgress;
    }

    /**
     * Uses mNumWord as the total when it is positive, otherwise falls back to the loaded word list
     * size. Completion needs an exact match. With mNumWord 0, twenty loaded words and progress 20
     * it returns true, but progress 21 gives false, and a total of 0 is never complete.
     */
    public boolean isComplete() {
        int totalWord = mNumWord;

        if (totalWord <= 0 && mWords != null) {
            totalWord = mWords.size();
        }
        return totalWord > 0 && mLearnProgress == totalWord;
    }
}
