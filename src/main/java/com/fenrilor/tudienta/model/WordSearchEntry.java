/*
 * Represents one search result row: a word, its meaning, a dictionary id and a search type number
 * (text, recent, pasteboard, online or suggest) with an icon drawable for each type. Meaning, word
 * and dictionary id live in fields redeclared here, which the overridden accessors use.
 * getIconResource looks a type up in a map filled once when the class loads.
 */
package com.fenrilor.tudienta.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrilor.tudienta.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class WordSearchEntry extends WordEntry implements Parcelable {
    public static final int SEARCH_TYPE_TEXT = 0;
    public static final int SEARCH_TYPE_RECENT = 1;
    public static final int SEARCH_TYPE_PASTEBOARD = 2;
    public static final int SEARCH_TYPE_ONLINE = 3;
    public static final int SEARCH_TYPE_SUGGEST = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface WordSearchType {
    }

    /**
     * Filled once at class initialization, mapping each of the five search types to a drawable id.
     */
    public static final Map<Integer, Integer> _wordSearchIcon = generateWordSearchIcons();

    /**
     * mDictId is a new name rather than a hidden one, but the overridden getDictId and setDictId
     * use it instead of the base dictId.
     */
    String mMean, mWord, mDictId;
    int mWordSearchType;

    /**
     * Package-private; arguments come meaning first, then word.
     */
    WordSearchEntry(String mean, String word, int wordSearchType) {
        this.setMean(mean);
        this.setWord(word);
        this.setWordSearchType(wordSearchType);
    }

    /**
     * Starts with empty word and meaning and SEARCH_TYPE_TEXT; the dictionary id stays null.
     */
    public WordSearchEntry() {
        this.setMean("");
        this.setWord("");
        this.setWordSearchType(SEARCH_TYPE_TEXT);
    }

    protected WordSearchEntry(Parcel in) {
        // Base block first, then this class's four fields, mirroring writeToParcel.
        super(in);
        mMean = in.readString();
        mWord = in.readString();
        mDictId = in.readString();
        mWordSearchType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mMean);
        dest.writeString(mWord);
        dest.writeString(mDictId);
        dest.writeInt(mWordSearchType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WordSearchEntry> CREATOR = new Creator<WordSearchEntry>() {
        @Override
        public WordSearchEntry createFromParcel(Parcel in) {
            return new WordSearchEntry(in);
        }

        @Override
        public WordSearchEntry[] newArray(int size) {
            return new WordSearchEntry[size];
        }
    };

    @Override
    public String getMean() {
        return mMean;
    }

    @Override
    public void setMean(String mean) {
        this.mMean = mean;
    }

    @Override
    public String getWord() {
        return mWord;
    }

    @Override
    public void setWord(String word) {
        this.mWord = word;
    }

    public int getWordSearchType() {
        return mWordSearchType;
    }

    public void setWordSearchType(@WordSearchType int wordSearchType) {
        this.mWordSearchType = wordSearchType;
    }

    @Override
    public String getDictId() {
        return mDictId;
    }

    @Override
    public void setDictId(String dictId) {
        this.mDictId = dictId;
    }

    @Override
    public String toString() {
        // Word then meaning, e.g. "bank - money place"; a null part prints as "null".
        return getWord() + " - " + getMean();
    }

    private static HashMap<Integer, Integer> generateWordSearchIcons() {
        HashMap<Integer, Integer> result = new HashMap<>();
        result.put(SEARCH_TYPE_TEXT, R.drawable.ic_search_24dp);
        result.put(SEARCH_TYPE_RECENT, R.drawable.ic_recent_24dp);
        result.put(SEARCH_TYPE_PASTEBOARD, R.drawable.ic_content_paste_black_24dp);
        result.put(SEARCH_TYPE_ONLINE, R.drawable.ic_translate_black_24dp);
        result.put(SEARCH_TYPE_SUGGEST, R.drawable.ic_search_suggestion_black_24dp);
        return result;
    }

    /**
     * Returns the drawable id for a known type, or -1 for any other; e.g. 3 gives the online icon
     * and 7 gives -1.
     */
    public static int getIconResource(int type) {
        Integer resource = _wordSearchIcon.get(type);
        if (resource == null) return -1;
        return resource;
    }
}
