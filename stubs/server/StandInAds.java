// Stand-in for the ad network, which no test machine reaches: Robolectric shadows that make the real ads SDK
// report a served ad, so the app's pacing decides what is shown. LoadedInterstitial: every InterstitialAd has an
// ad loaded and show() only counts. ServedAppOpenAd: AppOpenAd.load answers at once with an empty app-open ad.
// Use: @Config(shadows = {StandInAds.LoadedInterstitial.class, StandInAds.ServedAppOpenAd.class})
package stubs.server;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class StandInAds {

    @Implements(InterstitialAd.class)
    public static class LoadedInterstitial {
        public static int sShown;

        @Implementation
        protected boolean isLoaded() {
            return true;
        }

        @Implementation
        protected boolean isLoading() {
            return false;
        }

        @Implementation
        protected void show() {
            sShown++;
        }
    }

    @Implements(AppOpenAd.class)
    public static class ServedAppOpenAd {
        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest request, int orientation,
                                   AppOpenAd.AppOpenAdLoadCallback callback) {
            // the SDK's two abstract hooks: no ad content to present, nothing to call back
            callback.onAppOpenAdLoaded(new AppOpenAd() {
                @Override
                protected com.google.android.gms.internal.ads.zzvx zzdr() {
                    return null;
                }

                @Override
                protected void zza(com.google.android.gms.internal.ads.zzrm callback) {
                }
            });
        }
    }
}
