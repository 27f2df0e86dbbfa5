/*
 * Shows one vocabulary card at a time and records whether the user already knows the word, with
 * the host activity supplying each word and receiving each verdict. The host must implement
 * OnFragmentInteractionListener, which onAttach enforces, and onCreateView pulls the first word
 * from it. setupListView creates the row list and WordDetailAdapter. loadWord then sets whether
 * the meaning is visible, and reloadData rebuilds the WordDetail rows in that shared list. A
 * button click reports the verdict and loads the next word the host returns; a native ad is shown
 * below the card, either from AdmobManager's cache or requested on the spot.
 */
package com.fenrilor.tudienta.ui.voca;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.databinding.FragmentVocaLearningSelectWordBinding;
import com.fenrilor.tudienta.model.TabEntry;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.model.VocaWordExample;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.worddetail.WordDetail;
import com.fenrilor.tudienta.ui.worddetail.WordDetailAdapter;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.view.ad.UnifiedNativeAdViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class VocaLearningSelectWordFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument const
     */
    public static final String ARGUMENT_VOCA_LIST = "VOCA_LIST";
    public static final String ARGUMENT_LESSON = "LESSON";
    public static final String ARGUMENT_LESSON_ID = "LESSON_ID";
    public static final String ARGUMENT_LESSON_START_POS = "LESSON_START_POS";

    private static final long AUTO_SPEAKER_DELAY_DEFAULT = 1000L;
    private static final long AUTO_NEXT_ON_LEARNT_DELAY_DEFAULT = 500L;

    /**
     * UI
     */
    FragmentVocaLearningSelectWordBinding mBinding;
    /**
     * Held in a field so the load callback can ask the same loader whether it is still loading.
     */
    AdLoader adLoader;
    UnifiedNativeAdViewHolder mUnifiedNativeAdViewHolder;

    /**
     * Business
     */
    WordDetailAdapter mWordDetailAdapter;
    /**
     * The same list instance is handed to the adapter in setupListView; reloadData clears and
     * refills it in place rather than replacing it, so the adapter's reference stays current.
     */
    ArrayList<WordDetail> mWordDetailData;
    private VocaWord mVocaWord;
    private OnFragmentInteractionListener mListener;
    /**
     * Whether the type, meaning and example rows are included; loadWord resets it for each word
     * and the toggle button flips it.
     */
    boolean isShowingMean = false;


    VocaManager mVocaManager;

    /**
     * A null word list leaves the VOCA_LIST key out of the bundle; lesson id and start position
     * are always stored.
     */
    public static VocaLearningSelectWordFragment newInstance(int lessonId, ArrayList<VocaWord> vocaWordList, int lessonStartPosition) {
        VocaLearningSelectWordFragment fragment = new VocaLearningSelectWordFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_LESSON_ID, lessonId);
        args.putInt(ARGUMENT_LESSON_START_POS, lessonStartPosition);
        if (vocaWordList != null) {
            args.putParcelableArrayList(ARGUMENT_VOCA_LIST, vocaWordList);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the fragment's own layout inflater with no parent, so the inflater and
        // container arguments are not used.
        mBinding = FragmentVocaLearningSelectWordBinding.inflate(getLayoutInflater());

        // Must run before loadWord, because reloadData writes into mWordDetailData and
        // mWordDetailAdapter, which only this call creates.
        setupListView();

        mBinding.buttonLearned.setOnClickListener(this);
        mBinding.buttonNotLearned.setOnClickListener(this);

        mUnifiedNativeAdViewHolder = new UnifiedNativeAdViewHolder(mBinding.adUnified);
        loadNativeAds();


        // mListener is set in onAttach, which runs before onCreateView, so it is available here; a
        // null word leaves the list empty.
        VocaWord word = mListener.onSelectionGetWord();
        if (word != null) {
            loadWord(word);
        }

        return mBinding.getRoot();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException instead of failing later on the first callback.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the host activity.
        mListener = null;
    }


    /**
     * =================================================================================
     * <p>
     * IMPLEMENT
     * <p>
     * =================================================================================
     */

    void loadWord(VocaWord vocaWord) {
        this.mVocaWord = vocaWord;
        // The meaning shows by default only for words not yet learned; for example, a learned word
        // opens with just its word and pronunciation rows, and the button reads "show".
        isShowingMean = vocaWord != null && !vocaWord.hasLearned();
        mBinding.buttonToogleMean.setText(isShowingMean ? getResources().getString(R.string.voca_card_action_hide_mean)
                : getResources().getString(R.string.voca_card_action_show_mean));
        // The listener is replaced on every loadWord; it only flips the flag and rebuilds rows for
        // whatever mVocaWord is then.
        mBinding.buttonToogleMean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowingMean = !isShowingMean;
                reloadData();
            }
        });
        reloadData();
    }

    void reloadData() {
        mBinding.buttonToogleMean.setText(isShowingMean ? getResources().getString(R.string.voca_card_action_hide_mean)
                : getResources().getString(R.string.voca_card_action_show_mean));

        // Word and pronunciation rows are always present; type, Vietnamese meaning and examples
        // are added only while the meaning is shown.
        List<WordDetail> wordDetails = new ArrayList<>();

        wordDetails.add(new WordDetail(WordDetail.WordDetailType.WORD, 0, mVocaWord.getWord()));
        wordDetails.add(new WordDetail(WordDetail.WordDetailType.PRONOUN, 0, mVocaWord.getPronunciation()));

        if (isShowingMean) {
            wordDetails.add(new WordDetail(WordDetail.WordDetailType.SENSE, 0, mVocaWord.getWordType()));
            wordDetails.add(new WordDetail(WordDetail.WordDetailType.M, 0, mVocaWord.getVietnameseMean()));

            if (mVocaWord.getExamples() != null && mVocaWord.getExamples().size() > 0) {
                List<WordDetail> wordDetailExamples = new ArrayList<>();
                // The break ends the loop after the first example, so at most one example is used;
                // its phrase and sentence each add a text row and a translation row at level 1,
                // giving 0, 2 or 4 rows.
                for (VocaWordExample vocaWordExample : mVocaWord.getExamples()) {

                    // Idiom example
                    if (vocaWordExample.getPhrase() != null) {
                        wordDetailExamples.add(new WordDetail(WordDetail.WordDetailType.E, 1, vocaWordExample.getPhrase().getText()));
                        wordDetailExamples.add(new WordDetail(WordDetail.WordDetailType.EM, 1, vocaWordExample.getPhrase().getTranslated()));
                    }

                    // Common example
                    if (vocaWordExample.getSentence() != null) {
                        wordDetailExamples.add(new WordDetail(WordDetail.WordDetailType.E, 1, vocaWordExample.getSentence().getText()));
                        wordDetailExamples.add(new WordDetail(WordDetail.WordDetailType.EM, 1, vocaWordExample.getSentence().getTranslated()));
                    }

                    // Only get one info
                    break;
                }
                // The example heading is added only when the first example produced rows; an
                // example with neither phrase nor sentence adds no heading.
                if (wordDetailExamples.size() > 0) {
                    wordDetails.add(new WordDetail(WordDetail.WordDetailType.SENSE, 0, getResources().getString(R.string.vocabulary_example_text)));
                    wordDetails.addAll(wordDetailExamples);
                }
            }
        }

        mWordDetailData.clear();
        mWordDetailData.addAll(wordDetails);
        // Passes the refreshed rows with a WordEntry built from the card's word and mean, using
        // the same "av" value as the adapter's initial entry.
        mWordDetailAdapter.reloadWord(mWordDetailData, new WordEntry(mVocaWord.getWord(), mVocaWord.getMean(), "av"));
    }

    void setupListView() {
        Context context = getContext();

        RecyclerView recyclerView = mBinding.detailContainer;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mWordDetailData = new ArrayList<>();

        BetterLinkMovementMethod.OnLinkClickListener onLinkClickListener = new BetterLinkMovementMethod.OnLinkClickListener() {
            @Override
            public boolean onClick(TextView textView, String url) {
                if (url.startsWith("data://")) {
                    String word = Uri.decode(url.replace("data://", "")).replaceAll("(^['-]*[`\"@#&=*+_.,:;!?()\\/~%]+|[`\"@#&=*+\\-_.,:;!?()\\/~%]+['-]*$)", "");

                    // A detail screen opens only for a non-empty word that differs from the card's
                    // own word.
                    if (!mVocaWord.getWord().equals(word) &&
                            !TextUtils.isEmpty(word)) {
                        startActivity(WordDetailContainerActivity.startIntent(getActivity(), new WordEntry(word, "", "")));
                    }
                }
                // Every link click is reported as handled, including non-data links, which do
                // nothing.
                return true;
            }
        };

        // The adapter starts with an empty entry; reloadWord supplies the real word entry each
        // time rows are rebuilt.
        TabEntry tabEntry = new TabEntry("", TabEntry.TAB_TYPE_AV, "", "av", "");
        WordEntry wordEntry = new WordEntry(tabEntry);

        mWordDetailAdapter = new WordDetailAdapter(context, mWordDetailData, wordEntry, onLinkClickListener);
        recyclerView.setAdapter(mWordDetailAdapter);
    }

    /**
     * Load Native Ad
     */
    private void loadNativeAds() {
        // INVISIBLE keeps the ad's space in the layout; the view stays hidden when ads are
        // disabled or none loads.
        mUnifiedNativeAdViewHolder.itemView.setVisibility(View.INVISIBLE);

        if (!AdmobManager.shouldShowAd(getActivity())) {
            return;
        }


        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        // A cached ad is used first and another is preloaded for the next screen; a new request is
        // made only when the cache is empty.
        UnifiedNativeAd unifiedAds = AdmobManager.getAdmobAd();
        if (unifiedAds != null) {
            mUnifiedNativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
            mUnifiedNativeAdViewHolder.bindData(unifiedAds);
            // PreLoad new Native Ads
            AdmobManager.preloadAd(getActivity());
            return;
        }

        adLoader = new AdLoader.Builder(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Binds only once the loader reports it has finished loading; the shown ad
                        // is also added to the shared cache.
                        if (!adLoader.isLoading()) {
                            mUnifiedNativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
                            mUnifiedNativeAdViewHolder.bindData(unifiedNativeAd);
                            AdmobManager.addAdToCache(unifiedNativeAd);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        adLoader.isLoading();
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();

        // Requests a single ad.
        adLoader.loadAds(AdmobManager.createAdRequest(), 1);
    }

    @Override
    public void onClick(View view) {
        // The learned button means the word is already known, which the host skips; the other
        // button queues it for learning.
        boolean isReviewed = view.getId() == R.id.button_learned;

        // The current word is reported before asking for the next, so the host can advance its
        // queue; if it then returns null, the finished card stays on screen.
        mListener.onSelectionWordAction(mVocaWord, isReviewed);

        VocaWord word = mListener.onSelectionGetWord();
        if (word != null) {
            loadWord(word);
        }
    }


    /**
     * =================================================================================
     * <p>
     * INTERFACE
     * <p>
     * =================================================================================
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the shown word and true for the learned button, false for the not-learned
         * button.
         */
        public void onSelectionWordAction(VocaWord vocaWord, boolean isReviewed);

        /**
         * Returns the next word to show, or null when there is none; it is called on view creation
         * and after each verdict.
         */
        public VocaWord onSelectionGetWord();
    }
}
