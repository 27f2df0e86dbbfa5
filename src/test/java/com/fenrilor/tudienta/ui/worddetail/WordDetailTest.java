/*
 * Checks the word detail screen and the favourites tab end to end through the Screens helpers. The
 * first test opens words, reads the sense list, taps links in examples, checks which tabs the
 * pager offers for English, Vietnamese and unknown words, and checks that a typed note is saved
 * after a delay and shown again. The second test favourites words from the detail menu, returns to
 * MainActivity and checks the favourites tab, including removal from both the menu and the tab.
 * tabs() also serves as a wait, since it blocks until the pager has an adapter.
 */
package com.fenrilor.tudienta.ui.worddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.ui.Screens;
import com.fenrilor.tudienta.ui.favorite.FavoriteWordFragment;
import com.fenrilor.tudienta.ui.main.MainActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The 1200dp height qualifier gives each activity a tall screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WordDetailTest {

    @Test
    public void wordDetailShowsSensesLinksVietAnhOnlineAndNote() {
        MainActivity main = AppHost.start();
        WordDetailContainerActivity hello = Screens.openWord(main, "hello");
        assertEquals("Anh Việt, Ghi chú", tabs(hello));
        RecyclerView senses = Screens.fragmentView(hello, WordDetailFragment.class).findViewById(R.id.list_word_detail);
        // The senses are loaded after the screen opens, so this waits for an example to appear
        // before the rows are read all at once.
        AppHost.waitFor(() -> Screens.texts(senses, R.id.text).contains("Hello, how are you?"));
        List<String> rows = Screens.texts(senses, R.id.text);
        assertTrue(rows.toString(), rows.containsAll(List.of("› thán từ", "chào (khi gặp nhau)", "› Chào bạn, bạn khỏe không?",
                "› danh từ", "lời chào", "She gave me a warm hello.", "say hello to somebody")));

        // every word of an example is a link; tapping one opens that word
        TextView example = Screens.row(senses, R.id.text, "Hello, how are you?").findViewById(R.id.text);
        URLSpan[] links = ((Spanned) example.getText()).getSpans(0, example.length(), URLSpan.class);
        // One link per word: "Hello", "how", "are" and "you?".
        assertEquals(4, links.length);
        // Tapping "you?" opens "you", so the trailing question mark is dropped from the lookup.
        Screens.tap(example, "you?");
        assertEquals("you", Screens.title(hello));
        // a word in capitals opens as it is written
        WordDetailContainerActivity family = Screens.openWord(main, "family");
        RecyclerView familySenses = Screens.fragmentView(family, WordDetailFragment.class).findViewById(R.id.list_word_detail);
        AppHost.waitFor(() -> Screens.texts(familySenses, R.id.text).contains("I love my family."));
        Screens.tap(Screens.row(familySenses, R.id.text, "I love my family.").findViewById(R.id.text), "I love");
        assertEquals("I", Screens.title(family));

        // a Vietnamese word shows the Việt-Anh tab; an unknown word the online tab
        assertEquals("Việt Anh, Ghi chú", tabs(Screens.openWord(main, "gia đình")));
        WordDetailContainerActivity unknown = Screens.openWord(main, "blorptastic");
        assertEquals("Online, Ghi chú", tabs(unknown));
        EditText input = Screens.fragmentView(unknown, WordTranslateFragment.class).findViewById(R.id.edit_input);
        // The online tab starts with the unknown word already in its input box.
        assertEquals("blorptastic", input.getText().toString());

        // a note is stored half a second after typing and shows again when the word is reopened
        ((TabLayout) hello.findViewById(R.id.tab_layout_word_detail)).getTabAt(1).select();
        EditText note = Screens.fragmentView(hello, WordNoteFragment.class).findViewById(R.id.edit_word_note);
        note.setText("greeting");
        DictionaryManager dictionary = DictionaryManager.getInstance(hello);
        // idleFor advances the main looper's clock, so timing is exact: after 400 ms the note is
        // not stored yet, and after another 100 ms (500 in all) it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotEquals("greeting", dictionary.getWordDetail("hello").getNote());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("greeting", dictionary.getWordDetail("hello").getNote());
        // A fresh detail screen for the same word reads the stored note back into the note tab.
        WordDetailContainerActivity again = Screens.openWord(main, "hello");
        ((TabLayout) again.findViewById(R.id.tab_layout_word_detail)).getTabAt(1).select();
        EditText noteAgain = Screens.fragmentView(again, WordNoteFragment.class).findViewById(R.id.edit_word_note);
        assertEquals("greeting", noteAgain.getText().toString());
    }

    @Test
    public void favouriteActionFillsTheFavouritesTabWhichRemovesAndOpens() {
        ActivityController<MainActivity> app = Screens.start();
        // Each word is opened, favourited from the menu and left before the next one.
        for (String word : List.of("hello", "water", "book")) favourite(app.get(), word);
        MainActivity main = Screens.back(app);
        ((ViewPager) main.findViewById(R.id.vpPager)).setCurrentItem(1);
        RecyclerView favourites = Screens.fragmentView(main, FavoriteWordFragment.class).findViewById(R.id.list_view);
        // The expected order differs from the order the words were favourited in, so this also
        // checks how the tab orders its rows.
        Screens.waitForTexts(favourites, R.id.text_word, List.of("water", "hello", "book"));

        // the action again takes a word out
        favourite(main, "water");
        Screens.back(app);
        Screens.waitForTexts(favourites, R.id.text_word, List.of("hello", "book"));

        // the tab's heart removes one (gone at the next visit); a row opens its word
        Screens.row(favourites, R.id.text_word, "book").findViewById(R.id.button_toogle_favorite).performClick();
        // The heart's removal shows only after the tab is visited again, hence the return to
        // MainActivity before the wait.
        Screens.back(app);
        Screens.waitForTexts(favourites, R.id.text_word, List.of("hello"));
        Screens.row(favourites, R.id.text_word, "hello").performClick();
        // Screens.title reports the word opened from MainActivity by the row tap.
        assertEquals("hello", Screens.title(main));
    }

    /** Opens the word, taps the favourite action and leaves. */
    private static void favourite(MainActivity main, String word) {
        WordDetailContainerActivity detail = Screens.openWord(main, word);
        // The titles are not used; the call waits until the pager has an adapter, so the word has
        // loaded before the menu item is clicked.
        tabs(detail);
        shadowOf(detail).clickMenuItem(R.id.menu_item_word_favorite);
        detail.finish();
    }

    private static String tabs(WordDetailContainerActivity detail) {
        ViewPager pager = detail.findViewById(R.id.pager_word_detail);
        AppHost.waitFor(() -> pager.getAdapter() != null);
        StringBuilder s = new StringBuilder();
        // Page titles are joined with ", ", for example "Anh Việt, Ghi chú" for an English word.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) s.append(i == 0 ? "" : ", ").append(pager.getAdapter().getPageTitle(i));
        return s.toString();
    }
}
