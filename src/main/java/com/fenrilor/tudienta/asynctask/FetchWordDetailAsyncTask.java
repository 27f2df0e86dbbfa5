/*
 * Looks up the full detail of one word on a background thread via DictionaryManager and passes the
 * result, whatever it is, to an optional callback on the main thread.
 */
package com.fenrilor.tudienta.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.WordDetailEntry;
import com.fenrilor.tudienta.util.function.Function;

public class FetchWordDetailAsyncTask extends AsyncTask<Void, Void, WordDetailEntry> {

    Context mContext;
    Function<WordDetailEntry, Boolean> mResultCallback;
    String mWord;

    public FetchWordDetailAsyncTask(Context context, String word, Function<WordDetailEntry, Boolean> callback) {
        mWord = word;
        mContext = context;
        mResultCallback = callback;
    }

    @Override
    protected WordDetailEntry doInBackground(Void... params) {
        return DictionaryManager.getInstance(mContext).getWordDetail(mWord);
    }

    @Override
    protected void onPostExecute(WordDetailEntry result) {
        super.onPostExecute(result);
        // The callback's Boolean return is ignored, and a null callback just drops the result.
        if (mResultCallback != null) {
            mResultCallback.apply(result);
        }
    }

}
