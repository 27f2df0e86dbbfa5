/*
 * Extends MediaPlayer with its own status field, so callers can ask whether the player is playable
 * and avoid preparing or loading the same source again. The constructor installs internal
 * completion, prepared and error listeners on the base player; these update status first and then
 * forward to the client listeners, which the overridden setters only store. setDataSource,
 * prepareAsync and start consult that status, while reset and release return it to idle and forget
 * the source.
 */
package com.fenrilor.tudienta.audio;

import android.media.MediaPlayer;

import java.io.IOException;

public final class MyMediaPlayer extends MediaPlayer {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_PREPARED = 5;
    public static final int STATUS_STARTED = 3;
    public static final int STATUS_ERROR = 8;
    private String mSource;
    public int status = STATUS_IDLE;

    public OnCompletionListener mCompletionListener;
    public OnErrorListener mErrorListener;
    public OnPreparedListener mPreparedListener;

    public final int getStatus() {
        return status;
    }

    public final String getSource() {
        return mSource;
    }

    @Override
    public final void prepareAsync() throws IllegalStateException {
        // Preparing is skipped while the player is already playable, for example when the same
        // source is played again after setDataSource returned early.
        if (!canPlay()) {
            super.prepareAsync();
        }
    }

    @Override
    public final void reset() {
        super.reset();
        status = STATUS_IDLE;
        // Clearing the source makes the next setDataSource with the same path really load it
        // instead of taking the early return.
        mSource = null;
    }

    @Override
    public final void release() {
        super.release();
        status = STATUS_IDLE;
        mSource = null;
    }

    @Override
    public final void start() throws IllegalStateException {
        super.start();
        // Status becomes started only if the player was already playable; starting from idle
        // leaves it idle.
        if (canPlay()) {
            status = STATUS_STARTED;
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        status = STATUS_PAUSED;
    }

    @Override
    public final void setDataSource(String source) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // For the same source while not in error, keep the current state instead of setting the
        // source again, rewinding to the start once the player is playable.
        if (status != STATUS_ERROR && source.equals(mSource)) {
            // source equals last playing source
            if (canPlay()) {
                seekTo(0);
            }
            return;
        }
        mSource = source;

        super.setDataSource(source);
        // Setting idle after loading a new source makes canPlay false, so the following
        // prepareAsync really prepares.
        status = STATUS_IDLE;
    }

    public final boolean canPlay() {
        return status == STATUS_PAUSED || status == STATUS_PREPARED
                || status == STATUS_STARTED || status == 2;
    }


    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        // The listener is stored rather than passed to the base class, so the internal listener
        // installed in the constructor keeps receiving the event.
        mCompletionListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    @Override
    public final void setOnPreparedListener(OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public MyMediaPlayer() {
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public final void onCompletion(MediaPlayer mp) {
                // Completion leaves the player in prepared status, so it still counts as playable
                // for the next start.
                status = STATUS_PREPARED;
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(mp);
                }
            }
        });

        super.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mp) {
                status = STATUS_PREPARED;
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(mp);
                }
            }
        });

        super.setOnErrorListener(new OnErrorListener() {
            @Override
            public final boolean onError(MediaPlayer mp, int what, int extra) {
                status = STATUS_ERROR;
                if (mErrorListener != null) {
                    return mErrorListener.onError(mp, what, extra);
                }
                // With no client listener, the error is reported as handled, so MediaPlayer skips
                // the completion callback and status stays at error.
                return true;
            }
        });
    }
}
