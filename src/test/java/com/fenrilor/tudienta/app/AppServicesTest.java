/*
 * Robolectric tests of the banner, native, interstitial and app-open ads, remote config, the
 * in-app update check and the rating dialog. The StandInAds shadows apply to every test; one test
 * swaps in FailingInterstitial. Most tests start the app through AppHost. They then move stored
 * times such as FIRST_OPEN_APP_TIME into the past to pass each delay, and drive the lifecycle
 * through the controllers to reach the code under test. The remote config test registers this
 * class on EventBus so that mEvent records any AppEvent.
 */
package com.fenrilor.tudienta.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.ui.main.AppEvent;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.voca.VocaLearningContainerActivity;
import com.fenrilor.tudienta.util.AppUtil;
import com.fenrilor.tudienta.view.RatingDialog;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAdView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandInAds;

/** Ads, remote config, the update check and the rating prompt, on the real SDKs (no ad reaches this machine). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInAds.LoadedInterstitial.class, StandInAds.ServedAppOpenAd.class})
public class AppServicesTest {
    // Milliseconds, used to push stored times back by whole minutes or hours.
    private static final long MINUTE = 60 * 1000, HOUR = 60 * MINUTE;
    private final Application mApp = RuntimeEnvironment.getApplication();
    // Set only after EventBus registration in the remote config test; it stays null when no
    // AppEvent is posted.
    private AppEvent mEvent;

    @Subscribe
    public void onAppEvent(AppEvent event) {
        mEvent = event;
    }

    @Test
    public void bannerLoadsOnlineAndHidesOffline() {
        ActivityController<MainActivity> main = AppHost.startApp();
        FrameLayout slot = main.get().findViewById(R.id.layout_banner_ad);
        assertEquals(View.VISIBLE, slot.getVisibility());
        AdView banner = (AdView) slot.getChildAt(0);
        // Expected banner width in dp is screen pixels divided by density, truncated. For example,
        // 1080 px at density 2.625 gives 411.43, which becomes 411.
        int widthDp = (int) (mApp.getResources().getDisplayMetrics().widthPixels / mApp.getResources().getDisplayMetrics().density);
        assertEquals(widthDp, banner.getAdSize().getWidth());
        assertTrue(slot.getLayoutParams().height > 0);
        // The slot is sized to the banner's own height in pixels, so the layout doesn't jump when
        // the ad arrives.
        assertEquals(banner.getAdSize().getHeightInPixels(mApp), slot.getLayoutParams().height);

        // No active network counts as offline; the slot is checked again on the way through pause
        // and resume.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.pause().resume();
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void nativeAdsWaitForTheFirstOpenDelay() {
        // Before FIRST_OPEN_APP_TIME is moved back, shouldShowAd is false and preloadAd creates no
        // loader.
        assertFalse(AdmobManager.shouldShowAd(mApp));
        AdmobManager.preloadAd(mApp);
        assertNull(ReflectionHelpers.getStaticField(AdmobManager.class, "mAdLoader"));

        // Moving the first open 5 min 1 s back is enough for shouldShowAd to turn true.
        AppPreferences.setLong(AppPreferences.FIRST_OPEN_APP_TIME, System.currentTimeMillis() - 5 * MINUTE - 1000);
        assertTrue(AdmobManager.shouldShowAd(mApp));
        AdmobManager.preloadAd(mApp);
        assertNotNull(ReflectionHelpers.<AdLoader>getStaticField(AdmobManager.class, "mAdLoader"));
        // The loader exists, but no native ad has been delivered, so getAdmobAd is still null.
        assertNull(AdmobManager.getAdmobAd());
    }

    @Test
    public void interstitialAfterALearningSessionFollowsPacing() {
        ActivityController<MainActivity> main = AppHost.startApp();
        InterstitialAdManager ads = InterstitialAdManager.getInstance(mApp);
        // The interstitial object is created during app start.
        assertNotNull(ads.mInterstitialAd);
        // Six minutes since the first open clears the first-open delay, so only the view count and
        // the gap since the last ad still matter.
        AppPreferences.setLong(AppPreferences.FIRST_OPEN_APP_TIME, System.currentTimeMillis() - 6 * MINUTE);
        AppPreferences.setInt(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 4);
        int shown = StandInAds.LoadedInterstitial.sShown;

        // learn lesson 1 and quit: the counter reaches 6 and the main screen shows the ad on return
        main.pause();
        ActivityController<VocaLearningContainerActivity> learn = Robolectric.buildActivity(VocaLearningContainerActivity.class,
                VocaLearningContainerActivity.startIntent(main.get(), 1, null, 0)).setup();
        main.stop();
        // Leaving the main screen for the lesson shows no ad; the read of sShown before and after
        // expects it to rise by one for each ad shown.
        assertEquals(shown, StandInAds.LoadedInterstitial.sShown);
        learn.get().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is already true still runs the main looper once, so work posted by the
        // click finishes.
        AppHost.waitFor(() -> true);
        assertTrue(learn.get().isFinishing());
        learn.pause();
        // Android's order: the returning activity restarts and resumes before the finishing one
        // stops. The ad is shown on the main screen's return.
        main.restart().resume();
        learn.stop().destroy();
        assertEquals(shown + 1, StandInAds.LoadedInterstitial.sShown);
        // Showing the ad resets the view counter to 0.
        assertEquals(0, AppPreferences.getInt(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, -1));

        // 6 views again, but within 20 s of the last ad; then 5 views after the gap; then both met
        AppPreferences.setInt(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 6);
        // This call comes right after the ad shown above, so it is refused even with 6 views.
        ads.showInterstitialIfPossible(main.get());
        AppPreferences.setLong(AppPreferences.INTERSTITIAL_LAST_SHOWN_TIME, System.currentTimeMillis() - 20000);
        AppPreferences.setInt(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 5);
        ads.showInterstitialIfPossible(main.get());
        assertEquals(shown + 1, StandInAds.LoadedInterstitial.sShown);
        AppPreferences.setInt(AppPreferences.INTERSTITIAL_WORD_VIEW_COUNT, 6);
        // At 6 views and 20 s after the last ad, both conditions hold and one more ad is shown.
        ads.showInterstitialIfPossible(main.get());
        assertEquals(shown + 2, StandInAds.LoadedInterstitial.sShown);
    }

    /** An ad network that is out of reach: every load fails at once. */
    @Implements(InterstitialAd.class)
    public static class FailingInterstitial {
        /**
         * Counts loadAd calls; the loads never complete.
         */
        static int sLoads;

        @Implementation
        protected void loadAd(AdRequest request) {
            sLoads++;
        }

        @Implementation
        protected boolean isLoaded() {
            // Neither loaded nor loading, so the manager sees an ad that failed.
            return false;
        }

        @Implementation
        protected boolean isLoading() {
            return false;
        }
    }

    @Test
    @Config(shadows = FailingInterstitial.class)
    public void interstitialWhoseLoadFailedIsLoadedAgain() {
        MainActivity main = AppHost.start();
        assertEquals(1, FailingInterstitial.sLoads);
        AppPreferences.setLong(AppPreferences.FIRST_OPEN_APP_TIME, System.currentTimeMillis() - 6 * MINUTE);
        InterstitialAdManager.getInstance(mApp).showInterstitialIfPossible(main);
        // The show attempt finds no ready ad and starts a second load instead of showing.
        assertEquals(2, FailingInterstitial.sLoads);
    }

    @Test
    public void appOpenAdOnReturnAfterTheFirstOpenDelay() {
        ActivityController<MainActivity> main = AppHost.startApp();
        // On first start the first-open delay hasn't passed, so no dialog that holds an app-open
        // ad is shown.
        assertFalse(ShadowDialog.getLatestDialog() != null && isAppOpenAd(ShadowDialog.getLatestDialog()));
        AppPreferences.setLong(AppPreferences.FIRST_OPEN_APP_TIME, System.currentTimeMillis() - 6 * MINUTE);
        // Stopping takes the started-activity count to 0 and restarting brings it back to 1, which
        // is the step counted as a return.
        main.pause().stop();
        main.restart().resume();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing() && isAppOpenAd(ad));
    }

    @Test
    public void remoteConfigKeepsDefaultsWhenFetchFails() {
        // Firebase must be set up by hand here, because this test doesn't start the app.
        AppHost.initFirebase();
        EventBus.getDefault().register(this);
        boolean[] done = {false};
        AppRemotePreferences config = AppRemotePreferences.getInstance();
        config.fetchConfig(v -> {
            done[0] = true;
            return null;
        });
        AppHost.waitFor(() -> done[0]);
        // The fetch fails, so the defaults stay in force and isConfigFetched is false.
        assertFalse(config.isConfigFetched());
        assertNull(mEvent); // posted on a successful fetch only
        assertTrue(config.getFirebaseRemoteConfig().getBoolean(AppRemotePreferences.ENABLE_NOTIFICATION_DAILY_WORD));
        // The default latest version equals the installed version code, and hasNewUpdate needs it
        // to be strictly greater, so it reports no update.
        assertEquals(AppUtil.getCurrentVersionCode(mApp), config.getFirebaseRemoteConfig().getLong(AppRemotePreferences.LASTEST_APP_VERSION_CODE));
        assertFalse(AppUtil.hasNewUpdate(mApp));
    }

    @Test
    public void updateCheckAsksPlayAndDoesNothingWithoutIt() {
        MainActivity main = AppHost.startApp().get();
        // Waits until Play Core logs onError(-9) from its update service; after that, no activity
        // is started and no request time is stored.
        AppHost.waitFor(() -> ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(l -> l.msg.endsWith("AppUpdateService : onError(-9)")));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, AppPreferences.getLong(AppPreferences.APP_UPDATE_LAST_REQUEST_TIME, 0));
    }

    @Test
    public void ratingDialogAfterTheDelaysAndNotOnceRated() {
        ActivityController<MainActivity> main = AppHost.startApp();
        assertEquals(0, ratingDialogs());
        long now = System.currentTimeMillis();
        // 12 h 1 s since the first open meets that delay; the last open time is still recent.
        AppPreferences.setLong(AppPreferences.FIRST_OPEN_APP_TIME, now - 12 * HOUR - 1000);
        main.pause().resume();
        assertEquals(0, ratingDialogs()); // opened less than 30 s ago
        // The raw preference key is written directly to move the last open 31 s back.
        AppPreferences.setLong("last_open_app", now - 31000);
        main.pause().resume();
        assertEquals(1, ratingDialogs());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_later).performClick();
        main.pause().resume();
        assertEquals(1, ratingDialogs()); // shown less than 36 h ago

        // 36 h 1 s since the last prompt passes the minimum interval.
        AppPreferences.setLong("last_request_app_rating", now - 36 * HOUR - 1000);
        main.pause().resume();
        assertEquals(2, ratingDialogs());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_rate_now).performClick();
        // Rate now opens the store through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(mApp).getNextStartedActivity().getAction());
        // The interval is met again, but the app now counts as rated, so no third dialog appears.
        AppPreferences.setLong("last_request_app_rating", now - 37 * HOUR);
        main.pause().resume();
        assertEquals(2, ratingDialogs());
    }

    private static int ratingDialogs() {
        int n = 0;
        // Counts every RatingDialog shown so far, including dismissed ones, so the totals are
        // cumulative.
        for (Dialog d : ShadowDialog.getShownDialogs()) n += d instanceof RatingDialog ? 1 : 0;
        return n;
    }

    private static boolean isAppOpenAd(Dialog dialog) {
        // The app-open dialog sets the ad view as its content, so the view is the first child of
        // android.R.id.content.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) instanceof AppOpenAdView;
    }
}
