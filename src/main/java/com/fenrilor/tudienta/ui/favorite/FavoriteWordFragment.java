/*
 * Lists the user's favorited words, with an empty-state layout shown when there are none. onAttach
 * obtains the DictionaryManager and onCreateView builds the RecyclerView and adapter. Every
 * onResume then starts a FavoritedListAsyncTask, which reads the favorites off the main thread and
 * pushes them into the adapter. The adapter's callbacks open word details, toggle a favorite with
 * a toast, or pronounce the word through the same manager.
 */
package com.fenrilor.tudienta.ui.favorite;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.WordEntryListAdapter;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FavoriteWordFragment extends Fragment {

    DictionaryManager mDictionaryManager;
    WordEntryListAdapter mAdapter;
    RecyclerView mRecyclerView;
    View mEmptyList;

    /**
     * Attaches an empty arguments bundle; the fragment takes no parameters.
     */
    public static FavoriteWordFragment newInstance() {
        FavoriteWordFragment fragment = new FavoriteWordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new fetch runs on every resume, so favorites changed on other screens appear when the
        // user returns. Earlier tasks are not cancelled.
        new FavoritedListAsyncTask(this).execute("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_word, container, false);

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("Your words");
        // The toolbar gets a title but stays hidden.
        toolbar.setVisibility(View.GONE);
        Context context = getContext();

        mEmptyList = view.findViewById(R.id.layout_empty_list);
        setupListView(context, view);

        // The empty-state layout stays hidden until the first fetch result decides which view to
        // show.
        mEmptyList.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The manager is set here, before onResume, because the background task reads
        // mDictionaryManager.
        mDictionaryManager = DictionaryManager.getInstance(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    void setupListView(Context context, View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        mAdapter = new WordEntryListAdapter(context, new WordEntryListAdapter.ItemListener() {
            @Override
            public void onSelect(int position, WordEntry entry) {
                // Uses the context captured in onCreateView to build the detail intent.
                getActivity().startActivity(WordDetailContainerActivity.startIntent(context, entry));
            }

            @Override
            public void onToogleFavorite(int position, WordEntry entry, boolean favoriteStatus) {
                // Only the stored status changes here; the list is refetched on the next onResume.
                DictionaryManager.getInstance(getContext()).toogleFavorite(entry, favoriteStatus);
                // The message follows the new status: true gives the "added" string and false the
                // "removed" one.
                String message = getResources().getString(favoriteStatus? R.string.favorite_list_added_desc : R.string.favorite_list_removed_desc);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPronunciation(int position, WordEntry entry) {
                mDictionaryManager.pronunceWord(getActivity(), entry);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Reads favorites in doInBackground and updates the views in onPostExecute on the main thread.
     * The weak reference lets it skip a fragment that was collected or is no longer added.
     */
    class FavoritedListAsyncTask extends AsyncTask<String, Void, ArrayList<WordEntry>> {

        WeakReference<FavoriteWordFragment> weakFragment;

        public FavoritedListAsyncTask(FavoriteWordFragment fragment) {
            this.weakFragment = new WeakReference<FavoriteWordFragment>(fragment);
        }

        @Override
        protected ArrayList<WordEntry> doInBackground(String... strings) {
            return mDictionaryManager.getFavoritedList();
        }

        @Override
        protected void onPostExecute(final ArrayList<WordEntry> words) {
            super.onPostExecute(words);
            FavoriteWordFragment fragment = weakFragment.get();
            // A detached fragment may have no live views, so the result is dropped.
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            fragment.mAdapter.reloadItems(words);
            // words must be non-null because size() is called on it. An empty result shows the
            // empty-state layout in place of the list.
            if (words.size() == 0) {
                fragment.mEmptyList.setVisibility(View.VISIBLE);
                fragment.mRecyclerView.setVisibility(View.GONE);
            } else {
                fragment.mEmptyList.setVisibility(View.GONE);
                fragment.mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

}
