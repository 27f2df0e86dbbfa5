/*
 * Wraps an existing SQLite vocabulary file, at a path built from AssetUtil, and exposes queries
 * and updates over its package, lesson, lesson_word and word tables. A single shared instance
 * comes from getInstance. Each query or update method first calls openDatabase, which opens the
 * file read-write when no open handle exists, brings its stored version to DB_VERSION by copying
 * rows from a second update file, and keeps the handle in mDatabase for later calls. Packages own
 * lessons through lesson.parent_id, and lessons reach words and HTML content through lesson_word
 * rows whose word_type is "voca" or "html". Word columns such as is_learned, last_learn,
 * next_learn and next_turn hold learning state, which drives the progress counts, random picks and
 * review lists.
 */
package com.fenrilor.tudienta.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.fenrilor.tudienta.Constants;
import com.fenrilor.tudienta.model.VocaContent;
import com.fenrilor.tudienta.model.VocaLesson;
import com.fenrilor.tudienta.model.VocaPackage;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.model.VocaWordExample;
import com.fenrilor.tudienta.util.AssetUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class VocaDatabase{
    private static final String TAG = VocaDatabase.class.getSimpleName();
    /**
     * Target value of the file's stored version; getDatabaseLocked compares the stored number
     * against it to choose between creating, upgrading and downgrading.
     */
    private static final int DB_VERSION = 3;

    private FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

    Context mContext;
    String mDatabasePath;
    SQLiteDatabase mDatabase;

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static VocaDatabase mInstance;

    /**
     * Builds the shared instance on the first call and returns the same object afterwards. It is
     * built from the application context, so it keeps no reference to the caller's own context.
     */
    public static VocaDatabase getInstance(Context context){
        if (mInstance == null){
            mInstance = new VocaDatabase(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Computes the file path once, as the AssetUtil directory for "voca" plus "/" and
     * getDatabaseName(). getDatabasePath only rebuilds it if it has become empty.
     */
    public VocaDatabase(Context context) {
        this.mContext = context;
        this.mDatabasePath = AssetUtil.getExternalDbPath(context, "voca") + "/" + getDatabaseName();
    }

    public String getDatabasePath() {
        if (TextUtils.isEmpty(mDatabasePath)){
            mDatabasePath = AssetUtil.getExternalDbPath(mContext, "voca") + "/" + getDatabaseName();
        }
        return mDatabasePath;
    }

    /**
     * Applies the numbered change steps to the already open mDatabase, starting from its stored
     * version. It returns at once when there is no handle or when the file is already at
     * DB_VERSION or above. Each step runs for every older version, so a file at version 1 gets
     * both the step to 2 and the step to 3.
     */
    private void upgradeDatabase() {
        if (mDatabase == null) {
            return;
        }
        int oldVersion = mDatabase.getVersion();
        if (oldVersion >= DB_VERSION){
            return;
        }
        if (oldVersion < 2) {
            Log.d(TAG, "upgradeDatabase: to 2 from " + oldVersion);
            mDatabase.execSQL("update word set vietnamese_mean = \"gia đình\" where id = 280;");
        }
        if (oldVersion < 3) {
            // The update file is attached under the name updatedb so that its four tables can be
            // copied into main with INSERT ... SELECT *. This needs matching column order in both
            // files. Any failure is printed and the remaining statements are skipped.
            String dbPath = AssetUtil.getExternalDbPath(mContext, "/") + "/" + "vocal_update_1.db";
            try {
                mDatabase.execSQL("ATTACH DATABASE '" + dbPath + "' AS updatedb;");
                mDatabase.execSQL("INSERT INTO main.package SELECT * FROM updatedb.package");
                mDatabase.execSQL("INSERT INTO main.lesson SELECT * FROM updatedb.lesson");
                mDatabase.execSQL("INSERT INTO main.word SELECT * FROM updatedb.word");
                mDatabase.execSQL("INSERT INTO main.lesson_word SELECT * FROM updatedb.lesson_word");
                mDatabase.execSQL("DETACH DATABASE updatedb;");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The version is raised even if the copy above failed, so the copy is not tried again on a
        // later call.
        if (oldVersion < 3){
            mDatabase.setVersion(DB_VERSION);
        }
    }

    /**
     * Get all packages, or only the packages of a group
     *
     * @param group package group name, all packages if empty
     * @return packages list
     */
    public ArrayList<VocaPackage> getListPackages(String group) {
        if (!openDatabase()) {
            return new ArrayList<>();
        }
        ArrayList<VocaPackage> resultList = new ArrayList<>();
        Cursor cursor;
        String selection = null;
        String[] args = null;
        // An empty or null group leaves both selection and args null, so the query returns every
        // package.
        if (!TextUtils.isEmpty(group)) {
            // group and order are SQL keywords, so they are quoted with backticks here and in the
            // ORDER BY below.
            selection = "`group` = ?";
            args = new String[]{group};
        }
        String getAllPackage = "select * from package";
        if (!TextUtils.isEmpty(selection)) {
            getAllPackage += " where " + selection;
        }
        // For example, group "a" gives "select * from package where `group` = ? order by `group`,
        // `order`", with "a" bound to the placeholder.
        getAllPackage += " order by `group`, `order`";
        cursor = mDatabase.rawQuery(getAllPackage, args);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            VocaPackage newItem = cursorToPackage(cursor);
            resultList.add(newItem);
            cursor.moveToNext();
        }
        cursor.close();
        return resultList;
    }

    /**
     * Get package with provided id
     *
     * @param id package id
     * @return {@link VocaPackage}
     */
    public VocaPackage getVocaPackage(int id) {
        if (!openDatabase()) {
            return null;
        }
        VocaPackage result = null;
        String getLessonSql = "select * from package where id = ?";
        Cursor cursor = mDatabase.rawQuery(getLessonSql, new String[]{"" + id});
        cursor.moveToFirst();
        // The loop body breaks after one pass, so only the first matching row is read and null is
        // returned when no row matches.
        while (!cursor.isAfterLast()) {
            result = cursorToPackage(cursor);
            break;
        }
        cursor.close();
        return result;
    }

    /**
     * Save the current turn of a package
     *
     * @param vocaPackage package to save
     * @return true if success
     */
    public boolean updateVocaPackage(VocaPackage vocaPackage) {
        int affected_row;
        if (!openDatabase()) {
            return false;
        }
        ContentValues cv = new ContentValues();
        cv.put("current_turn", vocaPackage.getCurrentTurn());
        // Only current_turn is written, and other changed fields of the package are not saved.
        affected_row = mDatabase.update("package", cv, "id = ?", new String[]{"" + vocaPackage.getId()});
        Log.d(TAG, "updateVocaPackage: ");
        return affected_row > -1;
    }

    /**
     * Get all lesson from a package
     *
     * @param vocaPackage {@link VocaPackage} contain all lessons need to get
     * @return lessons list
     */
    public ArrayList<VocaLesson> getListLessons(VocaPackage vocaPackage) {
        if (!openDatabase()) {
            return new ArrayList<>();
        }
        ArrayList<VocaLesson> resultList = new ArrayList<>();
        Cursor cursor;
        // Joins each lesson of the package to its words and groups the rows by child_id.
        // learnt_word_count counts learned words whose next_turn is null or not negative.
        // skippedWords counts words whose next_turn is negative. word.id is renamed word_id so
        // that the id column read by cursorToLesson stays the lesson's id. Inner joins leave out
        // lessons that have no lesson_word rows.
        String subQuery = "select sum(case when is_learned > 0 and (p.next_turn is null or p.next_turn > -1) then 1 else 0 end) " + "as learnt_word_count, sum(case when next_turn < 0 then 1 else 0 end) as skippedWords, " + "* from (select lesson.*, word.id as word_id, word.word, word.next_turn, word.is_learned " + "from lesson \n" + "join lesson_word on lesson.id = lesson_word.lesson_id\n" + "join word on lesson_word.word_id = word.id\n" + "where lesson.parent_id = ?) as p \n" + "group by child_id order by child_id;";
        cursor = mDatabase.rawQuery(subQuery, new String[]{"" + vocaPackage.getId()});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            VocaLesson newItem = cursorToLesson(cursor);
            newItem.setLearnProgress(getIntAtColumn(cursor, "learnt_word_count"));
            newItem.setParentPackage(vocaPackage);
            // Used words are the lesson's stored num_words minus the skipped ones. For example,
            // num_words 20 with 3 words at next_turn -1 gives 17.
            newItem.setUsedWord(newItem.getNumWord() - getIntAtColumn(cursor, "skippedWords"));
            resultList.add(newItem);
            cursor.moveToNext();
        }
        cursor.close();
        return resultList;
    }

    /**
     * Get count of word learned in a lesson
     *
     * @param lessonId {@link int} lesson's id
     * @return {@link int} number of word learned
     */
    public int countLearnWord(int lessonId) {
        if (!openDatabase()) {
            return 0;
        }
        int learnedCount = 0;
        // Uses the same learned rule as learnt_word_count in getListLessons: is_learned above 0
        // and next_turn null or at least 0.
        String selection = "select count(*) as count_num from lesson_word " + "join word on word_id = word.id where lesson_id = ? and is_learned > 0 and (word.next_turn is null or word.next_turn > -1);";
        Cursor cursor = mDatabase.rawQuery(selection, new String[]{"" + lessonId});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            learnedCount = getIntAtColumn(cursor, "count_num");
            break;
        }
        cursor.close();
        return learnedCount;
    }

    /**
     * Get count of word learned today
     *
     * @return {@link int} number of word learned, -1 if the database can't be opened
     */
    public int getLearnWordToday() {
        if (!openDatabase()) {
            return -1;
        }
        int learnedCount = 0;
        Calendar startTime = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());;
        // clear() resets every field, including milliseconds, and set() then keeps only today's
        // year, month and day at 00:00:00. At 15:30 the threshold is therefore local midnight of
        // that same day, in epoch milliseconds.
        calendar.clear();
        calendar.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DATE), 0, 0, 0);
        String selection = "select count(*) as count_num from word " + "where last_learn >= ?;";
        Cursor cursor = mDatabase.rawQuery(selection, new String[]{"" + calendar.getTimeInMillis()});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            learnedCount = getIntAtColumn(cursor, "count_num");
            break;
        }
        cursor.close();
        return learnedCount;
    }

    public long getLastLearningTime(){
        if (!openDatabase()) {
            return -1;
        }
        // Stays -1 when no word has a positive last_learn.
        long lastLearn = -1;
        Calendar startTime = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());;
        calendar.clear();
        calendar.set(startTime.get(Calendar.YEAR), startTime.get(Calendar.MONTH), startTime.get(Calendar.DATE), 0, 0, 0);
        // Takes the single word with the largest positive last_learn, so the result is the newest
        // learning time over all words.
        String selection = "select * from word " + "where last_learn not null and last_learn > 0 " + "order by last_learn desc limit 1;";
        Cursor cursor = mDatabase.rawQuery(selection, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            lastLearn = getLongAtColumn(cursor, "last_learn");
            break;
        }
        cursor.close();
        return lastLearn;
    }

    /**
     * Get lesson with provided id
     *
     * @param id lesson id
     * @return {@link VocaLesson}
     */
    public VocaLesson getLesson(int id) {
        if (!openDatabase()) {
            return null;
        }
        VocaLesson result = null;
        // sum((next_turn < 0)) adds 1 for each negative next_turn. NULL comparisons are ignored by
        // sum, so null next_turn does not count as skipped.
        String getLessonSql = "select sum(case when is_learned > 0 and (next_turn is null or next_turn > -1) then 1 else 0 end) as learnt_word_count, sum((next_turn < 0)) as skippedWords, lesson.* from lesson\n" + "join lesson_word on lesson.id = lesson_word.lesson_id\n" + "join word on lesson_word.word_id = word.id\n" + "where lesson.id = ?\n" + "group by child_id;";
        Cursor cursor = mDatabase.rawQuery(getLessonSql, new String[]{"" + id});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result = cursorToLesson(cursor);
            // Progress comes from a separate countLearnWord call, and the word and HTML content
            // lists come from two more queries that run while this cursor is still open.
            result.setLearnProgress(countLearnWord(result.getId()));
            result.setWords(getListWordOfLesson(mDatabase, id));
            result.setContents(getListContentOfLesson(mDatabase, id));
            result.setUsedWord(result.getNumWord() - getIntAtColumn(cursor, "skippedWords"));
            break;
        }
        cursor.close();
        return result;
    }

    /**
     * Save the last learn time of a lesson
     *
     * @param newLesson lesson to save
     * @return true if success
     */
    public boolean updateLesson(VocaLesson newLesson) {
        int affected_row;
        openDatabase();
        if (mDatabase == null) {
            return false;
        }
        ContentValues cv = new ContentValues();
        // Only last_learn is written for the lesson.
        cv.put("last_learn", newLesson.getLastLearn());
        affected_row = mDatabase.update("lesson", cv, "id = ?", new String[]{"" + newLesson.getId()});
        return affected_row > -1;
    }

    /**
     * Get a random un-learned word from the lessons of a package. If there is none, returns a random
     * un-learned word of any lesson that was not learned in the last two days.
     *
     * @param packageId package id
     * @return {@link VocaWord}
     */
    public VocaWord getRandomWord(int packageId) {
        if (!openDatabase()) {
            return null;
        }
        VocaWord word = null;
        // First try: one random word of this package that is not learned (is_learned below 1 or
        // null).
        Cursor cr = mDatabase.rawQuery("select word.* from lesson join lesson_word on lesson.id = lesson_word.lesson_id\n" + "join word on word.id = lesson_word.word_id where parent_id = ? and (is_learned < 1 or is_learned is null) order by RANDOM() LIMIT 1;", new String[]{"" + packageId});
        cr.moveToFirst();
        if (cr.isAfterLast()) {
            cr.close();
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // 48 * 60 * 60 * 1000 = 172,800,000 ms, which still fits in int before being
            // subtracted from the long time.
            long twoDaysAgo = currentTime - 48 * 60 * 60 * 1000;
            // Fallback across all lessons: one random unlearned "voca" word whose last_learn is
            // older than two days or was never set. The result is null if this also finds nothing.
            cr = mDatabase.rawQuery("select word.* from lesson_word join word on word.id = lesson_word.word_id " + "where (is_learned < 1 or is_learned is null) and lesson_word.word_type == \"voca\" and (word.last_learn < ? or word.last_learn is null) " + "order by RANDOM() LIMIT 1;", new String[]{"" + twoDaysAgo});
            cr.moveToFirst();
        }
        while (!cr.isAfterLast()) {
            word = cursorToVocaWord(cr);
            break;
        }

        cr.close();
        return word;
    }

    /**
     * Save the learning state of a word
     *
     * @param newWord word to save
     * @return true if success
     */
    public boolean updateWord(VocaWord newWord) {
        int affected_row;
        if (!openDatabase()) {
            return false;
        }
        ContentValues cv = new ContentValues();
        // Writes the five learning-state columns. Text fields such as the meanings are never
        // changed here.
        cv.put("last_learn", newWord.getLastLearn());
        cv.put("next_learn", newWord.getNextLearn());
        cv.put("is_learned", newWord.getLearned());
        cv.put("next_turn", newWord.getNextTurn());
        cv.put("practice", newWord.getPractice());
        affected_row = mDatabase.update("word", cv, "id = ?", new String[]{"" + newWord.getId()});
        // True only when at least one row with this id was changed.
        return affected_row > 0;
    }

    /**
     * Return word list updated info in list {@param words}
     *
     * @param words old words need to update
     * @return list word contain updated info
     */
    public ArrayList<VocaWord> getUpdateWords(ArrayList<VocaWord> words) {
        if (!openDatabase()) {
            return new ArrayList<>();
        }
        ArrayList<VocaWord> wordsUpdated;
        String[] args;
        if (words != null && words.size() != 0) {
            args = new String[words.size()];
            for (int i = 0; i < words.size(); i++) {
                args[i] = "" + words.get(i).getId();
            }
        } else {
            return new ArrayList<>();
        }
        wordsUpdated = new ArrayList<>();
        // Re-reads each word by id in input order. Ids no longer in the table are dropped, so the
        // result can be shorter than the input.
        for (VocaWord oldWord : words) {
            Cursor cursor = mDatabase.query("word", null, "id = ?", new String[]{oldWord.getId() + ""}, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                wordsUpdated.add(cursorToVocaWord(cursor));
                break;
            }
            try {
                cursor.close();
            } catch (Exception e) {

            }
        }
        return wordsUpdated;
    }

    /**
     * Get learnt words need review today
     *
     * @return Word list
     */
    public ArrayList<VocaWord> getNeedReviewWords() {
        if (!openDatabase()) {
            return new ArrayList<>();
        }
        ArrayList<VocaWord> words = new ArrayList<>();
        Cursor cr;
        long now = Calendar.getInstance().getTimeInMillis();
        // Words whose next_learn is set and already past, with the most overdue first. At most
        // VOCA_REVIEW_MAX_COUNT rows are returned.
        cr = mDatabase.rawQuery("select * from word where next_learn not null and next_learn > 0 AND next_learn < ? order by next_learn asc limit ?;", new String[]{"" + now, "" + Constants.Voca.VOCA_REVIEW_MAX_COUNT});
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            words.add(cursorToVocaWord(cr));
            cr.moveToNext();
        }
        try {
            cr.close();
        } catch (Exception e) {
        }
        return words;
    }

    /**
     * Get learnt words of a package need review today
     *
     * @param vocaPackageId package id
     * @return Word list
     */
    public ArrayList<VocaWord> getNeedReviewWordsInPackackge(int vocaPackageId) {
        if (!openDatabase()) {
            return new ArrayList<>();
        }
        ArrayList<VocaWord> words = new ArrayList<>();
        Cursor cr;
        long now = Calendar.getInstance().getTimeInMillis();
        // Same review rule as getNeedReviewWords, limited to words linked to lessons whose
        // parent_id is this package.
        cr = mDatabase.rawQuery("select word.* from (select * from lesson_word join lesson on lesson.id = lesson_word.lesson_id where lesson.parent_id = ?) as p\n" + "join word on p.word_id = word.id where  next_learn not null and next_learn > 0 AND next_learn < ? order by next_learn asc limit ?;", new String[]{vocaPackageId + "", "" + now, "" + Constants.Voca.VOCA_REVIEW_MAX_COUNT});
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            words.add(cursorToVocaWord(cr));
            cr.moveToNext();
        }
        try {
            cr.close();
        } catch (Exception e) {
        }
        return words;
    }

    /**
     * Get all word in a lesson by it's id
     *
     * @param db       {@link SQLiteDatabase}
     * @param lessonId lesson id
     * @return list word
     */
    private ArrayList<VocaWord> getListWordOfLesson(SQLiteDatabase db, int lessonId) {
        // Reads with the handle passed in and does not call openDatabase, so the caller must
        // already hold an open database.
        ArrayList<VocaWord> wordsOfLesson = new ArrayList<>();
        Cursor cr;
        // Only links with word_type "voca" are real words, while "html" links are loaded by
        // getListContentOfLesson.
        cr = db.rawQuery("select word.* from lesson_word join word on lesson_word.word_id = word.id where lesson_word.lesson_id = ? and word_type = \"voca\"", new String[]{"" + lessonId});
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            wordsOfLesson.add(cursorToVocaWord(cr));
            cr.moveToNext();
        }
        try {
            cr.close();
        } catch (Exception e) {
        }
        return wordsOfLesson;
    }

    /**
     * Get all content of lesson by it's id
     *
     * @param db       {@link SQLiteDatabase}
     * @param lessonId lesson id
     * @return list content
     */
    private ArrayList<VocaContent> getListContentOfLesson(SQLiteDatabase db, int lessonId) {
        ArrayList<VocaContent> contentsOfLesson = new ArrayList<>();
        Cursor cr;
        cr = db.rawQuery("select * from lesson_word where lesson_word.lesson_id = ? and word_type = \"html\";", new String[]{"" + lessonId});
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            // Content comes from the lesson_word row itself, its own id and content columns, not
            // from the word table.
            contentsOfLesson.add(new VocaContent(getIntAtColumn(cr, "id"), getStringAtColumn(cr, "content")));
            cr.moveToNext();
        }
        try {
            cr.close();
        } catch (Exception e) {
        }
        return contentsOfLesson;
    }

    /**
     * Convert cursor to word object
     *
     * @param cursor {@link Cursor}
     * @return {@link VocaWord}
     */
    private VocaWord cursorToVocaWord(Cursor cursor) {
        // Columns the query did not return fall back to null or 0 through the getXAtColumn
        // helpers.
        int id = getIntAtColumn(cursor, "id");
        String word = getStringAtColumn(cursor, "word");
        VocaWord vocaWord = new VocaWord(id, word);
        vocaWord.setWordType(getStringAtColumn(cursor, "type"));
        vocaWord.setPronunciation(getStringAtColumn(cursor, "pronunciation"));
        vocaWord.setEnglishMean(getStringAtColumn(cursor, "english_mean"));
        vocaWord.setVietnameseMean(getStringAtColumn(cursor, "vietnamese_mean"));
        vocaWord.setImage(getStringAtColumn(cursor, "image"));
        vocaWord.setAudio(getStringAtColumn(cursor, "audio"));
        vocaWord.setLearned(getIntAtColumn(cursor, "is_learned"));
        vocaWord.setLastLearn(getLongAtColumn(cursor, "last_learn"));
        vocaWord.setNextLearn(getLongAtColumn(cursor, "next_learn"));
        vocaWord.setNextTurn(getIntAtColumn(cursor, "next_turn"));
        vocaWord.setPractice(getIntAtColumn(cursor, "practice"));
        Log.d(TAG, "cursorToVocaWord: " + vocaWord.getWord() + "__" + vocaWord.getNextLearn());
        // The example column holds a JSON array of objects, each turned into a VocaWordExample. On
        // a parse error the examples are left unset but the word is still returned.
        String examples = getStringAtColumn(cursor, "example");
        if (examples != null) {
            JSONArray examplesArray;
            try {
                examplesArray = new JSONArray(examples);
                ArrayList<VocaWordExample> listExamples = new ArrayList<>();
                for (int i = 0; i < examplesArray.length(); i++) {
                    listExamples.add(new VocaWordExample(examplesArray.getJSONObject(i)));
                }
                vocaWord.setExamples(listExamples);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return vocaWord;
    }

    /**
     * Convert cursor to lesson object
     *
     * @param cursor {@link Cursor}
     * @return {@link VocaLesson}
     */
    private VocaLesson cursorToLesson(Cursor cursor) {
        // Maps lesson columns. child_id becomes the lesson id used for grouping, and parent_id
        // becomes the owning package id.
        int id = getIntAtColumn(cursor, "id");
        String name = getStringAtColumn(cursor, "name");
        VocaLesson lesson = new VocaLesson(id, name);
        lesson.setDesc(getStringAtColumn(cursor, "desc"));
        lesson.setImage(getStringAtColumn(cursor, "image"));
        lesson.setNumWord(getIntAtColumn(cursor, "num_words"));
        lesson.setLastLearn(getLongAtColumn(cursor, "last_learn"));
        lesson.setCurrentTurn(getIntAtColumn(cursor, "current_turn"));
        lesson.setLessonId(getIntAtColumn(cursor, "child_id"));
        lesson.setPackageId(getIntAtColumn(cursor, "parent_id"));
        return lesson;
    }

    /**
     * Convert cursor to package object
     *
     * @param cursor {@link Cursor}
     * @return {@link VocaPackage}
     */
    private VocaPackage cursorToPackage(Cursor cursor) {
        int id = getIntAtColumn(cursor, "id");
        String name = getStringAtColumn(cursor, "name");
        VocaPackage vocaPackage = new VocaPackage(id, name);
        vocaPackage.setDesc(getStringAtColumn(cursor, "desc"));
        vocaPackage.setImage(getStringAtColumn(cursor, "image"));
        vocaPackage.setNumLesson(getIntAtColumn(cursor, "num_lessons"));
        vocaPackage.setNumWord(getIntAtColumn(cursor, "num_words"));
        vocaPackage.setLastLearn(getLongAtColumn(cursor, "last_learn"));
        vocaPackage.setCurrentTurn(getIntAtColumn(cursor, "current_turn"));
        vocaPackage.setGroup(getStringAtColumn(cursor, "group"));
        return vocaPackage;
    }

    /**
     * Get string from cursor at column's name
     *
     * @param cursor     {@link Cursor}
     * @param columnName name of column
     * @return {@link String} value at column
     */
    private String getStringAtColumn(Cursor cursor, String columnName) {
        // getColumnIndexOrThrow throws when the column is absent from the result, and this catch
        // turns that into null.
        try {
            return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get int from cursor at column's name
     *
     * @param cursor     {@link Cursor}
     * @param columnName name of column
     * @return {@link Integer} value at column
     */
    private int getIntAtColumn(Cursor cursor, String columnName) {
        try {
            // A column missing from the result gives 0 instead of an exception.
            return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Get long int from cursor at column's name
     *
     * @param cursor     {@link Cursor}
     * @param columnName name of column
     * @return {@link Long} value at column
     */
    private long getLongAtColumn(Cursor cursor, String columnName) {
        try {
            // A column missing from the result gives 0, as in getIntAtColumn.
            return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Open the database if it is not open yet
     *
     * @return true if it's open success
     */
    private boolean openDatabase() {
        // Locks on this instance, the same lock that the synchronized close() uses. Exceptions
        // from opening or upgrading are not caught here and reach the calling query.
        synchronized (VocaDatabase.this) {
            SQLiteDatabase db = getDatabaseLocked();
            return db != null && db.isOpen();
        }
    }

    /**
     * Returns the cached handle when it is open and writable. A closed handle is dropped, and a
     * read-only one is closed, so that the file is reopened read-write below.
     */
    private SQLiteDatabase getDatabaseLocked() {
        if (mDatabase != null) {
            if (!mDatabase.isOpen()) {
                mDatabase = null;
            } else if (!mDatabase.isReadOnly()) {
                return mDatabase;
            } else {
                close();
            }
        }
        // mIsInitializing is set during opening, so a call made again from an upgrade or onOpen
        // hook fails fast here.
        if (mIsInitializing) {
            throw new IllegalStateException("getDatabase called recursively");
        }

        SQLiteDatabase db = mDatabase;

        try {
            mIsInitializing = true;
            try {
                // Opens the file at getDatabasePath() read-write. Open errors are rethrown
                // unchanged.
                db = SQLiteDatabase.openDatabase(getDatabasePath(), null, SQLiteDatabase.OPEN_READWRITE);
            } catch (SQLException ex) {
                throw ex;
            }
            int version = db.getVersion();
            // Version 0 means a file never stamped, and it runs onCreate. A higher number runs
            // onDowngrade, and a lower one runs onUpgrade.
            if (version != DB_VERSION) {
                if (db.isReadOnly()) {
                    throw new SQLiteException("Can't upgrade read-only database from version " +
                            db.getVersion() + " to " + DB_VERSION + ": " + getDatabaseName());
                }

                // The steps and the new version share one transaction. An exception before
                // setTransactionSuccessful makes endTransaction roll back, and the version stays
                // unchanged.
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        if (version > DB_VERSION) {
                            onDowngrade(db, version, DB_VERSION);
                        } else {
                            onUpgrade(db, version, DB_VERSION);
                        }
                    }
                    db.setVersion(DB_VERSION);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
            mDatabase = db;
            return db;
        } finally {
            mIsInitializing = false;
            // If an exception struck after opening, db was never stored in mDatabase, so it is
            // closed here.
            if (db != null && db != mDatabase) {
                db.close();
            }
        }
    }

    /**
     * Creates no tables. It only runs every upgrade step from version 0, so the file must already
     * contain its tables.
     */
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 0, DB_VERSION);
    }

    /**
     * Steps are cumulative. From version 0 or 1 both steps run, and from 2 only the copy from the
     * update file runs. Failures in the copy are printed and swallowed, so the caller still sets
     * the new version.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            Log.d(TAG, "upgradeDatabase: to 2 from " + oldVersion);
            db.execSQL("update word set vietnamese_mean = \"gia đình\" where id = 280;");
        }
        if (oldVersion < 3) {
            Log.d(TAG, "upgradeDatabase: to 3 from " + oldVersion);
            String dbPath = AssetUtil.getExternalDbPath(mContext, "/") + "/" + "vocal_update_1.db";
            try {
                db.execSQL("ATTACH DATABASE '" + dbPath + "' AS updatedb;");
                db.execSQL("INSERT INTO main.package SELECT * FROM updatedb.package");
                db.execSQL("INSERT INTO main.lesson SELECT * FROM updatedb.lesson");
                db.execSQL("INSERT INTO main.word SELECT * FROM updatedb.word");
                db.execSQL("INSERT INTO main.lesson_word SELECT * FROM updatedb.lesson_word");
                db.execSQL("DETACH DATABASE updatedb;");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No steps. The caller then writes DB_VERSION over the newer stored version.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Hook run after each successful open, before the handle is cached.
     */
    public void onOpen(SQLiteDatabase db) {
    }

    /**
     * Refuses to close while getDatabaseLocked is opening. After closing, the next openDatabase
     * call reopens the file.
     */
    public synchronized void close() {
        if (mIsInitializing) throw new IllegalStateException("Closed during initialization");
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    /**
     * True only while getDatabaseLocked is opening and upgrading the file.
     */
    private boolean mIsInitializing;

    /**
     * File name added to the AssetUtil directory to form the database path.
     */
    public String getDatabaseName() {
        return "vocal_v1.db";
    }
}
