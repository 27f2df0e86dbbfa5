/*
 * Drives DictionaryManager with the SearchAsyncTask and ParseWordContentAsyncTask tasks on the
 * dictionary assets copied into the Robolectric application. Each test resets singletons, copies
 * the assets and takes the shared manager. It then looks words up by text or by an entry, and
 * writes and reads back favourites, recents and notes through that same manager. Task results
 * reach the test through a callback that fills an AtomicReference, which the test polls with
 * AppHost.waitFor. Lists are compared by word text through the words helper.
 */
package com.fenrilor.tudienta.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.asynctask.ParseWordContentAsyncTask;
import com.fenrilor.tudienta.asynctask.SearchAsyncTask;
import com.fenrilor.tudienta.model.TabEntry;
import com.fenrilor.tudienta.model.WordDetailEntry;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.util.AssetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The dictionary jobs as the screens join them: search, word detail, favourites, recents, notes. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryManagerTest {
    private Context mApp;
    /**
     * Taken from getInstance after the reset in setUp; the recents test also builds a separate
     * instance with new to read what was stored.
     */
    private DictionaryManager mDict;

    @Before
    public void setUp() throws Exception {
        // Comes before getInstance; the tests rely on favourites, recents and notes starting
        // empty, for example the empty note expected in noteIsSavedThenReplaced.
        AppHost.resetSingletons();
        mApp = RuntimeEnvironment.getApplication();
        // Copies the bundled databases before any lookup; the progress listener ignores its index
        // and name arguments.
        AssetUtil.checkAndCopyAssetsIfNeed(mApp, (index, name) -> { });
        mDict = DictionaryManager.getInstance(mApp);
    }

    @Test
    public void searchListsAnhVietThenVietAnhAndAnOnlineRow() {
        // "Hel" gives the Anh-Việt match "hello" first, then a row holding the typed text itself
        // whose meaning is the online-search description string.
        List<WordEntry> hello = search("Hel");
        assertEquals(Arrays.asList("hello", "Hel"), words(hello));
        assertEquals("av", hello.get(0).getDictId());
        assertEquals("chào (khi gặp nhau)", hello.get(0).getMean());
        assertEquals(mApp.getString(R.string.search_entry_online_desc), hello.get(1).getMean());

        // A Vietnamese prefix finds the Việt-Anh entry, with dictId "va", ahead of the online row
        // for "gia".
        List<WordEntry> gia = search("gia");
        assertEquals(Arrays.asList("gia đình", "gia"), words(gia));
        assertEquals("va", gia.get(0).getDictId());
        // "b" is in both dictionaries: Anh-Việt alone is listed
        assertFalse(words(search("b")).contains("bánh mì"));
    }

    @Test
    public void wordOpensWithItsDictionaryTabOrAnOnlineTab() {
        // The lookup is by "Hello" with a capital letter, yet it finds the Anh-Việt entry, stored
        // as "hello" as the check on fromEntry shows.
        WordDetailEntry hello = mDict.getWordDetail("Hello");
        assertEquals("av", hello.getDictId());
        TabEntry av = hello.getTabEntries().get(0);
        assertEquals(TabEntry.TAB_TYPE_AV, av.getType());
        assertEquals("http://localhost:8765/audio/us/hello.wav", av.getAudioObj().getUsAudio());
        // the detail tab parses the tab's JSON into senses
        AtomicReference<ArrayList<ParseWordContentAsyncTask.WordSense>> senses = new AtomicReference<>();
        // The callback stores the parsed senses and returns true; the AtomicReference hands them
        // to the polling test thread.
        new ParseWordContentAsyncTask(mApp, av.getContent(), result -> {
            senses.set(result);
            return true;
        }).execute();
        AppHost.waitFor(() -> senses.get() != null);
        assertEquals(Arrays.asList("thán từ", "danh từ"), Arrays.asList(senses.get().get(0).getType(), senses.get().get(1).getType()));
        List<String> tags = new ArrayList<>();
        for (ParseWordContentAsyncTask.TypeItem item : senses.get().get(1).getItems()) tags.add(item.getTag());
        // The second sense, "danh từ", yields its items with tags in stored order.
        assertEquals(Arrays.asList("m", "e", "em", "id", "im"), tags);

        WordDetailEntry family = mDict.getWordDetail("gia đình");
        assertEquals("va", family.getDictId());
        assertEquals(TabEntry.TAB_TYPE_VA, family.getTabEntries().get(0).getType());

        // A word in neither dictionary gets exactly one tab: the online tab, carrying the word as
        // typed and the word_detail_tab_online name.
        WordDetailEntry unknown = mDict.getWordDetail("Xyzzy");
        assertEquals(1, unknown.getTabEntries().size());
        TabEntry online = unknown.getTabEntries().get(0);
        assertEquals(TabEntry.TAB_TYPE_ONLINE, online.getType());
        assertEquals("Xyzzy", online.getWord());
        assertEquals(mApp.getString(R.string.word_detail_tab_online), online.getName());

        // from an entry a screen holds: the recording stays; no entry gives the online tab
        WordDetailEntry fromEntry = mDict.getWordDetail((WordEntry) hello);
        assertEquals("hello", fromEntry.getWord());
        // The detail built from an entry holds the very same audio object, not an equal copy.
        assertSame(hello.getAudioObj(), fromEntry.getAudioObj());
        assertEquals(TabEntry.TAB_TYPE_ONLINE, mDict.getWordDetail((WordEntry) null).getTabEntries().get(0).getType());
    }

    @Test
    public void brokenMeaningKeepsWhatWasReadAndMissingSenseIsSkipped() {
        // ntype is 3 but type2 is absent, and type1 declares count 2 but has only item1. The
        // expected result, one sense with one item, shows the parse ending at the missing item2
        // and keeping what it had. In the second JSON no item is missing, so the absent type2 is
        // skipped and type1 and type3 both come back.
        String json = "{\"ntype\":3,\"type1\":{\"type\":\"n\",\"count\":2,\"item1\":{\"txt\":\"a\",\"tag\":\"m\"}},"
                + "\"type3\":{\"type\":\"v\",\"count\":0}}";
        ArrayList<ParseWordContentAsyncTask.WordSense> senses = ParseWordContentAsyncTask.parseJson(json);
        assertEquals(1, senses.size());
        assertEquals(1, senses.get(0).getItems().size());
        assertEquals(2, ParseWordContentAsyncTask.parseJson(
                "{\"ntype\":3,\"type1\":{\"type\":\"n\",\"count\":0},\"type3\":{\"type\":\"v\",\"count\":0}}").size());
    }

    @Test
    public void favouritesAreListedAndRemoved() {
        WordDetailEntry hello = mDict.getWordDetail("hello");
        mDict.toogleFavorite(hello, true);
        mDict.toogleFavorite(mDict.getWordDetail("gia đình"), true);
        // The favourites list keeps the order in which the words were favourited, and each entry
        // carries its meaning.
        assertEquals(Arrays.asList("hello", "gia đình"), words(mDict.getFavoritedList()));
        assertEquals("chào (khi gặp nhau)", mDict.getFavoritedList().get(0).getMean());
        assertTrue(mDict.getWordDetail("hello").isFavorited());
        // a copy of a favourite is a favourite
        assertTrue(WordDetailEntry.clone(mDict.getWordDetail("hello")).isFavorited());
        assertTrue(WordEntry.clone(mDict.getWordDetail("hello")).isFavorited());

        // Unfavouriting uses the entry fetched before the toggle, not a fresh lookup.
        mDict.toogleFavorite(hello, false);
        assertEquals(Arrays.asList("gia đình"), words(mDict.getFavoritedList()));
        assertFalse(mDict.getWordDetail("hello").isFavorited());
    }

    @Test
    public void reviewedWordMovesFirstInRecentsAndClearEmptiesThem() throws Exception {
        mDict.addRecent(mDict.getWordDetail("hello"));
        // The sleeps put each addition at a different millisecond; the expected order, newest
        // first, depends on that.
        Thread.sleep(5);
        mDict.addRecent(mDict.getWordDetail("water"));
        // an empty query lists the recents, without the online row
        assertEquals(Arrays.asList("water", "hello"), words(search("")));
        Thread.sleep(5);
        // Adding "hello" again moves it to the front without a second row, so the list stays at
        // two.
        mDict.addRecent(mDict.getWordDetail("hello"));
        assertEquals(Arrays.asList("hello", "water"), words(search("")));
        // as stored, for the next start
        assertEquals(Arrays.asList("hello", "water"), words(new DictionaryManager(mApp).getRecents()));
        // With the limit set to 1, only the newest recent, "hello", is read back.
        AppPreferences.setRecentLimit(mApp, 1);
        assertEquals(Arrays.asList("hello"), words(mDict.getRecents()));

        // After clearing, an empty query returns nothing, not even an online row.
        mDict.clearRecent();
        assertEquals(0, search("").size());
    }

    @Test
    public void noteIsSavedThenReplaced() {
        WordDetailEntry hello = mDict.getWordDetail("hello");
        assertEquals("", hello.getNote());
        assertTrue(mDict.saveNote(hello, "chào hỏi"));
        assertEquals("chào hỏi", mDict.getWordDetail("hello").getNote());
        // A second save on the same entry also returns true and replaces the first note.
        assertTrue(mDict.saveNote(hello, "lời chào"));
        assertEquals("lời chào", mDict.getWordDetail("hello").getNote());

        // "b" is in both dictionaries: the word keeps one note, the one written last
        WordDetailEntry b = mDict.getWordDetail("b");
        assertTrue(mDict.saveNote(b, "chữ b"));
        // The second save names the Việt-Anh dictionary; reading "b" back under DICT_VietAnh
        // returns the later note.
        b.setDictId(DictionaryManager.DICT_VietAnh);
        assertTrue(mDict.saveNote(b, "chữ cái b"));
        assertEquals("chữ cái b", mDict.getUserDatabase().getWordEntry("b", DictionaryManager.DICT_VietAnh).getNote());
    }

    /** Runs the search as the search screen does and waits for its callback. */
    private List<WordEntry> search(String query) {
        // Carries the list from the task's callback to the test thread.
        AtomicReference<List<WordEntry>> result = new AtomicReference<>();
        new SearchAsyncTask(mApp, query, list -> {
            // Copied into a new list, so the test holds its own list.
            result.set(new ArrayList<>(list));
            return true;
        }).execute();
        // Polls until the callback has stored a result.
        AppHost.waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Reduces entries to their word text, keeping their order, so whole lists can be compared in
     * one assertion.
     */
    private static List<String> words(List<? extends WordEntry> entries) {
        List<String> words = new ArrayList<>();
        for (WordEntry entry : entries) words.add(entry.getWord());
        return words;
    }
}
