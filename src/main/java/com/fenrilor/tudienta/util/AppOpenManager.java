/*
 * Registers itself for every activity's lifecycle in the constructor, starts loading an ad at
 * once, and counts started activities to detect a return to the foreground. On that return,
 * showAdIfAvailable puts the held ad in a full-screen dialog and drops it from mAppOpenAd, so each
 * loaded ad is shown once. Closing the ad dismisses the dialog and loads the next one. mIsLoading
 * stops parallel loads and mIsShowing stops a second dialog over the first. Every call on a path
 * that can't show still calls fetchAd, so a missing or failed ad is requested again on the next
 * return.
 */
package com.fenrilor.tudienta.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;

import com.fenrilor.tudienta.Constants;
import com.fenrilor.tudienta.app.AdmobManager;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;

/**
 * Keeps an app-open ad loaded and shows it full screen when the app comes back to the
 * foreground, paced like the other ads by AdmobManager.shouldShowAd.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application mApplication;
    private AppOpenAd mAppOpenAd;
    private boolean mIsLoading;
    private boolean mIsShowing;
    /**
     * Number of activities between onStart and onStop across the whole app; 0 means nothing is
     * visible.
     */
    private int mStartedActivities = 0;
    /**
     * Written at every stop, so it always describes the most recent stop only.
     */
    private boolean mIsChangingConfigurations = false;

    public AppOpenManager(Application application) {
        mApplication = application;
        // Registering here means the count only sees activities started after construction.
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    void fetchAd() {
        // Returns when an ad is held or a load is in flight, so fetchAd can be called freely from
        // every path in showAdIfAvailable.
        if (mAppOpenAd != null || mIsLoading) {
            return;
        }
        mIsLoading = true;
        AppOpenAd.load(mApplication, Constants.APP_OPEN, AdmobManager.createAdRequest(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                        mIsLoading = false;
                        mAppOpenAd = appOpenAd;
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(int errorCode) {
                        // Only the flag is cleared and the error code is ignored; the next
                        // showAdIfAvailable call starts a new load through fetchAd.
                        mIsLoading = false;
                    }
                });
    }

    void showAdIfAvailable(Activity activity) {
        // fetchAd is still called here, but it does nothing while an ad is held or loading, so it
        // only reloads after a failure or after the ad was used.
        if (mIsShowing || mAppOpenAd == null || !AdmobManager.shouldShowAd(activity)) {
            fetchAd();
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        AppOpenAdView adView = new AppOpenAdView(activity);
        adView.setAppOpenAdPresentationCallback(new AppOpenAdPresentationCallback() {
            @Override
            public void onAppOpenAdClosed() {
                dialog.dismiss();
                mIsShowing = false;
                fetchAd();
            }
        });
        adView.setAppOpenAd(mAppOpenAd);
        // Clearing the field before showing means a second return can't reuse this ad; the next
        // one is loaded in onAppOpenAdClosed.
        mAppOpenAd = null;
        dialog.setContentView(adView);
        // Back can't dismiss the dialog, so onAppOpenAdClosed is the only place that dismisses it
        // and resets mIsShowing.
        dialog.setCancelable(false);
        mIsShowing = true;
        dialog.show();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from no started activity to one is a return to the foreground.
        if (++mStartedActivities == 1 && !mIsChangingConfigurations) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Rotation example: the old instance stops with the flag true and the count drops from 1
        // to 0. The new instance starts and the count goes from 0 to 1, but the flag blocks the
        // ad. The next ordinary stop sets the flag back to false.
        mIsChangingConfigurations = activity.isChangingConfigurations();
        --mStartedActivities;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
