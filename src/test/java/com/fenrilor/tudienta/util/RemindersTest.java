/*
 * Checks the two daily alarms, the notifications their broadcasts post and the first-run reminder
 * dialog. Alarms are told apart by the notification id saved in each alarm's intent: 0 for the
 * daily word, due at 7:30, and 2 for study, due at 20:00. fire() sets off an alarm and idles the
 * main looper so its broadcast is handled. The test then inspects posted notifications by id,
 * builds the activity a notification opens, and calls assertAlarmAt to check that the alarm is set
 * again. Preferences such as the reminder switches and the last app opening time are changed
 * between firings to steer the outcome.
 */
package com.fenrilor.tudienta.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.voca.VocaPracticeActivity;
import com.fenrilor.tudienta.ui.voca.VocaWordListActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.view.NotificationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The daily-word and study alarms, what they post, and the first-run reminder dialog. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    @Test
    public void dailyWordAlarmPostsAWordThatOpensItsDetail() {
        MainActivity main = AppHost.start();
        // The daily word alarm and the study alarm are set once the app has started.
        assertAlarmAt(main, 0, 7, 30);
        assertAlarmAt(main, 2, 20, 0);

        fire(main, 0);
        Notification n = notifications(main).getNotification(0);
        String title = n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // Building the detail activity from the notification's intent is what opening the
        // notification does.
        AppCompatActivity detail = Robolectric.buildActivity(WordDetailContainerActivity.class, open).setup().get();
        String word = detail.getSupportActionBar().getTitle().toString();
        assertTrue(title + " / " + word, title.contains(word));
        assertNull("opening it removes it", notifications(main).getNotification(0));
        // The alarm is still set once, again for 7:30.
        assertAlarmAt(main, 0, 7, 30);

        AppPreferences.setBool(AppPreferences.NOTIFICATION_WOD_REMINDER, false);
        fire(main, 0);
        // With the daily word switched off, the alarm still fires but posts nothing, and it stays
        // set.
        assertEquals(0, notifications(main).size());
        assertAlarmAt(main, 0, 7, 30);
    }

    @Test
    public void studyAlarmRemindsOfTheCurrentLessonOnlyAfter12HoursAway() {
        MainActivity main = AppHost.start();
        VocaManager.getInstance().setCurrentLesson(VocaManager.getInstance().getLesson(1));

        // One hour since the app was last opened is too soon for a study reminder.
        openedAppHoursAgo(main, 1);
        fire(main, 2);
        assertEquals(0, notifications(main).size());

        openedAppHoursAgo(main, 13);
        // Thirteen hours away is long enough, but the study switch is off, so nothing is posted.
        AppPreferences.setBool(AppPreferences.NOTIFICATION_VOCA_REMINDER, false);
        fire(main, 2);
        assertEquals(0, notifications(main).size());

        AppPreferences.setBool(AppPreferences.NOTIFICATION_VOCA_REMINDER, true);
        fire(main, 2);
        Notification n = notifications(main).getNotification(2);
        // Lesson 1 is the current lesson, and the text names its topic.
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Family"));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(VocaWordListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra(VocaWordListActivity.ARGUMENT_LESSON_ID, 0));
        assertAlarmAt(main, 2, 20, 0);

        // at most one reminder in 48 hours
        main.getSystemService(NotificationManager.class).cancelAll();
        // Clearing the posted notification does not allow a second one.
        fire(main, 2);
        assertEquals(0, notifications(main).size());
    }

    @Test
    public void dueWordsGiveTheReviewNotificationInstead() {
        MainActivity main = AppHost.start();
        VocaManager.getInstance().setCurrentLesson(VocaManager.getInstance().getLesson(1));
        // the words of lessons 1 and 2 were learnt and are now due
        for (int lesson = 1; lesson <= 2; lesson++) {
            for (VocaWord word : VocaManager.getInstance().getLesson(lesson).getWords()) {
                word.setLearned(1);
                // A next-learn time one hour in the past makes each word due.
                word.setNextLearn(System.currentTimeMillis() - 3600 * 1000L);
                VocaManager.getInstance().getVocaDatabase().updateWord(word);
            }
        }

        fire(main, 2);
        Notification n = notifications(main).getNotification(3);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(VocaPracticeActivity.class.getName(), open.getComponent().getClassName());
        // The review notification uses id 3 and opens practice with 12 due words; the study
        // notification, id 2, is not posted.
        assertEquals(12, open.getParcelableArrayListExtra(VocaPracticeActivity.ARGUMENT_VOCA_LIST).size());
        assertNull(notifications(main).getNotification(2));
    }

    @Test
    public void firstRunDialogSetsDailyWordAndItsTime() {
        MainActivity main = AppHost.start();
        NotificationDialog dialog = null;
        // The last NotificationDialog among the shown dialogs is the first-run reminder dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NotificationDialog) dialog = (NotificationDialog) d;
        }
        assertNotNull(dialog);
        TextView time = dialog.findViewById(R.id.text_time);
        assertEquals("07:30 AM", time.getText().toString());

        dialog.findViewById(R.id.switch_reminder).performClick();
        assertFalse(AppPreferences.isNotiWordOfDay(main));
        // Turning the reminder off also disables the time row.
        assertFalse(dialog.findViewById(R.id.layout_time).isEnabled());
        dialog.findViewById(R.id.switch_reminder).performClick();
        assertTrue(AppPreferences.isNotiWordOfDay(main));

        dialog.findViewById(R.id.layout_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:15 shows as "09:15 PM", and the daily word alarm moves to that time.
        picker.updateTime(21, 15);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("09:15 PM", time.getText().toString());
        assertAlarmAt(main, 0, 21, 15);

        dialog.findViewById(R.id.button_continue).performClick();
        assertFalse(dialog.isShowing());
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms(Context context, int id) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms(context).getScheduledAlarms()) {
            // Each alarm's PendingIntent keeps the intent it will send; alarms whose intent lacks
            // the id extra read -1 and never match.
            if (shadowOf(a.operation).getSavedIntent().getIntExtra(NotificationReceiver.NOTIFICATION_ID, -1) == id) found.add(a);
        }
        return found;
    }

    /** The alarm with this notification-id is set once, for the next time of day at hour:minute. */
    public static void assertAlarmAt(Context context, int id, int hour, int minute) {
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms(context, id);
        assertEquals(1, set.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(set.get(0).getTriggerAtMs());
        // Compared as minutes of the day, so 7:30 is 450 and 20:00 is 1200.
        assertEquals(hour * 60 + minute, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
        long ahead = at.getTimeInMillis() - System.currentTimeMillis();
        // The trigger must be in the future and no more than a day away, so it is the next
        // occurrence of that time.
        assertTrue(ahead > 0 && ahead <= 24 * 3600 * 1000L);
    }

    /** The alarm goes off: its broadcast reaches NotificationReceiver. */
    private static void fire(Context context, int id) {
        // The first alarm with this id fires; the looper idle then runs the broadcast delivery and
        // the receiver.
        alarms(context).fireAlarm(alarms(context, id).get(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void openedAppHoursAgo(Context context, int hours) {
        // Writes "last_open_app" that many hours back; 13 hours is 46,800,000 ms before now.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("last_open_app", System.currentTimeMillis() - hours * 3600 * 1000L).commit();
    }

    private static ShadowAlarmManager alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications(Context context) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
