/*
 * Reads the copied reference databases through GrammarDatabase, IrregularDatabase and
 * WordListDatabase: grammar topics by type and parent, irregular verbs matched by any of their
 * forms, and topic word lists whose every word must be found by DictionaryManager. Unlike the
 * other tests, setUp copies assets without resetting singletons.
 */
package com.fenrilor.tudienta.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.database.GrammarDatabase.GrammarEntry;
import com.fenrilor.tudienta.util.AssetUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The grammar tree, the irregular verbs and the topic word lists, as the Vocabulary tab's screens read them. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceListsTest {
    private Context mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        AssetUtil.checkAndCopyAssetsIfNeed(mApp, (index, name) -> { });
    }

    @Test
    public void grammarTopicsOpenToTheirChildrenOrArticle() {
        GrammarDatabase grammar = GrammarDatabase.getInstance(mApp);
        // Parent -1 gives the top-level topics of a type. A topic with hasChild opens further
        // entries, fetched with its _id; a topic without children carries its own HTML article.
        List<GrammarEntry> sentences = grammar.getGrammars(GrammarEntry.TYPE_SENTENCE, -1);
        assertEquals(Arrays.asList("Các thì cơ bản", "Câu bị động"), titles(sentences));
        assertTrue(sentences.get(0).hasChild);
        assertFalse(sentences.get(1).hasChild);
        assertTrue(sentences.get(1).content.startsWith("<html>"));
        List<GrammarEntry> tenses = grammar.getGrammars(GrammarEntry.TYPE_SENTENCE, sentences.get(0)._id);
        assertEquals(3, tenses.size());
        // Child topics carry HTML articles too.
        assertTrue(tenses.get(0).content.startsWith("<html>"));

        List<GrammarEntry> words = grammar.getGrammars(GrammarEntry.TYPE_WORD, -1);
        assertEquals(Arrays.asList("Danh từ", "Đại từ nhân xưng"), titles(words));
        assertEquals(Arrays.asList("Danh từ đếm được và không đếm được", "Mạo từ a, an, the"),
                titles(grammar.getGrammars(GrammarEntry.TYPE_WORD, words.get(0)._id)));
    }

    @Test
    public void irregularVerbsAreSearchedInEveryForm() {
        IrregularDatabase irregular = IrregularDatabase.getInstance(mApp);
        // An empty query returns all 20 verbs.
        assertEquals(20, irregular.getIrregulars("").size());
        // "was" matches the second form "was/were", giving the single entry whose base form is
        // "be".
        List<IrregularDatabase.IrregularEntry> was = irregular.getIrregulars("was");
        assertEquals(1, was.size());
        assertEquals("be", was.get(0).baseForm.word);
        assertEquals("was/were", was.get(0).secondForm.word);
        // Part of a word matches too: "writ" finds the verb whose third form is "written".
        assertEquals("written", irregular.getIrregulars("writ").get(0).thirdForm.word);
    }

    @Test
    public void everyWordOfEveryTopicListIsInTheDictionary() {
        // Names of the topic lists, with their .txt file names, four of them.
        ArrayList<String> topics = WordListDatabase.getList(mApp);
        assertTrue(topics.contains("Easy Vocabulary.txt"));
        assertEquals(4, topics.size());
        DictionaryManager dictionary = DictionaryManager.getInstance(mApp);
        for (String topic : topics) {
            ArrayList<String> words = WordListDatabase.getWords(mApp, topic);
            assertFalse(topic, words.isEmpty());
            for (String word : words) {
                // Each word is lowercased before the lookup; the message names the topic and word,
                // so a failure shows which one is missing.
                assertNotNull(topic + ": " + word, dictionary.getWordDetailFromDict(word.toLowerCase()));
            }
        }
    }

    private static List<String> titles(List<GrammarEntry> entries) {
        List<String> titles = new ArrayList<>();
        for (GrammarEntry entry : entries) titles.add(entry.title);
        return titles;
    }
}
