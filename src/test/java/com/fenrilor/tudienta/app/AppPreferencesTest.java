/*
 * Checks two settings with fresh preferences. The reminder times have defaults of 7:30 and 20:00.
 * A time written with setNotiTime reads back as twelve-hour text from getDailyWordTime, and as the
 * same hour and minute from getNotiTime. The accent test walks the settings' english_accent_values
 * array and expects it to map to exactly US and then UK.
 */
package com.fenrilor.tudienta.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenrilor.tudienta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The stored settings the reminders and the speech read back. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void reminderTimesRoundTripThroughTheirTwelveHourText() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList(7, 30), hourMinute(app, AppPreferences.NOTIFICATION_WOD_TIME));
        assertEquals(Arrays.asList(20, 0), hourMinute(app, AppPreferences.NOTIFICATION_VOCA_TIME));

        // Example: 19:05 is written, shown as "07:05 PM" (19 − 12 = 7, zero-padded), and read back
        // as 19 and 5.
        AppPreferences.setNotiTime(app, AppPreferences.NOTIFICATION_WOD_TIME, 19, 5);
        assertEquals("07:05 PM", AppPreferences.getDailyWordTime(app));
        assertEquals(Arrays.asList(19, 5), hourMinute(app, AppPreferences.NOTIFICATION_WOD_TIME));
    }

    @Test
    public void everyAccentTheSettingOffersIsALocale() {
        // With no accent stored yet, the default is US.
        assertEquals(Locale.US, AppPreferences.getDefaultEnglishAccent());
        List<Locale> locales = new ArrayList<>();
        for (String value : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.english_accent_values)) {
            // Stores each raw array value under ENGLISH_ACCENT_DEFAULT, then reads it back as a
            // Locale in the array's order.
            AppPreferences.setString(AppPreferences.ENGLISH_ACCENT_DEFAULT, value);
            locales.add(AppPreferences.getDefaultEnglishAccent());
        }
        assertEquals(Arrays.asList(Locale.US, Locale.UK), locales);
    }

    private static List<Integer> hourMinute(Context context, String key) {
        Calendar time = Calendar.getInstance();
        time.setTime(AppPreferences.getNotiTime(context, key));
        // HOUR_OF_DAY runs from 0 to 23, so a time of 7 PM reads as 19 here.
        return Arrays.asList(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }
}
