/*
 * Robolectric tests drive the settings screen as a user would and check what each click stores,
 * starts or shows. Most tests reach the screen through openSettingTab on MainActivity; the update
 * test builds SettingsActivity directly. Results are read back through AppPreferences, the shadow
 * activity's started intents, the latest dialog or toast, and scheduled alarms through
 * RemindersTest. The quick-search flow runs in a fixed order: click, confirm the dialog, the
 * activity started for a result, then receiveResult. The main looper is idled between those steps
 * so posted work has run. The update test sets its Remote Config default and waits for it before
 * it builds the screen.
 */
package com.fenrilor.tudienta.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.Constants;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.AppRemotePreferences;
import com.fenrilor.tudienta.audio.SpeechManager;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.util.AppUtil;
import com.fenrilor.tudienta.util.RemindersTest;
import com.fenrilor.tudienta.view.RatingDialog;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

/** The Setting tab and SettingsActivity as a user works them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void quickSearchAsksForOverlayPermissionAndIsTurnedOffWithoutIt() {
        SettingsActivity.SettingsFragment settings = openSettingTab();
        Activity main = settings.getActivity();
        // Unless Remote Config names a version code above the installed one, the update item stays
        // hidden; the last test checks the opposite case.
        assertFalse("no newer version named", settings.findPreference("check_for_update").isVisible());
        // the phone's Settings app handles the overlay permission screen
        Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + main.getPackageName()));
        // The overlay intent is registered in the shadow package manager with exactly this action
        // and package URI, so the intent the app builds can be resolved to a handler.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.OverlaySettings";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(overlay, settingsApp);

        // Without the permission, the switch click first shows a confirmation dialog, and only its
        // positive button leads on to the system screen.
        settings.findPreference("quick_search").performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) ask).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the button click posted, so the started activity is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The app must start the screen with startActivityForResult for it to appear here, and
        // action and data must equal the intent registered above.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(overlay.getAction(), asked.getAction());
        assertEquals(overlay.getData(), asked.getData());

        // back without granting it
        assertTrue(AppPreferences.isQuickSearchEnable(main));
        // Because the result is RESULT_CANCELED and overlays are still not allowed, the stored
        // flag and the switch are both expected to turn off.
        shadowOf(main).receiveResult(asked, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppPreferences.isQuickSearchEnable(main));
        assertFalse(((SwitchPreferenceCompat) settings.findPreference("quick_search")).isChecked());

        // granted: it stays on
        ShadowSettings.setCanDrawOverlays(true);
        // Once overlays are allowed, the click turns the feature on directly with a confirming
        // toast, and no dialog is asked for.
        settings.findPreference("quick_search").performClick();
        assertTrue(AppPreferences.isQuickSearchEnable(main));
        assertEquals(main.getString(R.string.quick_search_enable_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accentAutoPlayAndTextToSpeechSetup() {
        SettingsActivity.SettingsFragment settings = openSettingTab();
        Activity main = settings.getActivity();
        ListPreference accent = settings.findPreference("english_accent");
        // Before any choice, the SpeechManager singleton speaks English with Locale.US.
        assertEquals(Locale.US, SpeechManager.getInstance().LOCALE_EN);
        // what the list dialog does when "UK" is picked
        if (accent.callChangeListener("en_UK")) accent.setValue("en_UK");
        // The change listener updates the singleton's locale at once, without a restart.
        assertEquals(Locale.UK, SpeechManager.getInstance().LOCALE_EN);
        // The summary must be the second label of english_accent_entries, the one shown for en_UK.
        assertEquals(main.getResources().getStringArray(R.array.english_accent_entries)[1], accent.getSummary());

        SwitchPreferenceCompat autoPlay = settings.findPreference("voca_learning_auto_play_sound");
        // Auto-play starts unchecked, and a single click must persist true through AppPreferences.
        assertFalse(autoPlay.isChecked());
        autoPlay.performClick();
        assertTrue(AppPreferences.isAutoPlaySound());

        // Clearing the queue of started activities makes the next read return the intent from the
        // tts_config click rather than one queued earlier.
        shadowOf(main).clearNextStartedActivities();
        settings.findPreference("tts_config").performClick();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void reminderSwitchesAndTimesRescheduleAndShowTheTime() {
        SettingsActivity.SettingsFragment settings = openSettingTab();
        Activity main = settings.getActivity();
        // Each row holds the switch key, the time preference key and the alarm number handed to
        // RemindersTest.assertAlarmAt.
        String[][] rows = {{"word_learning_noti", "notification_wod_time", "0"},
                {"notification_voca_reminder", "notification_voca_time", "2"}};
        for (String[] row : rows) {
            Preference time = settings.findPreference(row[1]);
            // Two clicks toggle the switch off and back on; the time item is disabled only while
            // the switch is off.
            settings.findPreference(row[0]).performClick();
            assertFalse(row[0], time.isEnabled());
            settings.findPreference(row[0]).performClick();
            assertTrue(time.isEnabled());

            time.performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // Picking 18:05 must give the 12-hour summary "06:05 PM" and an alarm at 18:05 for
            // that row's number.
            picker.updateTime(18, 5);
            picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
            assertEquals("06:05 PM", time.getSummary().toString());
            RemindersTest.assertAlarmAt(main, Integer.parseInt(row[2]), 18, 5);
        }
    }

    @Test
    public void ratingOpensTheStoreAndStopsThePrompt() {
        SettingsActivity.SettingsFragment settings = openSettingTab();
        Activity main = settings.getActivity();
        // The first open is set 13 hours back and the last open one minute back; with these values
        // showAppRatingIfNeed must show a RatingDialog.
        long now = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putLong(AppPreferences.FIRST_OPEN_APP_TIME, now - 13 * 3600 * 1000L)
                .putLong("last_open_app", now - 60 * 1000L).commit();
        AppUtil.showAppRatingIfNeed(main);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof RatingDialog);
        prompt.dismiss();
        // A second call right after dismissal must create no dialog, so the latest dialog is still
        // the same object.
        AppUtil.showAppRatingIfNeed(main);
        assertEquals("not again within 36 hours", prompt, ShadowDialog.getLatestDialog());

        shadowOf(main).clearNextStartedActivities();
        // The rating item must open Constants.PLAYSTORE_URL with ACTION_VIEW.
        settings.findPreference("rating").performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Constants.PLAYSTORE_URL, store.getDataString());
        // Resetting last_request_app_rating to 0 removes the time gap, so only the rating click
        // can be what keeps the prompt from showing.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putLong("last_request_app_rating", 0).commit();
        AppUtil.showAppRatingIfNeed(main);
        assertEquals("rated: no more prompts", prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newVersionItemShowsWhenRemoteConfigNamesOneAndOpensTheStore() {
        // Firebase is initialised before Remote Config is used, and the default for the latest
        // version code is set to the current code plus one.
        AppHost.initFirebase();
        Task<Void> set = AppRemotePreferences.getInstance().getFirebaseRemoteConfig().setDefaultsAsync(
                Collections.singletonMap(AppRemotePreferences.LASTEST_APP_VERSION_CODE,
                AppUtil.getCurrentVersionCode(RuntimeEnvironment.getApplication()) + 1));
        // setDefaultsAsync finishes asynchronously, so the test waits for the task before the
        // activity reads the value.
        AppHost.waitFor(set::isComplete);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The fragment is looked up in the R.id.settings container of the activity it was built
        // in.
        SettingsActivity.SettingsFragment settings =
                (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        Preference update = settings.findPreference("check_for_update");
        assertTrue(update.isVisible());
        assertEquals(activity.getString(R.string.update_new_version_available_text), update.getSummary().toString());

        // The update item opens the same store URL as the rating item.
        update.performClick();
        assertEquals(Constants.PLAYSTORE_URL, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Starts MainActivity through AppHost and moves the pager to page 4. It idles the looper so
     * that page's fragment is attached, then returns the first SettingsFragment in the fragment
     * manager and throws AssertionError if none is found.
     */
    private static SettingsActivity.SettingsFragment openSettingTab() {
        MainActivity main = AppHost.start();
        ((ViewPager) main.findViewById(R.id.vpPager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsActivity.SettingsFragment) return (SettingsActivity.SettingsFragment) f;
        }
        throw new AssertionError("no Setting tab");
    }
}
