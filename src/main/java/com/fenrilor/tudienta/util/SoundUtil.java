/*
 * Plays short sounds in two ways: playEffect builds a throwaway player for each resource, and
 * playAsset reuses one static player for files read from the app's assets, starting it once
 * asynchronous preparation finishes.
 */
package com.fenrilor.tudienta.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

public class SoundUtil {

    /**
     * Each call creates its own player, released when the sound ends. create returns null when the
     * resource cannot be prepared, and then nothing plays. All errors are only printed.
     */
    public static void playEffect(Context context, int resId) {
        try {
            MediaPlayer mp = MediaPlayer.create(context, resId);
            if(mp == null) return;
            mp.setVolume(1.0f, 1.0f);
            // Each player is released once its sound has played.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shared by every playAsset call, so starting a new asset resets the player and cuts off
     * whatever it was playing.
     */
    private static MediaPlayer mMediaPlayer;
    public static void playAsset(Context context, String filePath, float volume) {
        try {
            AssetFileDescriptor fd = context.getAssets().openFd(filePath);
            Log.d("SpeechManager", "play asset: " + filePath);
            if(mMediaPlayer == null){
                mMediaPlayer = new MediaPlayer();
            }else{
                mMediaPlayer.reset();
            }
            // A volume of 0 or less skips setVolume and leaves the player at whatever volume it
            // already has.
            if(volume > 0) mMediaPlayer.setVolume(volume, volume);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            // prepareAsync returns at once; playback begins later, when the prepared listener
            // calls start.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
