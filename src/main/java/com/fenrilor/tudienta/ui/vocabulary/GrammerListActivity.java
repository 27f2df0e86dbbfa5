/*
 * Shows one level of a grammar tree as a list. onCreate reads the grammar type and an optional
 * parent entry from the intent. FetchGrammarAsyncTask then queries GrammarDatabase off the main
 * thread and mixes ad rows in among the entries. Its result is copied into mItems, the same list
 * TopicAdapter was built with. Tapping an entry that has children starts another instance of this
 * activity with that entry as parent, so each level is its own screen on the back stack. Tapping a
 * leaf opens its content in LookupableWebviewActivity, and typing in the search view reruns the
 * same load.
 */
package com.fenrilor.tudienta.ui.vocabulary;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AdmobManager;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.database.GrammarDatabase;
import com.fenrilor.tudienta.database.GrammarDatabase.GrammarEntry;
import com.fenrilor.tudienta.ui.core.BaseListActivity;
import com.fenrilor.tudienta.ui.core.LookupableWebviewActivity;
import com.fenrilor.tudienta.view.SearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class GrammerListActivity extends BaseListActivity {
    public static final String ARG_GRAMMAR_TYPE = "grammar_type";
    public static final String ARG_GRAMMAR_PARENT_ID = "grammar_parent_id";
    
    private static final String TAG = "GrammerListActivity";
    
    TopicAdapter mAdapter;
    ArrayList<TopicModel> mItems;
    FetchGrammarAsyncTask mAsyncTask;
    
    int mGrammarType;
    GrammarEntry mParentEntry;
    
    /**
     * Opens a list for the given type. parentEntry travels whole, as a parcelable, under
     * ARG_GRAMMAR_PARENT_ID, and a null parent means the top level.
     */
    public static void start(Context context, int grammarType, GrammarEntry parentEntry) {
        Intent intent = new Intent(context, GrammerListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_GRAMMAR_TYPE, grammarType);
        bundle.putParcelable(ARG_GRAMMAR_PARENT_ID, parentEntry);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Created before setupListView because the adapter keeps this exact list; later loads
        // clear and refill it rather than replacing it.
        mItems = new ArrayList<>();
        
        setupListView();
        setupSearchView();
        
        // Must run before loadData so the task is built with the type and parent from the intent;
        // the title below also depends on mParentEntry.
        handleIntent();
        if (mParentEntry != null) {
            getSupportActionBar().setTitle(mParentEntry.title);
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.grammar_title));
        }
        
        // onCreate already runs on the UI thread, so Activity.runOnUiThread runs loadData right
        // away instead of posting it for later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        
        AdmobManager.preloadAd(this);
        // The counter goes up once each time this screen is created, before the interstitial
        // request.
        AppPreferences.increase(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 1);
        InterstitialAdManager.getInstance(this).showInterstitialIfPossible(this);
    }
    /**
     * Without extras, mGrammarType keeps its default of 0 and mParentEntry stays null, which the
     * fetch treats as a top-level load.
     */
    void handleIntent() {
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mGrammarType = bundle.getInt(ARG_GRAMMAR_TYPE);
            mParentEntry = bundle.getParcelable(ARG_GRAMMAR_PARENT_ID);
        }
    }
    /**
     * A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a slower, older query
     * cannot overwrite the list that a newer one produced.
     */
    void loadData() {
        // Execute asynctask
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new FetchGrammarAsyncTask(this, mGrammarType, mParentEntry);
        mAsyncTask.execute();
    }
    
    void setupListView() {
        getBinding().listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        getBinding().listView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new TopicAdapter(this, mItems, new TopicAdapter.OnItemInteractionListener() {
            @Override
            public void onClick(int pos, TopicModel item, RecyclerView.ViewHolder holder) {
                // Header and ad rows hold a String, a native ad or null in item, so only grammar
                // rows react to a tap.
                if (item.item instanceof GrammarEntry) {
                    GrammarEntry entry = (GrammarEntry) item.item;
                    Log.d(TAG, "onClick: " + entry.type + "__" + entry._id);
                    if (!entry.hasChild) {
                        LookupableWebviewActivity.start(GrammerListActivity.this, entry.title, entry.content);
                    } else {
                        GrammerListActivity.start(GrammerListActivity.this, entry.type, entry);
                    }
                }
            }
        });
        getBinding().listView.setAdapter(mAdapter);
    }
    void setupSearchView() {
        getBinding().searchWordView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onTextChanged(String text) {
                Log.d(TAG, "onTextChanged: " + text);
                // TODO DO SEARCH
                loadData();
            }
            
            @Override
            public void onAction() {
            
            }
            
            @Override
            public void onFocus(boolean focused) {
            
            }
            
            @Override
            public void onVoiceClick(Intent intent) {
            
            }
        });
    }
    class FetchGrammarAsyncTask extends AsyncTask<Void, Void, ArrayList<TopicModel>> {
        WeakReference<BaseListActivity> mWeakReference;
        int grammarType;
        GrammarEntry parentEntry;
        
        public FetchGrammarAsyncTask(BaseListActivity activity, int grammarType, GrammarEntry parentEntry) {
            mWeakReference = new WeakReference<BaseListActivity>(activity);
            this.grammarType = grammarType;
            this.parentEntry = parentEntry;
        }
        
        @Override
        protected ArrayList<TopicModel> doInBackground(Void... voids) {
            if (mWeakReference == null || mWeakReference.get() == null) {
                return null;
            }
            ArrayList<TopicModel> items = new ArrayList<>();
            
            // With no parent, -1 is passed, which is also the parent value the top-level queries
            // below use.
            int parentId = parentEntry != null ? parentEntry._id : -1;
            // Starting at 3, entry number k (counting from 1) is checked with adIdx = k + 2. An ad
            // therefore goes before entries 8, 18, 28, 38 and 48, which is five ads in fifty
            // entries.
            int adIdx =  3;/// 5 ad in 50 cell
            int adCount = 0;
            // Top level of TYPE_ALL shows sentence entries, a header, then word entries. adIdx keeps
            // counting across the header, so ad spacing runs across both sections.
            if (parentEntry == null && grammarType == GrammarEntry.TYPE_ALL) {
                for (GrammarEntry entry : GrammarDatabase.getInstance(mWeakReference.get()).getGrammars(GrammarEntry.TYPE_SENTENCE, -1)) {
                    if (adIdx % 10== 0) {
                        items.add(new TopicModel(TopicModel.TYPE_AD, null));
                        adCount++;
                    }
                    items.add(new TopicModel(TopicModel.TYPE_GRAMMAR, entry));
                    adIdx++;
                }
                
                // The header row does not advance adIdx, so it does not shift where the ads fall.
                items.add(new TopicModel(TopicModel.TYPE_HEADER, getResources().getString(R.string.grammar_title_word)));
                for (GrammarEntry entry : GrammarDatabase.getInstance(mWeakReference.get()).getGrammars(GrammarEntry.TYPE_WORD, -1)) {
                    if (adIdx % 10== 0) {
                        items.add(new TopicModel(TopicModel.TYPE_AD, null));
                        adCount++;
                    }
                    items.add(new TopicModel(TopicModel.TYPE_GRAMMAR, entry));
                    adIdx++;
                }
                // A list with fewer than eight entries gets no ad inside it, so one ad is added at
                // the end; an empty result becomes just that single ad row.
                if (adCount == 0) {
                    items.add(new TopicModel(TopicModel.TYPE_AD, null));
                }
            } else {
                // Nested levels and the other types query by the given type and parentId, with the
                // same ad spacing and the same fallback ad.
                for (GrammarEntry entry : GrammarDatabase.getInstance(mWeakReference.get()).getGrammars(grammarType, parentId)) {
                    if (adIdx % 10== 0) {
                        items.add(new TopicModel(TopicModel.TYPE_AD, null));
                        adCount++;
                    }
                    items.add(new TopicModel(TopicModel.TYPE_GRAMMAR, entry));
                    adIdx++;
                }
                if (adCount == 0) {
                    items.add(new TopicModel(TopicModel.TYPE_AD, null));
                }
            }
            return items;
        }
        
        @Override
        protected void onPostExecute(ArrayList<TopicModel> items) {
            super.onPostExecute(items);
            
            // The weak reference is checked again because the activity may have gone while the
            // query ran; a finishing activity is left unchanged.
            BaseListActivity activity = mWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Refilling in place keeps the adapter's reference to this list valid, and
            // notifyDataSetChanged then rebinds every row.
            mItems.clear();
            mItems.addAll(items);
            
            mAdapter.notifyDataSetChanged();
        }
    }
}
