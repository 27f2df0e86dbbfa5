/*
 * Holds the UK and US audio file names and pronunciation texts for a word, with an id that is
 * ID_NONE when built without one. The audio getters turn file names into addresses under BASE_URL,
 * and the pronunciation getters build labelled text with a colored label for display. Instances
 * are passed between components as Parcelables, reading fields in the order they are written.
 */
package com.fenrilor.tudienta.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.R;

public class WordAudioObj implements Parcelable {
    public static final int ID_NONE = -1;

    /**
     * Not final, so the audio getters use whatever value this holds at the moment they are called.
     */
    public static String BASE_URL = "https://media.wordaudio.example/vitadi";

    int id;
    public String word;
    public String uk_audio;
    public String uk_pron;
    public String us_audio;
    public String us_pron;

    public WordAudioObj(int id, String word) {
        this.id = id;
        this.word = word;
    }

    public WordAudioObj() {
        this.id = ID_NONE;
    }

    public WordAudioObj(Parcel in) {
        id = in.readInt();
        word = in.readString();
        uk_audio = in.readString();
        uk_pron = in.readString();
        us_audio = in.readString();
        us_pron = in.readString();
    }

    public String getUsAudio() {
        // Joined at call time: BASE_URL, then "/us/", then the file name, so a name "cat.mp3"
        // gives BASE_URL + "/us/cat.mp3".
        return BASE_URL + "/us/" + us_audio;
    }

    public String getUkAudio() {
        return BASE_URL + "/uk/" + uk_audio;
    }

    /**
     * Returns null for a null or empty pronunciation; otherwise prefixes "US " and colors
     * characters 0 to 3, the label and its space, e.g. "US kæt" with only "US " colored.
     */
    public SpannableString getUsPronString() {
        if (TextUtils.isEmpty(us_pron)) {
            return null;
        }
        String text = "US " + us_pron;
        SpannableString spannable = new SpannableString(text);
        // The color comes from the app-wide resources reached through ApplicationController, not
        // from a passed Context.
        int overlapColor = ApplicationController.getInstance().getResources().getColor(R.color.colorAccentLight);
        spannable.setSpan(new ForegroundColorSpan(overlapColor),
                0,
                3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public SpannableString getUkPronString() {
        if (TextUtils.isEmpty(uk_pron)) {
            return null;
        }
        String text = "UK " + uk_pron;
        SpannableString spannable = new SpannableString(text);
        int overlapColor = ApplicationController.getInstance().getResources().getColor(R.color.colorAccentLight);
        spannable.setSpan(new ForegroundColorSpan(overlapColor),
                0,
                3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly.
        dest.writeInt(id);
        dest.writeString(word);
        dest.writeString(uk_audio);
        dest.writeString(uk_pron);
        dest.writeString(us_audio);
        dest.writeString(us_pron);
    }

    public static final Creator<WordAudioObj> CREATOR = new Creator<WordAudioObj>() {
        @Override
        public WordAudioObj createFromParcel(Parcel in) {
            return new WordAudioObj(in);
        }

        @Override
        public WordAudioObj[] newArray(int size) {
            return new WordAudioObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
