/*
 * Keeps a single lazily created wrapper around Firebase Remote Config for reading flags set on the
 * server. The constructor registers in-app defaults, so reads such as the auto-play flag in
 * AppPreferences return those values before any fetch succeeds. The fetch methods activate new
 * values at once and, on success, mark the config as fetched and post a REMOTE_CONFIG_ACTIVED
 * AppEvent on the default EventBus for listeners.
 */
package com.fenrilor.tudienta.app;

import android.content.Context;
import android.util.Log;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.ui.main.AppEvent;
import com.fenrilor.tudienta.util.AppUtil;
import com.fenrilor.tudienta.util.function.Function;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Read config params from Remote
 */
public class AppRemotePreferences {
    public static final String LASTEST_APP_VERSION_CODE = "android_app_lastest_version_code";
    public static final String LASTEST_APP_VERSION_NAME = "android_app_lastest_version_name";
    public static final String LASTEST_APP_VERSION_DESC = "android_app_lastest_version_desc";
    public static final String ENABLE_AUTO_PLAY_PRONUNCIATION_DEFAULT = "Enable_Auto_Play_Pronunciation_Default";
    public static final String ENABLE_NOTIFICATION_VOCA_REMINDER = "notification_voca_reminder_enable";
    public static final String ENABLE_NOTIFICATION_DAILY_WORD = "notification_daily_word_enable";
    private static final String TAG = "AppRemotePreferences";
    Context mContext;
    // Firebase Remote Config
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Created on the first call with the application instance from ApplicationController and
     * reused after that.
     */
    public static AppRemotePreferences getInstance() {
        if (mInstance == null) {
            mInstance = new AppRemotePreferences(ApplicationController.getInstance());
        }
        return mInstance;
    }

    /**
     * False until a fetch in this process succeeds; a failed fetch leaves it unchanged.
     */
    boolean isConfigFetched;

    public AppRemotePreferences(Context context) {
        mContext = context;

        // Get remote config
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        isConfigFetched = false;

        // Sets defaults for four keys. The latest-version code defaults to the installed version's
        // code, so it matches the running app until a fetched value replaces it. setDefaultsAsync
        // completes in the background.
        Map<String, Object> remoteConfigDefaults = new HashMap<>();
        remoteConfigDefaults.put(LASTEST_APP_VERSION_CODE, AppUtil.getCurrentVersionCode(mContext));
        remoteConfigDefaults.put(ENABLE_AUTO_PLAY_PRONUNCIATION_DEFAULT, false);
        remoteConfigDefaults.put(ENABLE_NOTIFICATION_DAILY_WORD, true);
        remoteConfigDefaults.put(ENABLE_NOTIFICATION_VOCA_REMINDER, true);
        mFirebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults);
    }

    /**
     * Applies values fetched earlier without a network request. No event is posted and the fetched
     * flag is not set.
     */
    public void activatePrevFetched() {
        mFirebaseRemoteConfig.activate();
    }

    public void fetchConfig() {
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d(TAG, "Config params updated: " + updated);
                    isConfigFetched = true;

                    EventBus.getDefault().post(new AppEvent(AppEvent.REMOTE_CONFIG_ACTIVED, null));
                }
            }
        });
    }

    /**
     * Works like fetchConfig, but the callback runs after completion whether or not the fetch
     * succeeded. It receives a null argument and runs after the event when one is posted.
     */
    public void fetchConfig(final Function<Void, Void> callback) {
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d(TAG, "Config params updated: " + updated);
                    isConfigFetched = true;

                    EventBus.getDefault().post(new AppEvent(AppEvent.REMOTE_CONFIG_ACTIVED, null));
                }

                callback.apply(null);
            }
        });
    }

    public boolean isConfigFetched() {
        return isConfigFetched;
    }

    public FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return mFirebaseRemoteConfig;
    }

    private static AppRemotePreferences mInstance = null;
}
