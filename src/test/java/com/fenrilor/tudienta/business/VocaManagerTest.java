/*
 * Checks VocaManager and its VocaDatabase on the study databases copied into the Robolectric
 * application, after singletons are reset and Firebase is set up through AppHost. Tests read
 * packages and lessons, then mark words through setWordTurn, increaseLearn and
 * updateWordTurnPractice. Words or lesson rows are reloaded from the database afterwards, so the
 * checks cover what was stored and not only the objects in memory. Timing rules are measured
 * against System.currentTimeMillis, with DAY turning next-learn gaps into whole days and
 * AppPreferences moving the word-of-the-day time.
 */
package com.fenrilor.tudienta.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.database.VocaDatabase;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.VocaPackage;
import com.fenrilor.tudienta.model.VocaWord;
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

/** The study jobs on the shipped vocal_v1.db: packages, lessons, learning progress, word of the day. */
@RunWith(RobolectricTestRunner.class)
public class VocaManagerTest {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; dividing a gap by DAY and rounding gives whole days,
     * for example 3 days for 259,200,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Context mApp;
    private VocaManager mVoca;
    private VocaDatabase mDb;

    @Before
    public void setUp() throws Exception {
        AppHost.resetSingletons();
        // Firebase is set up before VocaManager.getInstance is called.
        AppHost.initFirebase();
        mApp = RuntimeEnvironment.getApplication();
        AssetUtil.checkAndCopyAssetsIfNeed(mApp, (index, name) -> { });
        mVoca = VocaManager.getInstance();
        // Used for direct queries, so a test can check that a change made through mVoca reached
        // the database.
        mDb = mVoca.getVocaDatabase();
    }

    @Test
    public void packagesAndLessonsIncludeTheVersion3Update() {
        // A null group lists every package.
        ArrayList<VocaPackage> packages = mDb.getListPackages(null);
        // by group: general, school (package 3 from vocal_update_1.db), test_of_english
        List<Integer> ids = new ArrayList<>();
        for (VocaPackage p : packages) {
            ids.add(p.getId());
            // Every package needs a title, an image and a group-name resource.
            assertTrue(p.getLocalizePackageTitle() > 0 && p.getImgRes() > 0 && p.getGroupNameStringId() > 0);
        }
        // The order follows the groups named above, not the ids, so package 3 comes between 1 and
        // 2.
        assertEquals(Arrays.asList(1, 3, 2), ids);
        assertEquals(3, mDb.getListPackages("school").get(0).getId());

        List<String> names = new ArrayList<>();
        for (VocaLesson lesson : mDb.getListLessons(packages.get(0))) names.add(lesson.getName());
        assertEquals(Arrays.asList("Family", "Food and Drink", "At School"), names);
        VocaLesson family = mVoca.getLesson(1);
        // Lesson 1 holds six words and one content entry.
        assertEquals(6, family.getWords().size());
        assertEquals(1, family.getContents().size());
        // word 280 as the version-2 step left it
        assertEquals(280, family.getWords().get(0).getId());
        assertEquals("gia đình", family.getWords().get(0).getVietnameseMean());
        assertEquals(6, mVoca.getLesson(6).getWords().size());
        // the word list's star is the dictionary favourite
        DictionaryManager.getInstance(mApp).toogleFavorite(family.getWords().get(0), true);
        assertTrue(mVoca.getLesson(1).getWords().get(0).isFavorited());
        assertEquals("gia đình", DictionaryManager.getInstance(mApp).getFavoritedList().get(0).getMean());

        // Before setCurrentLesson there is no current lesson; choosing lesson 2 makes its package,
        // 1, the current package.
        assertNull(mVoca.getCurrentLearningLesson());
        mVoca.setCurrentLesson(mVoca.getLesson(2));
        assertEquals(1, mVoca.getCurrentLearningPackageId());
        assertEquals(2, mVoca.getCurrentLearningLesson().getId());
    }

