/*
 * Holds a word's full detail: meaning, word, type, exact form, sound path, note, dictionary id,
 * favorite flag, a type number and a list of TabEntry tabs. It redeclares most WordEntry fields
 * under the same names, and its overridden accessors use these copies, while super's parcel calls
 * still write and read the base copies. clone and copy build a detail entry from any WordEntry
 * through that entry's getters.
 */
package com.fenrilor.tudienta.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class WordDetailEntry extends WordEntry implements Parcelable {
    /**
     * Values for the type number; WordType has source retention, so it is gone after compiling and
     * checks nothing at runtime.
     */
    public static final int WORD_TYPE_DEFAULT = 0;
    public static final int WORD_TYPE_ONLINE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WordType {
    }

    /**
     * These hide the same-named WordEntry fields; code in WordEntry that touches fields directly,
     * such as its writeToParcel, sees the base copies, not these.
     */
    String mMean, mWord, mWordType, mWordExactly, mSoundPath, mNote, dictId;
    boolean isFavorited;
    int mType;

    /**
     * Starts empty on a freshly built entry; the parcel read replaces it with a newly created
     * list.
     */
    private ArrayList<TabEntry> tabEntries = new ArrayList<>();
    /**
     * Separate from mWordExactly: only the parcel code reads and writes it, while getWordExactly
     * returns mWordExactly.
     */
    private String wordExactly = "";

    public WordDetailEntry() {
    }

    protected WordDetailEntry(Parcel in) {
        // Base block first, mirroring super.writeToParcel, then this class's fields in the order
        // writeToParcel writes them.
        super(in);
        mMean = in.readString();
        mWord = in.readString();
        mWordType = in.readString();
        mWordExactly = in.readString();
        mSoundPath = in.readString();
        // The favorite flag travels as a single byte, 1 for true and 0 for false.
        isFavorited = (in.readByte() != 0);
        mNote = in.readString();
        dictId = in.readString();
        mType = in.readInt();
        tabEntries = in.createTypedArrayList(TabEntry.CREATOR);
        wordExactly = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mMean);
        dest.writeString(mWord);
        dest.writeString(mWordType);
        dest.writeString(mWordExactly);
        dest.writeString(mSoundPath);
        dest.writeByte((byte) (isFavorited ? 1 : 0));
        dest.writeString(mNote);
        dest.writeString(dictId);
        dest.writeInt(mType);
        dest.writeTypedList(tabEntries);
        dest.writeString(wordExactly);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordDetailEntry> CREATOR = new Creator<WordDetailEntry>() {
        @Override
        public WordDetailEntry createFromParcel(Parcel in) {
            return new WordDetailEntry(in);
        }

        @Override
        public WordDetailEntry[] newArray(int size) {
            return new WordDetailEntry[size];
        }
    };

    @Override
    public String getMean() {
        return mMean;
    }

    @Override
    public void setMean(String mVnMean) {
        this.mMean = mVnMean;
    }

    @Override
    public String getWord() {
        return mWord;
    }

    @Override
    public void setWord(String mEnWord) {
        this.mWord = mEnWord;
    }

    @Override
    public String getSoundPath() {
        return mSoundPath;
    }

    @Override
    public void setSoundPath(String soundPath) {
        this.mSoundPath = soundPath;
    }

    @Override
    public boolean isFavorited() {
        return isFavorited;
    }

    @Override
    public void setFavorited(boolean favorited) {
        isFavorited = favorited;
    }

    @Override
    public String getNote() {
        return mNote;
    }

    @Override
    public void setNote(String mNote) {
        this.mNote = mNote;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public void setType(int mType) {
        this.mType = mType;
    }

    public String getWordExactly() {
        return mWordExactly;
    }

    public void setWordExactly(String mWordExactly) {
        this.mWordExactly = mWordExactly;
    }

    public ArrayList<TabEntry> getTabEntries() {
        return tabEntries;
    }

    public void setTabEntries(ArrayList<TabEntry> tabEntries) {
        this.tabEntries = tabEntries;
    }

    public void getWordEntry() {

    }

    @Override
    public String getDictId() {
        return dictId;
    }

    @Override
    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    /**
     * Static factory hiding WordEntry.clone; it returns a new WordDetailEntry filled by copy.
     */
    public static WordDetailEntry clone(WordEntry entry) {
        WordDetailEntry clone = new WordDetailEntry();
        clone.copy(entry);
        return clone;
    }

    /**
     * Reads through the source's getters, so a VocaWord or WordSearchEntry source supplies its own
     * overridden values; sound path, exact form and tab entries are not copied, and the audio
     * object reference is shared.
     */
    @Override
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

    @Override
    public String getWordType() {
        return mWordType;
    }

    @Override
    public void setWordType(String wordType) {
        mWordType = wordType;
    }
}
