/*
 * Builds the home tab: a horizontal list of recent words, a word-of-the-day card, a collapsed
 * vocabulary-lesson section, buttons for online translation and grammar, and a native ad. onAttach
 * gets the DictionaryManager and registers with EventBus, and onDetach unregisters. onCreateView
 * builds the views through the binding. Each onResume starts the recent-word and word-of-the-day
 * fetch tasks, guarded so a pending task is not duplicated. Their callbacks fill the adapter and
 * mWordOfDayEntry. The ad is taken from AdmobManager's cache when one is available, otherwise an
 * AdLoader requests it.
 */
package com.fenrilor.tudienta.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.Constants;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.fenrilor.tudienta.asynctask.FetchRecentWordAsyncTask;
import com.fenrilor.tudienta.asynctask.FetchWordOfDayAsyncTask;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.database.GrammarDatabase;
import com.fenrilor.tudienta.databinding.FragmentHomeBinding;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.main.AppEvent;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.voca.VocaLearningContainerActivity;
import com.fenrilor.tudienta.ui.voca.VocaPracticeActivity;
import com.fenrilor.tudienta.ui.voca.VocaWordListActivity;
import com.fenrilor.tudienta.ui.voca.model.MessageEvent;
import com.fenrilor.tudienta.ui.voca.viewholder.VocaCurrentLessonViewHolder;
import com.fenrilor.tudienta.ui.vocabulary.GrammerListActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.util.function.Function;
import com.fenrilor.tudienta.view.ad.UnifiedNativeAdViewHolder;
import com.fenrilor.tudienta.view.viewholder.WordOfDayViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = HomeFragment.class.getSimpleName();

    DictionaryManager mDictionaryManager;
    HomeRecentAdapter mRecentAdapter;
    RecyclerView mRecyclerView;

    WordOfDayViewHolder mWordOfDayView;
    /**
     * Latest word of the day from the fetch callback; it is null until the first result, and every
     * card click handler checks it first.
     */
    WordEntry mWordOfDayEntry;
    /**
     * Kept in a field so the load callback can ask whether loading has finished.
     */
    AdLoader adLoader;

    /**
     * The two task fields let onResume and loadWordOfDay tell whether a previous fetch is still
     * pending.
     */
    FetchRecentWordAsyncTask mFetchRecentWordAsyncTask;
    FetchWordOfDayAsyncTask mWoDAsyncTask;
    VocaCurrentLessonViewHolder mCurrentLessonViewHolder;
    /**
     * onClick does nothing while this is null.
     */
    VocaLesson mVocaLesson;
    FragmentHomeBinding mBinding;
    UnifiedNativeAdViewHolder mUnifiedNativeAdViewHolder;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before the setup calls below, because they read mBinding.
        mBinding = FragmentHomeBinding.inflate(inflater, container, false);
        View view = mBinding.getRoot();
        final Context context = getContext();
        setupListView(context, view);
        setupWordOfDayView(context, view);
        setupCurrentLessonView();
        mUnifiedNativeAdViewHolder = new UnifiedNativeAdViewHolder(view.findViewById(R.id.ad_unified));
        // Opens the word detail screen in online mode, skipping the launch when the captured
        // context is null.
        mBinding.buttonTranslateOnline.setOnClickListener(v -> {
            if (context != null){
                context.startActivity(WordDetailContainerActivity.startOnlineIntent(context));
            }
        });
        mBinding.buttonGrammar.setOnClickListener(v -> {
            GrammerListActivity.start(context, GrammarDatabase.GrammarEntry.TYPE_ALL, null);
        });
        // updateCurrentLesson runs here, on every resume and on lesson-change events. Each time it
        // resets the heading text and hides the lesson section.
        updateCurrentLesson();
        loadNativeAds();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new recent-words task starts only when none exists or the last one has FINISHED. The
        // callback reloads the adapter and shows the section only for a non-empty list, so zero
        // words leave it GONE.
        if (mFetchRecentWordAsyncTask == null ||
                mFetchRecentWordAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            mFetchRecentWordAsyncTask = new FetchRecentWordAsyncTask(getContext(), Constants.HOME_RECENT_LIMIT, new Function<ArrayList<WordEntry>, Boolean>() {
                @Override
                public Boolean apply(ArrayList<WordEntry> wordEntries) {
                    mRecentAdapter.reloadItems(wordEntries);
                    toogleRecentViewDisplay(wordEntries.size() > 0);
                    return true;
                }
            });
            mFetchRecentWordAsyncTask.execute();
        }
        updateCurrentLesson();
        // Resume passes refresh=false; the card's refresh button passes true.
        loadWordOfDay(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mDictionaryManager = DictionaryManager.getInstance(getContext());
        // Registration here pairs with unregister in onDetach, so the subscriber methods receive
        // events only while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    private void loadNativeAds() {
        // Hidden first, so the ad slot stays hidden when ads are disabled or none loads.
        mUnifiedNativeAdViewHolder.itemView.setVisibility(View.GONE);
        if (!AdmobManager.shouldShowAd(getActivity())) {
            return;
        }
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        UnifiedNativeAd ad = AdmobManager.getAdmobAd();

        if (ad != null) {
            mUnifiedNativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
            mUnifiedNativeAdViewHolder.bindData(ad);
            // After a cached ad is used, another is preloaded for the next screen.
            AdmobManager.preloadAd(getActivity());
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Once the loader has finished, cache the ad and show it if the screen is still alive.
                            if (!adLoader.isLoading()) {
                                // The ad is cached even when the screen is gone; only binding it
                                // to the view is skipped.
                                AdmobManager.addAdToCache(unifiedNativeAd);
                                if (getActivity() == null || getActivity().isFinishing()) {
                                    return;
                                }
                                mUnifiedNativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
                                mUnifiedNativeAdViewHolder.bindData(unifiedNativeAd);
                            }
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            adLoader.isLoading();
                        }
                    }).withNativeAdOptions(adOptions)
                    .build();
            // Requests a single ad.
            adLoader.loadAds(AdmobManager.createAdRequest(), 1);
        }
    }

    void setupWordOfDayView(Context context, View view) {
        ViewGroup root = (ViewGroup) view.findViewById(R.id.view_word_of_day);
        mWordOfDayView = new WordOfDayViewHolder(root);
        mWordOfDayView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual refresh forces a new word-of-the-day fetch with refresh=true.
                loadWordOfDay(true);
            }
        });
        mWordOfDayView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWordOfDayEntry != null) {
                    Log.d(TAG, "onClick: " + mWordOfDayEntry.getWord());
                    getActivity().startActivity(WordDetailContainerActivity.startIntent(context, mWordOfDayEntry));
                }

            }
        });
        mWordOfDayView.favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWordOfDayEntry != null) {
                    // Flips the entry's flag, stores it as the favorite list does and swaps the icon.
                    mWordOfDayEntry.setFavorited(!mWordOfDayEntry.isFavorited());
                    mDictionaryManager.toogleFavorite(mWordOfDayEntry, mWordOfDayEntry.isFavorited());
                    Drawable d = AppCompatResources.getDrawable(context, mWordOfDayEntry.isFavorited()? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
                    mWordOfDayView.favoriteButton.setImageDrawable(d);
                }
            }
        });
        mWordOfDayView.soundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWordOfDayEntry != null) {
                    mDictionaryManager.pronunceWord(getActivity(), mWordOfDayEntry);
                }
            }
        });
    }

    /**
     * Does nothing until a word-of-the-day entry has arrived.
     */
    void updateWordOfDay() {
        if (mWordOfDayEntry != null) {
            mWordOfDayView.bindData(getContext(), mWordOfDayEntry);
        }
    }

    void loadWordOfDay(boolean refresh) {
        // Starts a task when none exists, the last one has FINISHED, or no entry has arrived yet.
        // Example: with an entry shown and a task still running, a refresh tap is ignored, but
        // with no entry a second task is launched.
        if (mWoDAsyncTask == null || mWoDAsyncTask.getStatus() == AsyncTask.Status.FINISHED || mWordOfDayEntry == null) {
            mWoDAsyncTask = new FetchWordOfDayAsyncTask(getContext(), refresh, new Function<WordEntry, Boolean>() {
                @Override
                public Boolean apply(WordEntry wordEntry) {
                    // Replaces the shown entry and rebinds the card on each result.
                    mWordOfDayEntry = wordEntry;
                    updateWordOfDay();
                    return true;
                }
            });
            mWoDAsyncTask.execute();
        }
    }

    void updateCurrentLesson() {
        // Hides the lesson card and title. The "more" link and the view-more layout both post
        // MainTabEvent(TAB_VOCA) rather than opening a lesson.
        mBinding.textViewMore.setText(getResources().getString(R.string.vocabulary_title));
        mBinding.currentLessonTitle.setVisibility(View.GONE);
        mBinding.textViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MainActivity.MainTabEvent(MainActivity.MainTabEvent.TAB_VOCA));
            }
        });
        // The whole lesson card is hidden, so its buttons cannot be reached from here.
        mBinding.currentLessonContainer.getRoot().setVisibility(View.GONE);
    }

    void setupCurrentLessonView() {
        // Inside the card, the action row is shown and the next-lesson button is hidden.
        mBinding.currentLessonContainer.layoutAction.setVisibility(View.VISIBLE);
        mBinding.currentLessonContainer.buttonNextLesson.setVisibility(View.GONE);
        Context context = getContext();
        mCurrentLessonViewHolder = new VocaCurrentLessonViewHolder(mBinding.currentLessonContainer.getRoot());
        mBinding.layoutCurrentLessonViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MainActivity.MainTabEvent(MainActivity.MainTabEvent.TAB_VOCA));
            }
        });
        // All four lesson targets route to this fragment's onClick, which switches on the view id.
        mCurrentLessonViewHolder.mPreviewButton.setOnClickListener(this);
        mCurrentLessonViewHolder.mLearnButton.setOnClickListener(this);
        mCurrentLessonViewHolder.mPracticeButton.setOnClickListener(this);
        mCurrentLessonViewHolder.itemView.setOnClickListener(this);
    }

    void setupListView(Context context, View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        // Horizontal, not reversed: the adapter's order runs left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecentAdapter = new HomeRecentAdapter(context, new HomeRecentAdapter.ItemListener() {
            @Override
            public void onSelect(int position, WordEntry entry) {
                getActivity().startActivity(WordDetailContainerActivity.startIntent(context, entry));
            }

            @Override
            public void onPronunciation(int position, WordEntry entry) {
                mDictionaryManager.pronunceWord(getActivity(), entry);
            }

            @Override
            public void onToogleFavorite(int position, WordEntry entry, boolean favoriteStatus) {
                // Unlike the favorites screen, no toast is shown and the list is not reloaded.
                mDictionaryManager.toogleFavorite(entry, favoriteStatus);
            }


        });
        mRecyclerView.setAdapter(mRecentAdapter);
        // Hidden until the recent-words callback reports at least one word.
        mBinding.viewRecentContainer.setVisibility(View.GONE);
    }

    /**
     * Delivered on the main thread. Only TYPE_CURRENT_LESSON_CHANGED refreshes the lesson section;
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.d(TAG, "onMessageEvent: " + event.type);
        switch (event.type) {
            case MessageEvent.TYPE_CURRENT_LESSON_CHANGED:
                updateCurrentLesson();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent event) {
    }

    @Override
    public void onClick(View view) {
        Context activity = getActivity();
        // Without both an attached activity and a loaded lesson, no screen is opened.
        if (activity == null || mVocaLesson == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.button_preview:
            // The preview button and a tap on the card both open the lesson's word list.
            case R.id.current_lesson_container:
                activity.startActivity(VocaWordListActivity.startIntent(activity, mVocaLesson.getId(), mVocaLesson));
                break;
            case R.id.button_learn:
                activity.startActivity(VocaLearningContainerActivity.startIntent(activity, mVocaLesson.getId(), mVocaLesson.getWords(), -1));
                break;
            case R.id.button_practice:
                activity.startActivity(VocaPracticeActivity.startIntent(activity, mVocaLesson.getWords()));
                break;
        }
    }

    private void toogleRecentViewDisplay(boolean visible) {
        if (visible) {
            mBinding.viewRecentContainer.setVisibility(View.VISIBLE);
        } else {
            mBinding.viewRecentContainer.setVisibility(View.GONE);
        }
    }

}