    @Test
    public void learningALessonSavesProgressAndDueWordsComeBackForReview() {
        ArrayList<VocaWord> words = mVoca.getLesson(1).getWords();
        // the word list skips the first word, the learning screen selects four
        mVoca.setWordTurn(words.get(0), -1);
        // The turn is -1 for the skipped word and 1 for each selected one.
        for (int i = 1; i < 4; i++) mVoca.setWordTurn(words.get(i), 1);
        // Three selected words do not yet count as learnt today; the fourth, at index 4, does.
        assertFalse(mVoca.hasLearntToday());
        mVoca.setWordTurn(words.get(4), 1);
        assertTrue(mVoca.hasLearntToday());
        // usedWord counts all five words touched, the skipped one included.
        assertEquals(5, mDb.getListLessons(mDb.getVocaPackage(1)).get(0).getUsedWord());
        // A list holding only the skipped word counts as all skipped; the full list does not.
        assertTrue(mVoca.isSkippedAll(mVoca.loadWords(new ArrayList<>(words.subList(0, 1)))));
        assertFalse(mVoca.isSkippedAll(mVoca.loadWords(words)));

        // a right answer in practice makes a selected word learnt, due again in a day
        VocaWord mother = words.get(1);
        mVoca.updateWordTurnPractice(mother, 2, true);
        // Reloading confirms that the right answer in mode 2 stored learned level 1.
        mother = mVoca.loadWords(new ArrayList<>(Arrays.asList(mother))).get(0);
        assertEquals(1, mother.getLearned());
        assertTrue(mDb.updateWord(mother));
        assertEquals(1, mVoca.getLesson(1).getLearnProgress());
        assertEquals(1, mDb.getListLessons(mDb.getVocaPackage(1)).get(0).getLearnProgress());
        // Nothing is due yet, since the new level sets the next review a day ahead.
        assertTrue(mVoca.getNeedReviewWords().isEmpty());

        // Moving the next-learn time into the past and storing it through setWordTurn, with the
        // word's current turn unchanged, makes the word due, but only within package 1.
        mother.setNextLearn(System.currentTimeMillis() - 1000);
        mVoca.setWordTurn(mother, mother.getNextTurn());
        assertEquals("mother", mVoca.getNeedReviewWords().get(0).getWord());
        assertEquals(1, mDb.getNeedReviewWordsInPackackge(1).size());
        assertTrue(mDb.getNeedReviewWordsInPackackge(2).isEmpty());
    }

    @Test
    public void reviewGapsGrowOnlyOnceDueAndAWrongAnswerDropsALevel() {
        VocaWord word = mVoca.getLesson(2).getWords().get(0);
        int[] gapDays = {1, 3, 20};
        // Each pass makes the word due, so increaseLearn raises its level and sets the next gap
        // from gapDays: 1, 3, then 20 days. The second call in the pass comes while the word is
        // not yet due and leaves the level alone.
        for (int level = 1; level <= 3; level++) {
            word.setNextLearn(System.currentTimeMillis() - 1000);
            mVoca.increaseLearn(word);
            assertEquals(level, word.getLearned());
            assertEquals(gapDays[level - 1], Math.round((word.getNextLearn() - System.currentTimeMillis()) / (double) DAY));
            // not due yet: no change
            mVoca.increaseLearn(word);
            assertEquals(level, word.getLearned());
        }
        // practice before it is due keeps the mode's bit; a wrong answer clears it, then drops a level
        mVoca.updateWordTurnPractice(word, 1, true);
        assertEquals(12, word.getNextTurn());
        mVoca.updateWordTurnPractice(word, 1, false);
        assertEquals(10, word.getNextTurn());
        assertEquals(3, word.getLearned());
        mVoca.updateWordTurnPractice(word, 1, false);
        assertEquals(1, word.getNextTurn());
        VocaWord stored = mVoca.loadWords(new ArrayList<>(Arrays.asList(word))).get(0);
        assertEquals(2, stored.getLearned());
        assertEquals(3, Math.round((stored.getNextLearn() - System.currentTimeMillis()) / (double) DAY));
    }

    @Test
    public void wordOfTheDayIsAnUnlearnedWordOfTheCurrentPackageKeptHalfAnHour() {
        // Every word of lessons 1 to 3 except "mother" is learnt, leaving it the only unlearned
        // word there.
        VocaWord mother = null;
        for (int lesson = 1; lesson <= 3; lesson++) {
            for (VocaWord word : mVoca.getLesson(lesson).getWords()) {
                if (word.getWord().equals("mother")) mother = word;
                else learn(word);
            }
        }
        WordEntry wod = mVoca.getWordOfDay(false);
        assertEquals("mother", wod.getWord());
        // The word of the day comes back as an Anh-Việt entry.
        assertEquals("av", wod.getDictId());

        // learnt now, yet kept for 30 minutes unless forced
        learn(mother);
        // Without force, the word picked under 30 minutes ago is returned again even though it is
        // now learnt; with force, another word is picked.
        assertEquals("mother", mVoca.getWordOfDay(false).getWord());
        assertNotEquals("mother", mVoca.getWordOfDay(true).getWord());
        // Moving the last pick 31 minutes back makes the next call pick again and store a time
        // within the last minute.
        AppPreferences.setLastWoDTime(mApp, System.currentTimeMillis() - 31 * 60 * 1000);
        mVoca.getWordOfDay(false);
        assertTrue(AppPreferences.getLastWoDTime(mApp) > System.currentTimeMillis() - 60 * 1000);

        // With lesson 4 current, the forced pick must come from lessons 4 and 5.
        mVoca.setCurrentLesson(mVoca.getLesson(4));
        List<String> toeic = new ArrayList<>();
        for (int lesson = 4; lesson <= 5; lesson++) {
            for (VocaWord word : mVoca.getLesson(lesson).getWords()) toeic.add(word.getWord());
        }
        assertTrue(toeic.contains(mVoca.getWordOfDay(true).getWord()));
    }

    /**
     * increaseLearn raises the level in memory; setWordTurn with turn 0 then stores it, as in the
     * review test.
     */
    private void learn(VocaWord word) {
        mVoca.increaseLearn(word);
        mVoca.setWordTurn(word, 0);
    }
}
