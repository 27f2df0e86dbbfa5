/*
 * Entry point the UI uses for dictionary work. It routes searches and detail lookups to
 * BDictionaryDatabase, overlays the favorite flag and note from UserDatabase and audio from
 * AudioDatabase, and keeps an in-memory recents list that mirrors UserDatabase writes. It also
 * picks a word of the day from word-list files, caching the word in mWordOfDay and its timestamp
 * in AppPreferences. The database handles are fetched lazily through the accessor methods at the
 * end.
 */
package com.fenrilor.tudienta.business;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenrilor.tudienta.Constants;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.audio.SpeechManager;
import com.fenrilor.tudienta.database.AudioDatabase;
import com.fenrilor.tudienta.database.UserDatabase;
import com.fenrilor.tudienta.database.WordListDatabase;
import com.fenrilor.tudienta.model.TabEntry;
import com.fenrilor.tudienta.model.WordAudioObj;
import com.fenrilor.tudienta.model.WordDetailEntry;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.model.WordSearchEntry;
import com.fenrilor.tudienta.network.SuggestionService;
import com.fenrilor.tudienta.ui.vocabulary.VocabularyTopic;
import com.fenrilor.tudienta.util.TiengVietUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Callback;

public class DictionaryManager {
    /**
     * Ids stamped on entries and tabs; BDictionaryDatabase compares dict ids against these exact
     * constant objects.
     */
    public static final String DICT_AnhViet = "av", DICT_VietAnh = "va";
    private static final String DICT_ONLINE = "online";
    public static final long WOD_INTERVAL = 30 * 60 * 1000; // 30 minutes

    /**
     * Speech locales: US English for English words, vi_VN for Vietnamese.
     */
    public static final Locale LOCALE_AnhViet = Locale.US, LOCALE_VietAnh = new Locale("vi", "VN");

    private static final String TAG = DictionaryManager.class.getSimpleName();
    private static DictionaryManager mInstance;

    /**
     * Newest first. Null until getMostRecents first loads it, and set back to null by clearRecent
     * so the next read reloads from the user database.
     */
    private ArrayList<WordEntry> mRecentWords;
    UserDatabase mUserDatabase;
    BDictionaryDatabase mBDictionaryDatabase;
    AudioDatabase mAudioDatabase;
    Context mContext;
    String mWordOfDay;


