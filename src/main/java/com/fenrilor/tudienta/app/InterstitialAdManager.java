/*
 * Keeps one interstitial ad per process, preloads it and decides when it may be shown.
 * startLoadInterstitial builds and loads the ad once, and its listener starts the next load
 * whenever a shown ad is closed. showInterstitialIfPossible shows the ad only if the activity is
 * still running, AdmobManager.shouldShowAd allows it, an ad is loaded, enough words have been
 * viewed according to AppPreferences and enough time has passed since the last ad. After showing,
 * it resets the view count and stamps the time.
 */
package com.fenrilor.tudienta.app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenrilor.tudienta.ApplicationController;
import com.fenrilor.tudienta.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

/**
 * Manage preloading a new ad & ensure ad display.
 */
public class InterstitialAdManager {
    private static InterstitialAdManager mInstance;

    /**
     * Stores the application context, so the singleton does not hold on to the first caller's
     * activity.
     */
    public static InterstitialAdManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new InterstitialAdManager(context.getApplicationContext());
        }

        return mInstance;
    }

    public InterstitialAdManager(Context context) {
        mContext = context;
    }

    InterstitialAd mInterstitialAd;

    /**
     * The first call creates and loads the ad. Later calls load it again when it is neither loaded
     * nor loading, for example after a failed load.
     */
    public void startLoadInterstitial(Context context) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(mContext);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(AdmobManager.createAdRequest());

            // Reloading on close keeps an ad ready for the next show. Load failures are only
            // logged, and a later startLoadInterstitial call retries.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(AdmobManager.createAdRequest());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("InterstitialAdManager", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.d("InterstitialAdManager", "onAdFailedToLoad: ");
                }

            });
        } else if (!mInterstitialAd.isLoaded() && !mInterstitialAd.isLoading()) {
            mInterstitialAd.loadAd(AdmobManager.createAdRequest());
        }
    }


    public void showInterstitialIfPossible(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }

        if (!AdmobManager.shouldShowAd(ApplicationController.getInstance())) {
            return;
        }

        // With no ready ad, this call only requests a load and shows nothing; a later call can
        // then show it.
        if (mInterstitialAd == null || !mInterstitialAd.isLoaded() || mInterstitialAd.isLoading()) {
            startLoadInterstitial(activity);
        } else {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            boolean reachedViewLimit = AppPreferences.getInt(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 0) >= Constants.INSTERTITIAL_MIN_WORD_VIEW;
            // If no show time has been stored, the default 0 makes the elapsed time equal to the
            // current epoch milliseconds.
            boolean notTooSoon = currentTime - AppPreferences.getLong(AppPreferences.INTERSTITIAL_LAST_SHOWN_TIME, 0) >= Constants.INSTERTITIAL_MIN_INTERVAL;
            boolean canShow = reachedViewLimit && notTooSoon;

            if (!canShow) {
                Log.d("InterstitialAdManager", "showInterstitial NO: " + reachedViewLimit + "   " + notTooSoon);
                return;
            }

            if (!activity.isFinishing()) {
                Log.d("InterstitialAdManager", "showInterstitial Possible: ");
                mInterstitialAd.show();
                // Resetting the count means the view threshold must be reached again before the
                // next ad.
                AppPreferences.setInt(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 0);
                AppPreferences.setLastTimeShowInterstitial();
            }

        }
    }

    Context mContext;
}
