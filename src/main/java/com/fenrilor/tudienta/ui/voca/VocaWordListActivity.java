/*
 * Lists the words of one vocabulary lesson, or of a word list passed in directly, and opens
 * learning and practice screens for them. onCreate reads the intent extras once through
 * handleIntent. After that, every onResume starts FetchVocaLessonDetailAsyncTask, which shows a
 * loading row, resolves the words through VocaManager on a background thread and replaces the
 * adapter's rows with one row per word. The activity's fields mVocaWords, mVocaLesson and
 * mVocaLessonId are read by the menu and click handlers and may be overwritten by the task. While
 * started, the activity is registered on the default EventBus, so row events can open the learning
 * screen or close this one.
 */
package com.fenrilor.tudienta.ui.voca;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.databinding.ActivityVocaWordListBinding;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.ui.voca.model.MessageEvent;
import com.fenrilor.tudienta.ui.voca.viewholder.ItemViewModel;
import com.fenrilor.tudienta.util.NotificationReceiver;
import com.fenrilor.tudienta.view.SpeechSettingPopup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VocaWordListActivity extends BaseActivity {

    public static final String ARGUMENT_LESSON_ID = "LESSON_ID";
    public static final String ARGUMENT_LESSON = "LESSON";
    public static final String ARGUMENT_VOCA_LIST = "VOCA_LIST";

    /**
     * Always puts the lesson id and adds the lesson only when it is non-null; with no word list,
     * the task later looks up the lesson and its words by this id.
     */
    public static Intent startIntent(Context context, int vocaLessonId, VocaLesson vocaLesson) {
        Intent intent = new Intent(context, VocaWordListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_LESSON_ID, vocaLessonId);

        if (vocaLesson != null) {
            bundle.putParcelable(ARGUMENT_LESSON, vocaLesson);
        }

        intent.putExtras(bundle);

        return intent;
    }

    /**
     * With a non-null word list, the task reloads those words through VocaManager instead of
     * looking up the lesson by id.
     */
    public static Intent startIntent(Context context, int vocaLessonId, VocaLesson vocaLesson, ArrayList<VocaWord> vocaWords) {
        Intent intent = new Intent(context, VocaWordListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt(ARGUMENT_LESSON_ID, vocaLessonId);

        if (vocaLesson != null) {
            bundle.putParcelable(ARGUMENT_LESSON, vocaLesson);
        }

        if (vocaWords != null) {
            bundle.putParcelableArrayList(ARGUMENT_VOCA_LIST, vocaWords);
        }

        intent.putExtras(bundle);

        return intent;
    }

    private static final String TAG = "VocaWordListActivity";
    ActivityVocaWordListBinding mBinding;
    BaseVocaAdapter mAdapter;
    ArrayList<ItemViewModel<Object>> mItems;
    VocaManager mVocaManager;
    VocaLesson mVocaLesson;
    ArrayList<VocaWord> mVocaWords;
    /**
     * Stays -1 until handleIntent reads the extras; updateTitle treats a negative id with no
     * lesson as a review list.
     */
    int mVocaLessonId = -1;


    public VocaWordListActivity() {
        super();
        mVocaManager = VocaManager.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityVocaWordListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        setupDetailToolbar(this);
        setupListView(this);

        mBinding.buttonStartLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openLearningScreen(-1);
            }
        });

        // Must run before updateTitle and before the first reloadData in onResume, because both
        // read the fields it fills.
        handleIntent();

        updateTitle();

        // Increases the interstitial view counter each time this screen is created, then asks the
        // ad manager whether to show an interstitial.
        AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 1);
        InterstitialAdManager.getInstance(this).showInterstitialIfPossible(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onMessageEvent receives events only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    boolean isFirstStart = true;
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the learning or practice screens reloads the
        // word rows.
        reloadData();

        isFirstStart = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_voca_practice, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id) {
            case R.id.menu_item_practice:
                // With no words, the practice item does nothing but is still reported as handled.
                if (mVocaWords != null && mVocaWords.size() > 0) {
                    Intent vocaPracticeIntent = VocaPracticeActivity.startIntent(VocaWordListActivity.this, mVocaWords);
                    startActivity(vocaPracticeIntent);
                }
                return true;
            case R.id.menu_item_speech_setting:
                SpeechSettingPopup speechSettingPopup = new SpeechSettingPopup(this);
                // Anchors the speech settings popup at the top right of the root view, shifted
                // down to the top of the list.
                speechSettingPopup.showTopRight(mBinding.getRoot(), 0, mBinding.listView.getTop());
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    FetchVocaLessonDetailAsyncTask mDetailTask;
    void reloadData() {
        // A new task starts only when none exists or the last one has finished, because an
        // AsyncTask instance can run only once; a resume during a load does not start a second
        // load.
        if (mDetailTask == null || mDetailTask.getStatus() == AsyncTask.Status.FINISHED) {
            mDetailTask = new FetchVocaLessonDetailAsyncTask(this);
            mDetailTask.execute();
        }
    }

    void openLearningScreen(int startPosition) {
        // Nothing happens without words. If VocaManager reports every word as skipped, an alert is
        // shown instead of the learning container; the start button passes -1 as the start
        // position.
        if (mVocaWords == null || mVocaWords.size() == 0) return;

        // Check if all is skipped
        if (VocaManager.getInstance().isSkippedAll(mVocaWords)) {
            // Alert no word is selected
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this)
                            .setMessage(getString(R.string.voca_lesson_alert_message_no_selected_words))
                            .setPositiveButton(getString(R.string.alert_action_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User clicked OK button
                                }
                            });
            builder.show();
            return;

        }

        Intent learningContainerIntent = VocaLearningContainerActivity.startIntent(this, mVocaLessonId, mVocaWords, startPosition);
        startActivity(learningContainerIntent);
    }

    void handleIntent() {
        // When the screen is launched from a notification, the intent carries that notification's
        // id, and the notification is cancelled here.
        if (getIntent().getIntExtra(NotificationReceiver.NOTIFICATION_ID, -1) != -1) {
            int notificationID = getIntent().getIntExtra(NotificationReceiver.NOTIFICATION_ID, -1);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationID);
        }

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            // getInt gives 0 when the key is missing, so an intent with extras but no id ends up
            // with lesson id 0 rather than -1.
            mVocaLessonId = bundle.getInt(ARGUMENT_LESSON_ID);

            mVocaLesson = bundle.getParcelable(ARGUMENT_LESSON);

            // A missing list becomes an empty one, which makes the task's size check take the
            // lookup-by-id path.
            mVocaWords = bundle.getParcelableArrayList(ARGUMENT_VOCA_LIST);
            if (mVocaWords == null) {
                mVocaWords = new ArrayList<>();
            }
        }
    }

    void setupDetailToolbar(Context context) {
        Toolbar toolbar = mBinding.getRoot().findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    void updateTitle() {
        if (getSupportActionBar() == null) {
            return;
        }

        // The lesson name takes priority; with no lesson, a negative id gives the review title;
        // otherwise the current title is left unchanged.
        if (mVocaLesson != null) {
            getSupportActionBar().setTitle(mVocaLesson.getName());
        } else if (mVocaLessonId < 0) {
            getSupportActionBar().setTitle(getResources().getString(R.string.voca_word_list_title_review));
        }
    }

    void setupListView(Context context) {
        // A one-column vertical grid lays out the rows as a plain list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        mBinding.listView.setLayoutManager(mLayoutManager);
        mItems = new ArrayList<>();
        mAdapter = new BaseVocaAdapter(context, mItems);
        mBinding.listView.setAdapter(mAdapter);
    }

    /**
     * Delivered on the main thread, where startActivity and finish are called. TYPE_OPEN_WORD_LIST
     * carries the start position as an Integer in event.obj, and TYPE_NEXT_LESSION closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case MessageEvent.TYPE_OPEN_WORD_LIST:
            {
                Intent vocaLearningIntent = VocaLearningActivity.getStartIntent(this, mVocaLessonId, mVocaWords, (Integer) event.obj);
                startActivity(vocaLearningIntent);
                break;
            }
            case MessageEvent.TYPE_NEXT_LESSION:
            {
                finish();
                break;
            }
        }
    }

    /**
     * As an inner class, the task reads and writes the activity's fields (mVocaWords,
     * mVocaLessonId, mVocaManager, mBinding) directly, besides reaching the activity through the
     * weak reference.
     */
    class FetchVocaLessonDetailAsyncTask extends AsyncTask<Void, Void, ArrayList<ItemViewModel<Object>>> {
        WeakReference<VocaWordListActivity> mActivity;

        public FetchVocaLessonDetailAsyncTask(VocaWordListActivity vocaWordListActivity) {
            mActivity = new WeakReference<VocaWordListActivity>(vocaWordListActivity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Skips the UI changes when the activity has been collected or is finishing.
            if (mActivity.get() == null || mActivity.get().isFinishing()) return;

            VocaWordListActivity activity = mActivity.get();
            // The start button stays disabled until onPostExecute enables it again after the load.
            mBinding.buttonStartLearn.setEnabled(false);
            activity.mItems.clear();
            // Progress item while loading
            activity.mItems.add(new ItemViewModel<Object>(ItemViewModel.TYPE_LOADING, null));
            activity.mAdapter.notifyDataSetChanged();
        }

        @Override
        protected ArrayList<ItemViewModel<Object>> doInBackground(Void... voids) {
            ArrayList<ItemViewModel<Object>> data = new ArrayList<>();

            // Runs off the main thread. With no words given, the lesson is looked up by id and its
            // words are used, and the lookup result, even when null, is stored in mVocaLesson.
            if (mVocaWords == null || mVocaWords.size() == 0) {
                // Find lesson by id
                VocaLesson vocaLesson = mVocaManager.getLesson(mVocaLessonId);

                if (vocaLesson != null) {
                    mVocaWords = vocaLesson.getWords();
                }

                if (mActivity.get() != null) {
                    VocaWordListActivity activity = mActivity.get();
                    activity.mVocaLesson = vocaLesson;
                    activity.mVocaLessonId = mVocaLessonId;
                }
            } else {
                // Reload the given words through the manager
                mVocaWords = mVocaManager.loadWords(mVocaWords);
            }

            // With no words at all, the empty result makes onPostExecute show the error and finish
            // the activity.
            if (mVocaWords == null) {
                return data;
            }

            // Wraps each word in one TYPE_WORD_VOCA_ROW item, in list order; an empty word list
            // therefore also gives no rows.
            for (VocaWord vocaWord : mVocaWords) {
                data.add(new ItemViewModel<>(ItemViewModel.TYPE_WORD_VOCA_ROW, vocaWord));
            }

            return data;
        }

        @Override
        protected void onPostExecute(ArrayList<ItemViewModel<Object>> items) {
            super.onPostExecute(items);
            if (mActivity.get() == null || mActivity.get().isFinishing()) return;

            VocaWordListActivity activity = mActivity.get();

            // When no rows come back, the user sees a short error toast and the activity is
            // finished.
            if (items == null || items.size() == 0) {
                // Show error message
                Toast.makeText(activity, activity.getResources().getString(R.string.error_message_cannot_load_data), Toast.LENGTH_SHORT).show();

                // Pop activity
                finish();
            }

            // Enables the start button again now that the loading row is about to be replaced.
            mBinding.buttonStartLearn.setEnabled(true);

            activity.mItems.clear();
            activity.mItems.addAll(items);

            activity.mAdapter.notifyDataSetChanged();

            // Updates the title because the background lookup may have set mVocaLesson.
            activity.updateTitle();
        }
    }
}
