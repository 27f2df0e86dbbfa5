/*
 * Holds a tapped link's word and a context. MethodWebView posts it on a Handler with a half-second
 * delay.
 */
package com.fenrilor.tudienta.view.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class GetWordRunnable implements Runnable{
    private static final String TAG = "GetWordRunnable";
    private String word, languageShortcut;
    private SharedPreferences sharedPreferences;
    private Context activity;

    public GetWordRunnable(String word, Context activity)
    {
        this.word = word;
        this.activity = activity;
    }

    @Override
    public void run() {

    }

    public void searchWord(AlertDialog dialog, String word) {

    }
}
