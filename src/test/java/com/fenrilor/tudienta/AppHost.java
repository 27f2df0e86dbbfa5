package com.fenrilor.tudienta;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenrilor.tudienta.app.InterstitialAdManager;
import com.fenrilor.tudienta.business.BDictionaryDatabase;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.database.AudioDatabase;
import com.fenrilor.tudienta.database.UserDatabase;
import com.fenrilor.tudienta.database.VocaDatabase;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.main.SplashActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * What Android does around the app that Robolectric leaves out: the manifest's FirebaseInitProvider, and the start
 * from the launcher (the splash copies the data, then its intent opens MainActivity).
 */
public final class AppHost {

    public static void initFirebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, BuildConfig.APPLICATION_ID + ".firebaseinitprovider");
    }

    /** A new process starts with none of the app's singletons; here they outlive each test's app and files folder. */
    public static void resetSingletons() {
        for (Class<?> c : new Class<?>[]{VocaManager.class, VocaDatabase.class, DictionaryManager.class,
                BDictionaryDatabase.class, UserDatabase.class, AudioDatabase.class, InterstitialAdManager.class}) {
            ReflectionHelpers.setStaticField(c, "mInstance", null);
        }
        ReflectionHelpers.setStaticField(UserDatabase.class, "mDatabase", null);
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
        resetSingletons();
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
