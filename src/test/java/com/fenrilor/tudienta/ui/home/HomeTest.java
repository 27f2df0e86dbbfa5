/*
 * Exercises the home tab. The word-of-the-day card is refreshed until it shows a different word,
 * which is then spoken, opened and saved; two searched words then appear as recent cards that open
 * and save; and the three home buttons lead to online translation, the grammar list and the third
 * pager page. Words saved from both places are checked on the Favorite tab's list.
 */
package com.fenrilor.tudienta.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.ui.Screens;
import com.fenrilor.tudienta.ui.favorite.FavoriteWordFragment;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.vocabulary.GrammerListActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsRecentsAndWordOfDayWhoseHeartsSaveFavourites() {
        Screens.installTts();
        ActivityController<MainActivity> app = Screens.start();
        ShadowTextToSpeech tts = Screens.ttsReady();
        MainActivity main = app.get();
        View home = Screens.fragmentView(main, HomeFragment.class);
        View wod = home.findViewById(R.id.view_word_of_day);
        // The card is read only once its word text is non-empty.
        AppHost.waitFor(() -> text(wod, R.id.text_word).length() > 0);

        // the word of the day: refresh draws another, sound speaks it, tap opens it, the heart saves it
        String first = text(wod, R.id.text_word);
        // The watcher records each text change, so after each tap the loop waits for one more
        // change before comparing; if twenty taps all draw the first word again, the assertion
        // below fails.
        List<String> draws = Screens.watch(wod.findViewById(R.id.text_word));
        for (int i = 1; i <= 20 && text(wod, R.id.text_word).equals(first); i++) {
            wod.findViewById(R.id.button_refresh).performClick();
            int drawn = i;
            AppHost.waitFor(() -> draws.size() == drawn);
        }
        String word = text(wod, R.id.text_word);
        assertNotEquals(first, word);
        wod.findViewById(R.id.button_pronunciation).performClick();
        AppHost.waitFor(() -> word.equals(tts.getLastSpokenText()));
        wod.performClick();
        assertEquals(word, Screens.title(main));
        // Saves the current word; it is checked on the Favorite tab further down.
        wod.findViewById(R.id.button_toogle_favorite).performClick();

        // recent words as cards: a card opens its word, its heart saves it
        Screens.openWord(main, "go");
        Screens.openWord(main, "eat");
        // The main screen goes through pause, stop, restart and resume before its recent cards are
        // read.
        Screens.back(app);
        RecyclerView recents = home.findViewById(R.id.list_view);
        // Newest first: eat, then go; startsWith leaves room for older entries after them, such as
        // the word of the day opened earlier.
        AppHost.waitFor(() -> String.join(" ", Screens.texts(recents, R.id.text_word)).startsWith("eat go"));
        Screens.row(recents, R.id.text_word, "eat").performClick();
        assertEquals("eat", Screens.title(main));
        Screens.row(recents, R.id.text_word, "go").findViewById(R.id.button_toogle_favorite).performClick();
        Screens.back(app);
        RecyclerView favourites = Screens.fragmentView(main, FavoriteWordFragment.class).findViewById(R.id.list_view);
        // containsAll, because neither the order nor the absence of other favourites is fixed.
        AppHost.waitFor(() -> Screens.texts(favourites, R.id.text_word).containsAll(List.of(word, "go")));

        // the buttons go where they say
        home.findViewById(R.id.button_translate_online).performClick();
        assertEquals("Dịch online", Screens.title(main));
        home.findViewById(R.id.button_grammar).performClick();
        Screens.follow(main, GrammerListActivity.class);
        home.findViewById(R.id.text_view_more).performClick();
        // The more link turns the pager to index 2.
        AppHost.waitFor(() -> ((ViewPager) main.findViewById(R.id.vpPager)).getCurrentItem() == 2);
    }

    /**
     * Reads the text of the TextView with this id inside the given view; a view of another type
     * fails the cast.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
