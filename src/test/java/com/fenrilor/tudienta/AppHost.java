package com.fenrilor.tudienta;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.main.SplashActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * What Android does around the app that Robolectric leaves out: the manifest's FirebaseInitProvider, and the start
 * from the launcher (the splash copies the data, then its intent opens MainActivity).
 */
public final class AppHost {

    public static void initFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, BuildConfig.APPLICATION_ID + ".firebaseinitprovider");
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher, lets its copy finish and follows its intent to the main screen. */
    public static MainActivity start() {
        return startApp().get();
    }

    /** As {@link #start()}, keeping the main screen's controller; the finished splash is stopped and destroyed. */
    public static ActivityController<MainActivity> startApp() {
        initFirebase();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        splash.stop().destroy();
        return main;
    }
}
