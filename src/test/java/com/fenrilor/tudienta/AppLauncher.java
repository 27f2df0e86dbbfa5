/*
 * A single test that starts the app through AppHost, reads the pager's tab titles and the home
 * buttons, then waits for the word of the day. It prints all three to standard output instead of
 * asserting anything.
 */
package com.fenrilor.tudienta;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the main screen shows.
 * Run: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() {
        MainActivity main = AppHost.start();
        ViewPager pager = main.findViewById(R.id.vpPager);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.append(i == 0 ? "" : " | ").append(pager.getAdapter().getPageTitle(i));
        }
        View wod = main.findViewById(R.id.view_word_of_day);
        // The word of the day is filled in later than setup, so the main looper runs until
        // text_word has text; waitFor fails after 20 s.
        AppHost.waitFor(() -> text(wod, R.id.text_word).length() > 0);
        System.out.println("Tabs: " + tabs);
        System.out.println("Home: " + text(main.findViewById(R.id.button_translate_online), 0) + " | "
                + text(main.findViewById(R.id.button_grammar), 0) + " | " + text(main.findViewById(R.id.text_view_more), 0));
        System.out.println("Word of the day: " + text(wod, R.id.text_word) + " (" + text(wod, R.id.text_type) + ") "
                + text(wod, R.id.text_meaning));
    }

    private static String text(View view, int id) {
        // An id of 0 reads the given view itself. Anything that isn't a TextView, including a
        // missing view, gives an empty string.
        View v = id == 0 ? view : view.findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }
}
