/*
 * Parcelable model for one result tab of a looked-up word. It holds the tab's name, an integer
 * type from the TAB_TYPE constants, the word, the dictionary id, raw HTML content, and optional
 * audio and pronunciation. Setters for the string fields ignore null, so the empty-string defaults
 * survive unless a constructor passes null in. updateTextMean derives meanText from content for
 * only two of the types. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.fenrilor.tudienta.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

public class TabEntry implements Parcelable {
    public static final int TAB_TYPE_NONE = 0;
    public static final int TAB_TYPE_AV = 1;
    public static final int TAB_TYPE_AA = 2;
    public static final int TAB_TYPE_CNAV = 3;
    public static final int TAB_TYPE_DNPN = 4;
    public static final int TAB_TYPE_VA = 5;
    public static final int TAB_TYPE_CNVA = 6;
    public static final int TAB_TYPE_NOTE = 7;
    public static final int TAB_TYPE_IMAGE = 8;
    public static final int TAB_TYPE_ERR = 9;

    public static final int TAB_TYPE_ONLINE = 30;

    public static final int TAB_TYPE_VV = 20;

    /**
     * These default to empty strings, so readers get a non-null value when only the no-argument
     * constructor was used.
     */
    String content = "";
    String[] meanText = null;
    String name = "";
    String newContent = "";
    int type = TAB_TYPE_NONE;

    // Word info
    String word = "";
    String dictId = "";
    WordAudioObj audioObj;
    String pronunciation; // Phien am tu


    public TabEntry() {

    }

    /**
     * Reads back in the same order writeToParcel writes; reordering either side shifts every later
     * field.
     */
    public TabEntry(Parcel in) {
        content = in.readString();
        meanText = in.createStringArray();
        name = in.readString();
        newContent = in.readString();
        type = in.readInt();
        word = in.readString();
        dictId = in.readString();
        pronunciation = in.readString();
        audioObj = in.readParcelable(WordAudioObj.class.getClassLoader());
    }

    public static final Creator<TabEntry> CREATOR = new Creator<TabEntry>() {
        @Override
        public TabEntry createFromParcel(Parcel in) {
            return new TabEntry(in);
        }

        @Override
        public TabEntry[] newArray(int size) {
            return new TabEntry[size];
        }
    };

    public TabEntry(String name, int type, String word, String dictId, String content) {
        this.content = content;
        this.name = name;
        this.type = type;
        this.word = word;
        this.dictId = dictId;
    }

    public WordAudioObj getAudioObj() {
        return audioObj;
    }

    public void setAudioObj(WordAudioObj audioObj) {
        this.audioObj = audioObj;
    }

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getContent() {
        return content;
    }

    public String[] getMeanText() {
        return meanText;
    }

    public String getName() {
        return name;
    }

    public String getNewContent() {
        return newContent;
    }

    public int getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    /**
     * A null argument is ignored and the previous value kept, unlike the setters for meanText,
     * audio and pronunciation, which store null as given.
     */
    public void setContent(String content) {
        if (content == null) return;
        this.content = content;
    }

    public void setMeanText(String[] meanText) {
        this.meanText = meanText;
    }

    public void setName(String name) {
        if (name == null) return;
        this.name = name;
    }

    public void setNewContent(String newContent) {
        if (newContent == null) return;
        this.newContent = newContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWord(String word) {
        if (word == null) return;
        this.word = word;
    }


    /**
     * Only for TAB_TYPE_AV or TAB_TYPE_VA with non-null content. It strips the HTML to plain text
     * and splits on blank lines into at most 3 parts on SDK levels above JELLY_BEAN, or 6
     * otherwise, then stores the parts in meanText and returns them. For example, with a limit of
     * 3, text a, b, c, d separated by blank lines gives a, b, and a last part holding c and d. Any
     * other case returns null and leaves meanText as it was.
     */
    public String[] updateTextMean() {
        if (TAB_TYPE_AV == type || TAB_TYPE_VA == type) {
            if (content != null) {
                String meanString = Html.fromHtml(content).toString();
                meanText = meanString.split("\\n\\n", (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ? 3 : 6));
                return meanText;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(content);
        parcel.writeStringArray(meanText);
        parcel.writeString(name);
        parcel.writeString(newContent);
        parcel.writeInt(type);
        parcel.writeString(word);
        parcel.writeString(dictId);
        parcel.writeString(pronunciation);
        parcel.writeParcelable(audioObj, flags);
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }
}
