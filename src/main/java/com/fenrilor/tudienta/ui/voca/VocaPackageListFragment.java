/*
 * Shows the vocabulary packages in a RecyclerView as a flat list of group header rows and package
 * rows. The rows are loaded off the main thread by an AsyncTask each time the fragment resumes. A
 * boolean argument selects picker mode. In picker mode, a package-selected EventBus event saves
 * that package as the current learning package, announces the change and closes the activity.
 * Otherwise the same event only reloads the list. EventBus registration spans attach to detach,
 * and fetched rows are copied into the list the adapter holds.
 */
package com.fenrilor.tudienta.ui.voca;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.database.VocaDatabase;
import com.fenrilor.tudienta.databinding.FragmentVocaPackageListBinding;
import com.fenrilor.tudienta.model.VocaPackage;
import com.fenrilor.tudienta.ui.voca.model.MessageEvent;
import com.fenrilor.tudienta.ui.voca.viewholder.ItemViewModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VocaPackageListFragment extends Fragment {
    /**
     * The same list object is given to the adapter in setupListView and refilled in place, so it
     * must not be replaced without also giving the adapter the new list.
     */
    ArrayList<ItemViewModel<Object>> mItems;
    FragmentVocaPackageListBinding mBinding;
    BaseVocaAdapter mAdapter;
    private static final String TAG = "VocaPackageListFragment";
    /**
     * The key shared by getStartArgument, which writes it, and onCreate, which reads it back from
     * the arguments.
     */
    private static final String ARGUMENT_SELECTION_PACKAGE_MODE = "VOCA_PICKER_MODE";

    FetchPackageAsyncTask mFetchPackageAsyncTask;
    VocaManager mVocaManager;
    /**
     * Stays false when the fragment is created without arguments.
     */
    boolean isPickerPackageMode = false;

    /**
     * Creates a new instance of this fragment.
     */
    public static VocaPackageListFragment newInstance() {
        return new VocaPackageListFragment();
    }

    /**
     * The activity puts this bundle into its intent extras and then passes those extras on as this
     * fragment's arguments.
     */
    public static Bundle getStartArgument(boolean isSelectionMode) {
        Bundle bundle = new Bundle();

        bundle.putBoolean(ARGUMENT_SELECTION_PACKAGE_MODE, isSelectionMode);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isPickerPackageMode = getArguments().getBoolean(ARGUMENT_SELECTION_PACKAGE_MODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = FragmentVocaPackageListBinding.inflate(inflater);

        setupListView(getActivity());
        return mBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        reloadData();
    }

    void reloadData() {
        // A new fetch starts only when there is no task yet or the last one has finished, so
        // repeated resumes or events while a fetch is pending or running do not stack tasks.
        if (mFetchPackageAsyncTask == null || mFetchPackageAsyncTask.getStatus() == AsyncTask.Status.FINISHED) {
            mFetchPackageAsyncTask = new FetchPackageAsyncTask();
            mFetchPackageAsyncTask.execute();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.d(TAG, "onMessageEvent: " + event.type);
        // Events are ignored while the fragment is not added, since the picker branch calls
        // getActivity().
        if (!isAdded()) {
            return;
        }

        switch (event.type) {
            case MessageEvent.TYPE_PACKAGE_SELECTED:
                VocaPackage vocaPackage = (VocaPackage) event.obj;

                if (isPickerPackageMode) {
                    // Stores the chosen package id, broadcasts TYPE_CURRENT_LESSON_CHANGED with
                    // the package, then closes the hosting activity.
                    AppPreferences.setInt(AppPreferences.VOCA_CURRENT_LEARNING_PACKAGE_ID, vocaPackage.getId());
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.TYPE_CURRENT_LESSON_CHANGED, vocaPackage));
                    getActivity().finish();
                } else {
                    reloadData();
                }
                break;
        }
    }

    void setupListView(Context context) {
        RecyclerView recyclerView = mBinding.listView;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));

        // A fresh list and adapter are made on every view creation, and the next fetch fills them.
        mItems = new ArrayList<>();
        mAdapter = new BaseVocaAdapter(context, mItems);
        recyclerView.setAdapter(mAdapter);
    }

    class FetchPackageAsyncTask extends AsyncTask<Void, Void, ArrayList<ItemViewModel<Object>>> {

        @Override
        protected ArrayList<ItemViewModel<Object>> doInBackground(Void... voids) {
            ArrayList<ItemViewModel<Object>> items = new ArrayList<>();

            items.addAll(loadListPackages());
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<ItemViewModel<Object>> items) {
            super.onPostExecute(items);

            // The task can finish after the fragment is gone, and its rows are then dropped.
            if (!isAdded()) {
                return;
            }
            // Clearing and refilling in place keeps the adapter's reference valid, and
            // notifyDataSetChanged redraws every row.
            mItems.clear();
            mItems.addAll(items);
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Runs on the background thread. It expects packages of one group to come consecutively
         * from the database, because a group that reappears later gets a second header. For
         * example, A1, A2, B1 with the current package in group B gives B header, B1, A header,
         * A1, A2.
         */
        ArrayList<ItemViewModel<Object>> loadListPackages() {
            VocaDatabase database = mVocaManager.getVocaDatabase();
            ArrayList<VocaPackage> vocaPackageList = database.getListPackages(null);
            ArrayList<ItemViewModel<Object>> items = new ArrayList<>();

            // Returns no rows if the fragment has been removed from its activity.
            if (!isAdded()) {
                return items;
            }
            String currentGroup = null;
            ArrayList<ItemViewModel<Object>> currentPackages = null;

            // The group containing the current learning package is placed first
            VocaPackage currentLearnPackage = mVocaManager.getCurrentLearningPackage();

            for (VocaPackage pack : vocaPackageList) {
                // currentPackages is null only before the first package, so the first package
                // always opens a new group.
                if (currentPackages != null && pack.getGroup().equals(currentGroup)) {
                    currentPackages.add(new ItemViewModel<>(ItemViewModel.TYPE_PACKAGE, pack));
                } else {
                    if (currentPackages != null) {
                        // On a group change, the finished group is inserted at the front if it
                        // holds the current learning package; otherwise it is appended. With no
                        // current package, groups keep database order.
                        if (currentLearnPackage != null && currentGroup.equals(currentLearnPackage.getGroup())) {
                            items.addAll(0, currentPackages);
                        } else {
                            items.addAll(currentPackages);
                        }
                    }
                    currentPackages = new ArrayList<>();
                    // The header text comes from the group's string resource, read through the
                    // application's resources.
                    currentPackages.add(new ItemViewModel<>(ItemViewModel.TYPE_HEADER, ApplicationController.getInstance().getResources().getString(pack.getGroupNameStringId())));
                    currentPackages.add(new ItemViewModel<>(ItemViewModel.TYPE_PACKAGE, pack));
                    currentGroup = pack.getGroup();
                }
            }
            // Flushes the last group, which the loop never does. An empty package list skips this
            // and yields no rows.
            if (currentPackages != null) {
                if (currentLearnPackage != null && currentGroup.equals(currentLearnPackage.getGroup())) {
                    items.addAll(0, currentPackages);
                } else {
                    items.addAll(currentPackages);
                }
            }
            return items;
        }
    }
}
