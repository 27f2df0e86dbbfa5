/*
 * Shows the words of one word-list file, filters them as the user types, and opens a detail screen
 * for a tapped word. onCreate wires up the list and the search box, reads the file path from the
 * launching intent, then runs a first search with empty text that loads and shows every word. Each
 * search runs in a SearchVocabularyAsyncTask. Its background step filters the cached full list.
 * Its UI-thread step copies the result into mItems, which is the same list object the adapter
 * holds, and then refreshes the adapter.
 */
package com.fenrilor.tudienta.ui.vocabulary;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.database.WordListDatabase;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.BaseActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.view.SearchView;

import java.io.File;
import java.util.ArrayList;

public class VocabularyListActivity extends BaseActivity {
    private static final String TAG = VocabularyListActivity.class.getSimpleName();

    RecyclerView mRecyclerView;
    VocabularyListAdapter mAdapter;

    SearchView mSearchView;

    // data
    ArrayList<Spannable> mItems;
    /**
     * Full word list of the file. The first search task that finds it null or empty loads it, and
     * every later filter reuses it.
     */
    ArrayList<String> mAllItems;
    /**
     * Path of the word-list file, taken from the intent extra in handleIntent; the search task
     * passes it to WordListDatabase.getWords.
     */
    String mFile;
    private static final String ARG_VOCABULARY_LIST = "vocabulary_topic";

    /**
     * Most recently started search task; onTextChanged compares the new text with its searchText
     * to avoid starting a second task for the same text.
     */
    SearchVocabularyAsyncTask mSearchVocabularyAsyncTask;

    /**
     * Builds the launch intent; the path stored under ARG_VOCABULARY_LIST is what handleIntent
     * later reads back into mFile.
     */
    public static Intent startIntent(Context context, String filePath) {
        Intent intent = new Intent(context, VocabularyListActivity.class);
        intent.putExtra(ARG_VOCABULARY_LIST, filePath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list and adapter must exist, and mFile must be set, before the first task runs,
        // because the task's post step fills mItems and its background step reads mFile.
        setupListView();
        setupSearchView();

        handleIntent();
        mSearchVocabularyAsyncTask = new SearchVocabularyAsyncTask("");
        mSearchVocabularyAsyncTask.execute();


        // Counts this screen toward the interstitial counter before asking the ad manager whether
        // to show an ad now.
        AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 1);
        InterstitialAdManager.getInstance(this).showInterstitialIfPossible(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    void handleIntent() {
        if (getIntent() == null) {
            return;
        }
        Intent intent = getIntent();
        if (intent.hasExtra(ARG_VOCABULARY_LIST)) {
            mFile = intent.getStringExtra(ARG_VOCABULARY_LIST);
        }
        if (mFile != null) {
            File file = new File(mFile);
            // The title is the bare file name with ".txt" removed, so "Animals.txt" shows as
            // "Animals"; without the path extra the title is left unchanged.
            getSupportActionBar().setTitle(file.getName().replace(".txt", ""));
        }
    }

    void setupListView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.list_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mItems = new ArrayList<>();
        mAdapter = new VocabularyListAdapter(this, mItems, new VocabularyTopicsAdapter.OnItemInteractionListener() {
            @Override
            public void onClick(int position, Object item, RecyclerView.ViewHolder holder) {
                // The adapter passes the row text as a plain String, with spans dropped by
                // toString, so this cast holds; the entry is built from the word and two empty
                // strings.
                String word = (String) item;
                WordEntry wordEntry = new WordEntry(word, "", "");
                startActivity(WordDetailContainerActivity.startIntent(VocabularyListActivity.this, wordEntry));

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    void setupSearchView() {
        mSearchView = (SearchView) findViewById(R.id.search_word_view);
        mSearchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onTextChanged(String text) {
                Log.d(TAG, "onTextChanged: " + text);
                // A new task starts only when the text differs from the last task's text, so the
                // same text does not trigger another load or filter.
                if (mSearchVocabularyAsyncTask == null ||
                        !mSearchVocabularyAsyncTask.searchText.equals(text)) {
                    mSearchVocabularyAsyncTask = new SearchVocabularyAsyncTask(text);
                    mSearchVocabularyAsyncTask.execute();
                }
            }

            @Override
            public void onVoiceClick(Intent intent) {

            }

            @Override
            public void onFocus(boolean focus) {

            }

            @Override
            public void onAction() {

            }
        });
    }

    class SearchVocabularyAsyncTask extends AsyncTask<Void, String, ArrayList<Spannable>> {
        String searchText;

        public SearchVocabularyAsyncTask(String searchText) {
            this.searchText = searchText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "onPreExecute: searchVocabulary");
        }

        @Override
        protected ArrayList<Spannable> doInBackground(Void... params) {
            // An empty list also counts as not loaded, so a word list with no words is fetched
            // again on every search.
            if (mAllItems == null || mAllItems.size() == 0) {
                mAllItems = WordListDatabase.getWords(VocabularyListActivity.this, mFile);
            }
            ArrayList<Spannable> result = new ArrayList<>();
            // Empty or null search text shows every word without highlighting.
            if (TextUtils.isEmpty(searchText)) {
                for (String item : mAllItems) {
                    result.add(new SpannableString(item));
                }
                return result;
            }
            // Matching is case-insensitive: both sides are lower-cased and the first occurrence is
            // used. For search "Ap" and word "Apple", itemLower is "apple", index is 0, and the
            // span covers 0 to 2, colouring "Ap".
            String searchInput = searchText.toLowerCase();
            // One colour span object is created per search and set on every matching word.
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccentLight));

            for (String item : mAllItems) {
                String itemLower = item.toLowerCase();
                int index = itemLower.indexOf(searchInput);
                if (index >= 0) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item);
                    spannableStringBuilder.setSpan(foregroundColorSpan, index, index + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    result.add(spannableStringBuilder);
                }
            }
            return result;

        }

        @Override
        protected void onPostExecute(ArrayList<Spannable> spannables) {
            super.onPostExecute(spannables);
            // The contents are replaced in place rather than assigning a new list to mItems,
            // because the adapter keeps a reference to this same list.
            mItems.clear();
            mItems.addAll(spannables);
            mAdapter.notifyDataSetChanged();

        }
    }

}
