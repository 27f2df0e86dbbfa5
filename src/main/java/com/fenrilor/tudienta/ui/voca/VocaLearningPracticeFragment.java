/*
 * Shows one practice question at a time, pulling each one from the host activity through
 * onPracticeGetQuestion. showQuestion builds a listen-and-write view or a selection view for it,
 * resets the Check and Next buttons, and for some types schedules the word's pronunciation after a
 * short delay. Once the question view reports an answer through answer(), Check is enabled;
 * pressing it shows the result and passes the question back through onPracticeAnswer, and Next
 * then asks for the following question. The host reference set in onAttach and the pending speaker
 * task are shared by these steps and cleared on detach.
 */
package com.fenrilor.tudienta.ui.voca;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.audio.SpeechManager;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.databinding.FragmentVocaLearningPracticeBinding;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.ui.voca.model.BaseQuestion;
import com.fenrilor.tudienta.ui.voca.model.SelectionQuestion;
import com.fenrilor.tudienta.ui.voca.model.WriteQuestion;
import com.fenrilor.tudienta.ui.voca.view.BaseQuestionView;
import com.fenrilor.tudienta.ui.voca.view.PracticeListenWriteQuestionView;
import com.fenrilor.tudienta.ui.voca.view.PracticeSelectionQuestionView;
import com.fenrilor.tudienta.util.KeyboardUtil;
import com.fenrilor.tudienta.view.ad.UnifiedNativeAdViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link VocaLearningPracticeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VocaLearningPracticeFragment extends Fragment implements BaseQuestionView.OnAnswerListener {
    /**
     * Half a second between showing a question and speaking its word.
     */
    private static final long AUTO_SPEAKER_DELAY_DEFAULT = 500L;
    /**
     * Host set in onAttach and cleared in onDetach; the methods that use it assume the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Question now on screen; the speaker task reads it when it fires.
     */
    BaseQuestion mQuestion;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment VocaLearningPracticeFragment.
     */
    public static VocaLearningPracticeFragment newInstance() {
        // Arguments stay empty, because every question comes from the host.
        VocaLearningPracticeFragment fragment = new VocaLearningPracticeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public VocaLearningPracticeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentVocaLearningPracticeBinding.inflate(getLayoutInflater());
        mBinding.buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextQuestion();
            }
        });
        // Wraps the ad view found inside its container.
        mUnifiedNativeAdViewHolder = new UnifiedNativeAdViewHolder(mBinding.adViewContainer.findViewById(R.id.ad_view));
        showNextQuestion();
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the interface fails as soon as the fragment attaches.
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
        mListener = null;
        // A question left within the speaker delay is not spoken.
        ApplicationController.getInstance().getHandler().removeCallbacks(mSpeakerRunnable);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Returns the next question, or null when there is none; in that case the host may swap
         * fragments or show a dialog itself.
         */
        BaseQuestion onPracticeGetQuestion();

        /**
         * Called once for each checked answer, whether right or wrong.
         */
        void onPracticeAnswer(BaseQuestion question);

        void onPracticeShow(VocaWord vocaWord);
    }

    Runnable mSpeakerRunnable = new Runnable() {
        @Override
        public void run() {
            // getContext() is null once the fragment is detached, so this task must not outlive
            // it.
            DictionaryManager.getInstance(getContext().getApplicationContext()).pronunceWord(
                    getActivity(), mQuestion.vocaWord.getWord(), DictionaryManager.LOCALE_AnhViet);
        }
    };

    void showQuestion(BaseQuestion question) {
        mQuestion = question;
        // A null question leaves the previous view in place.
        if (question == null) {
            return;
        }
        Context context = getContext();
        // Only one question view is shown at a time.
        mBinding.layoutQuestionContainer.removeAllViews();
        if (question.type == BaseQuestion.TYPE_LISTEN_AND_WRITE) {
            // Listen-and-write questions are cast to WriteQuestion; every other type is cast to
            // SelectionQuestion below.
            PracticeListenWriteQuestionView questionView = new PracticeListenWriteQuestionView(context);
            questionView.setQuestion((WriteQuestion) question, this);
            mBinding.layoutQuestionContainer.addView(questionView);
            questionView.focusFirstEditAnswer();
            ApplicationController.getInstance().getHandler().postDelayed(mSpeakerRunnable, AUTO_SPEAKER_DELAY_DEFAULT);

            if (SpeechManager.getInstance().isLowVolume()) {
                Toast.makeText(context, R.string.speech_volume_low_warning, Toast.LENGTH_SHORT).show();
            }
        } else {
            PracticeSelectionQuestionView questionView = new PracticeSelectionQuestionView(context);
            questionView.setQuestion((SelectionQuestion) question, this);
            mBinding.layoutQuestionContainer.addView(questionView);
            // Selection questions need no typing, so any keyboard left open by a write question is
            // closed.
            KeyboardUtil.hideKeyboard(getActivity());

            // Play speaker for type 1 always, for type 2 only if user set auto speaker
            if (question.type == BaseQuestion.TYPE_LISTEN_AND_CHOOSE_WORD) {
                ApplicationController.getInstance().getHandler().postDelayed(mSpeakerRunnable, AUTO_SPEAKER_DELAY_DEFAULT);
            } else {
                // Word-and-choose-mean is spoken only when auto play is on; other selection types
                // stay silent.
                if (question.type == BaseQuestion.TYPE_WORD_AND_CHOOSE_MEAN && AppPreferences.isAutoPlaySound()) {
                    ApplicationController.getInstance().getHandler().postDelayed(mSpeakerRunnable, AUTO_SPEAKER_DELAY_DEFAULT);
                }
            }
            if (SpeechManager.getInstance().isLowVolume()) {
                Toast.makeText(context, R.string.speech_volume_low_warning, Toast.LENGTH_SHORT).show();
            }
        }

        // Each new question starts with Check visible but disabled until the view reports an
        // answer through answer().
        mBinding.layoutBottomAction.setVisibility(View.VISIBLE);
        mBinding.buttonCheck.setVisibility(View.VISIBLE);
        mBinding.buttonNext.setVisibility(View.GONE);
        mBinding.buttonCheck.setEnabled(false);

        mListener.onPracticeShow(question.vocaWord);
    }

    void showNextQuestion() {
        // Keeps at most one pronunciation pending. The task reads mQuestion only when it fires, so
        // a stale one would speak the new word early.
        ApplicationController.getInstance().getHandler().removeCallbacks(mSpeakerRunnable);
        BaseQuestion question = mListener.onPracticeGetQuestion();
        // A null result leaves the current view as it is, since the host handles the end of the
        // round.
        if (question != null) {
            showQuestion(question);
        }
    }

    void updateProgressDisplay() {
    }

    //------------ NATIVE AD --------------------------
    AdLoader adLoader;
    UnifiedNativeAdViewHolder mUnifiedNativeAdViewHolder;

    private void loadNativeAds() {
        Context context = getContext();
        // The slot stays hidden unless an ad loads.
        mUnifiedNativeAdViewHolder.itemView.setVisibility(View.GONE);
        if (!AdmobManager.shouldShowAd(context)) {
            return;
        }
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adLoader = new AdLoader.Builder(context, "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // The slot is shown only once the loader has no requests still in
                        // progress.
                        if (!adLoader.isLoading()) {
                            mUnifiedNativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
                            mUnifiedNativeAdViewHolder.bindData(nativeAd);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        adLoader.isLoading();
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();
        // Requests a single ad.
        adLoader.loadAds(AdmobManager.createAdRequest(), 1);
    }

    @Override
    public void answer(BaseQuestionView questionView, BaseQuestion question) {
        // The listener is set again for every answer, so Check acts on the latest view and
        // question.
        mBinding.buttonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                questionView.showResult(true);
                // The host records the result and, for a wrong answer, queues the word again.
                mListener.onPracticeAnswer(question);
                updateProgressDisplay();

                // Controll exisiting buttons
                mBinding.buttonCheck.setVisibility(View.GONE);
                // code for show next button
                mBinding.buttonNext.setVisibility(View.VISIBLE);
            }
        });
        mBinding.buttonCheck.setVisibility(View.VISIBLE);
        mBinding.layoutBottomAction.setVisibility(View.VISIBLE);
        mBinding.buttonCheck.setEnabled(true);
    }

    FragmentVocaLearningPracticeBinding mBinding;
}
