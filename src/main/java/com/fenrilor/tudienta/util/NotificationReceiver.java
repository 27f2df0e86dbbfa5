/*
 * Handles alarm broadcasts by their id extra, posting either a word-of-day notification or a
 * vocabulary reminder, and re-registering the repeat alarm when the chained extra is positive.
 * Each notify method passes a chain of early-return gates (the remote config flag, then the user
 * preference, then whether there is content to show) before posting through NotificationManager
 * and logging an analytics event. The vocabulary reminder stores a last-notification time in
 * AppPreferences, which limits it to once per 48 hours. It prefers a review notification when more
 * than five words need review, and otherwise falls back to a lesson reminder.
 */
package com.fenrilor.tudienta.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenrilor.tudienta.app.AppNotification;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.AppRemotePreferences;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.WordEntry;

import java.util.ArrayList;
import java.util.Calendar;

public class NotificationReceiver extends BroadcastReceiver {

    public static String NOTIFICATION = "notification";
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION_CHAINED = "notification-chained";

    @Override
    public void onReceive(Context context, Intent intent) {
        int notiId = intent.getIntExtra(NOTIFICATION_ID, 0);
        // Any positive int counts as chained; a missing extra reads as 0, so the alarm is not
        // re-armed.
        boolean chained = intent.getIntExtra(NOTIFICATION_CHAINED, 0) > 0;

		switch (notiId){
            case AppNotification.NOTIFICATION_ID_DAILY_WORD:
                notifyWordOfDay(context, notiId);

                // The repeat alarm is re-registered even when a gate in notifyWordOfDay suppressed
                // the notification, so the chain keeps running while the feature is switched off.
                if(chained){
                    AppNotification.registerDailyWordRepeatAlarm(context);
                }
                break;

            case AppNotification.NOTIFICATION_ID_VOCA_REMINDER:
                notifyVocaReminder(context, notiId);

                if(chained){
                    AppNotification.registerVocaReminderRepeatAlarm(context);
                }
                break;
        }
    }

    void notifyWordOfDay(Context context, int notiId){
        Log.d("NotificationReceiver", "notifyWordOfDay");

        // check if remote config is on
        if(!AppRemotePreferences.getInstance().getFirebaseRemoteConfig().getBoolean(AppRemotePreferences.ENABLE_NOTIFICATION_DAILY_WORD)){
            return;
        }

        // check if notification option is on
        if(!AppPreferences.isNotiWordOfDay(context)){
            return;
        }

        // get word of day
        WordEntry wordOfDay = VocaManager.getInstance().getWordOfDay(false);
        if (wordOfDay == null){
            return;
        }

        // show the notification
        Notification notification = AppNotification.createDailyWordNotification(context, wordOfDay);
        // A null notification skips posting, but the analytics event below is still logged because
        // it sits outside this check.
        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notiId, notification);
        }

        // log event
        AnalyticsUtil.logEventDailyNoti(context, notiId, AnalyticsUtil.Name.LOCAL_NOTI_DAILY_WORD);
    }

    void notifyVocaReminder(Context context, int notiId){
        // check if remote config is on
        if(!AppRemotePreferences.getInstance().getFirebaseRemoteConfig().getBoolean(AppRemotePreferences.ENABLE_NOTIFICATION_VOCA_REMINDER)){
            return;
        }

        // check if notification option is on
        if(!AppPreferences.getBool(AppPreferences.NOTIFICATION_VOCA_REMINDER, true)){
            return;
        }

        // check if last noti was within 48 hours
        long lastTime = AppPreferences.getLong(AppPreferences.NOTIFICATION_VOCA_LAST_NOTI_TIME, 0);
        // A stored time of 0 means no reminder has been posted yet, so the 48-hour gate is
        // skipped; 48 hours is 172,800,000 ms, which fits in an int. For example, a reminder at
        // 10:00 Monday followed by an alarm at 09:00 Wednesday is 47 hours apart, so the method
        // returns.
        if(lastTime > 0){
            long nowTime = Calendar.getInstance().getTimeInMillis();
            long diff = nowTime - lastTime;
            if(diff < 1000 * 3600 * 48){
                return;
            }
        }

        // check if have words to review
        int packageId = VocaManager.getInstance().getCurrentLearningPackageId();
        ArrayList<? extends WordEntry> reviewWords = VocaManager.getInstance().getVocaDatabase().getNeedReviewWordsInPackackge(packageId);
        Log.d("NotificationReceiver", "notifyVocaReminder: " + reviewWords.size());

        int reviewNotiId = 3; // to NOT overwrite the ALARM_REMIND below
        // Exactly five words, or a null notification, falls through to the lesson reminder
        // instead.
        if(reviewWords != null && reviewWords.size() > 5){
            // review noti
            Notification notification = AppNotification.createReviewVocaNotification(context, reviewWords, reviewNotiId);
            if (notification != null ) {
                // The time is saved only once a notification exists, and both branches write the
                // same key, so either kind of reminder starts the 48-hour wait.
                AppPreferences.setLong(AppPreferences.NOTIFICATION_VOCA_LAST_NOTI_TIME, Calendar.getInstance().getTimeInMillis());

                NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(reviewNotiId, notification);

                // log event
                AnalyticsUtil.logEventDailyNoti(context, notiId, AnalyticsUtil.Name.LOCAL_NOTI_REVIEW_VOCA);
                return;
            }
        }

        // remind noti

        // check if learning recently
        long lastLearningTime = VocaManager.getInstance().getLastLearningTime();
        Log.d("NotificationReceiver", "NotificationReceiver: " + lastLearningTime);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastLearningTime);
        // This compares calendar days, not 24-hour spans. Learning at 23:00 with the alarm at
        // 01:00 the next day gives diffDay 1, also from 31 December to 1 January, as the length of
        // the last learning year is added.
        int lastLearningDay = cal.get(Calendar.DAY_OF_YEAR);
        int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int diffDay = nowDay - lastLearningDay + cal.getActualMaximum(Calendar.DAY_OF_YEAR) * (Calendar.getInstance().get(Calendar.YEAR) - cal.get(Calendar.YEAR));
        // A last learning time of 0 gives a date around 1970, so diffDay is large and the reminder
        // goes ahead.
        if(diffDay < 1){
            // just learned today, no remind notification
            return;
        }

        // check if recently use the app
        long nowTime = Calendar.getInstance().getTimeInMillis();
        long lastAppOpen = AppPreferences.getLastAppOpenTime(context);
        long diffTime = nowTime - lastAppOpen;

        // Twelve hours is 43,200,000 ms; if the app was last opened at 20:00 and the alarm fires
        // at 07:00, 11 hours have passed and no reminder is shown.
        if(diffTime < 1000 * 60 * 60 * 12) {
            // just open app today, no remind notification
            return;
        }

        // get current lesson
        VocaLesson currentLesson = VocaManager.getInstance().getCurrentLearningLesson();
        if(currentLesson == null){
            return;
        }

        // show the notification
        Notification notification = AppNotification.createVocaReminderNotification(context, currentLesson, notiId);
        if (notification != null) {
            AppPreferences.setLong(AppPreferences.NOTIFICATION_VOCA_LAST_NOTI_TIME, Calendar.getInstance().getTimeInMillis());

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notiId, notification);

            // log event
            AnalyticsUtil.logEventDailyNoti(context, notiId, AnalyticsUtil.Name.LOCAL_NOTI_REMIND_VOCA);
        }
    }
}
