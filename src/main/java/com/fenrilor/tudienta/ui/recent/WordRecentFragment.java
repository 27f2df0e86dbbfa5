/*
 * Shows the recently looked-up words in a vertical divided list and lets the user open or hear
 * each one. onAttach fetches the shared DictionaryManager, and onCreateView inflates the list
 * layout and builds the WordSearchAdapter. onResume then refills that adapter from the manager's
 * recents, so both fields must already be set by the earlier lifecycle calls. Row taps open the
 * word detail screen, and the sound button hands the row to the manager for pronunciation.
 */
package com.fenrilor.tudienta.ui.recent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.model.WordSearchEntry;
import com.fenrilor.tudienta.ui.search.WordSearchAdapter;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;

import java.util.ArrayList;

public class WordRecentFragment extends Fragment {

    private static final String TAG = "WordRecentFragment";

    //region Instances
    RecyclerView mRecyclerView;
    WordSearchAdapter mWordSearchAdapter;
    DictionaryManager mDictionaryManager;

    //endregion

    //region Helper Methods
    public static WordRecentFragment newInstance() {
        return new WordRecentFragment();
    }

    //endregion

    //region Override Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getContext() is read after super.onAttach, so it returns the context just attached; the
        // manager is fetched here because onAttach runs before onResume, which needs it.
        mDictionaryManager = DictionaryManager.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_list,
                                     container,
                                     false);
        // Creates mRecyclerView and mWordSearchAdapter; onResume calls reloadItems on that
        // adapter, so this must run first or onResume would find a null adapter.
        setupListView(getContext(), view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on every resume rather than once, so words viewed elsewhere since
        // this screen was last shown appear when the user comes back; reloadItems replaces the
        // whole list.
        ArrayList<WordSearchEntry> recents = mDictionaryManager.getRecents();
        mWordSearchAdapter.reloadItems(recents);
    }

    /**
     * Sets up a vertical linear layout with divider lines between rows and a new adapter whose
     * listener holds this screen's row actions.
     */
    void setupListView(final Context context, View view) {
        mRecyclerView = view.findViewById(R.id.list_view);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(context,
                                          DividerItemDecoration.VERTICAL));
        mWordSearchAdapter = new WordSearchAdapter(context,
                                                   new
                                                           WordSearchAdapter.ItemListener() {
                                                               @Override
                                                               public void onSelect(int position,
                                                                                    WordSearchEntry item) {
                                                                   // Only word and mean are copied from the row into a
                                                                   // new WordEntry, so the detail screen receives just
                                                                   // those two fields; unlike the search result list,
                                                                   // selecting here does not call addRecent.
                                                                   WordEntry wordEntry = new WordEntry();
                                                                   wordEntry.setWord(
                                                                           item.getWord());
                                                                   wordEntry.setMean(
                                                                           item.getMean());
                                                                   getActivity().startActivity(
                                                                           WordDetailContainerActivity.startIntent(
                                                                                   context,
                                                                                   wordEntry));
                                                               }

                                                               @Override
                                                               public void onPronunciation(int position,
                                                                                           WordSearchEntry item) {
                                                                   // The hosting activity, not the adapter's context,
                                                                   // is passed to the manager along with the whole row
                                                                   // entry.
                                                                   mDictionaryManager.pronunceWord(
                                                                           getActivity(),
                                                                           item);                                                               }

                                                               @Override
                                                               public void onToogleFavorite(int position,
                                                                                            WordEntry item,
                                                                                            boolean isFavorite) {

                                                               }

                                                           });
        mRecyclerView.setAdapter(mWordSearchAdapter);
    }

    //endregion
}
