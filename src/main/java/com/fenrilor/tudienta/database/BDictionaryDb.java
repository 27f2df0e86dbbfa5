/*
 * Reads a read-only SQLite dictionary whose path is given to the constructor, and serves both
 * prefix search and exact lookup from the word table. Both queries fill an entry with the word,
 * the pronunciation and the raw mean column. They then pass the mean text to processMean, which
 * parses it as JSON, sets the word type and replaces the mean with the first item's text. If the
 * path is null or empty, or the open fails, the handle stays null and the methods return an empty
 * list or null.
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

public class BDictionaryDb implements BDictionaryType {
    private static final String TAG = BDictionaryDb.class.getSimpleName();

    Context mContext;
    SQLiteDatabase mSQLiteDatabase;
    String mWordCss;

    /**
     * The database is opened once here, and no method reopens or closes it.
     */
    public BDictionaryDb(Context context, String dbPath) {
        mContext = context;
        mSQLiteDatabase = openDatabase(context, dbPath);
    }

    private SQLiteDatabase openDatabase(Context context, String databasePath) {
        SQLiteDatabase db = null;
        if (databasePath == null || databasePath.equals("")) {
            return db;
        }
        try {
            db = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return db;
    }

    @Override
    public ArrayList<WordSearchEntry> searchWords(String text) {
        ArrayList<WordSearchEntry> entries = new ArrayList<>();
        if (text == null || text.equals("")) {
            return entries;
        }
        // Single and double quotes are doubled because the text is placed directly into the SQL
        // string. For example, "don't" becomes don''t, which SQLite reads as the literal don't.
        text = text.replace("'", "''").replace("\"", "\"\"");
        if (mSQLiteDatabase == null) {
            return entries;
        }
        Log.d(TAG, "searchWords: " + text);
        try {
            // Trimming and lowercasing run after escaping, so " Apple" becomes the condition word
            // like 'apple%'.
            text = text.trim();
            text = text.toLowerCase();
            String searchCondition = "";
            if (!text.equals("")) {
                searchCondition += "word like '" + text + "%'";
            }

            // Results are capped at 60 rows in ascending word order. The content column is
            // selected but never read.
            String strSql = String.format("select word, mean, pronunciation, content from word " +
                            "where %s order by word asc LIMIT 60",
                    searchCondition);
            Cursor cursor = mSQLiteDatabase.rawQuery(strSql, null);
            WordSearchEntry entry = null;
            while (cursor.moveToNext()) {
                entry = new WordSearchEntry();

                entry.setWord(cursor.getString(0));
                entry.setWordSearchType(WordSearchEntry.SEARCH_TYPE_TEXT);
                entry.setPronouciation(cursor.getString(2));
                String mean = cursor.getString(1);
                // Content keeps the raw JSON and mean starts as the same text. processMean then
                // replaces mean with item1's txt when it is present, or with "" on a parse error.
                entry.setContent(mean);
                entry.setMean(cursor.getString(1));
                processMean(entry, mean);
                entries.add(entry);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }

    @Override
    public WordEntry getWordEntry(String text) {
        WordEntry entry = null;
        if (mSQLiteDatabase == null) {
            return entry;
        }
        try {
            // Exact match with a bound parameter, at most one row. Returns null when nothing
            // matches or the query throws.
            String strSql = "select word, mean, pronunciation, content from word " +
                            "where word = ? LIMIT 1";
            Cursor cursor = mSQLiteDatabase.rawQuery(strSql, new String[] {text});
            if (cursor.moveToFirst()) {
                entry = new WordEntry();

                entry.setWord(cursor.getString(0));
                entry.setPronouciation(cursor.getString(2));
                String mean = cursor.getString(1);
                entry.setContent(mean);
                processMean(entry, mean);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * Expects an object with an integer ntype and a type1 object holding an optional type string,
     * an integer count and an optional item1 with a txt string. If ntype or count is missing,
     * getInt throws, and the catch sets both word type and mean to "", replacing any type already
     * set.
     */
    void processMean(WordEntry wordEntry, String mean) {
        try {
            JSONObject jObject = new JSONObject(mean);
            int type = jObject.getInt("ntype");

            JSONObject type1 = jObject.getJSONObject("type1");
            if (type1.has("type")) {
                String strTpye = type1.getString("type");
                wordEntry.setWordType(strTpye);
            }
            int count = type1.getInt("count");
            if (type1.has("item1")) {
                JSONObject item1 = type1.getJSONObject("item1");
                String meaning = item1.getString("txt");
                wordEntry.setMean(meaning);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            wordEntry.setWordType("");
            wordEntry.setMean("");
        }
    }
}
