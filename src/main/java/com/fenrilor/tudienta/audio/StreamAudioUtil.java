/*
 * Plays recorded word pronunciations. speak looks the word up in the audio database and picks the
 * US or UK URL by locale. loadResource then hands back a cached file or downloads one on a shared
 * thread pool into the app cache. Each cache file name is the URL path, percent-encoded into a
 * single name inside a "resources" subdirectory. Playback uses one player held by the singleton:
 * playSound reuses it for a repeat of the same file, and otherwise releases it after firing the
 * previous request's completion listener. Speed and volume are kept here and applied when a
 * playback is set up.
 */
package com.fenrilor.tudienta.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.util.Log;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.database.AudioDatabase;
import com.fenrilor.tudienta.model.WordAudioObj;
import com.fenrilor.tudienta.util.function.Function;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class StreamAudioUtil {

    private static final String TAG = StreamAudioUtil.class.getSimpleName();
    
    /**
     * The one player shared by all requests; it is released and replaced when a different file is
     * asked for or when it reports the error status.
     */
    private MyMediaPlayer mMediaPlayer;
    /**
     * Completion callback of the current playback request. It is cleared after it fires once, and
     * is run early if a playable player is replaced by another file.
     */
    MediaPlayer.OnCompletionListener mOnMediaCompletionListener;

    /**
     * Filled lazily by getAudioDatabase on first use, so read it through that getter rather than
     * directly.
     */
    AudioDatabase mAudioDatabase;

    private float mSpeed = 1.0f;
    private float mVolume = 1.0f;

    public static StreamAudioUtil getInstance() {
        return mInstance;
    }

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final StreamAudioUtil mInstance = new StreamAudioUtil();

    private StreamAudioUtil() {

    }

    public AudioDatabase getAudioDatabase() {
        if (mAudioDatabase == null) {
            mAudioDatabase = AudioDatabase.getInstance(ApplicationController.getInstance());
        }
        return mAudioDatabase;
    }


    /**
     * onComplete gets false when the word has no URL for this locale, the URL is not a valid URI,
     * the download fails or the file cannot be played. It gets true once playback of the file
     * finishes.
     */
    public void speak(Context context, String text, Locale locale, Function<Boolean, Void> onComplete) {
        // A null URL covers both a word missing from the database and any locale other than
        // exactly Locale.US or Locale.UK.
        String url = getWordSoundUrl(text, locale);
        if (url == null) {
            onComplete.apply(false);
            return;
        }
        try {
            // This callback runs on the calling thread when the file is already cached, and on an
            // executor thread after a download. The shared player is used on the main thread only,
            // where its own callbacks run too; a file it cannot play counts as not played.
            loadResource(new URI(url), (result) -> {
                if (result == null || !result.exists()) {
                    onComplete.apply(false);
                } else {
                    ApplicationController.getInstance().getHandler().post(() -> {
                        if (!playSound(result, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                onComplete.apply(true);
                            }
                        })) {
                            // playSound returns false when the file vanished or setup threw, so
                            // the caller is told false at once instead of waiting for completion.
                            onComplete.apply(false);
                        }
                    });
                }
                return null;
            });
        } catch (URISyntaxException e) {
            // A malformed stored URL is reported as a failed playback instead of being thrown to
            // the caller.
            e.printStackTrace();
            onComplete.apply(false);
        }

    }

    /**
     * On a cache hit onComplete runs synchronously on the caller's thread. On a miss it runs later
     * on an executor thread, with null if the download failed. A directory at the cache path
     * counts as a miss.
     */
    public void loadResource(URI resourceUri, Function<File, Void> onComplete) {
        File file = getCacheFile(resourceUri);
        if (file.isDirectory() || !file.exists()) {
            downloadVoiceResource(resourceUri, onComplete);
        } else {
            onComplete.apply(file);
        }
    }

    public boolean playSound(File soundFile, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (soundFile == null) {
            return false;
        }
        if (!soundFile.exists()) {
            return false;
        }
        Log.d(TAG, "playSound: " + soundFile);
        try {
            // Same file and no error status: the player is reused without setting a data source
            // again. Neither reuse path stores the new onCompletionListener. If the player can
            // neither play nor is playing, control falls through to set up this same player again
            // below.
            if (mMediaPlayer != null && soundFile.equals(mMediaPlayer.getSource()) && mMediaPlayer.getStatus() != MyMediaPlayer.STATUS_ERROR) {
                // khong can khoi tao
                if (this.mMediaPlayer.isPlaying()) {
                    return true;
                } else if (this.mMediaPlayer.canPlay()) {
                    final float volume = getVolume();
                    this.mMediaPlayer.setVolume(volume, volume);
                    mMediaPlayer.seekTo(0);
                    mMediaPlayer.start();
                    return true;
                }
            } else if (this.mMediaPlayer != null) {
                if (mMediaPlayer.canPlay() && mOnMediaCompletionListener != null) {
                    // cho callback của bài cũ chạy
                    mOnMediaCompletionListener.onCompletion(mMediaPlayer);
                }
                // After release the old instance is dropped, and a fresh player is created a few
                // lines down.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }

            // Stored before preparation, so the completion listener installed below forwards to
            // this request.
            mOnMediaCompletionListener = onCompletionListener;
            if (mMediaPlayer == null) {
                mMediaPlayer = new MyMediaPlayer();
            }

            MediaPlayer player = this.mMediaPlayer;

            // A failure to set attributes is only logged, and playback continues with the player's
            // defaults.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    player.setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build());
                } else {
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            try {
                // PlaybackParams needs API 23, so on older devices the stored speed has no effect;
                // any failure here is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams playbackParams = new PlaybackParams();
                    playbackParams.setSpeed(getSpeed());
                    player.setPlaybackParams(playbackParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            final float volume = getVolume();
            this.mMediaPlayer.setVolume(volume, volume);

            mMediaPlayer.setDataSource(soundFile.getAbsolutePath());
            // prepareAsync returns at once. The canPlay check handles a player that is already
            // prepared; otherwise start waits for onPrepared, which re-checks mMediaPlayer because
            // a later call may have released and nulled it.
            mMediaPlayer.prepareAsync();
            if (mMediaPlayer.canPlay()) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (mMediaPlayer != null && mMediaPlayer.canPlay()) {
                            mMediaPlayer.start();
                        }
                    }
                });
            }
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (mOnMediaCompletionListener != null) {
                        // the listener fires only once per playback request
                        mOnMediaCompletionListener.onCompletion(mediaPlayer);
                        mOnMediaCompletionListener = null;
                    }
                }
            });

        } catch (Exception e) {
            // Any setup failure, for example a data source that cannot be opened, makes playSound
            // return false; the listener stored above stays set.
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * The cache path is fixed before the task is queued, and onComplete runs on a pool thread. A
     * null URI is answered synchronously with null.
     */
    public static void downloadVoiceResource(final URI resourceUri, final Function<File, Void> onComplete) {
        if (resourceUri == null) {
            onComplete.apply(null);
            return;
        }

        final File file = getCacheFile(resourceUri);
        final String finalUrl = resourceUri.toString();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File f = NetworkUtil.download(finalUrl, file);
                    onComplete.apply(f);
                } catch (Exception e) {
                    e.printStackTrace();
                    onComplete.apply(null);
                }
            }
        });
    }

    /**
     * At most ten downloads run at once; further tasks wait in the pool's queue.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(10);

    static class NetworkUtil {
        public static final int DEFAULT_CACHE_SIZE = 1024;

        /**
         * Spaces become %20 before the URL is built. If destFile already exists nothing is fetched
         * and it is returned as is. On any error the partial file is deleted and the exception
         * rethrown, so a later loadResource finds no file and downloads again.
         */
        public static File download(String fileUrl, File destFile) throws Exception {
            fileUrl = fileUrl.replace(" ", "%20");

            File dirs = destFile.getParentFile();
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            try {
                if (!destFile.exists()) {

                    URL url = new URL(fileUrl);
                    URLConnection ucon = url.openConnection();
                    // Five seconds to connect and ten per read; going past either throws into the
                    // catch below.
                    ucon.setConnectTimeout(5000);
                    ucon.setReadTimeout(10000);

                    // Only URLs with this prefix get the extra request header.
                    if (fileUrl.startsWith("http://voice-files")) {
                        ucon.addRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/78.0.3904.108 Mobile Safari/537.36");
                    }
                    ucon.connect();
                    //Define InputStreams to read from the URLConnection.
                    InputStream is = new BufferedInputStream(ucon.getInputStream());
                    FileOutputStream fos = new FileOutputStream(destFile);

                    byte[] buffer = new byte[DEFAULT_CACHE_SIZE];
                    int read = -1;
                    // Copies the response body in chunks of DEFAULT_CACHE_SIZE bytes until read
                    // returns -1.
                    while ((read = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, read);
                    }

                    fos.flush();
                    fos.close();
                    is.close();
                }
            } catch (Exception e) {
                Log.e("SpeechManager", "download error: " + fileUrl);
                e.printStackTrace();
                if (destFile.exists()) {
                    destFile.delete();
                }
                throw e;
            }

            return destFile;
        }
    }


    /**
     * Queries the database on every call, and only an exact Locale.US or Locale.UK match returns a
     * URL; for example new Locale("en", "AU") gives null.
     */
    public String getWordSoundUrl(String word, Locale locale) {
        WordAudioObj wordAudioObj = getAudioDatabase().getWordAudio(word);
        if (wordAudioObj != null) {
            if (locale.equals(Locale.US)) {
                return wordAudioObj.getUsAudio();
            } else if (locale.equals(Locale.UK)) {
                return wordAudioObj.getUkAudio();
            }
        }
        return null;
    }

    /**
     * The "toeic/" prefix decides the layout: "toeic/a.mp3" is appended directly to the base,
     * while any other name gets "data/resource/" inserted before it.
     */
    public static String getVocaSoundUrl(String voice) {
        if (voice.startsWith("toeic/")) {
            return "http://voice-files.example/" + voice;
        } else {
            return "http://voice-files.example/data/resource/" + voice;
        }
    }

    private static File getResourceCacheDir() {
        File f = ApplicationController.getInstance().getCacheDir();
        f = new File(f, "resources");
        // && binds tighter than ||, so the subdirectory is used if it already exists as a
        // directory or mkdir creates it; otherwise files go straight into the cache root.
        if (f.exists() && f.isDirectory() || f.mkdir()) {
            return f;
        }
        return ApplicationController.getInstance().getCacheDir();
    }


    public float getSpeed() {
        return mSpeed;
    }

    /**
     * No range check; the new speed applies only to players set up afterwards, because the reuse
     * path in playSound reapplies volume but not speed.
     */
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public float getVolume() {
        return mVolume;
    }

    public void setVolume(float volume) {
        mVolume = volume;
    }

    /**
     * Only the path is kept, so URLs on different hosts or with different queries but the same
     * path share one cache file.
     */
    public static String getCacheFileName(URI uri) {
        return uri.getPath();
    }

    /**
     * Encoding turns "/" into "%2F", so the whole path becomes one flat name; for example "/data/a
     * b.mp3" becomes "%2Fdata%2Fa+b.mp3" and then "%2Fdata%2Fa%20b.mp3". If encoding throws, the
     * raw path is used.
     */
    public static File getCacheFile(URI uri) {
        String fileName = getCacheFileName(uri);

        try {
            fileName = URLEncoder.encode(fileName, "utf-8");
            fileName = fileName.replace("+", "%20"); // fix encode > decode: space to "+" to space
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new File(getResourceCacheDir(), fileName);
    }

}
