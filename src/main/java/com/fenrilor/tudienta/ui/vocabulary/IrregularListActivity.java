/*
 * Lists irregular verbs from IrregularDatabase, filtered by the search text. Each text change
 * stores the query in mQuery and reruns FetchIrregularAsyncTask. The task tags every row with that
 * query so TopicAdapter can pass it on when binding each verb form. On the UI thread, the results
 * are copied into mItems, the list the adapter was created with.
 */
package com.fenrilor.tudienta.ui.vocabulary;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.database.IrregularDatabase;
import com.fenrilor.tudienta.ui.core.BaseListActivity;
import com.fenrilor.tudienta.view.SearchView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class IrregularListActivity extends BaseListActivity {
    private static final String TAG = "IrregularListActivity";
    
    TopicAdapter mAdapter;
    ArrayList<TopicModel> mItems;
    FetchIrregularAsyncTask mAsyncTask;
    
    /**
     * Stays null until the user types, and is passed as it is to getIrregulars, so the first load
     * runs with a null query.
     */
    String mQuery = null;
    
    public static void start(Context context) {
        Intent intent = new Intent(context, IrregularListActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before setupListView, since TopicAdapter holds this list and later loads
        // refill it in place.
        mItems = new ArrayList<>();
        
        setupListView();
        setupSearchView();
        getSupportActionBar().setTitle(getResources().getString(R.string.irregular_list_title));
        
        // Called from onCreate on the UI thread, so loadData runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        InterstitialAdManager.getInstance(this).showInterstitialIfPossible(this);
    }
    
    /**
     * Cancelling the running task stops its onPostExecute from firing, so only the latest query's
     * results reach the list, even when an earlier search finishes later.
     */
    void loadData() {
        // Execute asynctask
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new FetchIrregularAsyncTask(this);
        mAsyncTask.execute(mQuery);
    }
    
    void setupListView() {
        getBinding().listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Rows on this screen do nothing when tapped.
        mAdapter = new TopicAdapter(this, mItems, new TopicAdapter.OnItemInteractionListener() {
            @Override
            public void onClick(int pos, TopicModel item, RecyclerView.ViewHolder holder) {

            }
        });
        getBinding().listView.setAdapter(mAdapter);
    }
    void setupSearchView() {
        getBinding().searchWordView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onTextChanged(String text) {
                Log.d(TAG, "onTextChanged: " + text);
                // Stored before loadData so that the new task receives this text.
                mQuery = text;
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
    class FetchIrregularAsyncTask extends AsyncTask<String, Void, ArrayList<TopicModel>> {
        WeakReference<BaseListActivity> mWeakReference;
        
        public FetchIrregularAsyncTask(BaseListActivity activity) {
            mWeakReference = new WeakReference<BaseListActivity>(activity);
        }
        
        @Override
        protected ArrayList<TopicModel> doInBackground(String... strings) {
            if (mWeakReference == null || mWeakReference.get() == null) {
                return null;
            }
            ArrayList<TopicModel> items = new ArrayList<>();
            
            // Reads the single query argument; a missing or empty argument array falls back to
            // null.
            String query = strings != null && strings.length > 0 ? strings[0] : null;
            for (IrregularDatabase.IrregularEntry entry: IrregularDatabase.getInstance(mWeakReference.get()).getIrregulars(query)) {
                items.add(new TopicModel(TopicModel.TYPE_IRREGULAR, entry));
                // Each row keeps the query it was loaded with, and IrregularItemViewHolder
                // receives it when the row is bound.
                items.get(items.size() - 1).query = query;
            }
            return items;
        }
        
        @Override
        protected void onPostExecute(ArrayList<TopicModel> items) {
            super.onPostExecute(items);
            
            // Skips the update when the activity is gone or finishing by the time the query
            // returns.
            BaseListActivity activity = mWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            
            mItems.clear();
            mItems.addAll(items);
            
            mAdapter.notifyDataSetChanged();
        }
    }
}
