/*
 * Pronounces words by choosing a Vietnamese or English locale, trying StreamAudioUtil first and
 * falling back to the TextToSpeechUtil singleton when streaming reports it did not play. It also
 * holds speech speed and volume, clamps them to fixed ranges, saves them through AppPreferences
 * and pushes them to both players. A lazily created singleton is built on the application
 * controller.
 */
package com.fenrilor.tudienta.audio;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.util.TiengVietUtil;

import java.util.Locale;

public class SpeechManager {
    private static final String TAG = SpeechManager.class.getSimpleName();
    public static final String GOOGLE_TTS_ENGINE = "com.google.android.tts";

    public static Locale LOCALE_VN = new Locale("vi", "VN");
    /**
     * Read when each instance is created, before the constructor body runs, which lets the
     * constructor copy it into mCurrentLocate.
     */
    public Locale LOCALE_EN = AppPreferences.getDefaultEnglishAccent();

    private static SpeechManager mInstance;
    private static final Object startingActivityLock = new Object();

    private float mSpeed;
    private float mVolume;

    Context mContext;
    Activity mCurrentActivity;

    boolean onlineFirst;
    String mDefaultEngine;
    private boolean ttsInitialized;

    boolean shownInstallGuide = false;

    Locale mCurrentLocate;

    public static class Constants {
        public static final float SPEED_RATE_DEFAULT = 0.9f;
        public static final float SPEED_RATE_MIN = 0.5f;
        public static final float SPEED_RATE_MAX = 2.0f;
        public static final float SPEED_RATE_STEP = 0.25f;

        public static final float VOLUME_MIN = 0.0f;
        public static final float VOLUME_MAX = 1.0f;
        public static final float VOLUME_DEFAULT = 1.0f;
    }

    /**
     * LOCALE_EN is read once per instance. Call this after the accent preference changes.
     */
    public void updateDefaultEnglishAccent() {
        LOCALE_EN = AppPreferences.getDefaultEnglishAccent();
    }

    public static SpeechManager getInstance() {
        if (mInstance == null) {
            mInstance = new SpeechManager(ApplicationController.getInstance());
        }
        return mInstance;
    }

    public SpeechManager(Context context) {
        mCurrentLocate = LOCALE_EN;
        mContext = context;
        onlineFirst = true;
        // Speed and volume start from the Constants defaults; the constructor does not read the
        // saved preference values.
        mSpeed = Constants.SPEED_RATE_DEFAULT;
        mVolume = Constants.VOLUME_DEFAULT;
        shownInstallGuide = false;
        initTts();
    }

    public void initTts() {
        getTTS().initTts();
    }

    public void pronunceWord(Activity activity, String word) {
        // Words that TiengVietUtil detects as Vietnamese use the vi-VN locale, and all other words
        // use the current English accent.
        pronunceWord(activity, word, TiengVietUtil.isTiengViet(word) ? LOCALE_VN : LOCALE_EN);
    }

    public void pronunceWord(Activity activity, WordEntry entry) {
        String word = entry.getWord();
        // Null or empty words are ignored before any locale or player work is done.
        if(TextUtils.isEmpty(word)){
            return;
        }
        // A dictionary id of "va" forces Vietnamese even when the word itself is not detected as
        // Vietnamese.
        boolean isVN = "va".equals(entry.getDictId()) || TiengVietUtil.isTiengViet(word);
        Locale locale = isVN ? LOCALE_VN : LOCALE_EN;
        pronunceWord(activity, word, locale);
    }

    public boolean isLowVolume(){
        // True for volumes below 0.01 on the 0.0 to 1.0 scale, for example after setVolume(0.005).
        return getVolume() < 0.01;
    }

    public void pronunceWord(Activity activity, String word, Locale locale) {
        mCurrentActivity = activity;

        // The flag is set to true before every call and then passed to TTS speak, so TTS always
        // receives true.
        shownInstallGuide = true;
        mCurrentLocate = locale;

        StreamAudioUtil.getInstance().speak(activity, word, locale, (played) -> {
            // Only an unplayed stream result falls back to TTS, which first gets the current speed
            // and volume copied into it.
            if (!played) {
                getTTS().setSpeed(mSpeed);
                getTTS().setVolume(mVolume);
                getTTS().speak(activity, word, shownInstallGuide, locale);
            }
            return null;
        });

    }

    public TextToSpeechUtil getTTS() {
        return TextToSpeechUtil.getInstance();
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeed(float speed) {
        // Clamped to 0.5..2.0, e.g. 3.0 becomes 2.0 and 0.2 becomes 0.5, and applied to both the
        // stream player and TTS.
        mSpeed = Math.min(Constants.SPEED_RATE_MAX, Math.max(Constants.SPEED_RATE_MIN, speed));
        AppPreferences.setFloat(AppPreferences.SPEECH_SPEED_RATE, mSpeed);
        StreamAudioUtil.getInstance().setSpeed(mSpeed);
        getTTS().setSpeed(mSpeed);
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        // Clamped to 0.0..1.0, so 1.5 becomes 1.0 and -0.2 becomes 0.0, then sent to both players
        // and saved.
        mVolume = Math.min(Constants.VOLUME_MAX, Math.max(Constants.VOLUME_MIN, volume));
        StreamAudioUtil.getInstance().setVolume(mVolume);
        getTTS().setVolume(mVolume);
        AppPreferences.setFloat(AppPreferences.SPEECH_VOLUME, mVolume);
    }
}
