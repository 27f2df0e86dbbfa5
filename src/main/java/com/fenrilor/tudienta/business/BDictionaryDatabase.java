/*
 * Looks up words in two dictionary database files: English-Vietnamese first and Vietnamese-English
 * second, each wrapped in a DictInfo that opens its database only on first use. Searches try the
 * dictionaries in list order, stop at the first one with any match, and tag each match with that
 * dictionary's id. Detail lookups copy the found entry into a WordDetailEntry and attach tabs: one
 * for the main dictionary, plus one for each related dictionary that also holds the word. The
 * order of mDictInfos decides which dictionary wins when both contain the same text.
 */
package com.fenrilor.tudienta.business;

import android.content.Context;
import android.text.TextUtils;

import com.fenrilor.tudienta.database.BDictionaryDb;
import com.fenrilor.tudienta.database.BDictionaryType;
import com.fenrilor.tudienta.database.DictionaryType;
import com.fenrilor.tudienta.database.VietDictionaryDb;
import com.fenrilor.tudienta.model.TabEntry;
import com.fenrilor.tudienta.model.WordDetailEntry;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.model.WordSearchEntry;
import com.fenrilor.tudienta.util.AssetUtil;
import com.fenrilor.tudienta.util.TiengVietUtil;
import com.fenrilor.tudienta.util.function.Function;

import java.util.ArrayList;

public class BDictionaryDatabase implements DictionaryType {
    private static final String TAG = "BDictionaryDatabase";
    private static BDictionaryDatabase mInstance;
    Context mContext;
    /**
     * Holds engDict at index 0 and vietDict at index 1; getWordDetail walks this list forward or
     * backward depending on the word's language.
     */
    ArrayList<DictInfo> mDictInfos;
    DictInfo engDict;
    DictInfo vietDict;


