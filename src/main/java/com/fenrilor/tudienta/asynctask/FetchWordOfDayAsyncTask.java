/*
 * Fetches the word of the day from the VocaManager singleton off the main thread, passing the
 * force flag straight through, and reports the entry to an optional callback on the main thread.
 */
package com.fenrilor.tudienta.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.util.function.Function;

public class FetchWordOfDayAsyncTask extends AsyncTask<Void, Void, WordEntry> {
    Context mContext;
    Function<WordEntry, Boolean> mResultCallback;
    boolean force;

    public FetchWordOfDayAsyncTask(Context mContext, boolean force, Function<WordEntry, Boolean> resultCallback) {
        this.mContext = mContext;
        mResultCallback = resultCallback;
        this.force = force;
    }

    @Override
    protected WordEntry doInBackground(Void... params) {
        return VocaManager.getInstance().getWordOfDay(force);
    }

    @Override
    protected void onPostExecute(WordEntry result) {
        super.onPostExecute(result);
        // Runs on the main thread, and the callback's return value is ignored.
        if (mResultCallback != null)
            mResultCallback.apply(result);
    }
}
