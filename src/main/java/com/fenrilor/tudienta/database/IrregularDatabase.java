/*
 * Lists irregular verbs from irregular.db, kept in the directory AssetUtil provides. getIrregulars
 * either returns every row or filters by a substring found in any of the three verb forms. It
 * wraps each form in a WordAudioObj with ID_NONE and gives every entry an empty meaning. The
 * handle comes from BaseDatabase, so a file that cannot be opened gives an empty list.
 */
package com.fenrilor.tudienta.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenrilor.tudienta.model.WordAudioObj;
import com.fenrilor.tudienta.util.AssetUtil;

import java.io.File;
import java.util.ArrayList;

public class IrregularDatabase extends BaseDatabase {
    private static IrregularDatabase mInstance;

    public static IrregularDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new IrregularDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    public IrregularDatabase(Context context) {
        super(context, DB_NAME, DB_VERSION);
    }

    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "irregular.db";

    public ArrayList<IrregularEntry> getIrregulars(String search) {
        SQLiteDatabase database = getWritebleDatabase();
        if (database == null) {
            return new ArrayList<>();
        }
        ArrayList<IrregularEntry> entries = new ArrayList<>();
        Cursor cursor = null;
        // A null or empty search returns the whole table.
        if (!TextUtils.isEmpty(search)) {
            // The same search text is bound three times, once per form. The surrounding % signs
            // let LIKE match it anywhere, so "writ" finds a row whose verb, v2 or v3 contains it,
            // such as a v3 of "written". SQLite LIKE ignores ASCII case by default.
            String sql = "select * from irregular where verb like '%'||?||'%' or v2 " +
                    "like '%'||?||'%' or v3 like '%'||?||'%'";
            cursor = database.rawQuery(sql, new String[] {search, search, search});
        } else {
            String sql = "select * from irregular";
            cursor = database.rawQuery(sql, null);
        }
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String verb = getStringAtColumn(cursor, "verb");
                String v2 = getStringAtColumn(cursor, "v2");
                String v3 = getStringAtColumn(cursor, "v3");
                entries.add(new IrregularEntry(new WordAudioObj(WordAudioObj.ID_NONE, verb), new WordAudioObj(WordAudioObj.ID_NONE, v2),
                        new WordAudioObj(WordAudioObj.ID_NONE, v3), ""));
                cursor.moveToNext();
            }
        }
        try {
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entries;
    }

    @Override
    public File getDatabasePath() {
        return new File(AssetUtil.getExternalDbPath(mContext, "/"));
    }


    /**
     * Non-static inner class, so each instance keeps a reference to the IrregularDatabase that
     * created it.
     */
    public class IrregularEntry {
        public IrregularEntry(WordAudioObj baseForm, WordAudioObj secondForm, WordAudioObj thirdForm, String mean) {
            this.baseForm = baseForm;
            this.secondForm = secondForm;
            this.thirdForm = thirdForm;
            this.mean = mean;
        }

        public WordAudioObj baseForm;
        public WordAudioObj secondForm;
        public WordAudioObj thirdForm;
        public String mean;
    }
}
