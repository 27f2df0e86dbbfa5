/*
 * Schedules one exact alarm per reminder kind, each firing a broadcast to NotificationReceiver,
 * and builds the notifications shown for a daily word, a vocabulary review or a lesson reminder.
 * registerAlarm reads a stored time of day from AppPreferences and turns it into the next
 * wall-clock moment. buildNotification wraps a screen's start intent with the notification id and
 * posts it on one shared channel. Both the broadcast and the activity PendingIntents use the
 * notification id as request code, so distinct ids keep the alarms and tap targets of different
 * kinds apart.
 */
package com.fenrilor.tudienta.app;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.voca.VocaPracticeActivity;
import com.fenrilor.tudienta.ui.voca.VocaWordListActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.util.NotificationReceiver;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Daily alarms that reach NotificationReceiver, and the notifications it shows. Each notification
 * opens its screen with NotificationReceiver.NOTIFICATION_ID, so that screen cancels it.
 */
public class AppNotification {
    /**
     * Every notification built here posts to this single channel, which buildNotification creates
     * on Android 8.0 and later before building.
     */
    private static final String CHANNEL_ID = "reminder";
    private static final String FIREBASE_TOPIC = "all";

    /**
     * Serves as notification id, alarm request code and tap PendingIntent request code at once, so
     * each kind needs its own value; the daily word uses 0 and the lesson reminder 2.
     */
    public static final int NOTIFICATION_ID_DAILY_WORD = 0;
    public static final int NOTIFICATION_ID_VOCA_REMINDER = 2;

    public static void registerFirebaseTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic(FIREBASE_TOPIC);
    }

    public static void registerDailyWordRepeatAlarm(Context context) {
        registerAlarm(context, NOTIFICATION_ID_DAILY_WORD, AppPreferences.NOTIFICATION_WOD_TIME);
    }

    public static void registerVocaReminderRepeatAlarm(Context context) {
        registerAlarm(context, NOTIFICATION_ID_VOCA_REMINDER, AppPreferences.NOTIFICATION_VOCA_TIME);
    }

    /**
     * Sets one alarm at the next occurrence of the stored time of day, replacing the earlier one
     * for the same id. The receiver registers the next day's alarm when it fires (chained).
     */
    static void registerAlarm(Context context, int notiId, String timeKey) {
        // With no stored time nothing is scheduled, and any alarm set earlier for this id is left
        // as it was.
        Date time = AppPreferences.getNotiTime(context, timeKey);
        if (time == null) return;
        // Only the hour and minute of the stored date are used; its day, seconds and milliseconds
        // are dropped when copied into next.
        Calendar timeOfDay = Calendar.getInstance();
        timeOfDay.setTime(time);

        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, timeOfDay.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, timeOfDay.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time not strictly after now moves to tomorrow: with 07:30 stored, a call at 08:00 or
        // at exactly 07:30:00 schedules 07:30 on the next day, while a call at 07:29 schedules
        // today.
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }

        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra(NotificationReceiver.NOTIFICATION_ID, notiId);
        intent.putExtra(NotificationReceiver.NOTIFICATION_CHAINED, 1);
        // Request code notiId with FLAG_UPDATE_CURRENT reuses the same PendingIntent for the same
        // id, so setExact replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notiId, intent, pendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP measures wall-clock time and wakes the device at the computed moment.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pendingIntent);
    }

    /**
     * Always uses NOTIFICATION_ID_DAILY_WORD, so a newer daily word notification takes the place
     * of the previous one.
     */
    public static Notification createDailyWordNotification(Context context, WordEntry wordEntry) {
        Intent intent = WordDetailContainerActivity.startIntent(context, wordEntry);
        return buildNotification(context, NOTIFICATION_ID_DAILY_WORD, intent,
                context.getString(R.string.app_notification_daily_word_title, wordEntry.getWord()),
                wordEntry.getMean());
    }

    /**
     * Opens the practice quiz on the words to review.
     */
    public static Notification createReviewVocaNotification(Context context, ArrayList<? extends WordEntry> words, int id) {
        // Entries that are not VocaWord are dropped: with five entries of which three are
        // VocaWord, the quiz gets three words and the text reports 3.
        ArrayList<VocaWord> vocaWords = new ArrayList<>();
        for (WordEntry word : words) {
            if (word instanceof VocaWord) vocaWords.add((VocaWord) word);
        }
        Intent intent = VocaPracticeActivity.startIntent(context, vocaWords);
        return buildNotification(context, id, intent,
                context.getString(R.string.app_notification_review_title),
                context.getString(R.string.app_notification_review_text, vocaWords.size()));
    }

    /**
     * Opens the lesson's word list.
     */
    public static Notification createVocaReminderNotification(Context context, VocaLesson lesson, int id) {
        Intent intent = VocaWordListActivity.startIntent(context, lesson.getId(), lesson);
        return buildNotification(context, id, intent,
                context.getString(R.string.app_notification_reminder_title),
                context.getString(R.string.app_notification_reminder_text, lesson.getName()));
    }

    static Notification buildNotification(Context context, int id, Intent intent, String title, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // The id extra goes with the intent to the opened screen; NEW_TASK is required because the
        // activity is started from outside any activity.
        intent.putExtra(NotificationReceiver.NOTIFICATION_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Two notifications with the same id share this PendingIntent, and the later build
        // overwrites the extras of the earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, pendingIntentFlags());
        // setAutoCancel removes the notification from the shade once it is tapped.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_app_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
    }

    static int pendingIntentFlags() {
        // FLAG_IMMUTABLE exists only from API 23, so older versions get FLAG_UPDATE_CURRENT alone;
        // from Android 12 every PendingIntent must state its mutability.
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }
}
