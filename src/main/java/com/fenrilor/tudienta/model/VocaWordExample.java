/*
 * Holds one usage example of a word: an optional phrase and sentence, each a Translation, plus
 * audio and image names. It is built directly, from a JSON object, or back from a Parcel, where
 * the read order in the Parcel constructor must match writeToParcel.
 */
package com.fenrilor.tudienta.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VocaWordExample implements Parcelable {

    Translation mPhrase;
    Translation mSentence;
    String mAudio;
    String mImage;

    public VocaWordExample(Translation phrase, Translation sentence, String audio, String image) {
        mPhrase = phrase;
        mSentence = sentence;
        mAudio = audio;
        mImage = image;
    }

    /**
     * Every key is optional; a JSONException, such as "sentence" present without "translate", is
     * printed and ends parsing, so audio and image stay null.
     */
    public VocaWordExample(JSONObject jsonObject) {
        try {
            if (jsonObject.has("phrases")) {
                // Splits on ": ": "take off: leave the ground" gives two parts passed to
                // Translation; text without the separator yields one part and leaves mPhrase null,
                // and parts after the second are dropped.
                String[] vals = jsonObject.getString("phrases").split(": ");
                if (vals.length >= 2) {
                    mPhrase = new Translation(vals[0], vals[1]);
                }
            }
            if (jsonObject.has("sentence")) {
                mSentence = new Translation(jsonObject.getString("sentence"), jsonObject.getString("translate"));
            }
            if (jsonObject.has("audio")) {
                mAudio = jsonObject.getString("audio");
            }
            if (jsonObject.has("img")) {
                mImage = jsonObject.getString("img");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Translation getPhrase() {
        return mPhrase;
    }

    public void setPhrase(Translation phrase) {
        this.mPhrase = phrase;
    }

    public Translation getSentence() {
        return mSentence;
    }

    public void setSentence(Translation sentence) {
        this.mSentence = sentence;
    }

    public String getAudio() {
        return mAudio;
    }

    public void setAudio(String audio) {
        this.mAudio = audio;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    protected VocaWordExample(Parcel in) {
        // writeParcelable records each Translation's class name, so reading needs its class
        // loader; a null phrase or sentence is written as null and read back as null.
        mPhrase = in.readParcelable(Translation.class.getClassLoader());
        mSentence = in.readParcelable(Translation.class.getClassLoader());
        mAudio = in.readString();
        mImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mPhrase, flags);
        dest.writeParcelable(mSentence, flags);
        dest.writeString(mAudio);
        dest.writeString(mImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VocaWordExample> CREATOR = new Creator<VocaWordExample>() {
        @Override
        public VocaWordExample createFromParcel(Parcel in) {
            return new VocaWordExample(in);
        }

        @Override
        public VocaWordExample[] newArray(int size) {
            return new VocaWordExample[size];
        }
    };
}
