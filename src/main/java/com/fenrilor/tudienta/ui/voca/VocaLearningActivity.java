/*
 * Shows a lesson's vocabulary words as swipeable flashcards, one word per page, with next and
 * previous buttons, optional automatic pronunciation and native and interstitial ads. The launch
 * intent supplies either a word list or a lesson id, plus a start position; handleIntent puts the
 * start word first, shuffles the rest, and fills mVocaWords, which the pager adapter then reads
 * directly. Every page change flows through the pager's onPageSelected, which sets mCurrentPos,
 * refreshes the title and buttons, and re-posts the delayed speech runnable on the
 * application-wide handler. onPause removes both posted runnables so none fires after the screen
 * leaves the foreground.
 */
package com.fenrilor.tudienta.ui.voca;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.databinding.ActivityVocaLearningBinding;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.util.NotificationReceiver;
import com.fenrilor.tudienta.view.SpeechSettingPopup;
import com.fenrilor.tudienta.view.ad.UnifiedNativeAdViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Collections;

public class VocaLearningActivity extends BaseActivity implements View.OnClickListener {
    public static final String ARGUMENT_LESSON_ID = "LESSON_ID";
    public static final String ARGUMENT_LESSON_START_POS = "LESSON_START_POS";
    public static final String ARGUMENT_LESSON = "LESSON";
    public static final String ARGUMENT_VOCA_LIST = "VOCA_LIST";
    private static final String TAG = "VocaLearningActivity";
    private static final long AUTO_NEXT_ON_LEARNT_DELAY_DEFAULT = 500;
    private static final long AUTO_SPEAKER_DELAY_DEFAULT = 1000;
    /**
     * Stays 0 when no lesson id extra is given, because Bundle.getInt returns 0 for a missing key.
     */
    int mVocaLessonId = 0;
    /**
     * Is -1 until a card is chosen; handleIntent resets it to 0, since the chosen start word is
     * always moved to the front of the list.
     */
    int mCurrentPos = -1;
    ArrayList<VocaWord> mVocaWords;
    UnifiedNativeAdViewHolder mUnifiedNativeAdViewHolder;
    VocaManager mVocaManager;
    ActivityVocaLearningBinding mBinding;
    AdLoader adLoader;
    private PagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Simulates a tap on the next button, so it advances one card through onClick; pending posts
     * are removed in moveToFlashcard and onPause.
     */
    Runnable mNextButtonRunnable = new Runnable() {
        @Override
        public void run() {
            mBinding.buttonNext.performClick();
        }
    };
    /**
     * Reads mCurrentPos when it runs, not when it is posted, so after the delay it speaks
     * whichever card is then showing; the bounds check guards against a position outside the list.
     */
    Runnable mSpeakerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVocaWords == null) {
                return;
            }
            if (mCurrentPos >= 0 && mCurrentPos < mVocaWords.size()) {
                DictionaryManager.getInstance(getApplicationContext()).pronunceWord(VocaLearningActivity.this, mVocaWords.get(mCurrentPos).getWord(), DictionaryManager.LOCALE_AnhViet);
            }
        }
    };

    /**
     * The word list is optional: when it is null or empty, handleIntent loads the words of the
     * lesson with this id instead.
     */
    public static Intent getStartIntent(Context context, int lessonId, @Nullable ArrayList<VocaWord> vocaWords, int startPos) {
        Intent intent = new Intent(context, VocaLearningActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_LESSON_ID, lessonId);
        bundle.putInt(ARGUMENT_LESSON_START_POS, startPos);
        if (vocaWords != null) {
            bundle.putParcelableArrayList(ARGUMENT_VOCA_LIST, vocaWords);
        }
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityVocaLearningBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupDetailToolbar(this);
        // The ad holder is created before loadNativeAds, which first hides its view.
        mUnifiedNativeAdViewHolder = new UnifiedNativeAdViewHolder(findViewById(R.id.ad_unified));
        mVocaManager = VocaManager.getInstance();
        // The list must exist before handleIntent fills it and before the adapter, which reads it
        // directly, is attached.
        mVocaWords = new ArrayList<>();
        loadBannerAd();
        handleIntent();
        mBinding.buttonNotLearned.setOnClickListener(this);
        mBinding.buttonNext.setOnClickListener(this);
        mBinding.buttonPrev.setOnClickListener(this);
        mBinding.buttonNotLearned.setVisibility(View.GONE);
        mBinding.buttonLearned.setVisibility(View.GONE);
        // With this behavior, only the visible flashcard fragment reaches the resumed state; the
        // off-screen ones are held at a lower lifecycle state.
        pagerAdapter = new FlashcardSlidePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mBinding.vpPager.setAdapter(pagerAdapter);
        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected: " + position);
                mCurrentPos = position;
                updateWordDisplay(position);
                // Cancels speech queued for the previous page, so fast swiping speaks only the
                // card the user stops on, one second after they land on it.
                ApplicationController.getInstance().getHandler().removeCallbacks(mSpeakerRunnable);
                if (AppPreferences.isAutoPlaySound()) {
                    ApplicationController.getInstance().getHandler().postDelayed(mSpeakerRunnable, AUTO_SPEAKER_DELAY_DEFAULT);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mBinding.vpPager.addOnPageChangeListener(mOnPageChangeListener);
        mBinding.vpPager.setCurrentItem(mCurrentPos);
        updateWordDisplay(mCurrentPos);
        // The posted call runs the selection logic for the starting page (title, buttons,
        // auto-speak) after the pager has been laid out, instead of relying on the pager to report
        // the initial page itself.
        mBinding.vpPager.post(new Runnable() {
            @Override
            public void run() {
                mOnPageChangeListener.onPageSelected(mBinding.vpPager.getCurrentItem());
            }
        });
        loadNativeAds();
        // The word view counter is increased before the interstitial manager is asked, so this
        // visit already counts toward its decision.
        AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 1);
        InterstitialAdManager.getInstance(this).showInterstitialIfPossible(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_voca_learning, menu);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both runnables sit on the shared application handler, so they would still fire after the
        // activity is paused unless they are removed here.
        ApplicationController.getInstance().getHandler().removeCallbacks(mNextButtonRunnable);
        ApplicationController.getInstance().getHandler().removeCallbacks(mSpeakerRunnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menu_item_learn:
                // Passes the current list, already in its shuffled order, and starts that screen
                // at position 0.
                startActivity(VocaLearningContainerActivity.startIntent(this, mVocaLessonId, mVocaWords, 0));
                return true;
            case R.id.menu_item_practice:
                startActivity(VocaPracticeActivity.startIntent(this, mVocaWords));
                return true;
            case R.id.menu_item_speech_setting:
                SpeechSettingPopup popup = new SpeechSettingPopup(this);
                popup.showTopRight(mBinding.getRoot(), 0, mBinding.vpPager.getTop());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Positions outside the list are ignored, which also covers the initial -1 and an empty list
     * after finish().
     */
    void updateWordDisplay(int pos) {
        if (pos >= mVocaWords.size() || pos < 0) {
            return;
        }

        final VocaWord word = mVocaWords.get(pos);
        // For example, pos 2 in a ten-word list gives the title "3/10".
        String title = (pos + 1) + "/" + mVocaWords.size();
        getSupportActionBar().setTitle(title);

        // Looked up by id and null-checked, so a layout without this view is skipped.
        TextView textWordState = mBinding.getRoot().findViewById(R.id.text_word_state);
        if (textWordState != null) {
            if (!word.hasLearned()) {
                textWordState.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift
                // between cards.
                textWordState.setVisibility(View.INVISIBLE);
            }
        }

        Log.d(TAG, "updateDisplay: " + word.getWord() + "__" + word.getNextLearn());
        // Only a word that is learned and not due for review shows the "remembered" label; every
        // other word shows the not-learned button with the "remember" action.
        if (word.hasLearned() && !word.needReview()) {
            mBinding.buttonLearned.setText(getString(R.string.voca_flash_card_remembered));
            mBinding.buttonLearned.setVisibility(View.VISIBLE);
            mBinding.buttonNotLearned.setVisibility(View.GONE);
        } else {
            mBinding.buttonNotLearned.setText(getString(R.string.voca_flash_card_action_remember));
            mBinding.buttonLearned.setVisibility(View.GONE);
            mBinding.buttonNotLearned.setVisibility(View.VISIBLE);
        }
        // In a one-word list pos 0 is also the last position, but this first branch wins and
        // leaves next enabled; moveToFlashcard then ignores the out-of-range move.
        if (pos == 0) {
            mBinding.buttonPrev.setEnabled(false);
            mBinding.buttonNext.setEnabled(true);
        } else if (pos == mVocaWords.size() - 1) {
            mBinding.buttonPrev.setEnabled(true);
            mBinding.buttonNext.setEnabled(false);
        } else {
            mBinding.buttonPrev.setEnabled(true);
            mBinding.buttonNext.setEnabled(true);
        }
    }

    void handleIntent() {
        // When the screen is opened from a notification that carries its id, that notification is
        // cancelled so it does not stay in the shade.
        if (getIntent().getIntExtra(NotificationReceiver.NOTIFICATION_ID, -1) != -1) {
            int id = getIntent().getIntExtra(NotificationReceiver.NOTIFICATION_ID, -1);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(id);
        }
        if (getIntent().getExtras() != null) {
            Bundle ex = getIntent().getExtras();
            if (ex != null) {
                mVocaLessonId = ex.getInt(ARGUMENT_LESSON_ID);
                mCurrentPos = ex.getInt(ARGUMENT_LESSON_START_POS);
                // A missing or empty list falls back to the lesson's words, and a missing lesson
                // gives an empty list.
                ArrayList<VocaWord> words = ex.getParcelableArrayList(ARGUMENT_VOCA_LIST);
                if (words == null || words.size() == 0) {
                    VocaLesson lesson = mVocaManager.getLesson(mVocaLessonId);
                    if (lesson != null) {
                        words = lesson.getWords();
                    } else {
                        words = new ArrayList<>();
                    }
                }
                if (words != null) {
                    VocaWord firstWord = null;
                    // The start word is taken out before shuffling so it can later be put back at
                    // the front.
                    if (mCurrentPos >= 0 && mCurrentPos < words.size()) {
                        firstWord = words.remove(mCurrentPos);
                    }
                    ArrayList<VocaWord> nonHardWords = new ArrayList<>(words);
                    ArrayList<VocaWord> hardWords = new ArrayList<>();
                    // Iterates backwards so that removing index i does not shift the elements
                    // still to be checked; words practiced more than three times move to the hard
                    // list.
                    for (int i = nonHardWords.size() - 1; i > -1; i--) {
                        VocaWord w = nonHardWords.get(i);
                        if (w.getPractice() > 3) {
                            hardWords.add(nonHardWords.remove(i));
                        }
                    }
                    if (nonHardWords.size() > 0) {
                        Collections.shuffle(nonHardWords);
                    }
                    if (hardWords.size() > 0) {
                        Collections.shuffle(hardWords);
                        nonHardWords.addAll(hardWords);
                    }
                    // Final order is start word, shuffled other words, then shuffled hard words.
                    // For example, with practice counts [1,5,2,0,4] and start position 2, the
                    // result is the count-2 word, then the 1 and 0 words in random order, then the
                    // 5 and 4 words in random order.
                    mCurrentPos = 0;
                    if (firstWord != null) {
                        nonHardWords.add(0, firstWord);
                    }
                    mVocaWords.addAll(nonHardWords);
                }
            }
        }
        // finish() does not stop onCreate, so the rest of setup still runs on the empty list, and
        // updateWordDisplay returns early for it.
        if (mVocaWords == null || mVocaWords.size() == 0) {
            finish();
            Toast.makeText(this, getString(R.string.error_message_cannot_load_data), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a cached native ad if there is one, otherwise loads a new one.
     */
    private void loadNativeAds() {
        // Hidden first, so the ad area stays invisible when ads are turned off or until an ad is
        // bound.
        mUnifiedNativeAdViewHolder.itemView.setVisibility(View.INVISIBLE);
        if (!AdmobManager.shouldShowAd(this)) {
            return;
        }
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        // A cached ad is shown at once, and another is preloaded to replace it; otherwise one ad
        // is requested.
        UnifiedNativeAd ad = AdmobManager.getAdmobAd();
        if (ad != null) {
            mUnifiedNativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
            mUnifiedNativeAdViewHolder.bindData(ad);
            AdmobManager.preloadAd(this);
        } else {
            adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // The callback returns early while the loader still reports loading,
                            // so a loaded ad is bound and cached only once the loader has
                            // finished.
                            if (adLoader.isLoading()) {
                                return;
                            }
                            mUnifiedNativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
                            mUnifiedNativeAdViewHolder.bindData(unifiedNativeAd);
                            AdmobManager.addAdToCache(unifiedNativeAd);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            if (adLoader.isLoading()) {

                            }
                        }
                    })
                    .withNativeAdOptions(adOptions).build();
            // Requests a single ad; on success it is both shown here and added to the shared
            // cache.
            adLoader.loadAds(AdmobManager.createAdRequest(), 1);
        }

    }

    void setupDetailToolbar(Context context) {
        Toolbar toolbar = mBinding.getRoot().findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Assumes mCurrentPos is a valid index into the list.
        final VocaWord word = mVocaWords.get(mCurrentPos);
        switch (v.getId()) {
            case R.id.button_next:
                moveToFlashcard(mCurrentPos + 1);
                break;
            case R.id.button_prev:
                moveToFlashcard(mCurrentPos - 1);
                break;
            // These two cases change no position and fall through only to refresh the display; ids
            // not listed return without a refresh.
            case R.id.button_learned:
            case R.id.button_not_learned:
                break;
            default:
                return;
        }
        updateWordDisplay(mCurrentPos);
    }

    /**
     * Returns true when every word is learned, which includes an empty list.
     */
    boolean hasLearnAll() {
        for (VocaWord word : mVocaWords) {
            if (!word.hasLearned()) {
                return false;
            }
        }
        return true;
    }

    void moveToFlashcard(int newPos) {
        // Any manual move cancels a queued auto-advance, so it cannot add an extra jump on top of
        // this one.
        ApplicationController.getInstance().getHandler().removeCallbacks(mNextButtonRunnable);
        // Out-of-range targets are ignored, so next on the last card and previous on the first
        // card do nothing.
        if (newPos < mVocaWords.size() && newPos >= 0) {
            mCurrentPos = newPos;
            // The smooth scroll also triggers onPageSelected, which sets the position again and
            // refreshes the display and speech.
            mBinding.vpPager.setCurrentItem(mCurrentPos, true);
        }

    }

    private class FlashcardSlidePagerAdapter extends FragmentStatePagerAdapter {
        public FlashcardSlidePagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            // Reads the list by position, so the pager shows pages in the order handleIntent
            // built.
            return VocaWordFlashCardFragment.newInstance(mVocaWords.get(position));
        }

        @Override
        public int getCount() {
            return mVocaWords.size();
        }
    }
}
