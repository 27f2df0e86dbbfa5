/*
 * Checks first-run copying of the bundled databases, the version check that copies again after an
 * app update, zip extraction progress, and how selected text becomes a lookup key. The copy
 * callback records each file name in order, so every run can be compared with the expected list. A
 * row in the learning database is marked before the update so the test can show that the progress
 * survives.
 */
package com.fenrilor.tudienta.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AssetUtilTest {

    /**
     * The databases refreshed on every app update, in the order the copy callback reports them.
     */
    private static final List<String> READ_ONLY = Arrays.asList("en_vi_full_json.db", "vi_en_full_2.db",
            "audio_ox.db", "grammar.db", "irregular.db", "vocal_update_1.db");

    @Test
    public void copiesDatabasesOnceAndKeepsLearningProgressOnAppUpdate() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        List<String> reported = new ArrayList<>();

        AssetUtil.checkAndCopyAssetsIfNeed(activity, (index, fileName) -> reported.add(fileName));

        List<String> all = new ArrayList<>(READ_ONLY);
        // The learning database is copied last and only when it is absent, which is why it is
        // missing from the update run below.
        all.add("voca/vocal_v1.db");
        assertEquals(all, reported);
        String vocaPath = AssetUtil.getExternalDbPath(activity, "voca") + "/" + "vocal_v1.db";
        // Each file is checked at the path the app will open it from, built with the same
        // AssetUtil helpers.
        for (String path : new String[]{AssetUtil.getDictionaryDbPath(activity, "en_vi_full_json.db"),
                AssetUtil.getDictionaryDbPath(activity, "vi_en_full_2.db"),
                AssetUtil.getExternalDbPath(activity, "/audio_ox.db"),
                new File(AssetUtil.getExternalDbPath(activity, "/"), "grammar.db").getPath(),
                new File(AssetUtil.getExternalDbPath(activity, "/"), "irregular.db").getPath(),
                AssetUtil.getExternalDbPath(activity, "/") + "/" + "vocal_update_1.db", vocaPath}) {
            assertTrue(path, new File(path).isFile());
        }

        SQLiteDatabase db = SQLiteDatabase.openDatabase(vocaPath, null, SQLiteDatabase.OPEN_READWRITE);
        // Marks word 280 with is_learned 2 so the value can be looked for after the update.
        db.execSQL("update word set is_learned = 2 where id = 280");
        db.close();

        // same app version: nothing to copy
        reported.clear();
        AssetUtil.checkAndCopyAssetsIfNeed(activity, (index, fileName) -> reported.add(fileName));
        assertEquals(new ArrayList<String>(), reported);

        // files from an older app version: the read-only data is refreshed, the progress stays
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(AssetUtil.KEY_ASSETS_VERSION, 1).commit();
        AssetUtil.checkAndCopyAssetsIfNeed(activity, (index, fileName) -> reported.add(fileName));
        assertEquals(READ_ONLY, reported);
        db = SQLiteDatabase.openDatabase(vocaPath, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select is_learned from word where id = 280", null);
        cursor.moveToFirst();
        // Word 280 still reads 2, so the learning database was not overwritten.
        assertEquals(2, cursor.getInt(0));
        cursor.close();
        db.close();
    }

    @Test
    public void unzipReportsEachFileWithTheShareOfTheArchiveReadSoFar() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String[] parts = new String[3];
        // Seed 1 makes the data the same on every run, and random bytes hardly compress, so each
        // of the three entries takes a large share of the archive.
        Random random = new Random(1);
        for (int i = 0; i < parts.length; i++) {
            byte[] data = new byte[20000];
            random.nextBytes(data);
            parts[i] = new File(dir, "part" + i).getPath();
            Files.write(Paths.get(parts[i]), data);
        }
        File zip = new File(dir, "parts.zip");
        ZipManager.zip(parts, zip.getPath());
        List<Integer> percents = new ArrayList<>();
        ZipManager.unzipFile(new FileInputStream(zip), new File(dir, "out"), (percent, name) -> percents.add(percent));
        assertEquals(3, percents.size());
        // One report per file, strictly rising and within 0 to 100, since each is the share of the
        // archive read when that file is done.
        assertTrue(percents.toString(), 0 <= percents.get(0) && percents.get(0) < percents.get(1)
                && percents.get(1) < percents.get(2) && percents.get(2) <= 100);
    }

    @Test
    public void selectedTextBecomesLookupKey() {
        // Surrounding spaces, quotes and a trailing comma go and the text is lowercased: " \"Take
        // off,\" " becomes "take off".
        assertEquals("hello", AssetUtil.normalizeWord("Hello "));
        assertEquals("take off", AssetUtil.normalizeWord(" \"Take off,\" "));
    }
}
