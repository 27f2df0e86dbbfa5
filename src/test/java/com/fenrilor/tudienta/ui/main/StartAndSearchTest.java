/*
 * Covers the start of the app and the main search. The first test records every progress text the
 * splash shows while it copies seven database files, checks the five tab titles, and checks that a
 * splash left with back before its copy finishes opens no main screen. The second test checks how
 * the results overlay opens and closes, English prefixes, the search-online row, Việt-Anh words,
 * recents with clear history, and voice input.
 */
package com.fenrilor.tudienta.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.ui.Screens;
import com.fenrilor.tudienta.view.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAndSearchTest {

    @Test
    public void splashShowsEachCopiedFileThenMainScreenWithFiveTabs() {
        List<List<String>> shown = new ArrayList<>();
        // the copy starts in onCreate: watch the progress text from right after it
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Callbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle state) {
                if (activity instanceof SplashActivity) shown.add(Screens.watch(activity.findViewById(R.id.progress_text)));
            }
        });
        ViewPager pager = Screens.start().get().findViewById(R.id.vpPager);
        assertEquals(List.of("en_vi_full_json.db", "vi_en_full_2.db", "audio_ox.db", "grammar.db", "irregular.db",
                "vocal_update_1.db", "voca/vocal_v1.db"), shown.get(0));
        StringBuilder titles = new StringBuilder();
        // Page titles are joined with single spaces, with none before the first.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.append(i == 0 ? "" : " ").append(pager.getAdapter().getPageTitle(i));
        assertEquals("Dictionary Favorite Study Vocabulary Setting", titles.toString());

        // a start the user leaves before its copy is done opens no main screen
        List<Runnable> copy = new ArrayList<>();
        // Copy tasks are only queued, so back can be pressed before any of them runs.
        ShadowPausedAsyncTask.overrideExecutor(copy::add);
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        // The queued copy and its main-looper follow-up run after the user has left; no next
        // activity may be recorded.
        copy.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void searchListsWordsVietAnhAndRecentsOpensTheDetailAndHearsTheVoice() {
        MainActivity main = AppHost.start();
        SearchView search = main.findViewById(R.id.search_word_view);
        View overlay = main.findViewById(R.id.search_result);
        RecyclerView list = overlay.findViewById(R.id.list_view);

        // the search button and the field both open the results
        main.findViewById(R.id.fab_search).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        search.getButtonBack().performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        search.getEditText().requestFocus();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // an English prefix, then the "search online" row; a Vietnamese word reaches Việt-Anh
        search.getEditText().setText("wa");
        // The matching word comes first and the typed text itself last, as the row whose icon is
        // the translate drawable.
        Screens.waitForTexts(list, R.id.text_word, List.of("water", "wa"));
        ImageView online = Screens.row(list, R.id.text_word, "wa").findViewById(R.id.icon_type);
        assertEquals(R.drawable.ic_translate_black_24dp, shadowOf(online.getDrawable()).getCreatedFromResId());
        search.getEditText().setText("gia");
        // The same two-row shape for a Vietnamese prefix.
        Screens.waitForTexts(list, R.id.text_word, List.of("gia đình", "gia"));

        // a row opens the word and comes first in the recents the empty field lists
        Screens.openWord(main, "hello");
        Screens.openWord(main, "gia đình");
        search.getEditText().setText("");
        // An empty field lists recents with the most recently opened word first.
        Screens.waitForTexts(list, R.id.text_word, List.of("gia đình", "hello"));

        // clear history asks, then empties them
        overlay.findViewById(R.id.button_clear_history).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.waitForTexts(list, R.id.text_word, List.of());

        // the voice button starts the recogniser; its first result fills the field and searches
        search.getButtonVoice().performClick();
        Intent voice = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, voice.getAction());
        // The recogniser is asked for en-US.
        assertEquals("en-US", voice.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        shadowOf(main).receiveResult(voice, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(List.of("Book", "look"))));
        // The first result is lowercased and the second ignored; the list then holds book twice,
        // as the matching word and as the typed-text row.
        assertEquals("book", search.getEditText().getText().toString());
        Screens.waitForTexts(list, R.id.text_word, List.of("book", "book"));
    }

    /**
     * Gives every callback an empty body; onActivityPostCreated is a default method of the
     * interface, so an anonymous subclass overrides only the callback it needs.
     */
    abstract static class Callbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) {}
        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }
}
