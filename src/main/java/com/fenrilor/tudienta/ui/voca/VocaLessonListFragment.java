/*
 * Lists the lessons of the current vocabulary package: a package summary, a card for the current
 * lesson and its successor, a header, and the other lessons with ad rows mixed in.
 * FetchPackageAsyncTask builds these rows off the main thread on each resume and after a package
 * change. Its onPostExecute passes them to updateDisplay, which refills mItems, the list shared
 * with BaseVocaAdapter. Navigation and lesson changes arrive as EventBus MessageEvents on the main
 * thread between onAttach and onDetach. Moving to another lesson asks for confirmation unless the
 * current lesson is complete, and the confirmed change goes through VocaManager.setCurrentLesson.
 */
package com.fenrilor.tudienta.ui.voca;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.databinding.FragmentVocaLessonListBinding;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.VocaPackage;
import com.fenrilor.tudienta.ui.voca.model.MessageEvent;
import com.fenrilor.tudienta.ui.voca.viewholder.ItemViewModel;
import com.fenrilor.tudienta.util.function.Function;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VocaLessonListFragment extends Fragment {

    /**
     * Const
     */
    private static final String TAG = VocaLessonListFragment.class.getSimpleName();
    private static final String ARGUMENT_VOCA_PACKAGE_ID = "VOCA_PACKAGE_ID";
    private static final String ARGUMENT_VOCA_PACKAGE = "VOCA_PACKAGE";

    /**
     * Builds the same bundle as newInstance(VocaPackage) but takes the id separately, so the
     * package object may be omitted and loaded by id later.
     */
    public static Bundle getStartArgument(int packageId, VocaPackage vocaPackage) {
        Bundle bundle = new Bundle();
        if (vocaPackage != null)
            bundle.putParcelable(ARGUMENT_VOCA_PACKAGE, vocaPackage);
        bundle.putInt(ARGUMENT_VOCA_PACKAGE_ID, packageId);
        return bundle;
    }

    /**
     * A null package leaves the fragment without arguments, so the id stays 0, loadListLessons
     * returns no rows and the empty layout shows.
     */
    public static VocaLessonListFragment newInstance(VocaPackage vocaPackage) {
        VocaLessonListFragment fragment = new VocaLessonListFragment();
        if (vocaPackage != null) {

            Bundle args = new Bundle();
            args.putParcelable(ARGUMENT_VOCA_PACKAGE, vocaPackage);
            args.putInt(ARGUMENT_VOCA_PACKAGE_ID, vocaPackage.getId());
            fragment.setArguments(args);
        }
        return fragment;
    }

    public static VocaLessonListFragment newInstance(int packageId) {
        VocaLessonListFragment fragment = new VocaLessonListFragment();
        Bundle args = new Bundle();
        args.putInt(ARGUMENT_VOCA_PACKAGE_ID, packageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * UI
     */
    FragmentVocaLessonListBinding mBinding;
    BaseVocaAdapter mAdapter;
    /**
     * Shared with BaseVocaAdapter and refilled in place by updateDisplay.
     */
    ArrayList<ItemViewModel<Object>> mItems;

    /**
     * Business
     */
    int mVocaPackageId = 0;
    VocaPackage mVocaPackage;
    /**
     * Set by loadListLessons to the lesson after the current one, and read when TYPE_NEXT_LESSION
     * arrives.
     */
    VocaLesson mNextLesson;
    VocaManager mVocaManager;
    /**
     * Kept so reloadData can tell whether a fetch is still pending or running and skip starting a
     * second one.
     */
    FetchPackageAsyncTask mFetchPackageAsyncTask;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVocaPackage = getArguments().getParcelable(ARGUMENT_VOCA_PACKAGE);
            mVocaPackageId = getArguments().getInt(ARGUMENT_VOCA_PACKAGE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentVocaLessonListBinding.inflate(inflater);
        setupListView(getActivity());

        mBinding.buttonSelectPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VocaPackageListActivity.startIntent(getContext(), true));
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // VocaManager is fetched here, before onResume can start a fetch that uses it.
        mVocaManager = VocaManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects lesson state changed while the fragment was
        // paused.
        reloadData();
    }

    // ============================================================
    // FUNCTION
    //=============================================================
    void reloadData() {
        // A new task starts only when none exists or the last one finished; while one is pending
        // or running, this call does nothing.
        if (mFetchPackageAsyncTask == null
                || mFetchPackageAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            mFetchPackageAsyncTask = new FetchPackageAsyncTask(this);
            mFetchPackageAsyncTask.execute();
        }
    }

    void updateDisplay(ArrayList<ItemViewModel<Object>> items) {
        // For null or empty rows only the visibility changes, so mItems keeps its previous rows
        // behind the empty layout.
        if (items == null || items.size() == 0) {
            mBinding.listView.setVisibility(View.GONE);
            mBinding.layoutEmptyList.setVisibility(View.VISIBLE);
        } else {
            mBinding.listView.setVisibility(View.VISIBLE);
            mBinding.layoutEmptyList.setVisibility(View.GONE);
            mItems.clear();
            mItems.addAll(items);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.d(TAG, "onMessageEvent: " + event.type);
        // Events can be delivered while the fragment is not added; without this check getActivity
        // and startActivity would have no host.
        if (!isAdded()) return;
        final Context context = getActivity();

        switch (event.type) {
            case MessageEvent.TYPE_OPEN_PACKAGE_LIST: {
                startActivity(VocaPackageListActivity.startIntent(getContext(), true));
                break;
            }
            // Choosing the current lesson opens its word list directly; any other lesson opens
            // only after the change is confirmed, or at once if the current lesson is complete.
            case MessageEvent.TYPE_LESSON_SELECTED: {
                final VocaLesson currentLesson = VocaManager.getInstance().getCurrentLearningLesson();
                final VocaLesson nextLesson = (VocaLesson) event.obj;
                if (currentLesson.getId() == nextLesson.getId()) {
                    context.startActivity(VocaWordListActivity.startIntent(context, nextLesson.getId(), nextLesson));
                    break;
                }
                showConfirmChangeCurrentLesson(currentLesson, nextLesson, new Function<Void, Void>() {
                    @Override
                    public Void apply(Void v) {
                        context.startActivity(VocaWordListActivity.startIntent(context, nextLesson.getId(), nextLesson));
                        return null;
                    }
                });
                break;
            }
            // Re-posts the stored next lesson as a selection so it follows the same confirm path;
            // nothing happens when there is no next lesson, as when the current lesson is last or
            // no list has loaded yet.
            case MessageEvent.TYPE_NEXT_LESSION: {
                if (mNextLesson != null)
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_LESSON_SELECTED, mNextLesson));
                break;
            }
            case MessageEvent.TYPE_PACKAGE_SELECTED: {
                VocaPackage vocaPackage = (VocaPackage) event.obj;
                if (vocaPackage == null) {
                    break;
                }
                Log.d(TAG, "PACKAGE_SELECTED: " + vocaPackage.getName());

                // Only when the selected package is not the current one
                if (mVocaManager.getCurrentLearningPackageId() != vocaPackage.getId()) {
                    // Summary and loading rows are shown at once while the new package loads in
                    // the background.
                    ArrayList<ItemViewModel<Object>> items = new ArrayList<>();

                    //item package header
                    items.add(new ItemViewModel<Object>(ItemViewModel.TYPE_PACKAGE_SUMMARY, vocaPackage));
                    items.add(new ItemViewModel<>(ItemViewModel.TYPE_LOADING, null));

                    updateDisplay(items);
                    // Remember the selected package as the current learning one
                    AppPreferences.setInt(AppPreferences.VOCA_CURRENT_LEARNING_PACKAGE_ID, vocaPackage.getId());

                    // Next step
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CURRENT_LESSON_CHANGED, vocaPackage));
                }
                break;
            }
            case MessageEvent.TYPE_CURRENT_LESSON_CHANGED: {
                // The package posted by TYPE_PACKAGE_SELECTED replaces the shown one, and its id
                // drives the next fetch.
                mVocaPackage = (VocaPackage) event.obj;
                mVocaPackageId = mVocaPackage.getId();
                // A fetch still running is for the old package: it is dropped so this one starts.
                if (mFetchPackageAsyncTask != null) mFetchPackageAsyncTask.cancel(false);
                // Nulling the field lets reloadData's check start a fresh task even while the
                // cancelled one is still in doInBackground; a task cancelled this way does not run
                // onPostExecute.
                mFetchPackageAsyncTask = null;
                reloadData();
                break;
            }
            case MessageEvent.TYPE_CHANGE_CURRENT_LESSON: {
                // Unlike a lesson selection, a confirmed change here only reloads the list and
                // opens no word list.
                VocaLesson currentLearningLesson = VocaManager.getInstance().getCurrentLearningLesson();
                VocaLesson nextLesson = ((VocaLesson) event.obj);

                showConfirmChangeCurrentLesson(currentLearningLesson, nextLesson, new Function<Void, Void>() {
                    @Override
                    public Void apply(Void o) {
                        reloadData();
                        return null;
                    }
                });
                break;
            }
        }
    }

    void showConfirmChangeCurrentLesson(VocaLesson currentLesson, final VocaLesson nextLesson, final Function<Void, Void> confirmCallback) {
        // Change right away if the current lesson is complete, otherwise ask first
        final VocaManager vocaManager = VocaManager.getInstance();
        if (currentLesson.isComplete()) {
            vocaManager.setCurrentLesson(nextLesson);
            confirmCallback.apply(null);
            return;
        }

        // The positive button sets the next lesson as current and then runs the callback; the
        // negative button just closes the dialog with nothing changed.
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.voca_lesson_alert_message_confirm_change))
                .setPositiveButton(getString(R.string.voca_lesson_alert_action_change_lesson), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmCallback != null) {
                            vocaManager.setCurrentLesson(nextLesson);
                            confirmCallback.apply(null);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.alert_action_no), null)
                .show();
    }


    /**
     * =================================================================================
     * <p>
     * IMPLEMENT
     * <p>
     * =================================================================================
     */
    void setupListView(Context context) {
        // Vertical and not reversed, so rows appear in the order loadListLessons adds them.
        mBinding.listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mItems = new ArrayList<>();
        mAdapter = new BaseVocaAdapter(context, mItems);
        mBinding.listView.setAdapter(mAdapter);
    }

    // ============================================================
    // INTERNAL CLASS
    //=============================================================
    class FetchPackageAsyncTask extends AsyncTask<Void, Void, ArrayList<ItemViewModel<Object>>> {

        /**
         * Checked in onPostExecute so rows are applied only while the fragment still exists and is
         * added.
         */
        WeakReference<VocaLessonListFragment> mFragmentWeakReference;

        public FetchPackageAsyncTask(VocaLessonListFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<ItemViewModel<Object>> doInBackground(Void... voids) {
            // Runs on a background thread; loadListLessons reads and writes the outer fragment's
            // mVocaPackage and mNextLesson.
            ArrayList<ItemViewModel<Object>> items = new ArrayList<>();
            items.addAll(loadListLessons());

            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<ItemViewModel<Object>> items) {
            super.onPostExecute(items);
            if (mFragmentWeakReference.get() != null && mFragmentWeakReference.get().isAdded()) {
                updateDisplay(items);
            }
        }


        ArrayList<ItemViewModel<Object>> loadListLessons() {
            ArrayList<ItemViewModel<Object>> items = new ArrayList<>();

            // Load package first
            VocaPackage vocaPackage = mVocaPackage;
            // A package from the arguments or an event is used as is; otherwise it is loaded by id
            // and stored in mVocaPackage so later reloads skip the lookup.
            if (vocaPackage == null && mVocaPackageId != 0) {
                vocaPackage = mVocaManager.getVocaDatabase().getVocaPackage(mVocaPackageId);
                mVocaPackage = vocaPackage;
            }

            // With no package the row list is empty, and updateDisplay shows the empty layout.
            if (vocaPackage == null) {
                return items;
            }

            ArrayList<VocaLesson> listLessons = mVocaManager.getVocaDatabase().getListLessons(vocaPackage);

            //item package header
            items.add(new ItemViewModel<>(ItemViewModel.TYPE_PACKAGE_SUMMARY, vocaPackage));

            //item current lesson
            VocaLesson currentLesson = mVocaManager.getVocaDatabase().getLesson(vocaPackage.getCurrentTurn());
            // When the package's current turn matches no lesson, the first lesson is made current
            // and saved through setCurrentLesson.
            if (currentLesson == null && !listLessons.isEmpty()) {
                mVocaManager.setCurrentLesson(listLessons.get(0));
                currentLesson = listLessons.get(0);
            }
            if (currentLesson != null) {
                VocaLesson nextLesson = null;
                // Scans every index but the last, so the last lesson has no successor; for lessons
                // A, B, C with B current the next is C, and with C current it is null.
                for (int i = 0, length = listLessons.size() - 1; i < length; i++) {
                    if (listLessons.get(i).getId() == currentLesson.getId()) {
                        nextLesson = listLessons.get(i + 1);
                    }
                }
                mNextLesson = nextLesson;
                Pair currentAndNextLesson = new Pair(currentLesson, nextLesson);
                items.add(new ItemViewModel<Object>(ItemViewModel.TYPE_CURRENT_LESSON, currentAndNextLesson));
            }


            //item header all lesson
            items.add(new ItemViewModel<>(ItemViewModel.TYPE_HEADER, ApplicationController.getInstance().getResources().getString(R.string.voca_lesson_list_text)));

            // count starts at 5 and rises once per listed lesson, and an ad row goes before a
            // lesson whenever count is a multiple of 9; counts 5 to 8 cover the first four
            // lessons, so the first ad comes before the fifth lesson, the second before the
            // fourteenth, then one every nine lessons.
            int count = 5;
            for (VocaLesson vocaLesson : listLessons) {
                vocaLesson.setParentPackage(vocaPackage);
                // The current lesson already has its own card, so it is left out of the list,
                // though its parent package is still set first.
                if (vocaLesson.getId() == currentLesson.getId()) continue;
                if (count % 9 == 0) {
                    items.add(new ItemViewModel(ItemViewModel.TYPE_AD, null));
                }
                items.add(new ItemViewModel<Object>(ItemViewModel.TYPE_LESSON, vocaLesson));
                count++;
            }

            return items;
        }
    }

}
