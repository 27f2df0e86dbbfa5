/*
 * Runs one vocabulary learning session. It reads a word list from the intent extras or from the
 * lesson, sorts the words into selectable, learnt and skipped groups, and pre-fills a capped
 * learning list from review, learnt and skipped words. Depending on how many words that gives, it
 * opens either the practice fragment at once or the word-selection fragment, which pulls words
 * through onSelectionGetWord until enough are picked. The practice fragment then pulls questions
 * through onPracticeGetQuestion, one round for each entry in mPractices, and reports each answer
 * back so that wrong words are asked again. The callbacks advance shared state in turn: the word
 * lists, the position and the practice index.
 */
package com.fenrilor.tudienta.ui.voca;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.databinding.ActivityVocaLearningContainerBinding;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.voca.model.BaseQuestion;
import com.fenrilor.tudienta.ui.voca.model.MessageEvent;
import com.fenrilor.tudienta.util.KeyboardUtil;
import com.fenrilor.tudienta.util.NotificationReceiver;
import com.fenrilor.tudienta.util.SoundUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts both fragments and is the listener for each, swapping the fragment in R.id.content between
 * selection and practice as the session moves on.
 */
public class VocaLearningContainerActivity extends BaseActivity
        implements VocaLearningSelectWordFragment.OnFragmentInteractionListener,
        VocaLearningPracticeFragment.OnFragmentInteractionListener {
    /**
     * Values kept in mPractices; the two practice values are passed straight to
     * VocaManager.generateQuestion as the question type.
     */
    private static final int ITEM_SELECTING = 0;
    private static final int ITEM_REVIEWING = 1;
    private static final int ITEM_RETRY = 2;
    private static final int ITEM_PRACTICE = 3;
    /**
     * Five words is the target per session. The margin of three lets selection run to the end of
     * the list when only that many remain, and it also decides how many pre-filled words skip
     * selection.
     */
    private static final int LEARNING_WORD_MAX = 5;
    private static final int LEARNING_WORD_APPX = 3;
    private static final long AUTO_SPEAKER_DELAY_DEFAULT = 1000L;
    private static final long AUTO_NEXT_ON_LEARNT_DELAY_DEFAULT = 500L;
    public static final String ARGUMENT_LESSON = "LESSON";
    public static final String ARGUMENT_LESSON_ID = "LESSON_ID";
    public static final String ARGUMENT_LESSON_START_POS = "LESSON_START_POS";
    public static final String ARGUMENT_VOCA_LIST = "VOCA_LIST";

    /**
     * Every word of the session, split in handleIntent into mSelectableWords (not yet learned),
     * mLearntWords and mSkippedWords (next turn marked skipped); mLeaningWords is the set
     * practised in the current round.
     */
    ArrayList<VocaWord> mAllVocaWords;
    ArrayList<VocaWord> mSelectableWords;
    ArrayList<VocaWord> mLearntWords;
    ArrayList<VocaWord> mLeaningWords;
    ArrayList<VocaWord> mSkippedWords;
    /**
     * Word pool passed with each word to VocaManager.generateQuestion; it is rebuilt with up to
     * ten words at the start of each practice round.
     */
    ArrayList<VocaWord> mSupportAnswerWords;
    /**
     * Queue of pending questions. The head is removed when served, and a wrong answer appends a
     * new question for the same word, so a round ends only when every word has been answered
     * correctly.
     */
    ArrayList<BaseQuestion> mQuestions;
    VocaLesson mLesson;
    VocaManager mVocaManager;
    /**
     * Question types to run, one round each and in order; mPracticeTypeIdx is the round now
     * running, and -1 means none has started.
     */
    List<Integer> mPractices;
    int mVocaLessonId = 0;
    /**
     * Index of the last selectable word handed out; -1 means selection has not started, which
     * decides after the last round whether to go on to selection or finish.
     */
    int mCurrentPos = -1;
    int mPracticeTypeIdx = -1;

    /**
     * The word list is optional; without it handleIntent falls back to the lesson's own words, so
     * a lessonId above zero is then needed.
     */
    public static Intent startIntent(Context context, int lessonId, ArrayList<VocaWord> vocaWords, int lessonStartPos) {
        Intent starter = new Intent(context, VocaLearningContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_LESSON_ID, lessonId);
        bundle.putInt(ARGUMENT_LESSON_START_POS, lessonStartPos);
        if (vocaWords != null) {
            bundle.putParcelableArrayList(ARGUMENT_VOCA_LIST, vocaWords);
        }
        starter.putExtras(bundle);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityVocaLearningContainerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mVocaManager = VocaManager.getInstance();
        // Default rounds; initStartView may narrow this to a single round before any question is
        // asked.
        mPractices = new ArrayList<>(Arrays.asList(ITEM_PRACTICE, ITEM_RETRY));
        mPracticeTypeIdx = -1;

        // Must run before initStartView, which reads the lists filled here.
        handleIntent();
        mBinding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        loadBannerAd();
        initStartView();
        // Offers an interstitial on entry; the manager decides whether one actually shows.
        InterstitialAdManager.getInstance(this).showInterstitialIfPossible(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same quit confirmation as Back.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Closes the soft keyboard first so it is not left open behind the dialog.
        KeyboardUtil.hideKeyboard(VocaLearningContainerActivity.this);
        showExitConfirmAlert();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the menu stays empty.
        return true;
    }

    void handleIntent() {
        mAllVocaWords = new ArrayList<>();
        mSelectableWords = new ArrayList<>();
        mSkippedWords = new ArrayList<>();
        mLearntWords = new ArrayList<>();
        mLeaningWords = new ArrayList<>();
        mSupportAnswerWords = new ArrayList<>();
        // A launch from a notification carries its id; cancelling it removes the notification that
        // opened the session.
        if (getIntent().getIntExtra(NotificationReceiver.NOTIFICATION_ID, -1) != -1) {
            int notifyId = getIntent().getIntExtra(NotificationReceiver.NOTIFICATION_ID, -1);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.cancel(notifyId);
        }
        if (getIntent().getExtras() == null) {
            finish();
            Toast.makeText(VocaLearningContainerActivity.this, getString(R.string.error_message_cannot_load_data), Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        mVocaLessonId = bundle.getInt(ARGUMENT_LESSON_ID);
        // This start position is reset to -1 further down, before any use.
        mCurrentPos = bundle.getInt(ARGUMENT_LESSON_START_POS);
        if (mVocaLessonId > 0) {
            mLesson = mVocaManager.getLesson(mVocaLessonId);
        }
        ArrayList<VocaWord> words = bundle.getParcelableArrayList(ARGUMENT_VOCA_LIST);
        // An absent or empty list falls back to the lesson's words, or to an empty list when there
        // is no lesson, which then ends the activity below.
        if (words == null || words.size() == 0) {
            if (mLesson != null) {
                words = mLesson.getWords();
            } else {
                words = new ArrayList<>();
            }
        }
        if (words == null || words.size() == 0) {
            finish();
            Toast.makeText(VocaLearningContainerActivity.this, getString(R.string.error_message_cannot_load_data), Toast.LENGTH_SHORT).show();
            return;
        }

        mAllVocaWords.addAll(words);

        // Classify words which are ready to learn, learned, skipped
        for (VocaWord vocaWord : mAllVocaWords) {
            // A word marked skipped goes to mSkippedWords even if it also counts as learned; the
            // rest split on hasLearned.
            if (vocaWord.getNextTurn() == VocaWord.NEXT_TURN_SKIPPED) {
                mSkippedWords.add(vocaWord);
            } else {
                if (!vocaWord.hasLearned()) {
                    mSelectableWords.add(vocaWord);
                } else {
                    mLearntWords.add(vocaWord);
                }
            }
        }
        // Shuffled once here, so the selection fragment offers new words in random order.
        Collections.shuffle(mSelectableWords);

        // Select and shuffle words for learning session
        int maxLearnWords = LEARNING_WORD_MAX;
        // With nothing new to select, up to 10 known words are taken so the session still has a
        // practice round; otherwise the cap is 5.
        if (mSelectableWords.size() == 0) {
            maxLearnWords = 10;
        }

        ArrayList<VocaWord> needReview = new ArrayList<>();
        if (mLesson != null) {
            // Words due for review across the lesson's whole package, not only this lesson.
            ArrayList<VocaWord> reviewWords = mVocaManager.getVocaDatabase().getNeedReviewWordsInPackackge(mLesson.getPackageId());
            if (reviewWords != null && reviewWords.size() > 0) {
                needReview.addAll(reviewWords);
            }
        }

        if (needReview.size() == 0) {
            // No reviews are due, so the learning list is filled from learnt words first, then
            // skipped ones. Example with cap 5, 2 learnt and 6 skipped: both learnt words plus 3
            // random skipped ones.
            mergeArrays(mLeaningWords, maxLearnWords, mLearntWords, mSkippedWords);
        } else {
            // Learnt words that are not due themselves, used as filler after the due ones.
            ArrayList<VocaWord> learntReviewedWords = new ArrayList<>();
            for (VocaWord vocaWord : mLearntWords) {
                if (!vocaWord.needReview()) {
                    learntReviewedWords.add(vocaWord);
                }
            }

            // mLeaningWords is still empty at this point, so the answer pool is up to 20 of the
            // due words.
            mergeArrays(mSupportAnswerWords, 20, mLeaningWords, needReview);
            // Due words come first, then learnt ones not due, then skipped ones, until the cap is
            // met.
            mergeArrays(mLeaningWords, maxLearnWords, needReview, learntReviewedWords, mSkippedWords);
        }
        Collections.shuffle(mLeaningWords);

        // -1 marks that selection has not started; onPracticeGetQuestion relies on it to move on
        // to selection after an opening review round.
        mCurrentPos = -1;

        if (mAllVocaWords == null || mAllVocaWords.size() == 0) {
            finish();
            Toast.makeText(VocaLearningContainerActivity.this, getString(R.string.error_message_cannot_load_data), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void initStartView() {
        // More than three pre-filled words go straight to a single round of the first type, and
        // selection follows once it ends if new words exist. With three or fewer, selection starts
        // at once and new picks are added to them.
        if (mLeaningWords.size() > LEARNING_WORD_APPX) {
            mPractices = new ArrayList<>(Arrays.asList(ITEM_PRACTICE));
            showPracticeView();
        } else {
            showSelectWordsView(false);
        }
    }

    private void showPracticeView() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, VocaLearningPracticeFragment.newInstance())
                .commit();
        mBinding.textStepDesc.setText("");
        // Progress counts answered words out of the learning list.
        mBinding.progressStep.setMax(mLeaningWords.size());
        mBinding.progressStep.setProgress(0);
    }

    private void showSelectWordsView(boolean refill) {
        // Refilling drops the words just practised, so the next round holds only new picks plus
        // any top-up.
        if (refill) {
            mLeaningWords.clear();
        }
        // Newly picked words get both rounds, starting from the first on the next question
        // request.
        mPractices = new ArrayList<>(Arrays.asList(ITEM_PRACTICE, ITEM_RETRY));
        mPracticeTypeIdx = -1;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content, VocaLearningSelectWordFragment.newInstance(mVocaLessonId, mSelectableWords, 0))
                .commit();
        mBinding.textStepDesc.setText("");
        // onSelectionGetWord replaces this maximum with 8 as soon as it hands out a word.
        mBinding.progressStep.setMax(mSelectableWords.size());
        mBinding.progressStep.setProgress(0);
    }

    /**
     * Merge and remove duplicate. Prefer items in first ArrayList
     */
    private <T> void mergeArrays(ArrayList<T> destination, int maxWords, List<T> ... arrays) {
        if (destination == null) {
            return;
        }
        final HashSet<T> set = new HashSet<>(destination);

        for (List<T> list : arrays) {
            if (list.size() > 0) {
                // Example: maxWords 5, a set of 2 and a list of 6 give padding 3, so the first
                // three words of the shuffled list are added.
                int padding = maxWords - set.size();
                if (padding <= 0) {
                    break;
                }
                Collections.shuffle(list);
                if (list.size() > padding) {
                    set.addAll(list.subList(0, padding));
                } else {
                    set.addAll(list);
                }
            }
        }

        destination.clear();
        destination.addAll(set);
    }

    //--- START SELECTION FRAGMENT -----------------------------------------------------
    @Override
    public void onSelectionWordAction(VocaWord vocaWord, boolean isReviewed) {
        // A word the user does not mark as reviewed joins the session; a reviewed one is treated
        // as skipped.
        if (!isReviewed) {
            mLeaningWords.add(vocaWord);
        } else {
            mSkippedWords.add(vocaWord);
        }

        // Update display
        mBinding.progressStep.setProgress(mLeaningWords.size());
        // Records the choice through VocaManager as the word's next turn.
        VocaManager.getInstance().setWordTurn(vocaWord, isReviewed ? VocaWord.NEXT_TURN_SKIPPED : VocaWord.NEXT_TURN_SELECTED);
    }

    @Override
    public VocaWord onSelectionGetWord() {
        // Return element of array until reaching to the end or reaching appx of max row
        if (mCurrentPos < (mSelectableWords.size() - 1)
                && (mLeaningWords.size() < LEARNING_WORD_MAX || (mSelectableWords.size() - 1 - mCurrentPos) <= LEARNING_WORD_APPX)) {
            // Reached while words remain and either fewer than five are chosen or at most three
            // remain unseen, so a short tail is offered rather than left over. Example: with 8
            // words and five chosen by position 4, 8-1-4 = 3 remain and all are shown; with 10
            // words, 5 remain and selection stops.
            mCurrentPos++;
            // 8 is the cap of 5 plus the tail allowance of 3.
            mBinding.progressStep.setMax(LEARNING_WORD_MAX + LEARNING_WORD_APPX);
            return mSelectableWords.get(mCurrentPos);
        } else {
            // Already reach MAX -> start practice
            if (mLeaningWords.size() < LEARNING_WORD_MAX) {
                // Not enough words -> fill with already learned words
                mergeArrays(mLeaningWords, LEARNING_WORD_MAX, mLearntWords, mSkippedWords);
            }
            showPracticeView();
            // null tells the selection fragment there are no more words; the practice fragment has
            // already taken its place.
            return null;
        }
    }

    @Override
    public void onPracticeAnswer(BaseQuestion question) {
        // The fragment removed this question from the queue when it was served, so the queue
        // length is what remains in the round. Example: with 5 learning words, after the first
        // correct answer 4 stay queued, so progress becomes 1.
        if (question.isUserAnswerCorrect) {
            VocaManager.getInstance().updateWordTurnPractice(question.vocaWord, question.type, question.isUserAnswerCorrect);
            mBinding.progressStep.setProgress(mLeaningWords.size() - mQuestions.size());
            SoundUtil.playEffect(this, R.raw.correctanswer);
        } else {
            VocaManager.getInstance().updateWordTurnPractice(question.vocaWord, question.type, question.isUserAnswerCorrect);
            // Re-add this question to end of list
            mQuestions.add(VocaManager.generateQuestion(question.vocaWord, mSupportAnswerWords, question.type));
            SoundUtil.playEffect(this, R.raw.wronganswer);
        }
    }

    private void showExitConfirmAlert() {
        // Not cancelable, so only the two buttons close it; No leaves the session running.
        new AlertDialog.Builder(this)
                .setTitle(R.string.practice_alert_quit_message)
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.alert_action_no), (dialog, which) -> {
                })
                .setPositiveButton(getResources().getString(R.string.practice_alert_quit_action_quit),
                        (dialog, which) -> {
                            finish();
                            // Quitting adds 2 to the interstitial counter and posts a sticky
                            // event, which EventBus keeps for a main screen that subscribes later.
                            AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 2);
                            EventBus.getDefault().postSticky(new MainActivity.MainTabEvent(MainActivity.MainTabEvent.SHOW_AD_INTERESTITIAL));
                        })
                .show();
    }

    //--- START PRACTICE FRAGMENT -----------------------------------------------------
    @Override
    public BaseQuestion onPracticeGetQuestion() {
        // An empty queue means a round has ended, or none has started yet, so move on to the next
        // question type.
        if (mQuestions == null || mQuestions.size() == 0) {
            mPracticeTypeIdx++;
            if (mPracticeTypeIdx >= mPractices.size()) {
                // If there are still selectable words, continue learning.
                if (mCurrentPos < 0 && mSelectableWords.size() > 0) {
                    showSelectWordsView(true);
                    return null;
                }
                // Picks one of the four completion titles: a random value from 0 to 99, taken
                // modulo 4, gives an index from 0 to 3.
                int titlePos = ((int)(Math.random() * 100)) % 4;
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(new int[] {
                                R.string.voca_learning_learn_complete_title,
                                R.string.voca_learning_learn_complete_title_2,
                                R.string.voca_learning_learn_complete_title_3,
                                R.string.voca_learning_learn_complete_title_4
                        }[titlePos])
                        .setMessage(R.string.voca_learning_learn_complete)
                        .setCancelable(false)
                        .setPositiveButton(R.string.action_continue, (dialog, which) -> {
                            // Lesson sessions may first offer the next lesson and add 2 to the
                            // counter; sessions without a lesson add 3.
                            if (mVocaLessonId > 0) {
                                showSuggestNexDialogIfNeed((ignored) -> {
                                    finish();
                                    AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 2);
                                    EventBus.getDefault().postSticky(new MainActivity.MainTabEvent(MainActivity.MainTabEvent.SHOW_AD_INTERESTITIAL));
                                });
                            } else {
                                finish();
                                AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 3);
                                EventBus.getDefault().postSticky(new MainActivity.MainTabEvent(MainActivity.MainTabEvent.SHOW_AD_INTERESTITIAL));
                            }
                        });

                builder.show();
                return null;
            }

            mQuestions = new ArrayList<>();
            if (mLeaningWords != null && mLeaningWords.size() > 0) {
                // Merge with learnt words to create word support list
                mSupportAnswerWords = new ArrayList<>();
                // Answer pool of up to 10 words, preferring this round's words, then learnt ones,
                // then skipped ones.
                mergeArrays(mSupportAnswerWords, 10, mLeaningWords, mLearntWords, mSkippedWords);

                ArrayList<BaseQuestion> questions = new ArrayList<>();
                int type = mPractices.get(mPracticeTypeIdx);
                for (VocaWord vocaWord : mLeaningWords) {
                    questions.add(VocaManager.generateQuestion(vocaWord, mSupportAnswerWords, type));
                }
                Collections.shuffle(questions);
                mQuestions.addAll(questions);

                mBinding.progressStep.setMax(mQuestions.size());
                // The queue is as long as the learning list here, so the bar starts at 0.
                mBinding.progressStep.setProgress(mLeaningWords.size() - mQuestions.size());
            }
        }
        // Serves the head of the queue, or null when no learning words produced a round.
        return (mQuestions != null && mQuestions.size() != 0) ? mQuestions.remove(0) : null;
    }

    @Override
    public void onPracticeShow(VocaWord vocaWord) {

    }

    /**
     * Runs continueListener directly unless every used word of the lesson is now learnt; in that
     * case it first asks whether to go on. Both answers end in continueListener, and only Continue
     * posts the next-lesson event.
     */
    void showSuggestNexDialogIfNeed(View.OnClickListener continueListener) {
        if (mLesson == null) {
            continueListener.onClick(null);
            return;
        }
        int numLessonLeared = VocaManager.getInstance().getVocaDatabase().countLearnWord(mVocaLessonId);
        // Check and show message to move to next lesson: every word not skipped is learnt
        if (numLessonLeared > 0 && numLessonLeared == VocaManager.getInstance().getVocaDatabase().getLesson(mVocaLessonId).getUsedWord()) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle(R.string.voca_learning_learn_all_congratulation_title)
                    .setMessage(getString(R.string.voca_learning_learn_all_congratulation))
                    .setPositiveButton(getString(R.string.action_continue), (dialog, which) -> {
                        EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_NEXT_LESSION, null));
                        continueListener.onClick(null);
                    })
                    .setNegativeButton(getString(R.string.alert_action_later), (dialog, which) -> {
                        continueListener.onClick(null);
                    }).show();
        } else {
            continueListener.onClick(null);
        }
    }

    /**
     * Holds a word list, a type and a position that starts at 0; addWord appends to the list it
     * was given.
     */
    class LearningStep {
        ArrayList<VocaWord> words;
        int type;
        int currentPos;

        public LearningStep(ArrayList<VocaWord> words, int type) {
            this.words = words;
            this.type = type;
            this.currentPos = 0;
        }

        public void addWord(VocaWord word) {
            this.words.add(word);
        }
    }

    /**
     * Pairs a word with an item type and a value that starts at 0.
     */
    class LearningItem {
        VocaWord word;
        int itemType;
        int value;

        public LearningItem(VocaWord word, int itemType) {
            this.word = word;
            this.itemType = itemType;
            this.value = 0;
        }
    }

    /**
     * View binding set in onCreate; the other methods here assume it is already inflated.
     */
    ActivityVocaLearningContainerBinding mBinding;
}
