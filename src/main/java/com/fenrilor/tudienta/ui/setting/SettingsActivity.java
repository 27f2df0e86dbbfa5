/*
 * Hosts the app's settings screen. The activity inflates a layout, puts a SettingsFragment into
 * the settings container and makes the toolbar's up arrow close the screen. The fragment builds
 * its preference tree from one XML resource, attaches click listeners and time summaries, and
 * reacts to SharedPreferences changes for quick search, the English accent and the two reminder
 * notifications. Quick search needs the overlay permission: turning it on without that permission
 * opens a dialog that leads to the system screen, and the result (or a later resume) turns the
 * setting back off if the permission is still missing. Reminder times are picked in a
 * TimePickerDialog that saves the time and registers the matching repeat alarm.
 */
package com.fenrilor.tudienta.ui.setting;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppNotification;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.audio.SpeechManager;
import com.fenrilor.tudienta.audio.TextToSpeechUtil;
import com.fenrilor.tudienta.service.FloatingSearchService;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.ui.main.AppEvent;
import com.fenrilor.tudienta.util.AppUtil;
import com.fenrilor.tudienta.view.FeedbackDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity {

    private static final String TAG = "SettingsActivity";
    /**
     * Request code for the system overlay-permission screen; onActivityResult matches on it to
     * re-check the permission.
     */
    private static final int APP_PERMISSION = 1;

    /**
     * Builds only the explicit intent; the caller decides how to start it.
     */
    public static Intent startIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // replace() removes whatever fragment already sits in the settings container, so when the
        // activity is recreated and onCreate runs again, the container holds only the new
        // fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; it finishes this activity
        // rather than navigating to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles preference clicks and SharedPreferences changes for the screen. Its
     * onPreferenceChange returns false, so on any preference it is set on, the library would keep
     * the old value.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceClickListener,
                       SharedPreferences.OnSharedPreferenceChangeListener,
                       Preference.OnPreferenceChangeListener {

        /**
         * Holds the last time picker shown; showTimePicker replaces it on each call.
         */
        TimePickerDialog mTimePickerDialog;
        /**
         * Pattern shared by every time summary: a 12-hour clock with a marker, so 19:05 is shown
         * as "07:05 PM" (the marker text depends on the default locale).
         */
        SimpleDateFormat mDateFormat = new SimpleDateFormat("hh:mm a");

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            PreferenceManager manager = getPreferenceManager();
            // Must run after the XML is inflated, because findPreference returns null before that.
            registerForPreferences();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Paired with the unregister in onDestroy, so changes are only handled while this
            // fragment is alive.
            preferences.registerOnSharedPreferenceChangeListener(this);
            // Sets the update entry's visibility and text when the view is built, before any
            // remote-config event arrives.
            checkForUpdatePref();
            return view;
        }

        @Override
        public void onResume() {
            super.onResume();

            Context context = getContext();

            // The user can revoke the overlay permission in system settings while away. If the
            // stored flag is still on but the permission is gone, the flag is cleared and the tree
            // rebuilt so the switch shows off.
            if (AppPreferences.isQuickSearchEnable(context)) {
                // double check required permission
                if (!hasOverlayPermission(context)) {
                    AppPreferences.setQuickSearchEnable(context, false);
                    updateDisplaySetting();
                }
            }
            Log.d(TAG, "Preference onResume: " + AppPreferences.isNotiWordOfDay(getContext()));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Registered in onAttach and unregistered in onDetach, so AppEvent posts reach
            // onAppEvent only while the fragment is attached.
            EventBus.getDefault().register(this);
        }

        @Override
        public void onDetach() {
            super.onDetach();
            EventBus.getDefault().unregister(this);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Context context = getContext();
            // Only APP_PERMISSION is handled. The result code is not read, because the permission
            // is re-checked directly: still missing clears the flag and rebuilds the screen,
            // granted shows the enable toast.
            switch (requestCode) {
                case APP_PERMISSION:
                    if (!hasOverlayPermission(context)) {
                        AppPreferences.setQuickSearchEnable(context, false);
                        updateDisplaySetting();
                    } else {
                        Toast.makeText(context,
                                context.getString(R.string.quick_search_enable_toast),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Delivered on the main thread because it changes preference views.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onAppEvent(AppEvent event) {
            // Only REMOTE_CONFIG_ACTIVED events refresh the update entry. Other event types are
            // ignored here.
            if (event.type == AppEvent.REMOTE_CONFIG_ACTIVED) {
                checkForUpdatePref();
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            Context context = getContext();
            if (key.equals(AppPreferences.QUICK_SEARCH_ENABLE)) {
                boolean enable = sharedPreferences.getBoolean(AppPreferences.QUICK_SEARCH_ENABLE, false);
                // Turning quick search on without the permission opens the explanation dialog;
                // with the permission only a toast is shown. Turning it off stops
                // FloatingSearchService.
                if (enable) {
                    if (!hasOverlayPermission(context)) {
                        showQuickSearchPermissionAlert(context);
                    } else {
                        Toast.makeText(context,
                                context.getString(R.string.quick_search_enable_toast),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    FloatingSearchService.stopService(context);
                }
            } else if (key.equals(AppPreferences.ENGLISH_ACCENT_DEFAULT)) {
                // SpeechManager reloads its default English accent from the newly stored value.
                SpeechManager.getInstance().updateDefaultEnglishAccent();
            } else if (key.equals(AppPreferences.NOTIFICATION_WOD_REMINDER) || key.equals(AppPreferences.NOTIFICATION_WOD_TIME)) {
                Log.d(TAG, "Preference onChanged: " + AppPreferences.isNotiWordOfDay(getContext()));
                Preference timePref = getPreferenceManager().findPreference(AppPreferences.NOTIFICATION_WOD_TIME);
                Preference notiPref = getPreferenceManager().findPreference(AppPreferences.NOTIFICATION_WOD_REMINDER);

                boolean enable = AppPreferences.isNotiWordOfDay(getContext());
                if (notiPref != null) {
                    ((SwitchPreferenceCompat) notiPref).setChecked(enable);
                }

                if (timePref != null) {
                    Date notiTime = AppPreferences.getNotiTime(getContext(), AppPreferences.NOTIFICATION_WOD_TIME);
                    // A missing stored time gives an empty summary instead of a formatted one.
                    String timeStr = notiTime != null ? mDateFormat.format(notiTime) : "";
                    timePref.setSummary(timeStr);
                    // The time row can only be tapped while the word-of-day reminder is on.
                    timePref.setEnabled(enable);
                }
            } else if (key.equals(AppPreferences.NOTIFICATION_VOCA_REMINDER) || key.equals(AppPreferences.NOTIFICATION_VOCA_TIME)) {
                Preference timePref = getPreferenceManager().findPreference(AppPreferences.NOTIFICATION_VOCA_TIME);
                // When the key has never been written, this reminder counts as on because of the
                // default true, so the time row starts enabled.
                boolean enable = AppPreferences.getBool(AppPreferences.NOTIFICATION_VOCA_REMINDER, true);
                if (timePref != null) {
                    timePref.setEnabled(enable);
                    Date notiTime = AppPreferences.getNotiTime(getContext(), AppPreferences.NOTIFICATION_VOCA_TIME);
                    String timeStr = notiTime != null ? mDateFormat.format(notiTime) : "";
                    timePref.setSummary(timeStr);
                }
                Preference notiPref = getPreferenceManager().findPreference(AppPreferences.NOTIFICATION_VOCA_REMINDER);
                if (notiPref != null) {
                    ((SwitchPreferenceCompat) notiPref).setChecked(enable);
                }
            }
        }

        @Override
        public boolean onPreferenceClick(final Preference preference) {
            String key = preference.getKey();
            FragmentActivity activity = getActivity();
            switch (key) {
                case "rating":
                    AppUtil.startAppStoreIntent(activity);
                    // The app is marked as rated as soon as the store opens, whether or not the
                    // user leaves a rating.
                    AppPreferences.setAppRated(getContext(), true);
                    return true;
                case "tts_config":
                    TextToSpeechUtil.getInstance().openTTSSettingOrInstall(getActivity());
                    return true;
                case "check_for_update":
                    AppUtil.startAppStoreIntent(activity);
                    return true;
                case "feedback":
                    new FeedbackDialog(activity).show();
                    return true;
                case AppPreferences.NOTIFICATION_VOCA_TIME:
                    // false selects the vocabulary reminder key and alarm, true the word-of-day
                    // ones (see showTimePicker).
                    showTimePicker(preference, false);
                    return true;
                case AppPreferences.NOTIFICATION_WOD_TIME:
                    showTimePicker(preference, true);
                    return true;
                case "clear_cache":
                    return true;
            }
            return false;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.d(TAG, "onPreferenceChange: " + preference.getKey() +"___" +newValue);
            // false tells the library not to store newValue.
            return false;
        }

        /**
         * On API 23+ without the permission, opens the system overlay screen for this package and
         * returns true, even when no activity resolves the intent and nothing opens. Below API 23,
         * or with the permission granted, it returns false. The caller in the dialog ignores the
         * result.
         */
        private boolean requestOverlayPermissionIfNeed() {
            Context context = getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    if (context.getPackageName() != null) {
                        // The "package:" URI makes the system open the entry for this app rather
                        // than the full list.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                    }
                    if (context.getPackageManager() != null && intent.resolveActivity(context.getPackageManager()) != null)
                    {
                        // Started from the fragment, so the result reaches this fragment's
                        // onActivityResult with APP_PERMISSION.
                        startActivityForResult(intent, APP_PERMISSION);
                    }
                    return true;
                }
            }
            return false;
        }

        /**
         * Before API 23 the overlay permission is granted at install, so only newer versions are
         * checked at runtime.
         */
        private boolean hasOverlayPermission(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context);
            }
            return true;
        }

        /**
         * The dialog cannot be cancelled, so the user must pick a button. "No" clears the flag and
         * rebuilds the screen so the switch shows off. "Allow" opens the system screen, and
         * onActivityResult decides the outcome.
         */
        void showQuickSearchPermissionAlert(final Context context) {
            new AlertDialog.Builder(context)
                    .setTitle(context.getString(R.string.quick_search_alert_title))
                    .setMessage(context.getString(R.string.quick_search_dialog_message))
                    .setCancelable(false)
                    .setNegativeButton(
                            context.getString(R.string.quick_search_dialog_action_no),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppPreferences.setQuickSearchEnable(context, false);
                                    updateDisplaySetting();
                                }
                            })
                    .setPositiveButton(
                            context.getString(R.string.quick_search_dialog_action_allow),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestOverlayPermissionIfNeed();
                                }
                            })
                    .show();
        }

        void showTimePicker(final Preference preference, final boolean isDailyWord) {
            // The picker opens at the current time when no time is stored; a stored time replaces
            // the hour and minute.
            Calendar c = Calendar.getInstance();
            int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            final String timeKey = isDailyWord ? AppPreferences.NOTIFICATION_WOD_TIME : AppPreferences.NOTIFICATION_VOCA_TIME;
            Date notiTime = AppPreferences.getNotiTime(getContext(), timeKey);
            if (notiTime != null) {
                c.setTime(notiTime);
                hourOfDay = c.get(Calendar.HOUR_OF_DAY);
                minute = c.get(Calendar.MINUTE);
            }
            mTimePickerDialog = new TimePickerDialog(getContext(),
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                            // The new time is stored before the alarm is registered. The summary
                            // comes from a fresh Calendar with only hour and minute set, so
                            // picking 7 and 30 shows "07:30 AM" whatever the date.
                            AppPreferences.setNotiTime(getContext(), timeKey, hour, minute);
                            Calendar c = Calendar.getInstance();
                            c.set(Calendar.HOUR_OF_DAY, hour);
                            c.set(Calendar.MINUTE, minute);
                            String timeStr = mDateFormat.format(c.getTime());
                            preference.setSummary(timeStr);
                            getPreferenceManager();
                            // Registers the repeat alarm that matches the key edited: word of day
                            // or vocabulary reminder.
                            if (isDailyWord) {
                                AppNotification.registerDailyWordRepeatAlarm(getContext());
                            } else {
                                AppNotification.registerVocaReminderRepeatAlarm(getContext());
                            }
                        }
                    }, hourOfDay, minute, false);
            mTimePickerDialog.show();
        }

        /**
         * Clearing the screen and inflating the XML again makes every widget re-read its stored
         * value. The new Preference objects lack listeners and summaries, so
         * registerForPreferences must run again.
         */
        void updateDisplaySetting() {
            setPreferenceScreen(null);
            addPreferencesFromResource(R.xml.root_preferences);
            registerForPreferences();
        }

        /**
         * Attaches this fragment as click listener to four keys, skipping any key not in the tree.
         * It fills both time summaries, sets the auto-play switch from AppPreferences and
         * refreshes the update entry. Called after each inflation, in onCreatePreferences and in
         * updateDisplaySetting.
         */
        void registerForPreferences() {
            PreferenceManager manager = getPreferenceManager();
            String[] keys = {"rating", "tts_config", AppPreferences.NOTIFICATION_VOCA_TIME, AppPreferences.NOTIFICATION_WOD_TIME};
            for (String key : keys) {
                Preference pref = manager.findPreference(key);
                if (pref != null) {
                    pref.setOnPreferenceClickListener(this);
                }
            }

            // set initial summaries
            Preference pref = manager.findPreference(AppPreferences.NOTIFICATION_VOCA_TIME);
            if (pref != null) {
                Date notiTime = AppPreferences.getNotiTime(getContext(), AppPreferences.NOTIFICATION_VOCA_TIME);
                String timeStr = notiTime != null ? mDateFormat.format(notiTime) : "";
                pref.setSummary(timeStr);
            }
            pref = manager.findPreference(AppPreferences.NOTIFICATION_WOD_TIME);
            if (pref != null) {
                Date notiTime = AppPreferences.getNotiTime(getContext(), AppPreferences.NOTIFICATION_WOD_TIME);
                String timeStr = notiTime != null ? mDateFormat.format(notiTime) : "";
                pref.setSummary(timeStr);
            }

            SwitchPreferenceCompat autoPlaySoundPref = (SwitchPreferenceCompat) manager.findPreference(
                    AppPreferences.VOCA_LEARNING_IS_AUTO_PLAY_SOUND
            );
            if (autoPlaySoundPref != null) {
                // The switch's checked state is set from AppPreferences.isAutoPlaySound() each
                // time the tree is built.
                autoPlaySoundPref.setChecked(AppPreferences.isAutoPlaySound());
            }

            checkForUpdatePref();

            ListPreference accentPref = (ListPreference) manager.findPreference(AppPreferences.ENGLISH_ACCENT_DEFAULT);
        }

        /**
         * Shows the update entry only when AppUtil.hasNewUpdate reports one, otherwise hides it.
         * Its click listener is attached here because registerForPreferences's key list leaves it
         * out.
         */
        void checkForUpdatePref() {
            Preference pref = getPreferenceManager().findPreference("check_for_update");
            if (pref != null) {
                pref.setOnPreferenceClickListener(this);
                if (AppUtil.hasNewUpdate(getContext())) {
                    pref.setVisible(true);
                    // Without an activity the entry is still shown, but keeps the title and
                    // summary from the XML.
                    if (getActivity() != null) {
                        Resources res = getActivity().getResources();
                        pref.setTitle(res.getString(R.string.setting_title_check_update));
                        String str = res.getString(R.string.update_new_version_available_text);
                        SpannableString ss = new SpannableString(str);
                        int color = getActivity().getResources().getColor(R.color.header_orange_text);
                        // The span runs from 0 to the string's length, so the whole summary is
                        // drawn in the orange header color.
                        ss.setSpan(new ForegroundColorSpan(color), 0, str.length(), 0);
                        pref.setSummary(ss);
                    }
                } else {
                    pref.setVisible(false);
                }
            }
        }
    }
}
