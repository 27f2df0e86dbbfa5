/*
 * Static helpers that read and write the app's settings and usage counters in the default
 * SharedPreferences. Most accessors reach the store through ApplicationController's instance,
 * while a few use the Context they are given; both paths open the same default preference file.
 * Every setter opens its own editor and commits synchronously, so the value is written when the
 * call returns. Open and rating times are linked: recording an open or a shown rating prompt also
 * stores the first-open time if none exists yet. Notification times are kept as 12-hour strings,
 * and the auto-play setting falls back to a value from AppRemotePreferences.
 */
package com.fenrilor.tudienta.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.fenrilor.tudienta.ApplicationController;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppPreferences {
    /**
     * Shared 12-hour format for stored notification times. Locale.US keeps the AM/PM marker in
     * English whatever the device language, so 19:05 is stored as "07:05 PM".
     */
    private static final SimpleDateFormat timeDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    /**
     * Preference keys: these literal strings are what is stored on disk, so changing one leaves
     * values saved under the old string unread.
     */
    public static final String NOTIFICATION_WOD_TIME = "notification_wod_time";
    public static final String NOTIFICATION_VOCA_TIME = "notification_voca_time";
    public static final String NOTIFICATION_WOD_TIME_ASKED = "notification_wod_time_asked";
    public static final String NOTIFICATION_WOD_REMINDER = "word_learning_noti";
    public static final String NOTIFICATION_VOCA_LAST_NOTI_TIME = "notification_voca_last_noti_TIME";
    public static final String NOTIFICATION_VOCA_REMINDER = "notification_voca_reminder";
    public static final String NOTIFICATION_VOCA_REVIEW_WORD = "notification_voca_review_word";
    public static final String ENGLISH_ACCENT_DEFAULT = "english_accent";
    public static final String SPEECH_SPEED_RATE = "speech_speed_rate";
    public static final String SPEECH_VOLUME = "speech_volume";
    public static final String VOCA_LEARNING_IS_AUTO_PLAY_SOUND = "voca_learning_auto_play_sound";
    public static final String VOCA_LEARNING_IS_AUTO_NEXT = "voca_learning_auto_next";
    public static final String VOCA_CURRENT_LEARNING_PACKAGE_ID = "voca_current_learning_package_id";
    public static final String VOCA_CURRENT_LEARNING_LESSON_ID = "voca_current_learning_lesson_id";
    public static final String APP_UPDATE_LAST_REQUEST_TIME = "app_update_last_request_time";
    public static final String APP_UPDATE_IGNORED_VERSION = "app_update_cancel_version";
    public static final String QUICK_SEARCH_ENABLE = "quick_search";
    public static final String QUICK_SEARCH_LAST_POS_X = "quick_search_last_x";
    public static final String QUICK_SEARCH_LAST_POS_Y = "quick_search_last_y";
    public static final String OPEN_APP_COUNT = "open_app_count";
    public static final String FIRST_OPEN_APP_TIME = "first_open_time";
    private static final String LAST_OPEN_APP_TIME = "last_open_app";
    private static final String APP_RATING_RATED = "app_rating_rated";
    private static final String APP_RATING_LAST_SHOWN_TIME = "last_request_app_rating";
    public static final String INTERSTITIAL_WORD_VIEW_COUNT = "interstitial_word_view_count";
    public static final String INTERSTITIAL_LAST_SHOWN_TIME = "interstitial_last_shown_time";

    /**
     * Maps the two stored accent codes to locales; any other stored code has no entry.
     */
    private static HashMap<String, Locale> _generateLocalesMapping() {
        HashMap<String, Locale> mappers = new HashMap<>();

        mappers.put("en_US", Locale.US);
        mappers.put("en_UK", Locale.UK);
        return mappers;
    }

    /**
     * Lookup used by getDefaultEnglishAccent, where a code missing here yields null.
     */
    public final static Map<String, Locale> _localesMapping = _generateLocalesMapping();

    public static int getRecentLimit(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to 20 when no limit has been saved.
        return preferences.getInt("KEY_RECENT_LIMIT", 20);
    }

    public static void setRecentLimit(Context context, int limit) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("KEY_RECENT_LIMIT", limit);
        editor.commit();
    }

    public static String getDailyWordTime(Context context) {
        // Reads through the application-wide store; the default 07:30 AM applies until setNotiTime
        // writes this key.
        return getString(NOTIFICATION_WOD_TIME, "07:30 AM");
    }

    /**
     * Only the two notification keys are recognized; any other key, or an empty or null key,
     * returns null. The parsed Date carries only the time of day, and its calendar date is the
     * format's default rather than today, so callers should take just the hour and minute from it.
     * A stored string that fails to parse is logged and also returns null.
     */
    public static Date getNotiTime(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String timeStr = null;

        if (key.equals(NOTIFICATION_WOD_TIME)) {
            timeStr = getDailyWordTime(context);
        } else if (key.equals(NOTIFICATION_VOCA_TIME)) {
            timeStr = getVocaNotiTime(context);
        }

        if (timeStr != null) {
            try {
                return timeDateFormat.parse(timeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Takes the current moment, overwrites the hour and minute, and stores the 12-hour text, so
     * the date and seconds are dropped. Example: hour24 0 and minute 0 store "12:00 AM"; 13 and 5
     * store "01:05 PM".
     */
    public static void setNotiTime(Context context, String key, int hour24, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour24);
        calendar.set(Calendar.MINUTE, minute);
        Date date = calendar.getTime();

        AppPreferences.setString(key, timeDateFormat.format(date));
    }

    public static String getVocaNotiTime(Context context) {
        // Defaults to 08:00 PM when unset.
        return getString(NOTIFICATION_VOCA_TIME, "08:00 PM");
    }

    public static boolean isNotiWordOfDay(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The daily word reminder is on unless it has been explicitly turned off.
        return preferences.getBoolean(NOTIFICATION_WOD_REMINDER, true);
    }

    public static boolean isQuickSearchEnable(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(QUICK_SEARCH_ENABLE, false);
    }

    public static void setQuickSearchEnable(Context context, boolean enable) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putBoolean(QUICK_SEARCH_ENABLE, enable);
        prefs.commit();
    }

    public static String getDailyWordsList(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when no list has been saved.
        return preferences.getString("word_learning_list", null);
    }

    public static long getLastWoDTime(Context context) {
        // Zero means no word-of-day time has been recorded.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("wod_last_time", 0);
    }

    public static void setLastWoDTime(Context context, long time) {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefs.putLong("wod_last_time", time);
        prefs.commit();
    }

    /**
     * Records now as the time of the last rating prompt and, if no first-open time exists yet,
     * sets that to now as well.
     */
    public static void setAppRatingShownTime(Context context) {
        getEditor(context).putLong(APP_RATING_LAST_SHOWN_TIME, Calendar.getInstance().getTimeInMillis()).commit();

        setFirstOpenApp(context);
    }

    public static long getLastAppRatingShownTime(Context context) {
        return getPreferences(context).getLong(APP_RATING_LAST_SHOWN_TIME, 0);
    }

    /**
     * Write-once: any positive stored time is kept, so only a call that finds zero records a
     * timestamp.
     */
    public static void setFirstOpenApp(Context context) {
        long time = getFirstOpenAppTime(context);
        if (time > 0) {
            return;
        }
        getEditor(context).putLong(FIRST_OPEN_APP_TIME, Calendar.getInstance().getTimeInMillis()).commit();
    }

    public static long getFirstOpenAppTime(Context context) {
        return getPreferences(context).getLong(FIRST_OPEN_APP_TIME, 0);
    }

    /**
     * The first-open time is ensured before the last-open time, so on a first launch both hold
     * nearly the same instant.
     */
    public static void setAppOpenedTime(Context context) {
        setFirstOpenApp(context);

        getEditor(context).putLong(LAST_OPEN_APP_TIME, Calendar.getInstance().getTimeInMillis()).commit();
    }

    public static long getLastAppOpenTime(Context context) {
        return getPreferences(context).getLong(LAST_OPEN_APP_TIME, 0);
    }

    public static void setAppRated(Context context, boolean rated) {
        getEditor(context).putBoolean(APP_RATING_RATED, rated).commit();
    }

    public static boolean isAppRated(Context context) {
        return getPreferences(context).getBoolean(APP_RATING_RATED, false);
    }

    /**
     * Counts an open and stamps it. A missing count starts at 0, so the first launch stores 1, and
     * a count of 4 becomes 5.
     */
    public static void setAppOpen() {
        int open = getInt(AppPreferences.OPEN_APP_COUNT, 0);
        AppPreferences.setInt(AppPreferences.OPEN_APP_COUNT, open + 1);

        AppPreferences.setAppOpenedTime(ApplicationController.getInstance());
    }

    /**
     * InterstitialAdManager reads this back to space ads apart.
     */
    public static void setLastTimeShowInterstitial() {
        getEditor(ApplicationController.getInstance()).putLong(INTERSTITIAL_LAST_SHOWN_TIME, Calendar.getInstance().getTimeInMillis()).commit();
    }

    public static boolean isAutoPlaySound() {
        AppRemotePreferences instance = AppRemotePreferences.getInstance();
        FirebaseRemoteConfig firebaseRemoteConfig = instance.getFirebaseRemoteConfig();
        boolean isAutoPlay = firebaseRemoteConfig.getBoolean(AppRemotePreferences.ENABLE_AUTO_PLAY_PRONUNCIATION_DEFAULT);
        Log.d("AppPref", "isAutoPlaySound: remote " + isAutoPlay);

        // The remote flag is only the fallback: a local choice stored under
        // VOCA_LEARNING_IS_AUTO_PLAY_SOUND wins. For example, remote true with local false gives
        // false; remote true with no local value gives true.
        isAutoPlay = getBool(VOCA_LEARNING_IS_AUTO_PLAY_SOUND, isAutoPlay);
        return isAutoPlay;
    }

    public static void setLong(String key, long value) {
        getEditor(ApplicationController.getInstance()).putLong(key, value).commit();
    }

    public static long getLong(String key, long def) {
        return getPreferences(ApplicationController.getInstance()).getLong(key, def);
    }

    /**
     * Reads the stored code (default en_US) and maps it to Locale.US or Locale.UK; an unrecognized
     * stored code returns null.
     */
    public static Locale getDefaultEnglishAccent() {
        String accent = AppPreferences.getString(AppPreferences.ENGLISH_ACCENT_DEFAULT, "en_US");
        return _localesMapping.get(accent);
    }

    /**
     * Only Locale.UK is stored as en_UK; every other locale is stored as en_US. A null locale
     * throws when equals is called on it.
     */
    public static void setDefaultEnglishAccent(Locale locale) {
        AppPreferences.setString(AppPreferences.ENGLISH_ACCENT_DEFAULT, locale.equals(Locale.UK) ? "en_UK" : "en_US");
    }

    /**
     * Reads and then writes an int key. An absent key counts as 0, so increase(k, 2) on a missing
     * key stores 2.
     */
    public static void increase(String key, int add) {
        int value = getInt(key, 0);
        setInt(key, value + add);
    }

    public static void setString(String key, String value) {
        getEditor(ApplicationController.getInstance()).putString(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences(ApplicationController.getInstance()).getString(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        getEditor(ApplicationController.getInstance()).putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences(ApplicationController.getInstance()).getInt(key, defValue);
    }

    public static void setFloat(String key, float value) {
        getEditor(ApplicationController.getInstance()).putFloat(key, value).commit();
    }

    public static float getFloat(String key, float defValue) {
        return getPreferences(ApplicationController.getInstance()).getFloat(key, defValue);
    }

    public static void setBool(String key, boolean value) {
        getEditor(ApplicationController.getInstance()).putBoolean(key, value).commit();
    }

    public static boolean getBool(String key, boolean defValue) {
        return getPreferences(ApplicationController.getInstance()).getBoolean(key, defValue);
    }

    public static void setDate(String key, Date date) {
        // A null date is stored as 0, which getDate reports back as null.
        long time = (date != null) ? date.getTime() : 0;
        getEditor(ApplicationController.getInstance()).putLong(key, time).commit();
    }

    /**
     * defValue must be non-null because its time is the fallback. Any stored or default time of
     * zero or less returns null instead of a Date, so a default of new Date(0) also yields null.
     */
    public static Date getDate(String key, Date defValue) {
        long time = getPreferences(ApplicationController.getInstance()).getLong(key, defValue.getTime());

        if (time > 0) {
            return new Date(time);
        }
        return null;
    }

    /**
     * Each call returns a fresh editor, so every setter commits its own single change.
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
