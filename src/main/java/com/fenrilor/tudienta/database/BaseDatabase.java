/*
 * Base for read-write SQLite helpers whose file sits in the directory each subclass returns from
 * getDatabasePath. The constructor joins that directory with the database name. openDatabase opens
 * the file lazily, or reopens it, and keeps the handle in mDatabase. getWritebleDatabase hands
 * that handle out, or null when opening fails. The column helpers let subclasses read rows without
 * failing on a missing column.
 */
package com.fenrilor.tudienta.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public abstract class BaseDatabase {
    protected int mVersion;
    protected File mDatabaseFile;
    protected Context mContext;
    protected SQLiteDatabase mDatabase;

    public abstract File getDatabasePath();

    public BaseDatabase(Context context, String databaseName, int version) {
        // mContext must be set before getDatabasePath runs, because subclass overrides read it
        // before their own fields are initialised.
        mContext = context;
        mVersion = version;
        mDatabaseFile = new File(getDatabasePath(), databaseName);
    }

    /**
     * A missing or unreadable column yields null here, and 0 in the int and long helpers, so each
     * read logs the error and continues.
     */
    protected final String getStringAtColumn(Cursor cursor, String columnName) {
        try {
            return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected final int getIntAtColumn(Cursor cursor, String columnName) {
        try {
            return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    protected final long getLongAtColumn(Cursor cursor, String columnName) {
        try {
            return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public SQLiteDatabase getWritebleDatabase() {
        if (openDatabase()) {
            return mDatabase;
        }

        return null;
    }

    public boolean openDatabase() {
        if (mDatabase == null || !mDatabase.isOpen()) {
            try {
                mDatabase = SQLiteDatabase.openDatabase(mDatabaseFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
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

    public void closeDatabase() {
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
    }
}