    /**
     * Stores the application context so the singleton does not keep an Activity alive.
     */
    public static DictionaryManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DictionaryManager(context.getApplicationContext());
        }

        return mInstance;
    }

    /**
     * Opens the dictionary and user databases eagerly; the audio database stays lazy until first
     * needed.
     */
    public DictionaryManager(Context context) {
        mContext = context;
        getBDictionaryDatabase();
        getUserDatabase();
    }

    /*
     *       ===========================================
     *       ==           SEARCH ITEMS                ==
     *       ===========================================
     */
    public ArrayList<WordSearchEntry> getSearchItem(String query) {
        // A null or empty query shows recent words instead of search results.
        if (query == null || query.equals("")) return getRecents();

        return getBDictionaryDatabase().searchWords(query);
    }

    public WordDetailEntry getWordDetailFromDict(String word) {
        return getBDictionaryDatabase().getWordDetail(mContext, word);
    }

    /**
     * Entries without content, or a null entry, go through the full lookup by word. Otherwise the
     * given entry is cloned as is, and only the favorite flag and note are taken from the user
     * database's record for the same word and dict id.
     */
    public WordDetailEntry getWordDetail(WordEntry data) {
        if (data == null || TextUtils.isEmpty(data.getContent())) {
            return getWordDetail(data == null ? null : data.getWord());
        }

        WordEntry entry = getUserDatabase().getWordEntry(data.getWord(), data.getDictId());

        WordDetailEntry wordDetailEntry = WordDetailEntry.clone(data);
        wordDetailEntry.setFavorited(entry.isFavorited());
        wordDetailEntry.setNote(entry.getNote());

        return wordDetailEntry;
    }

    public void loadUserWordData(WordEntry data) {
        if (data == null) return;

        getUserDatabase().loadUserWordData(data);
    }

    /**
     * Looks up the lower-cased word but keeps the original spelling as wordExactly and as the
     * online tab's word. Dictionary misses become an online-type entry with a single online tab.
     * The user database is then queried with the lower-cased word and the resulting dict id.
     */
    public WordDetailEntry getWordDetail(String word) {
        String lowerWord = null;
        if (word != null)
            lowerWord = word.toLowerCase();
        WordDetailEntry result = getBDictionaryDatabase().getWordDetail(mContext, lowerWord);

        if (result == null) {
            // not in the local dictionaries: show an online tab instead
            result = new WordDetailEntry();
            result.setType(WordDetailEntry.WORD_TYPE_ONLINE);
            result.setWord(lowerWord);
            result.setWordExactly(word);
            // The dict id for an online entry follows the language guess: Vietnamese words get
            // "va", everything else "av".
            if (TiengVietUtil.isTiengViet(word)) {
                result.setDictId(DICT_VietAnh);
            } else {
                result.setDictId(DICT_AnhViet);
            }

            TabEntry onlineTab = new TabEntry();
            onlineTab.setType(TabEntry.TAB_TYPE_ONLINE);
            onlineTab.setWord(word);
            onlineTab.setName(mContext.getString(R.string.word_detail_tab_online));
            onlineTab.setDictId(result.getDictId());
            onlineTab.setPronunciation(result.getPronouciation());
            onlineTab.setContent(result.getMean());
            result.getTabEntries().add(onlineTab);
        }

        WordEntry wordEntry = getUserDatabase().getWordEntry(lowerWord, result.getDictId());

        if (wordEntry != null) {
            result.setFavorited(wordEntry.isFavorited());
            result.setNote(wordEntry.getNote());
            // Audio is looked up only inside this branch, using the original-case word, so a word
            // with no user-database record gets no audio here.
            WordAudioObj audioObj = getAudioDatabase().getWordAudio(word);
            if (audioObj != null) {
                result.setAudioObj(audioObj);
                for (TabEntry tab: result.getTabEntries()) {
                    tab.setAudioObj(audioObj);
                }
            }
        }

        return result;
    }

    /*
     *       ===========================================
     *       ==        FAVORITE MANAGEMENT            ==
     *       ===========================================
     */

    public void toogleFavorite(WordEntry entry, boolean isFavorited) {
        getUserDatabase().toogleFavorite(entry, isFavorited);
    }

    public ArrayList<WordEntry> getFavoritedList() {
        return getUserDatabase().getFavoriteList(null);
    }


    /*
     *       ===========================================
     *       ==        RECENTS MANAGEMENT             ==
     *       ===========================================
     */

    public void addRecent(WordEntry item) {
        // Empty words are neither cached nor persisted.
        if (TextUtils.isEmpty(item.getWord())) {
            return;
        }

        // The cache is updated only if it is already loaded and non-empty; otherwise the word is
        // only persisted, and the next getMostRecents reloads it from the database.
        if (mRecentWords != null && mRecentWords.size() > 0) {
            WordEntry existed = null;
            for (int i = 0; i < mRecentWords.size(); i++) {
                if (mRecentWords.get(i).getWord().equals(item.getWord())) {
                    existed = mRecentWords.remove(i);
                }
            }

            // A word already in the list moves to the front instead of being duplicated, taking
            // the new content when the new item has any; the cache is not trimmed here.
            if (existed != null) {
                if (!TextUtils.isEmpty(item.getContent())) {
                    existed.setContent(item.getContent());
                }
                mRecentWords.add(0, existed);
            } else {
                mRecentWords.add(0, item);
            }
        }

        getUserDatabase().addRecentWords(item);
    }

    /**
     * Dropping the cache forces getMostRecents to reload from the now-cleared database.
     */
    public void clearRecent() {
        if (mRecentWords != null) {
            mRecentWords = null;
        }

        getUserDatabase().clearRecents(null);
    }

    public ArrayList<WordSearchEntry> getRecents() {
        Log.d(TAG, "getRecents: ");

        // The shown count comes from the user preference, while the cache itself is filled up to
        // Constants.RECENT_LIMIT.
        ArrayList<WordEntry> recents = getMostRecents(AppPreferences.getRecentLimit(mContext));
        ArrayList<WordSearchEntry> list = new ArrayList<>();
        for (WordEntry entry: recents) {
            // Null slots in the recents list are skipped rather than shown.
            if (entry == null) {
                continue;
            }

            WordSearchEntry searchItem = new WordSearchEntry();
            searchItem.setWord(entry.getWord());
            searchItem.setMean(entry.getMean());
            searchItem.setContent(entry.getContent());
            searchItem.setDictId(entry.getDictId());
            searchItem.setWordSearchType(WordSearchEntry.SEARCH_TYPE_RECENT);
            searchItem.setWordType(entry.getWordType());
            list.add(searchItem);
        }
        return list;
    }

    /**
     * Reloads from the database whenever the cache is null or empty, then returns a copy so
     * callers cannot alter the cache. For example, a limit of 10 with 25 cached words returns the
     * first 10; a limit of 30 returns all 25.
     */
    public ArrayList<WordEntry> getMostRecents(int limit) {
        Log.d(TAG, "getMostRecents: ");

        if (mRecentWords == null || mRecentWords.size() == 0) {
            mRecentWords = getUserDatabase().getRecentWords(null, Constants.RECENT_LIMIT);
        }

        if (limit < mRecentWords.size()) {
            return new ArrayList<>(mRecentWords.subList(0, limit));
        }

        return new ArrayList<>(mRecentWords);
    }

    public boolean saveNote(WordEntry data, String note) {
        return getUserDatabase().saveNote(data, note);
    }

    public void getSuggestions(String text, Callback<SuggestionService.SpellSuggestionsResult> callback) {
        SuggestionService.getSpellSuggestion(text, callback);
    }

    /**
     * Picks the locale from the word alone: Vietnamese text uses vi_VN, anything else uses US
     * English.
     */
    public void pronunceWord(Activity activity, String word) {
        Locale locale = LOCALE_AnhViet;
        if (TiengVietUtil.isTiengViet(word)) {
            locale = LOCALE_VietAnh;
        }
        pronunceWord(activity, word, locale);
    }

    public void pronunceWord(Activity activity, String word, Locale locale) {
        SpeechManager.getInstance().pronunceWord(activity, word, locale);
    }

    /**
     * Unlike the String overload, the English case uses the user's preferred accent. Vietnamese is
     * chosen when the entry's dict id equals "va" or the word looks Vietnamese.
     */
    public void pronunceWord(Activity activity, WordEntry wordEntry) {
        String word = wordEntry.getWord();
        if (TextUtils.isEmpty(word)) {
            return;
        }

        Locale locale = AppPreferences.getDefaultEnglishAccent();
        if ((wordEntry.getDictId() != null && wordEntry.getDictId().equals(DICT_VietAnh)) ||
                TiengVietUtil.isTiengViet(word)) {
            locale = LOCALE_VietAnh;
        }

        pronunceWord(activity, word, locale);
    }

    /**
     * Uses the caller's locale as given; empty words are ignored.
     */
    public void pronunceWord(Activity activity, WordEntry wordEntry, Locale locale) {
        String word = wordEntry.getWord();
        if (TextUtils.isEmpty(word)) {
            return;
        }

        pronunceWord(activity, word, locale);
    }

    /**
     * Builds one topic per list file, named after the file with ".txt" removed; for example,
     * "lists/Easy Vocabulary.txt" gives "Easy Vocabulary".
     */
    public ArrayList<VocabularyTopic> getVocabularyList(Context context) {
        ArrayList<VocabularyTopic> topics = new ArrayList<>();

        for (String vocabulary: WordListDatabase.getList(context)) {
            String name = new File(vocabulary).getName().replace(".txt", "");
            VocabularyTopic topic = new VocabularyTopic(name, 0, vocabulary);
            topics.add(topic);
        }

        return topics;
    }

    /**
     * Chooses a new word when one is requested, when none is cached, or when more than
     * WOD_INTERVAL has passed since the last pick. Otherwise it looks up the cached word again.
     * Audio is attached only when a detail is found.
     */
    public WordEntry getWordOfDay(boolean newWoD) {
        // find in word list
        String word = null;
        WordDetailEntry wordEntry = null;
        if (newWoD || mWordOfDay == null || Calendar.getInstance().getTimeInMillis() - AppPreferences.getLastWoDTime(mContext) > WOD_INTERVAL) {
            String lastListName = AppPreferences.getDailyWordsList(mContext);

            String targetList = null;
            // With no stored list or the "favorited" choice, it falls back to the built-in easy
            // list; stored list names have no extension, so ".txt" is appended.
            if (lastListName == null || lastListName.equals("favorited")) {
                WordListDatabase.getList(mContext);
                targetList = "Easy Vocabulary.txt";
            } else {
                targetList = lastListName + ".txt";
            }

            int countTry = 0;
            // Makes up to five random picks, stopping at the first word found in a local
            // dictionary; null picks also count as tries.
            while (wordEntry == null && countTry < 5) {
                word = WordListDatabase.getRandomWord(mContext, targetList);
                if (word != null) {
                    wordEntry = getBDictionaryDatabase().getWordDetail(mContext, word.toLowerCase());
                }

                countTry++;
            }

            // The word keeps the last pick even if no try found a dictionary entry, so the
            // timestamp is still recorded, and calls within the interval look up that same word
            // again.
            if (word != null) {
                mWordOfDay = word;
                AppPreferences.setLastWoDTime(mContext, Calendar.getInstance().getTimeInMillis());
            } else {
                mWordOfDay = null;
            }

        } else if (mWordOfDay != null) {
            wordEntry = getBDictionaryDatabase().getWordDetail(mContext, mWordOfDay.toLowerCase());
        }

        if (wordEntry != null) {
            wordEntry.setAudioObj(getAudioDatabase().getWordAudio(wordEntry.getWord()));
        }

        return wordEntry;
    }

    /*
     *       ===========================================
     *       ==        DATABASE MANAGEMENT            ==
     *       ===========================================
     */
    public UserDatabase getUserDatabase() {
        if (mUserDatabase == null) {
            mUserDatabase = UserDatabase.getInstance(mContext);
        }

        return mUserDatabase;
    }

    public BDictionaryDatabase getBDictionaryDatabase() {
        if (mBDictionaryDatabase == null) {
            mBDictionaryDatabase = BDictionaryDatabase.getInstance(mContext);
        }

        return mBDictionaryDatabase;
    }

    public AudioDatabase getAudioDatabase() {
        if (mAudioDatabase == null) {
            mAudioDatabase = AudioDatabase.getInstance(mContext);
        }

        return mAudioDatabase;
    }
}
