/*
 * Reads grammar topics from grammar.db in the directory AssetUtil provides and returns them as
 * Parcelable GrammarEntry objects. getGrammars works on two levels. With no parent it lists every
 * row of the sentence or word table; with a parent id it lists the rows of the matching child
 * table that point to that parent. The handle comes from the base class and is opened on demand,
 * and a file that cannot be opened gives an empty list. GrammarEntry writes and reads its fields
 * in one fixed order so entries can pass between Android components.
 */
package com.fenrilor.tudienta.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.fenrilor.tudienta.util.AssetUtil;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class GrammarDatabase extends BaseDatabase {
    private static final String TAG = GrammarDatabase.class.getSimpleName();
    private static GrammarDatabase mInstance;

    /**
     * Shared instance built with the application context. Later calls ignore their context
     * argument.
     */
    public static GrammarDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new GrammarDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    public GrammarDatabase(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "grammar.db";

    /**
     * A parentId of 0 or above means a child query, and -1 or below means the top-level list.
     */
    public ArrayList<GrammarEntry> getGrammars(int type, int parentId) {
        Log.d(TAG, "getGrammars: " + type + "____" + parentId);
        SQLiteDatabase database = getWritebleDatabase();
        if (database == null) {
            return new ArrayList<>();
        }
        ArrayList<GrammarEntry> entries = new ArrayList<>();
        if (parentId > -1) {
            String table = null;
            String parentKey = null;
            // Only TYPE_WORD selects the word tables here; TYPE_SENTENCE and TYPE_ALL both go to
            // sentence_child. For example, getGrammars(TYPE_WORD, 3) runs select * from word_child
            // where word_id = ? with "3".
            if (type == GrammarEntry.TYPE_WORD) {
                table = "word_child"; // word_child
                parentKey = "word_id";
            } else {
                table = "sentence_child"; // sentence_child
                parentKey = "sentence_id";
            }
            String sql = "select * from " + table + " where " + parentKey + " = ?";
            Cursor cursor = database.rawQuery(sql, new String[] {parentId + ""});
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    GrammarEntry entry = new GrammarEntry();
                    entry._id = getIntAtColumn(cursor, "_id");
                    entry.title = getStringAtColumn(cursor, "name");
                    entry.desc = getStringAtColumn(cursor, "name_en");
                    entry.content = getStringAtColumn(cursor, "content");
                    // Child rows never report children, and their desc comes from name_en instead
                    // of bonus.
                    entry.parentId = getIntAtColumn(cursor, parentKey);
                    entry.hasChild = false;
                    entry.type = type;

                    entries.add(entry);
                    cursor.moveToNext();
                }
            }
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // At top level the choice is reversed: only TYPE_SENTENCE reads sentence, so TYPE_ALL
            // reads word.
            String sql = "select * from " + (type == GrammarEntry.TYPE_SENTENCE ? "sentence" : "word") + "";
            Cursor cursor = database.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    GrammarEntry entry = new GrammarEntry();
                    entry._id = getIntAtColumn(cursor, "_id");
                    // A have_child value above 0 marks a topic whose _id can be passed back as
                    // parentId to list its children.
                    entry.hasChild = getIntAtColumn(cursor, "have_child") > 0;
                    entry.content = getStringAtColumn(cursor, "content");
                    entry.title = getStringAtColumn(cursor, "name");
                    entry.desc = getStringAtColumn(cursor, "bonus");
                    entry.type = type;

                    entries.add(entry);
                    cursor.moveToNext();
                }
            }
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entries;
    }
    /**
     * type holds the value passed to getGrammars. parentId is set only for child rows and stays 0
     * for top-level ones.
     */
    public static class GrammarEntry implements Parcelable {
        public int _id;
        public int type;
        public boolean hasChild;
        public int parentId;
        public String content;
        public String title;
        public String desc;

        public static final int TYPE_ALL = 0;
        public static final int TYPE_SENTENCE = 1;
        public static final int TYPE_WORD = 2;

        @Retention(RetentionPolicy.SOURCE)
        public @interface GrammarType {
        }

        public GrammarEntry() {

        }

        /**
         * Must read the fields in exactly the order writeToParcel writes them: _id, type, hasChild
         * as a byte, parentId, then content, title and desc.
         */
        protected GrammarEntry(Parcel in) {
            _id = in.readInt();
            type = in.readInt();
            hasChild = in.readByte() != 0;
            parentId = in.readInt();
            content = in.readString();
            title = in.readString();
            desc = in.readString();
        }

        public static final Creator<GrammarEntry> CREATOR = new Creator<GrammarEntry>() {
            @Override
            public GrammarEntry createFromParcel(Parcel in) {
                return new GrammarEntry(in);
            }

            @Override
            public GrammarEntry[] newArray(int size) {
                return new GrammarEntry[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(_id);
            dest.writeInt(type);
            dest.writeByte((byte) (hasChild ? 1 : 0));
            dest.writeInt(parentId);
            dest.writeString(content);
            dest.writeString(title);
            dest.writeString(desc);
        }
    }


    /**
     * Called from the BaseDatabase constructor, so it may rely only on mContext, which the base
     * sets first.
     */
    @Override
    public File getDatabasePath() {
        return new File(AssetUtil.getExternalDbPath(mContext, "/"));
    }
}
