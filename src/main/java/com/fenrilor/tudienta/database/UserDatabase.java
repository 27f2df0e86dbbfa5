/*
 * Keeps the user's own dictionary data in a local SQLite file with three tables: recently viewed
 * words, favorites and notes, each keyed by a unique word and tagged with a dictionary id.
 * getInstance hands out one shared helper, and all methods share one static database handle that
 * is opened lazily. Readers use a readable handle, while writers swap in a writable one. Rows
 * become WordEntry objects, and the stored meaning is a JSON string that processMean unpacks into
 * a word type and a short meaning. Writers try an insert first and fall back to an update when the
 * unique word column rejects it.
 */
package com.fenrilor.tudienta.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.fenrilor.tudienta.model.WordEntry;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDatabase extends SQLiteOpenHelper {

    private static final String TAG = UserDatabase.class.getSimpleName();
    /**
     * Shared by every method and every helper object because it is static; null until first use,
     * after which it is reused, and writers replace it when it is missing or read-only.
     */
    private static SQLiteDatabase mDatabase;
    private static UserDatabase mInstance = null;

    /**
     * Caches the helper against the application context, so the singleton does not keep alive
     * whatever Activity the caller passed in.
     */
    public static UserDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UserDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    private static final String DB_NAME = "user.db";

    /**
     * onUpgrade is empty, so a version 1 file is marked as version 2 with no schema change; tables
     * are created only by onCreate for a new file.
     */
    private static final int DB_VERSION = 2;


    public UserDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * The null where clause removes every row of recent_tbl, whatever dictId is given.
     */
    public void clearRecents(String dictId) {
        if (mDatabase == null) {
            mDatabase = getReadableDatabase();
        }
        mDatabase.delete("recent_tbl", null, null);
    }

    /**
     * Returns up to limit recent words, newest modified_date first, filtered by dictId unless it
     * is null or empty. The limit is bound as a string argument, so 20 is passed as "20".
     */
    public ArrayList<WordEntry> getRecentWords(String dictId, int limit) {

        if (mDatabase == null) {
            mDatabase = getReadableDatabase();
        }

        ArrayList<WordEntry> words = new ArrayList<>();


        Cursor cursor;
        if (dictId != null && !dictId.isEmpty()) {
            cursor = mDatabase.rawQuery("select id, word, mean, type, pronunciation, dictId from recent_tbl where dictId = ? order by modified_date DESC limit ?", new String[]{dictId, "" + limit});
        } else {
            cursor = mDatabase.rawQuery("select id, word, mean, type, pronunciation, dictId from recent_tbl order by modified_date DESC limit ?", new String[]{"" + limit});
        }

        // Column indices follow the select order: 0 id, 1 word, 2 mean, 3 type, 4 pronunciation, 5
        // dictId.
        if (cursor.moveToFirst()) {//row exist
            do {
                WordEntry entry = new WordEntry();
                entry.setDictId(cursor.getString(5));
                entry.setWord(cursor.getString(1));
                entry.setPronouciation(cursor.getString(4));
                entry.setType(cursor.getInt(3));
                entry.setContent(cursor.getString(2));
                // Content keeps the raw JSON, while processMean derives the word type and short
                // meaning from the same string.
                processMean(entry, cursor.getString(2));
                words.add(entry);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return words;
    }

    /**
     * Records a viewed word with the current time as modified_date, so it sorts first in
     * getRecentWords. Because word is UNIQUE, a repeat view fails the insert and instead
     * overwrites that row with the new values. The update selects by word alone, so the row's
     * dictId is replaced too.
     */
    public boolean addRecentWords(WordEntry entry) {

        // Always reassigns the shared handle to a writable one, which later readers then reuse.
        mDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("word", entry.getWord());
        contentValues.put("mean", entry.getContent());
        contentValues.put("dictId", entry.getDictId());
        contentValues.put("type", entry.getType());
        contentValues.put("pronunciation", entry.getPronouciation());
        contentValues.put("modified_date", Calendar.getInstance().getTimeInMillis());


        long insertResult = -1;

        try {
            // On a clash with the UNIQUE word column the exception is caught, leaving insertResult
            // at -1, which sends control into the update branch.
            insertResult = mDatabase.insertOrThrow("recent_tbl", null, contentValues);
            Log.d(TAG, "addRecentWords: " + insertResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (insertResult == -1) {//row exist
            // Which row to update, based on the word
            String selection = "word = ?";
            String[] selectionArgs = {entry.getWord()};

            // update returns the number of changed rows, which is 0 when no row has this word.
            int count = mDatabase.update(
                    "recent_tbl",
                    contentValues,
                    selection,
                    selectionArgs);

            if (count > -1) {
                return true;
            } else {
                return false;
            }


        }


        // true only when an existing row was updated
        return false;

    }

    /**
     * Fills only the favorited flag and the note of an existing entry, matching both word and
     * dictId in favorite_tbl and note_tbl. A null entry or an empty word leaves everything
     * untouched.
     */
    public void loadUserWordData(WordEntry wordEntry) {
        if (wordEntry == null || TextUtils.isEmpty(wordEntry.getWord())) {
            return;
        }

        if (mDatabase == null) {
            mDatabase = getReadableDatabase();
        }

        if(mDatabase == null){
            return;
        }

        String word = wordEntry.getWord();
        String dictId = wordEntry.getDictId();

        Cursor cursor = mDatabase.rawQuery("select word, mean, type, pronunciation, dictId from favorite_tbl where word = ? and dictId = ?", new String[]{word, dictId} );

        if(cursor.moveToFirst()){//row exist
            wordEntry.setFavorited(true);
        } else {

            wordEntry.setFavorited(false);
        }

        try {
            cursor.close();
        } catch (Exception e){

        }

        cursor = mDatabase.rawQuery("select word, note, pronunciation from note_tbl where word = ? and dictId = ?", new String[]{word, dictId} );

        if(cursor.moveToFirst()){
            wordEntry.setNote(cursor.getString(1));
        } else {
            // A missing note row gives an empty string rather than null.
            wordEntry.setNote("");
        }

        try {
            cursor.close();
        } catch (Exception e){

        }

    }

    /**
     * Builds a new entry in which full word data comes only from favorite_tbl, so a word that is
     * not a favorite comes back with just its word and note set. A null word returns null, but
     * only after the handle has been opened.
     */
    public WordEntry getWordEntry(String word, String dictId) {
        if (mDatabase == null) {
            mDatabase = getReadableDatabase();
        }

        if (word == null) {
            return null;
        }

        WordEntry wordEntry = new WordEntry();
        wordEntry.setWord(word);

        Cursor cursor = mDatabase.rawQuery("select word, mean, type, pronunciation, dictId from favorite_tbl where word = ? and dictId = ?", new String[]{word, dictId});

        if (cursor.moveToFirst()) {//row exist
            wordEntry.setType(cursor.getInt(2));
            wordEntry.setFavorited(true);
            wordEntry.setDictId(cursor.getString(4));
            wordEntry.setContent(cursor.getString(1));
            wordEntry.setPronouciation(cursor.getString(3));
            processMean(wordEntry, cursor.getString(1));
        } else {

            wordEntry.setFavorited(false);
        }

        try {
            cursor.close();
        } catch (Exception e) {

        }

        cursor = mDatabase.rawQuery("select word, note, pronunciation from note_tbl where word = ? and dictId = ?", new String[]{word, dictId});

        if (cursor.moveToFirst()) {
            wordEntry.setNote(cursor.getString(1));
        } else {
            wordEntry.setNote("");
        }

        try {
            cursor.close();
        } catch (Exception e) {

        }

        return wordEntry;
    }


    /**
     * Lists favorites, optionally limited to one dictionary, ordered by word descending, for
     * example "cat", "bat", "apple".
     */
    public ArrayList<WordEntry> getFavoriteList(String dictId) {
        if (mDatabase == null) {
            mDatabase = getReadableDatabase();
        }

        ArrayList<WordEntry> wordEntries = new ArrayList<>();

        Cursor cursor = null;

        if (dictId != null && !dictId.isEmpty()) {
            cursor = mDatabase.rawQuery("select id, word, mean, type, pronunciation, dictId from favorite_tbl where dictId = ? order by word DESC", new String[]{dictId});
        } else {
            cursor = mDatabase.rawQuery("select id, word, mean, type, pronunciation, dictId from favorite_tbl order by word DESC", null);
        }

        if (cursor.moveToFirst()) {//row exist
            do {
                WordEntry entry = new WordEntry();
                entry.setDictId(cursor.getString(5));
                entry.setWord(cursor.getString(1));
                entry.setType(cursor.getInt(3));
                entry.setPronouciation(cursor.getString(4));
                // Every row comes from favorite_tbl, so each entry is marked favorited without a
                // second lookup.
                entry.setFavorited(true);
                entry.setContent(cursor.getString(2));
                processMean(entry, cursor.getString(2));
                wordEntries.add(entry);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return wordEntries;
    }

    /**
     * Adds or removes the favorite row. Adding a word that is already stored fails on the UNIQUE
     * word column and is only logged, so the old row keeps its values. Removing matches both word
     * and dictId.
     */
    public void toogleFavorite(WordEntry wordEntry, boolean isFavorite) {
        // Gets the data repository in write mode

        if (mDatabase == null || mDatabase.isReadOnly()) {
            // A handle opened by a reader may be read-only and unable to insert or delete, so it
            // is replaced here.
            mDatabase = getWritableDatabase();
        }

        Log.d(TAG, "toogleFavorite: " + wordEntry.getContent());

        if (isFavorite) {
            // Create a new map of values, where column names are the keys

            ContentValues contentValues = new ContentValues();
            contentValues.put("word", wordEntry.getWord());
            contentValues.put("mean", wordEntry.getContent());
            contentValues.put("type", wordEntry.getType());
            contentValues.put("pronunciation", wordEntry.getPronouciation());
            contentValues.put("dictId", wordEntry.getDictId());
            contentValues.put("modified_date", Calendar.getInstance().getTimeInMillis());

            // Insert the new row
            try {
                mDatabase.insertOrThrow("favorite_tbl", null, contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Define 'where' part of query.
            String selection = "word = ? and dictId = ?";
            // Specify arguments in placeholder order.
            String[] selectionArgs = {wordEntry.getWord(), wordEntry.getDictId()};

            mDatabase.delete("favorite_tbl", selection, selectionArgs);
        }


    }

    /**
     * Tries an insert first. If word already exists in note_tbl, it updates the row of that word
     * instead, the same column the UNIQUE constraint covers. Returns true when a row was written.
     */
    public boolean saveNote(WordEntry wordEntry, String note) {
        if (mDatabase == null || mDatabase.isReadOnly()) {
            mDatabase = getWritableDatabase();
        }
        // Create a new map of values, where column names are the keys
        ContentValues contentValues = new ContentValues();
        contentValues.put("word", wordEntry.getWord());
        contentValues.put("mean", wordEntry.getContent());
        contentValues.put("pronunciation", wordEntry.getPronouciation());
        contentValues.put("type", wordEntry.getType());
        contentValues.put("dictId", wordEntry.getDictId());
        contentValues.put("note", note);
        contentValues.put("modified_date", Calendar.getInstance().getTimeInMillis());

        // Insert the new row, returning the primary key value of the new row
        long result = -1;

        try {
            // When insertOrThrow throws, result stays -1, and that value is what selects the
            // update path below.
            result = mDatabase.insertOrThrow("note_tbl", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == -1) {//row exist
            // Which row to update, based on the word
            String selection = "word = ?";
            String[] selectionArgs = {wordEntry.getWord()};

            try {
                // After this call, result holds the row count rather than a row id. For example,
                // saving a note for a word already in note_tbl fails the insert, updates 1 row,
                // and returns true.
                result = mDatabase.update(
                        "note_tbl",
                        contentValues,
                        selection,
                        selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A successful insert returns the new AUTOINCREMENT id, which is at least 1, so it also
        // counts as written.
        return (result > 0);
    }

    /**
     * Runs only when the file is first created. Each table has its own try block, so a failure in
     * one statement still lets the others run.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        try {

            // UNIQUE on word alone allows one row per word across all dictionaries; the favorite
            // and note tables below share this layout, and note_tbl adds a note column.
            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS recent_tbl(id INTEGER PRIMARY KEY AUTOINCREMENT , word TEXT UNIQUE, mean TEXT, pronunciation TEXT, type INTEGER default 0, dictId TEXT, modified_date INTEGER );");

        } catch (Exception e) {

        }

        try {

            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS favorite_tbl(id INTEGER PRIMARY KEY AUTOINCREMENT , word TEXT UNIQUE, mean TEXT, pronunciation TEXT, type INTEGER default 0, dictId TEXT, modified_date INTEGER);");

        } catch (Exception e) {

        }

        try {

            sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS note_tbl(id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT UNIQUE, mean TEXT, pronunciation TEXT, type INTEGER default 0, dictId TEXT, note TEXT, modified_date INTEGER );");

        } catch (Exception e) {

        }


    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }


    /**
     * Expects JSON such as {"ntype":1,"type1":{"type":"noun","count":1,"item1":{"txt":"house"}}},
     * which gives word type "noun" and mean "house". The ntype and count values are discarded, but
     * a missing or non-numeric key throws and resets both fields to "". A missing type or item1
     * leaves the previous value in place.
     */
    void processMean(WordEntry item, String mean) {

        Log.d(TAG, "processMean: " + mean);

        // An empty or null mean skips parsing and clears both fields.
        if (TextUtils.isEmpty(mean)) {
            item.setWordType("");
            item.setMean("");

            return;
        }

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
                String meanText = wordObj.getString("txt");

                item.setMean(meanText);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            item.setWordType("");
            item.setMean("");
        }


    }
}
