/*
 * Gives read-only lookups in a dictionary stored as a SQLite file at a given path, through the
 * BDictionaryType interface. The constructor opens the file once. searchWords then returns prefix
 * matches as suggestions, and getWordEntry fetches one exact word. Both turn the JSON in the mean
 * column into a word type and a short meaning through processMean. If the file could not be
 * opened, the handle stays null and lookups return an empty list or null without querying.
 */
package com.fenrilor.tudienta.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.model.WordSearchEntry;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VietDictionaryDb implements BDictionaryType {

    private static final String TAG = BDictionaryDb.class.getSimpleName();

    Context mContext;

    /**
     * Null when the path is empty or opening failed; every lookup checks this first.
     */
    SQLiteDatabase mSQLiteDatabase;

    String mWordCss;


    public VietDictionaryDb(Context context, String dbPath) {

        mContext = context;


        mSQLiteDatabase = openDatabase(context, dbPath);
    }


    /**
     * Opens read-only, so nothing here can write to the dictionary file. Failures are printed and
     * yield null.
     */
    private SQLiteDatabase openDatabase(Context context, String dbPath) {
        SQLiteDatabase sqliteDB = null;


        if (dbPath == null || dbPath.equals("")) {
            return null;
        }

        try {

            sqliteDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);


        } catch (Exception e) {
            e.printStackTrace();
        }



        return sqliteDB;
    }

    @Override
    public ArrayList<WordSearchEntry> searchWords(String word) {


        ArrayList<WordSearchEntry> wordSearchEntries = new ArrayList<>();


        if (word == null || word.equals("")) {
            return wordSearchEntries;
        }

        // escape single quotes for the inline LIKE literal
        word = word.replace("'", "''");

        if (mSQLiteDatabase == null) {
            return wordSearchEntries;
        }

        Log.d(TAG, "searchWords: " + word);

        try {
            // Builds a prefix LIKE clause inline, with at most 60 rows. For example, input "o'c"
            // is escaped to "o''c" and becomes word like 'o''c%'.
            String sql = String.format("select word, mean, pronunciation, content, word_ko_dau from word where %s LIMIT 60", word.trim().equals("") ? "" : "word like '" + word.trim() + "%'");
            Cursor cursor = mSQLiteDatabase.rawQuery(sql, null);

            while (cursor.moveToNext()) {

                WordSearchEntry wordSearchEntry = new WordSearchEntry();
                wordSearchEntry.setWord(cursor.getString(0));
                wordSearchEntry.setWordSearchType(WordSearchEntry.SEARCH_TYPE_TEXT);
                wordSearchEntry.setPronouciation(cursor.getString(2));
                String content = cursor.getString(1);
                wordSearchEntry.setContent(content);
                // This raw JSON is only a starting value: processMean replaces it with the txt
                // field, or with "" when parsing fails.
                wordSearchEntry.setMean(cursor.getString(1));


                processMean(wordSearchEntry, content);


                wordSearchEntries.add(wordSearchEntry);
            }


            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return wordSearchEntries;
    }

    /**
     * Looks up an exact word and uses the first row only. It returns null when there is no match,
     * no database, or the query throws.
     */
    @Override
    public WordEntry getWordEntry(String original) {

        if (mSQLiteDatabase == null) {
            return null;
        }

        try {

            Cursor cursor = mSQLiteDatabase.rawQuery("select word, mean, pronunciation, content from word where word = ? LIMIT 1", new String[]{original});

            WordEntry word = null;

            if (cursor.moveToFirst()) {//row exist

                word = new WordEntry();

                word.setWord(cursor.getString(0));
                word.setPronouciation(cursor.getString(2));

                String content = cursor.getString(1);
                word.setContent(content);

                processMean(word, content);


            }

            cursor.close();


            return word;

        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }


    /**
     * Same parsing as in UserDatabase but without the empty check, so an unparseable mean clears
     * the word type and meaning through the JSONException branch.
     */
    void processMean(WordEntry item, String mean) {


        try {
            JSONObject jObject = new JSONObject(mean);

            jObject.getInt("ntype");

            JSONObject type1 = jObject.getJSONObject("type1");
            if (type1.has("type")) {
                String type = type1.getString("type");
                item.setWordType(type);
            }

            type1.getInt("count");

            if (type1.has("item1")) {
                JSONObject wordObj = type1.getJSONObject("item1");
                String meaning = wordObj.getString("txt");

                item.setMean(meaning);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            item.setWordType("");
            item.setMean("");
        }


    }
}
