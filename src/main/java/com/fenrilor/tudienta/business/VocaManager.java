/*
 * Coordinates vocabulary learning as a lazily created singleton. It reads the current package id
 * from AppPreferences, loads packages, lessons and words from VocaDatabase, and fills each word
 * with user data through DictionaryManager.loadUserWordData. It moves words through
 * spaced-repetition levels by setting their next-learn times and saves them with updateWord. It
 * also builds quiz questions from word lists and picks a word of the day. Across calls it shares
 * the lazily opened database and the cached mWordOfDay, whose refresh time is stored in
 * preferences.
 */
package com.fenrilor.tudienta.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.database.VocaDatabase;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.VocaPackage;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.model.WordDetailEntry;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.voca.model.BaseQuestion;
import com.fenrilor.tudienta.ui.voca.model.MessageEvent;
import com.fenrilor.tudienta.ui.voca.model.SelectionQuestion;
import com.fenrilor.tudienta.ui.voca.model.WriteQuestion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class VocaManager {
    private static final String TAG = "VocaManager";
    private static VocaManager mInstance = null;
    private Context mContext;
    private static final int USER_SAVED_PACKAGE_ID = -10;
    private static final int USER_SAVED_LESSON_FAVORITE_ID = -10;
    private static final int DEFAULT_PACKAGE_ID = 1;
    private static final int MIN_PRACTICE_VALUE = 2;
    VocaDatabase mVocaDatabase;
    /**
     * Last word picked by getWordOfDay; it is reused until a refresh is requested or the stored
     * time goes past DictionaryManager.WOD_INTERVAL.
     */
    VocaWord mWordOfDay;
    /**
     * Built on first use with the application context, so the manager never holds a shorter-lived
     * context.
     */
    public static VocaManager getInstance() {
        if (mInstance == null) {
            mInstance = new VocaManager(ApplicationController.getInstance().getApplicationContext());
        }
        return mInstance;
    }
    private VocaManager(Context context) {
        mContext = context;
        // Opens the database at construction; later callers reuse the same instance through
        // getVocaDatabase.
        getVocaDatabase();
    }

    /**
     * True once the database reports at least 5 words learnt today; the logged count and the
     * returned comparison come from two separate queries.
     */
    public boolean hasLearntToday() {
        int wordLearn = getVocaDatabase().getLearnWordToday();
        Log.d(TAG, "hasLearntToday: " + wordLearn);

        return getVocaDatabase().getLearnWordToday() >= 5;
    }

    public long getLastLearningTime() {
        return getVocaDatabase().getLastLearningTime();
    }

    /**
     * A stored 0 means no package has been chosen, and the package and lesson getters below return
     * null in that case.
     */
    public int getCurrentLearningPackageId() {
        return AppPreferences.getInt(AppPreferences.VOCA_CURRENT_LEARNING_PACKAGE_ID, 0);
    }
    public VocaPackage getCurrentLearningPackage() {
        int packageId = AppPreferences.getInt(AppPreferences.VOCA_CURRENT_LEARNING_PACKAGE_ID, 0);
        if (packageId == 0)
            return null;
        return getVocaDatabase().getVocaPackage(packageId);
    }

    public ArrayList<VocaWord> getNeedReviewWords() {
        return getVocaDatabase().getNeedReviewWords();
    }
    /**
     * The lesson id comes from the package's current turn, which setCurrentLesson records. The
     * parent package is attached and each word gets its user data. The method returns null if the
     * package is missing and may also return null if the lesson is.
     */
    public VocaLesson getCurrentLearningLesson() {
        int packageId = AppPreferences.getInt(AppPreferences.VOCA_CURRENT_LEARNING_PACKAGE_ID, 0);
        if (packageId == 0)
            return null;
        VocaPackage pack = getVocaDatabase().getVocaPackage(packageId);
        if (pack != null) {
            VocaLesson lesson = getVocaDatabase().getLesson(pack.getCurrentTurn());
            if (lesson != null) {
                lesson.setParentPackage(pack);
                DictionaryManager dictMan = DictionaryManager.getInstance(mContext);

                for (VocaWord word : lesson.getWords()) {
                    dictMan.loadUserWordData(word);
                }
            }
            return lesson;
        }
        return null;
    }
    /**
     * Same loading as getCurrentLearningLesson, except the parent package is looked up from the
     * lesson's own package id.
     */
    public VocaLesson getLesson(int lessonId) {
        VocaLesson lesson = getVocaDatabase().getLesson(lessonId);
        if (lesson != null) {
            lesson.setParentPackage(getVocaDatabase().getVocaPackage(lesson.getPackageId()));

            DictionaryManager dictMan = DictionaryManager.getInstance(mContext);

            for (VocaWord word : lesson.getWords()) {
                dictMan.loadUserWordData(word);
            }
        }
        return lesson;
    }
    /**
     * Swaps the list for the database's refreshed copies before loading user data; a null or empty
     * list is returned untouched.
     */
    public ArrayList<VocaWord> loadWords(ArrayList<VocaWord> words) {
        if (words != null && words.size() > 0) {
            DictionaryManager dictMan = DictionaryManager.getInstance(mContext);
            words = getVocaDatabase().getUpdateWords(words);
            for (VocaWord word : words) {
                dictMan.loadUserWordData(word);
            }
        }
        return words;
    }
    public VocaLesson getNextLesson() {
        return null;
    }
    /**
     * Needs a lesson whose parent package is set, as getLesson and getCurrentLearningLesson
     * provide. It stores the package id, stamps the lesson date, makes the lesson the package's
     * current turn, saves both, then posts the change event with the package.
     */
    public void setCurrentLesson(VocaLesson lesson) {
        AppPreferences.setInt(AppPreferences.VOCA_CURRENT_LEARNING_PACKAGE_ID, lesson.getPackageId());
        lesson.setLastLearnDate(new Date());
        lesson.getParentPackage().setCurrentTurn(lesson.getId());

        getVocaDatabase().updateVocaPackage(lesson.getParentPackage());
        getVocaDatabase().updateLesson(lesson);

        //notify listeners about the lesson change
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CURRENT_LESSON_CHANGED, lesson.getParentPackage()));
    }
    /**
     * A known word goes up one level and is next due at the current minute plus 1, 7 or 20 days,
     * by its new level; any other level adds no days. For example, at 10:15:42 a word reaching
     * LEARN_LEVEL_LEARNED is next due at 10:15 the following day. An unknown word drops one level,
     * never below 0, and its next-learn time is set back to its last-learn time. Both branches are
     * saved.
     */
    public void learnWord(VocaWord word, boolean isKnown) {
        if (isKnown) {
            Calendar calNow = Calendar.getInstance();
            long now = calNow.getTimeInMillis();

            Calendar calNext = Calendar.getInstance();
            // Copies the current date and time with seconds set to 0, giving the base that the
            // interval is added to.
            calNext.set(calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH), calNow.get(Calendar.DATE), calNow.get(Calendar.HOUR_OF_DAY), calNow.get(Calendar.MINUTE), 0);

            word.setLearned(word.getLearned() + 1);
            switch (word.getLearned()) {
                case VocaWord.LEARN_LEVEL_LEARNED:
                    calNext.add(Calendar.DATE, 1);
                    break;
                case VocaWord.LEARN_LEVEL_REVIEWED:
                    calNext.add(Calendar.DATE, 7);
                    break;
                case VocaWord.LEARN_LEVEL_INFLUENCE:
                    calNext.add(Calendar.DATE, 20);
                    break;
            }
            word.setLastLearn(now);
            word.setNextLearn(calNext.getTimeInMillis());
        }
        else {
            word.setLearned(Math.max(word.getLearned() - 1, 0));
            //reset next learn time
            word.setNextLearn(word.getLastLearn());
        }
        getVocaDatabase().updateWord(word);
    }
    /**
     * Like learnWord's known branch, but the reviewed level waits 3 days, and it also clears the
     * word's turn to NEXT_TURN_NONE. It does nothing while the next-learn time is still in the
     * future. It does not save; updateWordTurnPractice saves after calling it.
     */
    public void increaseLearn(VocaWord word) {
        Calendar calNow = Calendar.getInstance();
        long now = calNow.getTimeInMillis();
        Calendar calNext = Calendar.getInstance();

        calNext.set(calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH), calNow.get(Calendar.DATE), calNow.get(Calendar.HOUR_OF_DAY), calNow.get(Calendar.MINUTE), 0);

        //dont allow learn too fast
        if (word.getNextLearn() > 0 && now < word.getNextLearn()) {
            return;
        }

        word.setLearned(word.getLearned() + 1);
        switch (word.getLearned()) {
            case VocaWord.LEARN_LEVEL_LEARNED:
                calNext.add(Calendar.DATE, 1);
                break;
            case VocaWord.LEARN_LEVEL_REVIEWED:
                calNext.add(Calendar.DATE, 3);
                break;
            case VocaWord.LEARN_LEVEL_INFLUENCE:
                calNext.add(Calendar.DATE, 20);
                break;
        }
        word.setLastLearn(now);
        word.setNextTurn(VocaWord.NEXT_TURN_NONE);
        word.setNextLearn(calNext.getTimeInMillis());
    }
    /**
     * Recomputes only the next-learn time from the current level, leaving the level itself
     * unchanged; it is used after a wrong practice answer.
     */
    private void setNextLearningTime(VocaWord word) {
        Calendar calNow = Calendar.getInstance();
        Calendar calNext = Calendar.getInstance();
        calNext.set(calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH), calNow.get(Calendar.DATE), calNow.get(Calendar.HOUR_OF_DAY), calNow.get(Calendar.MINUTE), 0);

        switch (word.getLearned()) {
            case VocaWord.LEARN_LEVEL_LEARNED:
                calNext.add(Calendar.DATE, 1);
                break;
            case VocaWord.LEARN_LEVEL_REVIEWED:
                calNext.add(Calendar.DATE, 3);
                break;
            case VocaWord.LEARN_LEVEL_INFLUENCE:
                calNext.add(Calendar.DATE, 20);
                break;
        }

        word.setNextLearn(calNext.getTimeInMillis());

    }

    public void updatePracticeWordData(BaseQuestion baseQuestion) {

    }
    /**
     * nextTurn holds NEXT_TURN_PRACTICE plus a bitmask of the question indexes answered correctly.
     * A value below NEXT_TURN_PRACTICE counts as an empty mask. index should stay below 31,
     * because int shifts wrap modulo 32. Example: nextTurn = PRACTICE+1, and a correct answer at
     * index 1 gives mask 3. If the word is past due, that raises its level.
     */
    public void updateWordTurnPractice(VocaWord word, int index, boolean isCorrect) {
        int turn = word.getNextTurn();
        turn = Math.max(turn - VocaWord.NEXT_TURN_PRACTICE, 0);
        int add = 1 << index;
        if (isCorrect) {
            int result = turn | add;
            word.setNextTurn(VocaWord.NEXT_TURN_PRACTICE + result);
            word.setLastLearn(Calendar.getInstance().getTimeInMillis());
            //advance the learning level once the review time has passed

            long now = Calendar.getInstance().getTimeInMillis();
            if (word.getNextLearn() < now) {
                // A mask above 2 needs at least two correct indexes, or one index of 2 or higher;
                // a single correct answer at index 0 or 1 never levels up.
                if (result > 2) {
                    increaseLearn(word);
                }
            }
        }
        else {
            // With some bits set, only this index's bit is cleared; for example, mask 3 wrong at
            // index 0 becomes 2. With no bits set, the word goes back to NEXT_TURN_SELECTED and
            // loses a level.
            if (turn > 0) {
                int remove = ~add;
                turn &= remove;
                word.setNextTurn(VocaWord.NEXT_TURN_PRACTICE + turn);
            }
            else {
                word.setNextTurn(VocaWord.NEXT_TURN_SELECTED);
                word.setLearned(Math.max(word.getLearned() - 1, 0));
            }
            word.setLastLearn(Calendar.getInstance().getTimeInMillis());
            setNextLearningTime(word);
        }
        getVocaDatabase().updateWord(word);
    }
    /**
     * Sets the turn, stamps the last-learn time as now, and saves the word.
     */
    public void setWordTurn(VocaWord word, int turn) {
        word.setNextTurn(turn);
        word.setLastLearn(Calendar.getInstance().getTimeInMillis());
        getVocaDatabase().updateWord(word);
    }
    /**
     * True when every word's turn is at or below NEXT_TURN_SKIPPED, including for an empty list; a
     * null list gives false.
     */
    public boolean isSkippedAll(ArrayList<VocaWord> words) {
        if (words == null)
            return false;
        for (VocaWord word : words) {
            if (word.getNextTurn() > VocaWord.NEXT_TURN_SKIPPED)
                return false;
        }
        return true;
    }
    //from a list of words, generate questions
    public static ArrayList<BaseQuestion> generateQuestion(ArrayList<VocaWord> words, int wordCount) {
        // Builds wordCount questions by cycling through words with i % size, so words repeat when
        // wordCount exceeds the list. An empty list with wordCount above 0 throws
        // ArithmeticException. Every word in the input can serve as a distractor.
        ArrayList<VocaWord> availableChoices = new ArrayList<VocaWord>(words);
        ArrayList<BaseQuestion> questions = new ArrayList<>();

        int[] randomTypes = new int[] {BaseQuestion.TYPE_WORD_AND_CHOOSE_MEAN, BaseQuestion.TYPE_MEAN_AND_CHOOSE_WORD,
                BaseQuestion.TYPE_LISTEN_AND_CHOOSE_WORD, BaseQuestion.TYPE_LISTEN_AND_WRITE};
        Random randomer = new Random();
        for (int i = 0; i < wordCount; i++) {
            VocaWord word = words.get(i % words.size());
            int type;
            //the write question is only offered for short words
            if (word.getWord() != null && (word.getWord().length() <= 16 || word.getWord().split(" ").length <= 2))
                type = 4;
            else {
                type = 3;
            }
            // nextInt(type) returns an index from 0 to type-1 into randomTypes, so a bound of 3
            // never picks TYPE_LISTEN_AND_WRITE.
            type = randomTypes[randomer.nextInt(type)];
            if (type == BaseQuestion.TYPE_LISTEN_AND_WRITE) {
                // Write questions with empty text and null selection questions are dropped, so
                // fewer than wordCount questions can come back.
                if (!TextUtils.isEmpty(word.getWord())) {
                    WriteQuestion ques = new WriteQuestion();
                    ques.type = BaseQuestion.TYPE_LISTEN_AND_WRITE;
                    ques.vocaWord = word;

                    questions.add(ques);
                }
            }
            else {
                ArrayList<VocaWord> answers = generateSelectionAnswers(word, availableChoices);
                SelectionQuestion selectQues = generateSelectionQuestion(word, answers, type);
                if (selectQues != null)
                    questions.add(selectQues);
            }
        }
        // Shuffling hides the cycling order of the source list.
        Collections.shuffle(questions);
        return questions;
    }
    /**
     * Builds one question of the given type. The write branch does not check the word text, while
     * the selection branch may return null.
     */
    public static BaseQuestion generateQuestion(VocaWord word, ArrayList<VocaWord> alternativeWords, int type) {
        if (type == BaseQuestion.TYPE_LISTEN_AND_WRITE) {
            WriteQuestion ques = new WriteQuestion();
            ques.type = BaseQuestion.TYPE_LISTEN_AND_WRITE;
            ques.vocaWord = word;

            return ques;
        }
        else {
            ArrayList<VocaWord> answers = generateSelectionAnswers(word, alternativeWords);
            return generateSelectionQuestion(word, answers, type);
        }
    }
    /**
     * Returns null for a word with empty text. Answers are deduplicated through a HashSet, which
     * depends on VocaWord equals and hashCode. After shuffling and removing the target, up to
     * three distractors are kept and the target is added, giving 1 to 4 options. For example, 10
     * alternatives give 4 options, and 1 alternative gives 2.
     */
    private static SelectionQuestion generateSelectionQuestion(VocaWord word, ArrayList<VocaWord> answers, int type) {
        if (TextUtils.isEmpty(word.getWord()) || TextUtils.isEmpty(word.getWord()) )
            return null;

        SelectionQuestion ques = new SelectionQuestion();
        ques.vocaWord = word;
        ques.listWords = new ArrayList<VocaWord>();
        HashSet<VocaWord> hashWords = new HashSet<VocaWord>(answers);
        ArrayList<VocaWord> newList = new ArrayList<VocaWord>(hashWords);

        Collections.shuffle(newList);
        //remove word
        newList.remove(word);
        if (newList.size() > 0)
            ques.listWords.add(newList.get(0));
        if (newList.size() > 1)
            ques.listWords.add(newList.get(1));
        if (newList.size() > 2)
            ques.listWords.add(newList.get(2));

        ques.listWords.add(word);
        Collections.shuffle(ques.listWords);
        ques.type = type;
        return ques;
    }
    /**
     * Copies every alternative not equal to the guessed word, then shuffles, so callers get a
     * random distractor order.
     */
    private static ArrayList<VocaWord> generateSelectionAnswers(VocaWord guessWord, ArrayList<VocaWord> alternativeWords) {
        ArrayList<VocaWord> result = new ArrayList<>();
        for (VocaWord word : alternativeWords) {
            if (!guessWord.equals(word))
                result.add(word);
        }
        Collections.shuffle(result);
        return result;
    }

    /**
     * Opened on first call and shared by every method here.
     */
    public VocaDatabase getVocaDatabase() {
        if (mVocaDatabase == null) {
            mVocaDatabase = VocaDatabase.getInstance(mContext);
        }
        return mVocaDatabase;
    }

    /**
     * Picks a fresh word when an update is requested, nothing is cached, or the interval has
     * passed. Otherwise it looks the cached word up again in the dictionary.
     */
    public WordEntry getWordOfDay(boolean needUpdate) {
        WordDetailEntry wordOfDay = null;

        //keep the word of day for 30 minutes unless an update is requested
        if (needUpdate || mWordOfDay == null || Calendar.getInstance().getTimeInMillis() - AppPreferences.getLastWoDTime(mContext) > DictionaryManager.WOD_INTERVAL) {
            int packageId = getCurrentLearningPackageId();
            // With no package chosen, the word is drawn from package 1.
            if (packageId == 0)
                packageId = DEFAULT_PACKAGE_ID;

            DictionaryManager dictionaryManager = DictionaryManager.getInstance(mContext);
            VocaWord wordInfo = null;
            int maxTimeLoop = 5;
            int loopCount = 0;
            // Up to 5 random draws are made, stopping at the first word the dictionary has details
            // for; lookups use the lower-cased word.
            while (wordOfDay == null && loopCount < maxTimeLoop) {
                wordInfo = getVocaDatabase().getRandomWord(packageId);
                if (wordInfo != null)
                    wordOfDay = dictionaryManager.getWordDetailFromDict(wordInfo.getWord().toLowerCase());
                loopCount++;
            }


            // The last drawn word is cached and timed even when no dictionary detail was found, in
            // which case this call returns null.
            if (wordInfo != null) {
                mWordOfDay = wordInfo;
                AppPreferences.setLastWoDTime(mContext, Calendar.getInstance().getTimeInMillis());
            }
        }
        else {
            if (mWordOfDay != null) {
                DictionaryManager dictionaryManager = DictionaryManager.getInstance(mContext);
                wordOfDay = dictionaryManager.getWordDetailFromDict(mWordOfDay.getWord().toLowerCase());
            }
            else
                wordOfDay = (WordDetailEntry) DictionaryManager.getInstance(mContext).getWordOfDay(needUpdate);

        }

        return wordOfDay;
    }
}
