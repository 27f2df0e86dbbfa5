/*
 * App-wide tuning values: list sizes, ad unit ids and time thresholds in milliseconds. Nested
 * groups hold the vocabulary-practice settings and the in-app update timing.
 */
package com.fenrilor.tudienta;

public class Constants {
    /**
     * This is in milliseconds, so 2000 means 2 seconds.
     */
    public static final int PRESS_BACK_TWICE_TIME_INTERVAL = 2000;
    public static final int RECENT_LIMIT = 30;

    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    public static final String ADAPTIVE_BANNER = "YOUR_ADAPTIVE_BANNER_AD_UNIT_ID";
    public static final String BANNER = "YOUR_BANNER_AD_UNIT_ID";
    public static final String INSTERTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String NATIVE = "YOUR_NATIVE_AD_UNIT_ID";
    public static final String APP_OPEN = "YOUR_APP_OPEN_AD_UNIT_ID";

    public static final int HOME_RECENT_LIMIT = 8;
    /**
     * These time values are in milliseconds, for example 30 * 1000 = 30,000.
     */
    public static final long APP_RATING_SINCE_LAST_OPEN = 30 * 1000; // 30 seconds
    /**
     * The product is computed in int and then widened to long: 12 h = 43,200,000, well under the
     * int limit of about 2.1 billion.
     */
    public static final long APP_RATING_SINCE_FIRST_OPEN = 12 * 60 * 60 * 1000; // 12 hours
    /**
     * 36 h = 129,600,000 ms, which is still inside the int range before widening.
     */
    public static final long APP_RATING_MIN_INTERVAL = 36 * 60 * 60 * 1000; // 36 hours

    /**
     * 5 * 60 * 1000 = 300,000 ms, held in an int.
     */
    public static final int ADMOB_FIRST_SHOWN_MIN_INTERVAL = 5 * 60 * 1000; // 5 minutes
    public static final int INSTERTITIAL_MIN_WORD_VIEW = 6;
    public static final long INSTERTITIAL_MIN_INTERVAL = 20 * 1000; // 20 seconds

    public static final String PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=com.fenrilor.tudienta";

    public static class Voca {
        public static final int VOCA_LEARNING_MIN_WORD = 5;
        public static final int PRACTICE_DEFAULT_TOTAL_QUESTION = 30;
        public static final int REMEMBER_WORD_PRACTICE_COUNT = 3;
        public static final int VOCA_REVIEW_MAX_COUNT = 15;
        public static final boolean VOCA_LEARNING_AUTO_PLAY_SOUND_DEFAULT = false;
        public static final boolean VOCA_LEARNING_AUTO_NEXT_DEFAULT = true;
    }

    public static class AppUpdate {
        /**
         * 18 h = 64,800,000 ms, held in an int, unlike the long rating thresholds above.
         */
        public static final int TIME_BETWEEN_UPDATE_REQUEST = 18 * 60 * 60 * 1000; // 18 hours
        public static final int DAYS_FOR_FLEXIBLE_UPDATE = 1;
        public static final int DAYS_FOR_IMMEDIATE_UPDATE = 3;
    }
}
