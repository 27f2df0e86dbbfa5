/*
 * Sets up app-wide state when the process starts and counts started activities, so that the
 * floating quick-search service runs only while no activity is visible. onCreate stores the
 * singleton, sets the audio base URL, creates the app-open ad manager and registers the lifecycle
 * callbacks. Those callbacks update activityReferences and isActivityChangingConfigurations, which
 * isAppBackground and isAppForeground read. The Volley queue is built lazily on the first request.
 */
package com.fenrilor.tudienta;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.service.FloatingSearchService;
import com.fenrilor.tudienta.util.AppOpenManager;

public class ApplicationController extends MultiDexApplication {
    private static final String TAG = ApplicationController.class.getSimpleName();

    private static ApplicationController mInstance;

    Handler mHandler;
    private RequestQueue requestQueue;
    private static AppOpenManager appOpenManager;

    private int activityReferences = 0;
    private boolean isActivityChangingConfigurations = false;

    public static synchronized ApplicationController getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance returns null until this runs, so static helpers such as hasPackage depend on
        // onCreate having finished.
        mInstance = this;
        mHandler = new Handler();
        // Audio URLs are built from the server base returned by ServiceLoader.init with "/audio"
        // appended, and this static field is set once, here.
        com.fenrilor.tudienta.model.WordAudioObj.BASE_URL = com.fenrilor.tudienta.network.ServiceLoader.init(this) + "/audio";

        appOpenManager = new AppOpenManager(this);
        registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());

        AppPreferences.setAppOpen();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public boolean isAppBackground() {
        return activityReferences == 0;
    }

    public boolean isAppForeground() {
        // True while any activity is started, also with two overlapping ones.
        return activityReferences > 0;
    }

    public static boolean hasPackage(String packageName) {
        boolean hasPackage;
        try {
            ApplicationController.getInstance().getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            hasPackage = true;
        } catch (PackageManager.NameNotFoundException e) {
            hasPackage = false;
        }

        return hasPackage;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * The queue is created on the first call and then reused, including by every addToRequestQueue
     * call.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    private class MyActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++activityReferences;
            // Only the 0→1 transition counts as entering the foreground. For example, if B starts
            // before A stops, the count goes 1→2 and nothing happens. A start that follows a
            // configuration change is also skipped.
            if (activityReferences != 1 || isActivityChangingConfigurations) {
                return;
            }
            Log.d(TAG, "App enters foreground");
            FloatingSearchService.stopService(getApplicationContext());
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // The flag is taken from the stopping activity and is also read by the next
            // onActivityStarted. During a rotation the count drops to 0 but the background branch
            // is skipped, and the recreated activity's start at 1 is skipped too.
            isActivityChangingConfigurations = activity.isChangingConfigurations();
            --activityReferences;
            if (activityReferences != 0 || isActivityChangingConfigurations) {
                return;
            }
            Log.d(TAG, "App enters background");
            // The service is started only when the quick-search preference is on, and no extra
            // argument is passed.
            if (AppPreferences.isQuickSearchEnable(getApplicationContext())) {
                FloatingSearchService.startServiceIfPossible(getApplicationContext(), null);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
