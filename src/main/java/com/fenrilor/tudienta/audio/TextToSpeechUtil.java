/*
 * Speaks text through the platform TextToSpeech engine, held in a lazily built singleton. initTts
 * creates the engine only if the default engine package is installed; onInit later marks it ready
 * and applies the current locale. Each pronunceWord or speak call records the activity and locale
 * and sets the language through switchLanguage. If that succeeds, it stops any current speech and
 * speaks with the stored speed and volume. Install dialogs for the engine or its voice data appear
 * only once pronunceWord has set shownInstallGuide. A call made before the engine finishes
 * initializing returns without speaking.
 */
package com.fenrilor.tudienta.audio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.util.TiengVietUtil;

import java.util.HashMap;
import java.util.Locale;

public class TextToSpeechUtil implements TextToSpeech.OnInitListener {

    /**
     * Engine package used when no other default is set; checked with hasPackage before an engine
     * instance is created.
     */
    public static final String GOOGLE_TTS_ENGINE = "com.google.android.tts";
    /**
     * Stays false until the first pronunceWord call; while false, a missing engine or missing
     * voice data is handled without any dialog or toast.
     */
    boolean shownInstallGuide = false;
    private final static String TAG = TextToSpeechUtil.class.getSimpleName();
    TextToSpeech mTTS;
    Context mContext;
    /**
     * Activity of the latest speech request. It hosts the install dialogs and starts install
     * intents, and is skipped when null or finishing.
     */
    Activity mCurrentActivity;
    String mDefaultEngine;
    /**
     * Set only by a successful onInit; the speech methods return early while it is false.
     */
    private boolean ttsInitialized;
    private static TextToSpeechUtil mInstance;
    private float mSpeed;
    private float mVolume;

    String currentTTSEngine = "";

    public static Locale LOCALE_VN = new Locale("vi", "VN");
    public static Locale LOCALE_US = Locale.US;
    Locale mCurrentLocate = LOCALE_US;
    boolean onlineFirst = true;

    public TextToSpeechUtil(Context context) {
        mContext = context;
        mSpeed = 1.0f;
        mVolume = 1.0f;
        shownInstallGuide = false;

        initTts();
    }

