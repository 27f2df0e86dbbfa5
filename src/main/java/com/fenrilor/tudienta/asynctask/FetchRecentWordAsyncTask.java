/*
 * Loads up to a given number of recent dictionary words on a background thread through the
 * DictionaryManager singleton, then hands the list to an optional callback on the main thread.
 */
package com.fenrilor.tudienta.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fenrilor.tudienta.Constants;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.util.function.Function;

import java.util.ArrayList;

public class FetchRecentWordAsyncTask extends AsyncTask<Void, Void, ArrayList<WordEntry>> {
    private static final String TAG = FetchRecentWordAsyncTask.class.getSimpleName();

    Context mContext;
    Function<ArrayList<WordEntry>, Boolean> mResultCallback;
    int mLimit;

    public FetchRecentWordAsyncTask(Context context, int limit, Function<ArrayList<WordEntry>, Boolean> callback) {
        mLimit = limit;
        mContext = context;
        mResultCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d(TAG, "onPreExecute: " + mLimit);
    }

    @Override
    protected ArrayList<WordEntry> doInBackground(Void... params) {
        // A negative limit means use Constants.RECENT_LIMIT, while zero and positive limits pass
        // through unchanged. Because the field is overwritten here, the two log lines can differ:
        // a limit of -1 logs -1 before the work and RECENT_LIMIT after it.
        if (mLimit < 0) {
            mLimit = Constants.RECENT_LIMIT;
        }
        return DictionaryManager.getInstance(mContext).getMostRecents(mLimit);
    }

    @Override
    protected void onPostExecute(ArrayList<WordEntry> recents) {
        super.onPostExecute(recents);
        Log.d(TAG, "onPostExecute: " + mLimit);
        if (mResultCallback != null) {
            mResultCallback.apply(recents);
        }
    }

}
