/*
 * Runs a vocabulary practice session. It reads a word list from the launching intent, builds
 * questions from it on a background task, then shows them one at a time in a single container.
 * Each question view calls answer(), which arms the check button; checking scores the answer and
 * reveals the next button, and showNextQuestion advances mCurrentPos until the result dialog
 * appears. A chronometer runs while questions are open and stops at completion, with paused time
 * kept in mElapseTime. Pronunciation is posted to a shared handler through mSpeakerRunnable and
 * removed when the screen pauses or moves to another question.
 */
package com.fenrilor.tudienta.ui.voca;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.Constants;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.audio.SpeechManager;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.databinding.ActivityVocaPracticeBinding;
import com.fenrilor.tudienta.databinding.DialogPracticeResultBinding;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.ui.voca.model.BaseQuestion;
import com.fenrilor.tudienta.ui.voca.model.SelectionQuestion;
import com.fenrilor.tudienta.ui.voca.model.WriteQuestion;
import com.fenrilor.tudienta.ui.voca.view.BaseQuestionView;
import com.fenrilor.tudienta.ui.voca.view.PracticeListenWriteQuestionView;
import com.fenrilor.tudienta.ui.voca.view.PracticeSelectionQuestionView;
import com.fenrilor.tudienta.util.KeyboardUtil;
import com.fenrilor.tudienta.util.NotificationReceiver;
import com.fenrilor.tudienta.util.SoundUtil;
import com.fenrilor.tudienta.view.SpeechSettingPopup;
import com.fenrilor.tudienta.view.ad.UnifiedNativeAdViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VocaPracticeActivity extends BaseActivity implements BaseQuestionView.OnAnswerListener {
    /**
     * Delay in milliseconds before the current question's word is spoken; every auto-pronounce
     * post uses it.
     */
    private static final long AUTO_SPEAKER_DELAY_DEFAULT = 500;

    /**
     * Bundle key under which startIntent stores the parcelable word list and handleIntent reads it
     * back.
     */
    public static final String ARGUMENT_VOCA_LIST ="VOCA_LIST";

    ActivityVocaPracticeBinding mBinding;
    /**
     * Source words from the intent; the background task reads them to build the questions.
     */
    ArrayList<VocaWord> listWords ;
    /**
     * Stays empty until the background task replaces it, so indexing is only meaningful after
     * onPostExecute.
     */
    ArrayList<BaseQuestion> listQuestions;

    /**
     * Milliseconds the timer had run at its last stop; toogleTimer uses it to rebase the
     * chronometer so paused time is not counted.
     */
    long mElapseTime = 0;
    /**
     * Index of the question on screen; it reaches listQuestions.size() once the last question is
     * passed, which is when the result dialog is shown.
     */
    int mCurrentPos = 0;
    /**
     * Count of checked answers that were correct, shown live in the score text.
     */
    int mCurrentCorrect = 0;

    /**
     * Set when the last question is checked; until then a back press asks for confirmation.
     */
    boolean isComplete = false;
    /**
     * Mirrors the chronometer's running state so toogleTimer can ignore repeated calls.
     */
    boolean isTimerRunning = false;

    GenerateListQuestionsAsyncTask mGenerateListQuestionsAsyncTask;

    /**
     * Builds the launch intent; with a null list no extra is stored, handleIntent shows an error
     * toast and onCreate finishes the activity.
     */
    public static Intent startIntent(Context context, ArrayList<VocaWord> listWords){
        Intent intent = new Intent(context, VocaPracticeActivity.class);
        Bundle bundle = new Bundle();
        if(listWords != null){
            bundle.putParcelableArrayList(ARGUMENT_VOCA_LIST, listWords);
        }
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityVocaPracticeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Must run before the empty-list check below, since it is what fills listWords.
        handleIntent();

        mBinding.buttonSpeechSetting.setVisibility(View.GONE);
        mBinding.buttonSpeechSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the speech settings anchored below the top action bar, using that bar's
                // bottom edge as the vertical offset.
                new SpeechSettingPopup(VocaPracticeActivity.this).showTopRight(mBinding.scrollView, 0, mBinding.layoutTopAction.getTop() + mBinding.layoutTopAction.getHeight());
            }
        });

        mBinding.buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextQuestion();
            }
        });

        // Shows the chronometer's elapsed text with no label; showResult later reads this text
        // back.
        mBinding.textTimer.setFormat("%s");

        // Tapping the timer behaves like back, so it also goes through the quit confirmation.
        mBinding.textTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        mBinding.buttonBack.setOnClickListener(v -> {
            onBackPressed();
        });

        mBinding.progressStep.setProgress(0);
        listQuestions = new ArrayList<>();

        mCurrentPos = 0;

        // finish() only schedules the close; the code below still runs, and onPostExecute returns
        // early because the activity is finishing.
        if (listWords == null || listWords.size() == 0){
            finish();
        }

        // Questions are generated off the main thread; the task fills listQuestions and shows the
        // first question when done.
        mGenerateListQuestionsAsyncTask = new GenerateListQuestionsAsyncTask(this);
        mGenerateListQuestionsAsyncTask.execute();

        mUnifiedNativeAdViewHolder = new UnifiedNativeAdViewHolder(mBinding.adViewContainer.findViewById(R.id.ad_view));

        // Adds one to the interstitial counter before asking whether an interstitial can be shown
        // now.
        AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 1);

        InterstitialAdManager.getInstance(this).showInterstitialIfPossible(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops any pending pronunciation so the word is not spoken while the screen is not in
        // front.
        ApplicationController.getInstance().getHandler().removeCallbacks(mSpeakerRunnable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Before completion, back shows a quit confirmation and only its positive button finishes;
     * once isComplete is set, normal back handling applies.
     */
    @Override
    public void onBackPressed() {
        // Hidden first because a write question may have forced the keyboard open.
        KeyboardUtil.hideKeyboard(this);
        if (!isComplete) {
            new AlertDialog.Builder(this).setMessage(getString(R.string.practice_alert_quit_message))
                    .setPositiveButton(getString(R.string.practice_alert_quit_action_quit), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).setNegativeButton(getString(R.string.alert_action_no), null).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Clears any notification that launched this screen, then loads the word list from the extras.
     */
    void handleIntent(){
//        cancel notification
        if(getIntent().getIntExtra(NotificationReceiver.NOTIFICATION_ID,-1) != -1){
            int notificationId = getIntent().getIntExtra(NotificationReceiver.NOTIFICATION_ID,-1);
            NotificationManager notificationManager =  (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }

        // A bundle without the list yields an empty list; with no extras at all listWords stays
        // null. Either case shows the error toast below.
        if(getIntent().getExtras() != null){
                Bundle bundle = getIntent().getExtras();
                if(bundle != null){
                    ArrayList<VocaWord> listWords = bundle.getParcelableArrayList(VocaPracticeActivity.ARGUMENT_VOCA_LIST);
                    if(listWords != null){
                        this.listWords = listWords;
                    }else {
                        this.listWords = new ArrayList<>();
                    }
                }else{
                    this.listWords = new ArrayList<>();
                }
        }

        if(listWords == null || listWords.size() == 0){
            Toast.makeText(this,getString(R.string.error_message_cannot_load_data),Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void answer(BaseQuestionView questionView, final BaseQuestion question) {
        final Animation anim = AnimationUtils.loadAnimation( this, R.anim.shake);
        final Animation bounce = AnimationUtils.loadAnimation(this,R.anim.bounce);
        final Context context =this;

        mBinding.buttonCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                questionView.showResult(false);
                if (question.isUserAnswerCorrect) {
                    // Scored only at check time; the per-question isUserAnswerCorrect flags are
                    // counted again separately for the result dialog.
                    mCurrentCorrect++;
                    SoundUtil.playEffect(context, R.raw.correctanswer);
                    mBinding.buttonCheck.startAnimation(bounce);
                } else {
                    SoundUtil.playEffect(context, R.raw.wronganswer);
                    mBinding.buttonCheck.startAnimation(anim);
                }

                updateProgressDisplay();

                mBinding.buttonCheck.setVisibility(View.GONE);
                mBinding.buttonNext.setVisibility(View.VISIBLE);

                // Example: with 10 questions, positions 0 to 8 show the next action; at position 9
                // the session is marked complete, the button shows the complete action and the
                // timer stops.
                if (mCurrentPos < listQuestions.size() - 1) {
                    mBinding.layoutBottomAction.setVisibility(View.VISIBLE);
                    mBinding.buttonNext.setText(getResources().getText(R.string.practice_action_next));
                    mBinding.buttonNext.setBackground(getResources().getDrawable(R.color.colorAccent));
                } else {
                    isComplete = true;
                    mBinding.layoutBottomAction.setVisibility(View.VISIBLE);
                    mBinding.buttonNext.setText(getResources().getText(R.string.practice_action_complete));
                    mBinding.buttonNext.setBackground(getResources().getDrawable(R.color.green4));
                    toogleTimer(false);
                }
            }
        });
        mBinding.layoutBottomAction.setVisibility(View.VISIBLE);
        mBinding.buttonCheck.setVisibility(View.VISIBLE);
        mBinding.buttonCheck.setEnabled(true);

    }

    /**
     * Uses the layout's toolbar as action bar with an up arrow, which onOptionsItemSelected routes
     * to onBackPressed.
     */
    void setupDetailToolbar(Context context) {
        setSupportActionBar(mBinding.getRoot().findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Replaces the container's content with a view for the question's type, sets up keyboard and
     * speech, and resets the buttons so check stays disabled until answer() enables it.
     */
    void showQuestion(int position) {
        mBinding.layoutQuestionContainer.removeAllViews();

        BaseQuestion q = listQuestions.get(position);
        // type 4: listen-and-write question
        if (q.type == BaseQuestion.TYPE_LISTEN_AND_WRITE) {
            PracticeListenWriteQuestionView view = new PracticeListenWriteQuestionView(this);
            view.setQuestion((WriteQuestion) q, this);
            mBinding.layoutQuestionContainer.addView(view);

            // The keyboard is forced open: toggled when nothing has focus, otherwise shown for the
            // focused view, before the first answer field takes focus.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }else{
                imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
            }

            view.focusFirstEditAnswer();

            // Listen-and-write questions always speak the word, since hearing it is the question.
            ApplicationController.getInstance().getHandler().postDelayed(mSpeakerRunnable, AUTO_SPEAKER_DELAY_DEFAULT);

            if(SpeechManager.getInstance().isLowVolume()){
                Toast.makeText(this,R.string.speech_volume_low_warning,Toast.LENGTH_SHORT).show();
            }
        } else {
            PracticeSelectionQuestionView view = new PracticeSelectionQuestionView(this);
            view.setQuestion((SelectionQuestion) q, this);
            mBinding.layoutQuestionContainer.addView(view);

            // Selection questions need no typing, so any keyboard left by a write question is
            // closed.
            KeyboardUtil.hideKeyboard(this);

            // type 1 always speaks the word; type 2 only when auto-play is enabled
            if (q.type == BaseQuestion.TYPE_LISTEN_AND_CHOOSE_WORD) {
                ApplicationController.getInstance().getHandler().postDelayed(mSpeakerRunnable, AUTO_SPEAKER_DELAY_DEFAULT);
            } else if (q.type == BaseQuestion.TYPE_WORD_AND_CHOOSE_MEAN && AppPreferences.isAutoPlaySound()) {
                ApplicationController.getInstance().getHandler().postDelayed(mSpeakerRunnable, AUTO_SPEAKER_DELAY_DEFAULT);
            }

            if(SpeechManager.getInstance().isLowVolume()){
                Toast.makeText(this,R.string.speech_volume_low_warning,Toast.LENGTH_SHORT).show();
            }
        }

        mBinding.layoutBottomAction.setVisibility(View.VISIBLE);
        mBinding.buttonCheck.setVisibility(View.VISIBLE);
        mBinding.buttonNext.setVisibility(View.GONE);
        // Disabled until the question view reports an answer through answer().
        mBinding.buttonCheck.setEnabled(false);

        // Already running after the first question, so toogleTimer ignores this and the timer
        // keeps counting across questions.
        toogleTimer(true);
    }

    void showNextQuestion() {
        // Cancels speech still pending from the question being left.
        ApplicationController.getInstance().getHandler().removeCallbacks(mSpeakerRunnable);

        mCurrentPos++;

        // Runs before the bounds check so the progress bar reads full when the last question is
        // passed.
        updateProgressDisplay();

        if (mCurrentPos < listQuestions.size()) {
            showQuestion(mCurrentPos);
        } else {
            showResult();
        }
    }

    void updateProgressDisplay() {
        // Clamped because the position can equal the size after the last question; with 10
        // questions and mCurrentPos 10 the text still reads 10 of 10.
        int seq = Math.min(mCurrentPos + 1, listQuestions.size());
        String s = getResources().getString(R.string.practice_text_current_question, seq, listQuestions.size());
        mBinding.textCurrentQuestion.setText(s);

        s = getString(R.string.practice_text_correct_answer_count, "" + mCurrentCorrect);
        mBinding.textScore.setText(s);

        mBinding.progressStep.setMax(listQuestions.size());
        // Progress is the number of questions passed, e.g. 3 of 10 while the fourth is shown.
        mBinding.progressStep.setProgress(mCurrentPos);
    }


    /**
     * Counts results from the per-question flags, where any flag that is not true counts as wrong,
     * then shows a non-cancelable summary dialog.
     */
    void showResult() {
        int correct = 0;
        int wrong = 0;

        for (BaseQuestion q : listQuestions) {
            if (q.isUserAnswerCorrect == true) {
                correct++;
            } else {
                wrong++;
            }
        }

        DialogPracticeResultBinding binding = DialogPracticeResultBinding.inflate(LayoutInflater.from(this));
        binding.textCorrectAnswer.setText("" + correct);
        binding.textWrongAnswer.setText("" + wrong);

        String timeText ;
        String s = mBinding.textTimer.getText().toString();

        // If the chronometer text has two lines the second is used as the time; otherwise the
        // whole text is.
        String[] splits = s.split("\n");
        if(splits.length == 2){
            timeText = splits[1];
        }else{
            timeText = splits[0];
        }

        binding.textTime.setText(timeText);

        // Example: 7 of 10 gives 0.7 and the happy icon; 8 of 10 gives 0.8, so the dialog keeps
        // its layout's default icon and title and the interstitial counter gains 3.
        double percent = correct * 1.0f /(correct + wrong) ;
        if(percent <= 0.3) {
            binding.imageIcon.setImageResource(R.drawable.ic_sad);
            binding.textTitle.setText(getResources().getString(R.string.dialog_text_result_title_bad));
        } else if (percent <= 0.7){
            binding.imageIcon.setImageResource(R.drawable.ic_happy);
            binding.textTitle.setText(getResources().getString(R.string.dialog_text_result_title_good));
        }else{
            AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 3);
        }

        // Not cancelable, so the button below is the only way out, and it also finishes the
        // activity.
        final AlertDialog dialog = new AlertDialog.Builder(this)
            .setView(binding.getRoot())
            .setCancelable(false)
            .create();

        binding.buttonRateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }



    /**
     * Example: after 40 seconds a stop stores mElapseTime 40000; the next start sets the base to
     * now minus 40000, so the display resumes at 0:40.
     */
    void toogleTimer(boolean isTimerRunning){
        if (this.isTimerRunning == isTimerRunning) {
            return;
        }

        if (isTimerRunning) {
            mBinding.textTimer.setBase(SystemClock.elapsedRealtime() - mElapseTime);
            mBinding.textTimer.start();
        } else {
            mElapseTime =  SystemClock.elapsedRealtime() - mBinding.textTimer.getBase();
            mBinding.textTimer.stop();
        }

        this.isTimerRunning = isTimerRunning;
    }


    /**
     * Reads listWords and writes listQuestions of the enclosing activity directly; the weak
     * reference is only used to check the activity still exists.
     */
    class GenerateListQuestionsAsyncTask extends AsyncTask<Void, Void, ArrayList<BaseQuestion>>{

        WeakReference<VocaPracticeActivity> mWeakReference ;
        public GenerateListQuestionsAsyncTask(VocaPracticeActivity activity){
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<BaseQuestion> doInBackground(Void... voids) {
            if(mWeakReference.get() == null){
                // An empty result makes onPostExecute finish the activity.
                return new ArrayList<>();
            }
            if(listWords == null || listWords.size() == 0){
                return new ArrayList<>();
            }
            // Asks VocaManager for questions built from the words, using the default practice
            // total as the count.
            return VocaManager.generateQuestion(listWords, Constants.Voca.PRACTICE_DEFAULT_TOTAL_QUESTION);
        }

        @Override
        protected void onPostExecute(ArrayList<BaseQuestion> baseQuestions) {
            super.onPostExecute(baseQuestions);

            // Skips all UI work if the activity is gone or already finishing, such as after
            // onCreate called finish for an empty word list.
            if(mWeakReference.get() == null){
                return;
            }
            if (mWeakReference.get().isFinishing()) {
                return;
            }
            listQuestions = baseQuestions;

            // Runs before the first question is shown so the counter and score text are filled in.
            updateProgressDisplay();

            if (listQuestions == null || listQuestions.size() == 0) {
                finish();
            } else {
                showQuestion(0);
            }
        }
    }

    UnifiedNativeAdViewHolder mUnifiedNativeAdViewHolder;
    AdLoader adLoader;
    /**
     * Keeps the ad holder hidden until an ad is bound, returns early when ads should not be shown,
     * and requests one muted native ad.
     */
    private void loadNativeAds() {
        mUnifiedNativeAdViewHolder.itemView.setVisibility(View.GONE);

        if (!AdmobManager.shouldShowAd(this)) {
            return;
        }

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        adLoader = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Binds only once the loader reports it has stopped loading.
                        if (!adLoader.isLoading()) {
                            mUnifiedNativeAdViewHolder.itemView.setVisibility(View.VISIBLE);
                            mUnifiedNativeAdViewHolder.bindData(unifiedNativeAd);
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
                }).withNativeAdOptions(adOptions).build();

        adLoader.loadAds(AdmobManager.createAdRequest(), 1);
    }


    /**
     * Speaks the word of whichever question is current when it runs, not when it was posted; the
     * bounds check covers a position past the end.
     */
    Runnable mSpeakerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentPos < 0 || mCurrentPos >= listQuestions.size()) {
                return;
            }

            BaseQuestion question = listQuestions.get(mCurrentPos);

            DictionaryManager.getInstance(getApplicationContext()).pronunceWord(VocaPracticeActivity.this, question.vocaWord.getWord(), DictionaryManager.LOCALE_AnhViet);
        }
    };

}