    /**
     * When the engine package is missing, this returns quietly before the first pronunceWord, and
     * after that shows an install dialog if the activity is usable. The dialog's positive button
     * opens a market details link for the engine package. When the package is present, an engine
     * is created only if none exists yet.
     */
    public void initTts() {
        if (mDefaultEngine == null) {
            mDefaultEngine = GOOGLE_TTS_ENGINE;
        }
        if (!ApplicationController.hasPackage(mDefaultEngine)) {
            //Neu ko nhac cai dat mac dinh, luc init se goi
            if (!shownInstallGuide) {
                return;
            }
            if (mCurrentActivity != null && !mCurrentActivity.isFinishing()) {
                new AlertDialog.Builder(mCurrentActivity)
                        .setMessage(mCurrentActivity.getResources().getString(R.string.tts_install_engine_dialog_message))
                        .setPositiveButton(mCurrentActivity.getResources().getString(R.string.tts_install_action_title), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                    browserIntent.setData(Uri.parse("market://details?id=" + mDefaultEngine));
                                    mCurrentActivity.startActivity(browserIntent);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(mContext.getResources().getString(R.string.alert_action_later), null)
                        .show();
            }
        } else if (mTTS == null) {
            // Initialization is asynchronous: onInit is called later on this object, so a speak
            // request right after creation returns because ttsInitialized is still false.
            mTTS = new TextToSpeech(mContext, this, mDefaultEngine);
        }
    }

    /**
     * Not synchronized. It uses the application context, so the engine is not tied to any one
     * activity.
     */
    public static TextToSpeechUtil getInstance() {
        if (mInstance == null) {
            mInstance = new TextToSpeechUtil(ApplicationController.getInstance());
        }
        return mInstance;
    }

    /**
     * Returns the installed engine whose name matches the default engine, or null when none
     * matches or no engine could be created.
     */
    public TextToSpeech.EngineInfo getEngine() {
        if (mTTS == null) {
            initTts();
        }
        if (mTTS == null) {
            return null;
        }
        // Matches against the default engine the platform reports, which need not equal
        // mDefaultEngine.
        final String defaultEngine = mTTS.getDefaultEngine();
        for (TextToSpeech.EngineInfo engine : mTTS.getEngines()) {
            if (engine.name.equals(defaultEngine)) {
                return engine;
            }
        }
        return null;
    }


    @Override
    public void onInit(int status) {
        // On failure mTTS is nulled, so the next speech request or getEngine call runs initTts
        // again.
        if (status == TextToSpeech.SUCCESS) {
            ttsInitialized = true;
            switchLanguage();
        } else {
            Log.e(TAG, "Text to speech cannot be initialized.");
            mTTS = null;
        }
    }

    /**
     * If no activity accepts the install intent, startActivity throws and a toast is shown
     * instead.
     */
    public void openTTSSettingOrInstall(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Intent installIntent = new Intent();
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            if (this.mDefaultEngine != null) {
                installIntent.setPackage(this.mDefaultEngine);
            }
            activity.startActivity(installIntent);
        } catch (Exception e) {
            Toast.makeText(mContext, R.string.error_tts_lang_not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Before shownInstallGuide is set, every setLanguage result counts as success. Afterwards,
     * LANG_MISSING_DATA shows an install dialog and LANG_NOT_SUPPORTED a toast, and both return
     * false so nothing is spoken; any other code returns true.
     */
    private boolean switchLanguage() {
        int langSetupErr = mTTS.setLanguage(mCurrentLocate);
        Log.d(TAG, "switchLanguage: " + mCurrentLocate + "____" + langSetupErr);
        if (!shownInstallGuide) {
            return true;
        }
        if (langSetupErr == TextToSpeech.LANG_MISSING_DATA) {
            Log.e(TAG, "Current language not Install.");
            synchronized (startingActivityLock) {
                if (mContext != null && !(mCurrentActivity == null || mCurrentActivity.isFinishing())) {
                    String localeName = mCurrentActivity.getResources().getString(mCurrentLocate.equals(LOCALE_VN) ? R.string.locale_vietnamese : R.string.locale_english);
                    String message = mCurrentActivity.getResources().getString(R.string.tts_install_voice_dialog_message, localeName);
                    new AlertDialog.Builder(mCurrentActivity)
                            .setMessage(message)
                            .setPositiveButton(mCurrentActivity.getResources().getString(R.string.alert_action_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Intent installIntent = new Intent();
                                        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                                        if (mDefaultEngine != null) {
                                            installIntent.setPackage(mDefaultEngine);
                                        }
                                        mCurrentActivity.startActivity(installIntent);
                                    } catch (Exception e) {
                                        Toast.makeText(mContext, R.string.error_tts_lang_not_supported, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).setNegativeButton(mCurrentActivity.getResources().getString(R.string.alert_action_later), null)
                            .show();
                }
            }
            return false;
        } else if (langSetupErr == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e(TAG, "Current language not supported by text to speech.");
            synchronized (startingActivityLock) {
                if (mContext != null) {
                    Toast.makeText(mContext, R.string.error_tts_lang_not_supported, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        }
        return true;
    }

    // Stop Text to speech if it there is something speaking
    public void stopSpeech() {
        try {
            if (mTTS != null)
                mTTS.stop();
        } catch (Exception ignored) {
        }
    }

    /**
     * Static lock taken by switchLanguage around its dialog and toast; no other code here takes
     * it.
     */
    private static final Object startingActivityLock = new Object();

    // Speak given text
    public void pronunceWord(Activity activity, String word) {
        // Vietnamese locale when TiengVietUtil.isTiengViet says so, otherwise US English.
        pronunceWord(activity, word, TiengVietUtil.isTiengViet(word) ? LOCALE_VN : LOCALE_US);
    }

    public void pronunceWord(Activity activity, String word, Locale locale) {
        mCurrentActivity = activity;
        // From this call on, a missing engine or missing voice data brings up dialogs.
        shownInstallGuide = true;

        mCurrentLocate = locale;
        if (mTTS == null) {
            initTts();
        }
        // When initTts has just created the engine, this returns and the word is dropped, not
        // queued, so the caller must ask again after onInit.
        if (!ttsInitialized) {
            return;
        }
        if (!switchLanguage()) {
            return;
        }

        // Halts the current utterance before the new one is queued with QUEUE_FLUSH.
        stopSpeech();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ttsGreater21(word);
        } else {
            ttsUnder20(word);
        }
    }

    public void pronunceWord(Activity activity, WordEntry wordEntry) {
        String text = wordEntry.getWord();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // && binds before ||, and both before ?:, so the locale is Vietnamese if the dictionary id
        // is "va" or the text is Vietnamese; for example dictId "ev" with "hello" gives US.
        pronunceWord(activity, text, wordEntry.getDictId() != null && wordEntry.getDictId().equals("va") || TiengVietUtil.isTiengViet(text) ? LOCALE_VN : LOCALE_US);
    }

    /**
     * Same flow as pronunceWord but leaves shownInstallGuide unchanged, so before any pronunceWord
     * a missing voice is not reported and speech is attempted anyway.
     */
    public void speak(Activity activity, String text, boolean recovery, Locale locale) {
        mCurrentActivity = activity;
        mCurrentLocate = locale;
        if (mTTS == null) {
            initTts();
        }
        if (!ttsInitialized) {
            return;
        }
        if (!switchLanguage()) {
            return;
        }


        stopSpeech();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ttsGreater21(text);
        } else {
            ttsUnder20(text);
        }
    }


    public boolean isTtsInitialized() {
        return ttsInitialized;
    }

    public boolean isLowVolume() {
        // Compares the stored volume, not the device volume; for example 0.005 counts as low.
        return getVolume() < 0.01;
    }

    public TextToSpeech getTTS() {
        return this.mTTS;
    }

    public float getSpeed() {
        return mSpeed;
    }

    /**
     * No clamping; the value is read when the next utterance is spoken.
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    /**
     * Speak the specified text for devices running Android version lesser than Lollipop (API 21).
     *
     * @param sentence
     */
    @SuppressWarnings("deprecation")
    private void ttsUnder20(final String sentence) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Every utterance on this path uses the same fixed id.
        hashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");                       //id cua doan text se doc
        hashMap.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, getVolume() + "");                        //__volume tu 0.0 den 1.0
        hashMap.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));//__loai am thanh
        mTTS.setSpeechRate(getSpeed());                                                             //__toc do noi
        mTTS.speak(sentence, TextToSpeech.QUEUE_FLUSH, hashMap);
    }


    /**
     * Speak the specified text for devices running Android Lollipop (API 21) or later.
     *
     * @param sentence
     */
    @SuppressWarnings("deprecation")
    private void ttsGreater21(final String sentence) {
        // The id comes from this singleton's hashCode, so every utterance gets the same id.
        String utteranceId = hashCode() + "";
        mTTS.setSpeechRate(mSpeed);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        // Attributes are set again on every call, before speak.
        mTTS.setAudioAttributes(audioAttributes);

        Bundle bundle = new Bundle();
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, getVolume()); // Set as float value, where 1 is maximum and 0 is silence.
        mTTS.speak(sentence, TextToSpeech.QUEUE_FLUSH, bundle, utteranceId);
    }

}
