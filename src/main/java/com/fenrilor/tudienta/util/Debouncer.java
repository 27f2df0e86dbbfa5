package com.fenrilor.tudienta.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Passes on only the last value given to call, once no new value has come for delayMs. The
 * callback runs on the main thread.
 */
public class Debouncer<T> {
    public interface Callback<T> {
        void call(T item);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Callback<T> mCallback;
    private final int mDelayMs;
    private Runnable mPending;

    public Debouncer(Callback<T> callback, int delayMs) {
        mCallback = callback;
        mDelayMs = delayMs;
    }

    public void call(final T item) {
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
        }
        mPending = new Runnable() {
            @Override
            public void run() {
                mPending = null;
                mCallback.call(item);
            }
        };
        mHandler.postDelayed(mPending, mDelayMs);
    }
}
