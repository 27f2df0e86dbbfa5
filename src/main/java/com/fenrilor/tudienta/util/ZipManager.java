/*
 * Builds a flat zip archive from a list of file paths, and extracts a zip stream from an asset or
 * any InputStream into a directory. During extraction an optional UnzipFileProgress callback
 * receives a rough percentage and the entry name at the start of each entry. Both directions
 * stream through a buffer of BUFFER_SIZE bytes.
 */
package com.fenrilor.tudienta.util;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipManager {
	private static final String TAG = "ZipManager";
	private static int BUFFER_SIZE = 6*1024;
  
    /**
     * Entries take only the text after the last "/", so two paths ending in the same file name
     * give a duplicate entry name, which ZipOutputStream rejects with a ZipException.
     */
    public static void zip(String[] _files, String zipFileName) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileName)));
        try {
            byte data[] = new byte[BUFFER_SIZE];
          
            for (int i = 0; i < _files.length; i++) {
                FileInputStream fi = new FileInputStream(_files[i]);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE);
                try {
                    // A path without "/" gives lastIndexOf of -1, so substring(0) keeps the whole
                    // path as the name.
                    ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
                        out.write(data, 0, count);
                    }
                }
                finally {
                    origin.close();
                }
            }
        }
        finally {
            out.close();
        }
    }


    public interface UnzipFileProgress{
    	void progress(int percent, String msg);
    }

    /**
     * IOException is only printed, so the caller cannot tell a failed extraction from a successful
     * one; a null or empty target directory falls back to the app's files directory.
     */
    public static void unzipFromAssets(Context context, String zipPackage, String targetDirectory, UnzipFileProgress p){
        try{
            if(targetDirectory == null || targetDirectory.length() == 0){
                targetDirectory = context.getFilesDir().getAbsolutePath();
            }
            unzipFile(context.getAssets().open(zipPackage), new File(targetDirectory), p);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public static void unzipFile(InputStream input, File targetDirectory, UnzipFileProgress p) throws IOException {
        // The archive's size, for the percentage: available() gives the whole length of an asset
        // or file stream that has not been read yet.
        long totalSize = Math.max(1, input.available());
        // Math.max above keeps totalSize at least 1, so the division further down never divides by
        // zero when available() reports 0.
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(input));
        try {
            ZipEntry ze;
            int count;
            long totalRead=0;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((ze = zis.getNextEntry()) != null) {
                if(p != null){
                    // bytes of the archive read so far; an entry's own size may be unknown (-1)
                    totalRead = totalSize - input.available();
                    String fileName = ze.getName();
                    // For example, with totalSize 1,000,000 and 250,000 bytes still available,
                    // totalRead is 750,000 and the callback gets 75. BufferedInputStream reads
                    // ahead in chunks, so the figure is approximate, and it is reported before the
                    // entry is written.
                    p.progress((int)(100*totalRead/totalSize), fileName);
                }

                File file = new File(targetDirectory, ze.getName());
                // A directory entry is created itself, while a file entry needs its parent; the
                // exception fires only when the directory neither exists nor can be made.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    // zis.read returns -1 at the end of the current entry, not the end of the
                    // archive, so the outer loop can move on to the next entry.
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer, 0, count);
                }
                finally {
                    fout.close();
                }

                // restore the entry's modification time
                long time = ze.getTime();
                // getTime returns -1 when the entry has no time, and such entries keep the time of
                // extraction.
                if (time > 0)
                    file.setLastModified(time);
            }
        }finally {
            zis.close();
        }
    }
}
