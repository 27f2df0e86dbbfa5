/*
 * Base record for a dictionary word: word, pronunciation, type, meaning, sound path, favorite
 * flag, note, dictionary id, a type number, an audio object and a content string. Subclasses
 * override its getters and setters and some redeclare its fields, so callers should go through the
 * accessors. Its parceled form is a fixed sequence of fields that each subclass parcel places
 * first by calling super.
 */
package com.fenrilor.tudienta.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WordEntry implements Parcelable {
    String mWord;
    String mPronouciation;
    String mWordType;
    String mMean;
    String mSoundPath;
    boolean isFavorited;
    String mNote;
    String dictId;

    int mType;
    WordAudioObj mAudioObj;
    String mContent;

    public WordEntry() {
    }

    /**
     * Word, meaning and dictionary id go through the setters, which dispatch to a subclass
     * override during construction; sound path, pronunciation and note are set straight on these
     * fields.
     */
    public WordEntry(String word, String mean, String dictId) {
        setWord(word);
        setMean(mean);
        setDictId(dictId);
        mSoundPath = "";
        isFavorited = false;
        mPronouciation = "";
        mNote = null;
    }

    /**
     * Takes only word, dictionary id and pronunciation from the tab; the rest keep Java defaults
     * (null, false, 0).
     */
    public WordEntry(TabEntry tabEntry) {
        this.setWord(tabEntry.getWord());
        this.setDictId(tabEntry.getDictId());
        this.setPronouciation(tabEntry.getPronunciation());
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getWordType() {
        return mWordType;
    }

    public void setWordType(String wordType) {
        mWordType = wordType;
    }

    public String getMean() {
        return mMean;
    }

    public void setMean(String mean) {
        this.mMean = mean;
    }

    public String getWord() {
        return mWord;
    }

    public void setWord(String word) {
        this.mWord = word;
    }

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getSoundPath() {
        return mSoundPath;
    }

    public void setSoundPath(String soundPath) {
        this.mSoundPath = soundPath;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        this.mNote = note;
    }

    public boolean isFavorited() {
        return isFavorited;
    }

    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    public String getPronouciation() {
        return mPronouciation;
    }

    public void setPronouciation(String pronouciation) {
        this.mPronouciation = pronouciation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor and with every subclass that calls
        // super first; a new field must be added at the same position in both.
        dest.writeString(mMean);
        dest.writeString(mWord);
        dest.writeString(mNote);
        dest.writeByte((byte) (isFavorited ? 1 : 0));
        dest.writeString(dictId);
        dest.writeInt(mType);
        dest.writeString(mSoundPath);
        dest.writeString(mPronouciation);
        dest.writeString(mContent);
        dest.writeString(mWordType);
        // The audio object may be null; writeParcelable records that and readParcelable returns
        // null for it.
        dest.writeParcelable(mAudioObj, flags);
    }

    protected WordEntry(Parcel in) {
        mMean = in.readString();
        mWord = in.readString();
        mNote = in.readString();
        isFavorited = in.readByte() != 0;
        dictId = in.readString();
        mType = in.readInt();
        mSoundPath = in.readString();
        mPronouciation = in.readString();
        mContent = in.readString();
        mWordType = in.readString();
        mAudioObj = in.readParcelable(WordAudioObj.class.getClassLoader());
    }

    public static final Creator<WordEntry> CREATOR = new Creator<WordEntry>() {
        @Override
        public WordEntry createFromParcel(Parcel in) {
            return new WordEntry(in);
        }

        @Override
        public WordEntry[] newArray(int size) {
            return new WordEntry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Shallow: copy shares the same WordAudioObj instance between source and clone.
     */
    public static WordEntry clone(WordEntry entry) {
        WordEntry clone = new WordEntry();
        clone.copy(entry);
        return clone;
    }

    /**
     * Copies ten values through getters and setters, so overrides on either side decide which
     * fields are read and written; copying from a VocaWord also triggers its lazy JSON content
     * build, and sound path is not copied, so a source with "a.mp3" gives a copy whose sound path
     * is unchanged.
     */
    public void copy(WordEntry entry) {
        setMean(entry.getMean());
        setWord(entry.getWord());
        setDictId(entry.getDictId());
        setNote(entry.getNote());
        setFavorited(entry.isFavorited());
        setPronouciation(entry.getPronouciation());
        setType(entry.getType());
        setContent(entry.getContent());
        setWordType(entry.getWordType());
        setAudioObj(entry.getAudioObj());
    }

    public WordAudioObj getAudioObj() {
        return mAudioObj;
    }

    public void setAudioObj(WordAudioObj audioObj) {
        mAudioObj = audioObj;
    }
}
