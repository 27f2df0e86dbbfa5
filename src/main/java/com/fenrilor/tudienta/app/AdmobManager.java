package com.fenrilor.tudienta.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrilor.tudienta.Constants;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Ad requests, the pacing of ads and a one-slot cache of the latest native ad, shared by the
 * screens.
 */
public class AdmobManager {
    private static UnifiedNativeAd mCachedAd;
    private static AdLoader mAdLoader;

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * No ads in the first ADMOB_FIRST_SHOWN_MIN_INTERVAL after the app was first opened.
     */
    public static boolean shouldShowAd(Context context) {
        long sinceFirstOpen = System.currentTimeMillis() - AppPreferences.getFirstOpenAppTime(context);
        return sinceFirstOpen >= Constants.ADMOB_FIRST_SHOWN_MIN_INTERVAL;
    }

    /**
     * The cached native ad, or null. It stays cached, so callers get the same ad until a newer
     * one replaces it.
     */
    public static UnifiedNativeAd getAdmobAd() {
        return mCachedAd;
    }

    public static void addAdToCache(UnifiedNativeAd ad) {
        mCachedAd = ad;
    }

    /**
     * Loads one native ad into the cache, unless ads aren't due yet or a load is under way.
     */
    public static void preloadAd(Context context) {
        if (!shouldShowAd(context) || (mAdLoader != null && mAdLoader.isLoading())) {
            return;
        }
        mAdLoader = new AdLoader.Builder(context.getApplicationContext(), Constants.NATIVE)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        addAdToCache(unifiedNativeAd);
                    }
                })
                .build();
        mAdLoader.loadAd(createAdRequest());
    }

    public static boolean isConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
