/*
 * Runs dictionary searches for text supplied by the host and shows the matches in a divided list,
 * with a confirmed clear of the recent history. The host pushes text through onSearchTextChanged,
 * which stores a trimmed copy and, once the view and adapter exist, starts a SearchAsyncTask.
 * onResume repeats the search so the list is rebuilt each time the screen is shown. Each new
 * search cancels the previous task, and its callback replaces the adapter's rows. Selecting a row
 * records it as recent, then either hands it to the OnSearchResultInteraction host or opens the
 * detail screen directly.
 */
package com.fenrilor.tudienta.ui.search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.asynctask.SearchAsyncTask;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.model.WordSearchEntry;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.util.function.Function;

import java.util.ArrayList;

public class WordSearchResultFragment extends Fragment {

    private static final String TAG = "WordSearchResultFragment";

    //region Instances
    RecyclerView mRecyclerView;
    TextView mClearHistoryButton;
    WordSearchAdapter mWordSearchAdapter;
    /**
     * Last query after trimming; written by onSearchTextChanged and read by searchText, so text
     * set before the view exists is used by the search that onResume starts.
     */
    String           mSearchText;
    /**
     * The search in flight, if any, kept so the next search can cancel it.
     */
    SearchAsyncTask        mSearchAsyncTask;
    DictionaryManager      mDictionaryManager;
    /**
     * Optional host callback; when null, selection opens the detail screen from here and clearing
     * recents notifies no one.
     */
    OnSearchResultInteraction mOnSearchResultInteraction;


    //endregion

    //region Helper Methods
    public static WordSearchResultFragment newInstance() {
        return new WordSearchResultFragment();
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
        // Fetched before onCreateView because the list listener and the clear-history dialog both
        // call it.
        mDictionaryManager = DictionaryManager.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_word_list,
                                     container,
                                     false);
        // Must run before onResume, whose searchText reloads mWordSearchAdapter.
        setupListView(getContext(), view);

        // Clear History
        mClearHistoryButton = view.findViewById(R.id.button_clear_history);
        // Asks for a Yes/No confirmation first; No only closes the dialog, which AlertDialog does
        // on either button.
        mClearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // History is cleared in the manager before the host is told, so the host
                        // sees an empty recent list; this fragment does not reload its own rows
                        // here.
                        mDictionaryManager.clearRecent();
                        if (mOnSearchResultInteraction != null) {
                            mOnSearchResultInteraction.onClearRecents();
                        }
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Searches again on every resume with the stored text, so the rows are rebuilt from the
        // current data each time the screen is shown.
        searchText();
    }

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
                                                                   // Records the row as recent before navigating,
                                                                   // whichever path follows.
                                                                   mDictionaryManager.addRecent(
                                                                           item);
                                                                   // With a host listener the host decides how to show
                                                                   // the word; without one, the full WordSearchEntry
                                                                   // goes to the detail screen rather than a copied
                                                                   // WordEntry.
                                                                   if (mOnSearchResultInteraction !=
                                                                       null) {
                                                                       mOnSearchResultInteraction.onSelectWord(
                                                                               item);
                                                                   } else {
                                                                       getActivity().startActivity(
                                                                               WordDetailContainerActivity.startIntent(
                                                                                       context,
                                                                                       item));
                                                                   }
                                                               }

                                                               @Override
                                                               public void onPronunciation(int position,
                                                                                           WordSearchEntry item) {
                                                                   mDictionaryManager.pronunceWord(
                                                                           getActivity(),
                                                                           item);
                                                               }

                                                               @Override
                                                               public void onToogleFavorite(int position,
                                                                                            WordEntry item,
                                                                                            boolean isFavorite) {

                                                               }

                                                           });
        mRecyclerView.setAdapter(mWordSearchAdapter);
    }

    public void onSearchTextChanged(String searchText) {
        // Null becomes "" and surrounding spaces are dropped, so "  cat " is stored as "cat".
        mSearchText = searchText == null ? "" : searchText.trim();
        // Before the fragment is added or its adapter built, the text is only stored, and onResume
        // later runs the search with it.
        if (isAdded() && mWordSearchAdapter != null) {
            searchText();
        }
    }

    public void openFirstWordDetail() {
        if (isAdded()) {
            // An empty list yields null and the call does nothing; otherwise it goes through the
            // same listener as a tap on row 0, including addRecent.
            WordSearchEntry wordSearchEntry = mWordSearchAdapter.getItem(0);
            if (wordSearchEntry != null) {
                mWordSearchAdapter.getItemListener()
                                  .onSelect(0, wordSearchEntry);
            }
        }
    }

    //endregion

    //region Search Text
    void searchText() {
        if (mSearchAsyncTask != null) {
            // Asks the previous task to stop, allowing interruption, before a new one starts for
            // the current text.
            mSearchAsyncTask.cancel(true);
            mSearchAsyncTask = null;
        }
        mSearchAsyncTask = new SearchAsyncTask(getContext(),
                                               mSearchText,
                                               new Function<ArrayList<WordSearchEntry>, Boolean>() {
                                                   @Override
                                                   public Boolean apply(ArrayList<WordSearchEntry> wordSearchEntries) {
                                                       // Replaces every row with the entries this search
                                                       // returned.
                                                       mWordSearchAdapter.reloadItems(
                                                               wordSearchEntries);
                                                       return true;
                                                   }
                                               });
        mSearchAsyncTask.execute();
    }

    //endregion

    //region Interface

    public OnSearchResultInteraction getOnSearchResultInteraction() {
        return mOnSearchResultInteraction;
    }

    public void setOnSearchResultInteraction(OnSearchResultInteraction onSearchResultInteraction) {
        mOnSearchResultInteraction = onSearchResultInteraction;
    }

    public interface OnSearchResultInteraction {
        void onSelectWord(WordSearchEntry wordSearchEntry);
        void onClearRecents();
    }

    //endregion
}