    /**
     * Keeps only the application context, so the long-lived instance does not hold an Activity;
     * once the instance exists, later context arguments are ignored.
     */
    public static BDictionaryDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BDictionaryDatabase(context.getApplicationContext());
        }

        return mInstance;
    }

    public BDictionaryDatabase(Context context) {
        this.mContext = context;

        mDictInfos = new ArrayList<>();

        // The factory ignores its Boolean argument and opens a BDictionaryDb on the path AssetUtil
        // resolves for the file; the related list is empty, so the detail view shows only this
        // dictionary's tab.
        engDict = new DictInfo("Anh Việt", "en_vi_full_json.db", DictionaryManager.DICT_AnhViet, TabEntry.TAB_TYPE_AV, new ArrayList<RelateDict>(), new Function<Boolean, BDictionaryType>() {
            @Override
            public BDictionaryType apply(Boolean aBoolean) {
                return new BDictionaryDb(mContext, AssetUtil.getDictionaryDbPath(context, "en_vi_full_json.db"));
            }
        });

        mDictInfos.add(engDict);

        // Same pattern as engDict but backed by VietDictionaryDb, so the two dictionaries may read
        // their files differently.
        vietDict = new DictInfo("Việt Anh", "vi_en_full_2.db", DictionaryManager.DICT_VietAnh, TabEntry.TAB_TYPE_VA, new ArrayList<RelateDict>(), new Function<Boolean, BDictionaryType>() {
            @Override
            public BDictionaryType apply(Boolean aBoolean) {
                return new VietDictionaryDb(mContext, AssetUtil.getDictionaryDbPath(context, "vi_en_full_2.db"));
            }
        });

        mDictInfos.add(vietDict);
    }

    @Override
    public ArrayList<WordSearchEntry> searchWords(String text) {
        text = text.toLowerCase();

        for (DictInfo dict: mDictInfos) {
            ArrayList<WordSearchEntry> matchs = dict.getDictionaryDb().searchWords(text);
            if (matchs != null && matchs.size() != 0) {
                // Stamping the dict id lets later detail lookups route back to the dictionary that
                // produced the hit.
                for (WordSearchEntry entry : matchs)
                    entry.setDictId(dict.dictId);
                return matchs;
            }
        }

        return new ArrayList<>();
    }

    String getDatabasePath(String dataName) {
        return AssetUtil.getDictionaryDbPath(mContext, dataName);
    }


    @Override
    public WordDetailEntry getWordDetail(Context context, String word) {
        if (TextUtils.isEmpty(word)) {
            return null;
        }

        word = word.toLowerCase();

        if (TiengVietUtil.isTiengViet(word)) {
            for (int i = mDictInfos.size() - 1; i >= 0; i--) {
                WordDetailEntry wordDetailEntry = getWordDetailFromDictInfo(mDictInfos.get(i), word);
                if (wordDetailEntry != null) {
                    return wordDetailEntry;
                }
            }
        } else {
            for (DictInfo dict : mDictInfos) {
                WordDetailEntry wordDetailEntry = getWordDetailFromDictInfo(dict, word);
                if (wordDetailEntry == null) {
                    continue;
                }
                return wordDetailEntry;
            }
        }

        return null;
    }

    /**
     * When dictId is the DICT_VietAnh or DICT_AnhViet constant object itself (compared by
     * reference), only that dictionary is queried. Any other id, including null, tries
     * English-Vietnamese and then Vietnamese-English.
     */
    WordEntry getSimpleWordDetailFromDictId(String dictId, String word) {
        word = word.toLowerCase();

        if (dictId == DictionaryManager.DICT_VietAnh) {
            return getSimpleWordEntry(vietDict, word);
        } else if (dictId == DictionaryManager.DICT_AnhViet) {
            return getSimpleWordEntry(engDict, word);
        } else {
            WordEntry entry = getSimpleWordEntry(engDict, word);
            if (entry == null) {
                entry = getSimpleWordEntry(vietDict, word);
            }
            return entry;
        }
    }

    private WordEntry getSimpleWordEntry(DictInfo dict, String word) {
        return dict.getDictionaryDb().getWordEntry(word);
    }

    /**
     * Returns null when the main dictionary lacks the word. Otherwise the first tab is always the
     * main dictionary's, with pronunciation set, followed by a tab for each related dictionary
     * that has the word, in list order; those extra tabs get no pronunciation.
     */
    WordDetailEntry getWordDetailFromDictInfo(DictInfo dictInfo, String word) {
        WordEntry wordEntry = dictInfo.getDictionaryDb().getWordEntry(word);

        if (wordEntry == null)
            return null;

        WordDetailEntry result = WordDetailEntry.clone(wordEntry);
        result.setDictId(dictInfo.dictId);

        ArrayList<TabEntry> tabEntries = new ArrayList<>();

        TabEntry originalTab = new TabEntry(dictInfo.name, dictInfo.tabId, word, dictInfo.dictId, result.getContent());
        originalTab.setPronunciation(result.getPronouciation());
        tabEntries.add(originalTab);

        if (dictInfo.mRelateDicts != null) {
            for (RelateDict dict: dictInfo.mRelateDicts) {
                wordEntry = dict.getDictionaryDb().getWordEntry(word);
                if (wordEntry != null) {
                    TabEntry tabEntry = new TabEntry(dict.name, dict.tabId, word, dict.dictId, wordEntry.getContent());
                    tabEntries.add(tabEntry);
                }
            }
        }

        result.setTabEntries(tabEntries);
        return result;
    }

    /**
     * Describes one main dictionary and caches its opened database; the factory runs again on each
     * call until it returns a non-null database.
     */
    class DictInfo {
        String name;
        String fileName;
        String dictId;
        int tabId;
        ArrayList<RelateDict> mRelateDicts;
        BDictionaryType mDictionaryDb;
        Function<Boolean, BDictionaryType> mGetDictionaryDatabase;

        public DictInfo(String name, String fileName, String dictId, int tabId, ArrayList<RelateDict> relateDicts, Function<Boolean, BDictionaryType> getDb) {
            this.name = name;
            this.fileName = fileName;
            this.dictId = dictId;
            this.tabId = tabId;
            this.mRelateDicts = relateDicts;
            this.mGetDictionaryDatabase = getDb;
        }

        public BDictionaryType getDictionaryDb() {
            if (mDictionaryDb == null) {
                mDictionaryDb = mGetDictionaryDatabase.apply(true);
            }

            return mDictionaryDb;
        }
    }

    /**
     * Secondary dictionary shown as an extra tab, using the same lazy-open cache as DictInfo.
     */
    class RelateDict {
        String name;
        String fileName;
        String dictId;
        int tabId;
        BDictionaryType mDictionaryDb;
        Function<Boolean, BDictionaryType> mGetDictionaryDatabase;

        public RelateDict(String name, String fileName, String dictId, int tabId, Function<Boolean, BDictionaryType> getDb) {
            this.name = name;
            this.fileName = fileName;
            this.dictId = dictId;
            this.tabId = tabId;
            this.mGetDictionaryDatabase = getDb;
        }

        public BDictionaryType getDictionaryDb() {
            if (mDictionaryDb == null) {
                mDictionaryDb = mGetDictionaryDatabase.apply(true);
            }

            return mDictionaryDb;
        }
    }
}
