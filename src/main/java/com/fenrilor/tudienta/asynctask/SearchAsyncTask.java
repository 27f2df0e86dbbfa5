/*
 * Builds the search result list for a typed word: local dictionary matches from DictionaryManager
 * first, then, for a non-empty word, one extra entry offering an online lookup of that same word.
 * The work runs in doInBackground, and the list goes to an optional callback on the main thread. A
 * clipboard helper can build an entry from short plain-text clipboard content.
 */
package com.fenrilor.tudienta.asynctask;

import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.model.WordSearchEntry;
import com.fenrilor.tudienta.util.function.Function;

import java.util.ArrayList;

public class SearchAsyncTask extends AsyncTask<Void, Void, ArrayList<WordSearchEntry>> {

    Context mContext;
    Function<ArrayList<WordSearchEntry>, Boolean> mResultCallback;
    String mWord;

    public SearchAsyncTask(Context context, String word, Function<ArrayList<WordSearchEntry>, Boolean> callback) {
        mWord = word;
        mContext = context;
        mResultCallback = callback;
    }

    @Override
    protected ArrayList<WordSearchEntry> doInBackground(Void... params) {
        ArrayList<WordSearchEntry> result = DictionaryManager.getInstance(mContext).getSearchItem(mWord);
        // A null result from the dictionary is replaced here, so the online entry can still be
        // appended and the callback never receives null.
        if (result == null) {
            result = new ArrayList<>();
        }

        // online
        if (mWord != null && !mWord.equals("")) {
            WordSearchEntry onlineSearchItem = getOnlineSearchEntry();
            result.add(onlineSearchItem);
        }
        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<WordSearchEntry> result) {
        super.onPostExecute(result);
        if (mResultCallback != null) {
            mResultCallback.apply(result);
        }
    }

    /**
     * Marks the entry with SEARCH_TYPE_ONLINE and uses a localized description in place of a
     * dictionary meaning.
     */
    private WordSearchEntry getOnlineSearchEntry() {
        WordSearchEntry item = new WordSearchEntry();
        item.setWord(mWord);
        item.setMean(mContext.getString(R.string.search_entry_online_desc));
        item.setWordSearchType(WordSearchEntry.SEARCH_TYPE_ONLINE);
        return item;
    }

    private WordSearchEntry clipboardSearchEntry() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null unless there is a primary clip described as plain text whose first item is
        // non-empty and at most 20 characters long. Each whitespace character then becomes a
        // space, so run, tab, fast becomes "run fast".
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            String clipboardContent = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            if (!clipboardContent.equals("")) {
                if (clipboardContent.length() <= 20) {
                    String searchItem = clipboardContent.replaceAll("\\s", " ");
                    WordSearchEntry item = new WordSearchEntry();
                    item.setWord(searchItem);
                    item.setMean(mContext.getString(R.string.search_entry_clipboard_desc));
                    item.setWordSearchType(WordSearchEntry.SEARCH_TYPE_PASTEBOARD);
                    return item;
                }
            }
        }
        return null;
    }


}
