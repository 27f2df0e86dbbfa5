/*
 * Shared helper bound to translation.db in the directory AssetUtil provides. Opening and the
 * handle come from BaseDatabase. TranslationEntry holds one translation: the source text, its
 * result, the language pair and the raw content.
 */
package com.fenrilor.tudienta.database;

import android.content.Context;

import com.fenrilor.tudienta.util.AssetUtil;

import java.io.File;
import java.util.ArrayList;

public class TranslationDatabase extends BaseDatabase {
    private static TranslationDatabase mInstance;

    public static TranslationDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new TranslationDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    public static final int DB_VERSION = 1;

    /**
     * The file name is passed directly, so the database opens as translation.db inside the
     * directory from getDatabasePath.
     */
    public TranslationDatabase(Context context) {
        super(context, "translation.db", DB_VERSION);
    }

    @Override
    public File getDatabasePath() {
        return new File(AssetUtil.getExternalDbPath(mContext, "/"));
    }

    public ArrayList<TranslationEntry> getTranslations(int num) {
        return new ArrayList<>();
    }

    public TranslationEntry getTranslates(String originText) {
        return null;
    }

    public void insertOrUpdateTranslate(TranslationEntry translateResult) {

    }

    /**
     * Package-private, so code outside this package cannot name the type. The no-argument
     * constructor leaves every field null.
     */
    class TranslationEntry {
        public TranslationEntry() {
        }

        public TranslationEntry(String originText, String translatedText, String langFrom, String langTo, String rawContent) {
            this.originText = originText;
            this.translatedText = translatedText;
            this.langFrom = langFrom;
            this.langTo = langTo;
            this.rawContent = rawContent;
        }

        public String originText;
        public String translatedText;
        public String langFrom;
        public String langTo;
        public String rawContent;
    }
}
