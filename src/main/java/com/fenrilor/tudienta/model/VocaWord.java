/*
 * Holds a vocabulary card for one word: text, word type, pronunciation, English and Vietnamese
 * meanings, image and audio names, a learn level, last and next learn times, a next-turn marker, a
 * practice count and a list of examples. It extends WordEntry but redeclares the word and
 * word-type fields, and the overridden getters and setters use these copies rather than the hidden
 * base ones. The Parcel constructor reads the base block first through super, then this class's
 * fields in the same order writeToParcel writes them. getContent builds a small JSON description
 * of the meaning once and caches it in the base content field.
 */
package com.fenrilor.tudienta.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class VocaWord extends WordEntry implements Parcelable {
    int mId;
    /**
     * Hides WordEntry.mWord; getWord and setWord here use this field, while WordEntry's own
     * writeToParcel still writes the base copy.
     */
    String mWord;
    String mWordType;
    String mPronunciation;
    String mEnglishMean;
    String mVietnameseMean;
    String mImage;
    String mAudio;
    /**
     * Learn level; hasLearned treats any positive value as learned, and setLearned is annotated
     * for the LEARN_LEVEL values 1 to 4.
     */
    int learned;
    long mLastLearn;
    /**
     * Compared against Calendar's current time in milliseconds in needReview; mLastLearn is only
     * stored and parceled.
     */
    long mNextLearn;
    int mNextTurn;
    int mPractice;

    ArrayList<VocaWordExample> mExamples;

    /**
     * Class-retention marker on setNextTurn's parameter; it performs no value check, so any int is
     * accepted.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface NextTurnType {
    }

    public static final int NEXT_TURN_SKIPPED = -1;
    public static final int NEXT_TURN_NONE = 0;
    public static final int NEXT_TURN_SELECTED = 1;
    public static final int NEXT_TURN_PRACTICE = 10;

    @Retention(RetentionPolicy.CLASS)
    public @interface LearnLevel {
    }

    public static final int LEARN_LEVEL_LEARNED = 1;
    public static final int LEARN_LEVEL_REVIEWED = 2;
    public static final int LEARN_LEVEL_INFLUENCE = 3;
    public static final int LEARN_LEVEL_MASTER = 4;

    public VocaWord(int id, String word) {
        this.mId = id;
        this.mWord = word;
        this.mExamples = new ArrayList<>();
        // dictId is not redeclared here, so this sets the inherited WordEntry field to a fixed
        // value for every card built by this constructor.
        dictId = "av";
    }

    protected VocaWord(Parcel in) {
        // Consumes the WordEntry block first, matching super.writeToParcel at the top of
        // writeToParcel.
        super(in);
        mId = in.readInt();
        mWord = in.readString();
        mWordType = in.readString();
        mPronunciation = in.readString();
        mEnglishMean = in.readString();
        mVietnameseMean = in.readString();
        mImage = in.readString();
        mAudio = in.readString();
        learned = in.readInt();
        mLastLearn = in.readLong();
        mNextLearn = in.readLong();
        mNextTurn = in.readInt();
        mPractice = in.readInt();
        mExamples = in.createTypedArrayList(VocaWordExample.CREATOR);
        // Copies the Vietnamese meaning and pronunciation into the base mean and pronunciation
        // fields, overwriting what super(in) read, so the inherited getMean and getPronouciation
        // return these values.
        setMean(mVietnameseMean);
        setPronouciation(mPronunciation);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mId);
        dest.writeString(mWord);
        dest.writeString(mWordType);
        dest.writeString(mPronunciation);
        dest.writeString(mEnglishMean);
        dest.writeString(mVietnameseMean);
        dest.writeString(mImage);
        dest.writeString(mAudio);
        dest.writeInt(learned);
        dest.writeLong(mLastLearn);
        dest.writeLong(mNextLearn);
        dest.writeInt(mNextTurn);
        dest.writeInt(mPractice);
        dest.writeTypedList(mExamples);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VocaWord> CREATOR = new Creator<VocaWord>() {
        @Override
        public VocaWord createFromParcel(Parcel in) {
            return new VocaWord(in);
        }

        @Override
        public VocaWord[] newArray(int size) {
            return new VocaWord[size];
        }
    };

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    @Override
    public String getWord() {
        return mWord;
    }

    @Override
    public void setWord(String word) {
        this.mWord = word;
    }

    @Override
    public String getWordType() {
        return mWordType;
    }

    @Override
    public void setWordType(String wordType) {
        this.mWordType = wordType;
    }

    public String getPronunciation() {
        return mPronunciation;
    }

    public void setPronunciation(String pronunciation) {
        this.mPronunciation = pronunciation;
    }

    public String getEnglishMean() {
        return mEnglishMean;
    }

    public void setEnglishMean(String englishMean) {
        this.mEnglishMean = englishMean;
    }

    public String getVietnameseMean() {
        return mVietnameseMean;
    }

    public void setVietnameseMean(String vietnameseMean) {
        this.mVietnameseMean = vietnameseMean;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public String getAudio() {
        return mAudio;
    }

    public void setAudio(String audio) {
        this.mAudio = audio;
    }

    public int getLearned() {
        return learned;
    }

    public void setLearned(@LearnLevel int learned) {
        this.learned = learned;
    }

    public long getLastLearn() {
        return mLastLearn;
    }

    public void setLastLearn(long lastLearn) {
        this.mLastLearn = lastLearn;
    }

    public long getNextLearn() {
        return mNextLearn;
    }

    public void setNextLearn(long nextLearn) {
        this.mNextLearn = nextLearn;
    }

    public int getNextTurn() {
        return mNextTurn;
    }

    public void setNextTurn(@NextTurnType int nextTurn) {
        this.mNextTurn = nextTurn;
    }

    public int getPractice() {
        return mPractice;
    }

    public void setPractice(int practice) {
        this.mPractice = practice;
    }

    public ArrayList<VocaWordExample> getExamples() {
        return mExamples;
    }

    public void setExamples(ArrayList<VocaWordExample> examples) {
        this.mExamples = examples;
    }


    /**
     * Any positive level counts: LEARN_LEVEL_LEARNED (1) gives true, the int default 0 gives
     * false.
     */
    public boolean hasLearned() {
        return learned > 0;
    }

    /**
     * True only when learned and now is past mNextLearn; e.g. learned 2, mNextLearn 1000, now 2000
     * gives true, while an unlearned word gives false whatever its times.
     */
    public boolean needReview() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        return hasLearned() && currentTime > mNextLearn;
    }

    @Override
    public String getContent() {
        // Built on first call and cached; the "" returned after a JSONException is non-null and is
        // cached too, and a later setContent replaces the cached value.
        if (mContent == null) {
            setContent(convertToJsonString());
        }
        return mContent;
    }

    /**
     * Produces {"ntype":1,"type1":{"type":<word type>,"item1":{"txt":<Vietnamese
     * meaning>,"tag":"m"},"count":1}}; org.json removes a key whose put value is null, so a null
     * word type or meaning leaves that key out.
     */
    public String convertToJsonString() {
        JSONObject rootObj = new JSONObject();
        try {
            rootObj.put("ntype", 1);
            JSONObject type1 = new JSONObject();
            type1.put("type", getWordType());

            JSONObject itemObj = new JSONObject();
            itemObj.put("txt", this.getVietnameseMean());
            itemObj.put("tag", "m");
            type1.put("item1", itemObj);
            type1.put("count", 1);
            rootObj.put("type1", type1);
            return rootObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        // Two VocaWords match when their words are equal ignoring case, e.g. "Apple" and "apple";
        // a null word on this side gives false, and any other argument falls back to the inherited
        // identity check.
        if (obj != null && obj instanceof VocaWord) {
            return getWord() != null && getWord().equalsIgnoreCase(((VocaWord) obj).getWord());
        }
        return super.equals(obj);
    }
}
