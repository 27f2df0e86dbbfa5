package com.fenrilor.tudienta.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Logs the app's own events to Firebase Analytics.
 */
public class AnalyticsUtil {
    /**
     * Event names; each is logged under its constant name.
     */
    public enum Name {
        LOCAL_NOTI_DAILY_WORD,
        LOCAL_NOTI_REVIEW_VOCA,
        LOCAL_NOTI_REMIND_VOCA
    }

    public static void logEventDailyNoti(Context context, int notiId, Name name) {
        Bundle bundle = new Bundle();
        bundle.putInt("noti_id", notiId);
        FirebaseAnalytics.getInstance(context).logEvent(name.name(), bundle);
    }
}
