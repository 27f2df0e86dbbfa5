/*
 * Turns a word's stored content into a list of senses, each a type label with its tagged text
 * items, on a background thread, and passes the list to an optional callback on the main thread.
 * doInBackground reads the JSON form through parseJson, and parseHtml reads an HTML layout into
 * the same WordSense and TypeItem shapes. The list handed to the callback is never null, but it
 * may be empty or only partly filled when the content is empty or malformed.
 */
package com.fenrilor.tudienta.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.fenrilor.tudienta.util.function.Function;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ParseWordContentAsyncTask extends AsyncTask<Void, Void, ArrayList<ParseWordContentAsyncTask.WordSense>> {

    private static final String TAG = ParseWordContentAsyncTask.class.getSimpleName();

    Context mContext;
    Function<ArrayList<WordSense>, Boolean> mResultCallback;
    String mContent;

    public ParseWordContentAsyncTask(Context context, String content, Function<ArrayList<WordSense>, Boolean> callback) {
        mContent = content;
        mContext = context;
        mResultCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<WordSense> doInBackground(Void... params) {
        // Null or empty content short-circuits to an empty list, so onPostExecute can call size()
        // without a null check.
        if(TextUtils.isEmpty(mContent)) return new ArrayList<>();
        return parseJson(mContent);
    }

    public static ArrayList<WordSense> parseJson(String json) {
        ArrayList<WordSense> result = new ArrayList<>();
        if (json == null) {
            return result;
        }

        try {
            JSONObject object = new JSONObject(json);
            // Expects the keys ntype, type1..typeN, and in each type object the keys type, count
            // and item1..itemN, each item holding txt and tag, with numbering starting at 1. A
            // missing ntype throws, which yields an empty list.
            int nTypes = object.getInt("ntype");
            for (int i = 0; i < nTypes; i++) {
                String typeKey = "type" + (i + 1);
                // Absent type keys are skipped, so ntype 2 with only type1 present gives one
                // sense.
                if (!object.has(typeKey)) continue;
                JSONObject typeObj = object.getJSONObject(typeKey);


                WordSense wordSense = new WordSense(typeObj.getString("type"));
                // The sense is added before its items are read. If an item lookup then throws, the
                // list keeps every earlier sense plus this one with the items read so far.
                result.add(wordSense);

                int itemCount = typeObj.getInt("count");
                for (int j = 0; j < itemCount; ++j) {
                    JSONObject item = typeObj.getJSONObject("item" + (j + 1));
                    TypeItem typeItem = new TypeItem(item.getString("txt"), item.getString("tag"));
                    wordSense.getItems().add(typeItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    ArrayList<WordSense> parseHtml(String html) {
        final ArrayList<WordSense> result = new ArrayList<>();
        final Document doc = Jsoup.parseBodyFragment(html);
        Element body = doc.body();
        Elements mtypes = body.select("div.mtype");
        for (Element mtype : mtypes) {
            WordSense wordSense = new WordSense("");
            result.add(wordSense);
            // Only the direct child divs of each mtype block are read. A child with class ub
            // supplies the sense type, with the last such child winning, and every other child
            // becomes an item tagged with its class name.
            Elements typeItems = mtype.select("> div");
            for (Element typeItem : typeItems) {
                if (typeItem.hasClass("ub")) {
                    wordSense.setType(typeItem.text());
                } else {
                    wordSense.getItems().add(new TypeItem(typeItem.text(), typeItem.className()));
                }
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(ArrayList<WordSense> result) {
        super.onPostExecute(result);
        Log.d(TAG, "onPostExecute: " + result.size());
        if (mResultCallback != null) {
            mResultCallback.apply(result);
        }
    }

    public static class TypeItem {
        String text;
        String tag;

        public TypeItem(String text, String tag) {
            this.text = text;
            this.tag = tag;
        }

        public String getText() {
            return text;
        }

        public String getTag() {
            return tag;
        }
    }

    public static class WordSense {
        String type;
        ArrayList<TypeItem> items;

        public WordSense(String type) {
            this.type = type;
            items = new ArrayList<>();
        }

        public void setItems(ArrayList<TypeItem> items) {
            this.items = items;
        }

        @Override
        public String toString() {
            // Starts with a newline and wraps the type in brackets, so type noun prints as a new
            // line beginning [noun], followed by the item list.
            return String.format("\n[%s]%s", type, items);
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ArrayList<TypeItem> getItems() {
            return items;
        }
    }
}
