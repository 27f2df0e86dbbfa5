package com.fenrilor.tudienta.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fenrilor.tudienta.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The shipped databases live in the assets and are opened by file path, so they are copied out to
 * the app's files folder first.
 */
public class AssetUtil {
    static final String KEY_ASSETS_VERSION = "assets_version_code";
    // Holds the user's learning progress: copied only when missing.
    private static final String VOCA_DB = "voca/vocal_v1.db";
    // Read-only data: copied again when the app version changes.
    private static final String[] ASSET_DBS = {"en_vi_full_json.db", "vi_en_full_2.db", "audio_ox.db",
            "grammar.db", "irregular.db", "vocal_update_1.db", VOCA_DB};

    public static String getDictionaryDbPath(Context context, String fileName) {
        return getExternalDbPath(context, fileName);
    }

    /** The files folder joined with name: "/audio_ox.db", "voca" and "/" all work. */
    public static String getExternalDbPath(Context context, String name) {
        return new File(context.getFilesDir(), name).getPath();
    }

    /**
     * Copies each database asset that is missing, or read-only and from an older app version, to
     * the same relative path in the files folder, reporting its index and name after the copy.
     */
    public static void checkAndCopyAssetsIfNeed(Context context, ZipManager.UnzipFileProgress progress) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean newVersion = prefs.getInt(KEY_ASSETS_VERSION, -1) != BuildConfig.VERSION_CODE;
        boolean copied = true;
        for (int i = 0; i < ASSET_DBS.length; i++) {
            String name = ASSET_DBS[i];
            File file = new File(context.getFilesDir(), name);
            if (file.exists() && (!newVersion || name.equals(VOCA_DB))) {
                continue;
            }
            try {
                copyAsset(context, name, file);
                progress.progress(i, name);
            } catch (IOException e) {
                e.printStackTrace();
                copied = false;
            }
        }
        // A failed copy leaves the old version stored, so the next start tries again.
        if (copied) {
            prefs.edit().putInt(KEY_ASSETS_VERSION, BuildConfig.VERSION_CODE).commit();
        }
    }

    private static void copyAsset(Context context, String assetName, File target) throws IOException {
        target.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(assetName);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Text selected in another app as a lookup key: trimmed, without surrounding punctuation,
     * lower-cased ("Hello, " gives "hello").
     */
    public static String normalizeWord(String word) {
        return word.trim().replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "").toLowerCase();
    }
}
