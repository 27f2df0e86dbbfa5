/*
 * Looks up pronunciation audio and phonetic text for a word in a SQLite file whose path AssetUtil
 * builds from the name audio_ox.db. One shared instance from getInstance opens the file lazily on
 * each query through openDatabase and keeps the handle in mDatabase, so the next lookup after
 * closeDatabase reopens it. getWordAudio runs a parameterised query and turns the first row into a
 * WordAudioObj with the column helpers. It returns null when the file cannot be opened or no row
 * matches.
 */
package com.fenrilor.tudienta.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrilor.tudienta.model.WordAudioObj;
import com.fenrilor.tudienta.util.AssetUtil;

public class AudioDatabase {
    private static final String TAG = "AudioDatabase";
    private static AudioDatabase mInstance;

    Context mContext;
    String mDatabasePath;
    SQLiteDatabase mDatabase;

    /**
     * Built once with the application context, so the shared instance does not hold on to the
     * caller's context.
     */
    public static AudioDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AudioDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    public AudioDatabase(Context context) {
        mContext = context;
        mDatabasePath = AssetUtil.getExternalDbPath(context, "/audio_ox.db");
    }

    public WordAudioObj getWordAudio(String word) {
        if (!openDatabase()) {
            return null;
        }
        // collate nocase makes the match ignore letter case, so "Hello" finds a row stored as
        // "hello".
        String sql = "select * from tbl_audio_mapping where word = ? collate nocase";
        // Concatenating with "" turns a null word into the text "null" rather than a null bind
        // argument.
        Cursor cursor = mDatabase.rawQuery(sql, new String[] {"" + word});
        cursor.moveToFirst();
        WordAudioObj object = null;
        // Only the first matching row is converted, because the loop exits after one pass.
        while (!cursor.isAfterLast()) {
            object = cursorToWordAudio(cursor);
            break;
        }
        cursor.close();
        return object;
    }

    private WordAudioObj cursorToWordAudio(Cursor cursor) {
        int id = getIntAtColumn(cursor, "id");
        WordAudioObj audioObj = new WordAudioObj();

        audioObj.uk_audio = getStringAtColumn(cursor, "uk_audio");
        audioObj.uk_pron = getStringAtColumn(cursor, "uk_pron");
        audioObj.us_audio = getStringAtColumn(cursor, "us_audio");
        audioObj.us_pron = getStringAtColumn(cursor, "us_pron");
        return audioObj;
    }

    /**
     * Returns null when the column is missing or unreadable, so an absent column leaves that field
     * null and the lookup still completes.
     */
    private String getStringAtColumn(Cursor cursor, String columnName) {
        try {
            return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private int getIntAtColumn(Cursor cursor, String columnName) {
        try {
            return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private long getLongAtColumn(Cursor cursor, String columnName) {
        try {
            return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reopens read-write whenever the handle is null or was closed. A failed open leaves mDatabase
     * null and yields false.
     */
    private boolean openDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            try {
                mDatabase = SQLiteDatabase.openDatabase(mDatabasePath, null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception ex) {
                ex.printStackTrace();
                mDatabase = null;
            }
        }
        if (mDatabase != null && mDatabase.isOpen()) {
            return true;
        }
        return false;
    }

    void closeDatabase() {
        if (mDatabase != null) {
            mDatabase.close();
        }
    }
}
