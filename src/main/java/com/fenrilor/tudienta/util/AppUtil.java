package com.fenrilor.tudienta.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;

import com.fenrilor.tudienta.Constants;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.app.AppRemotePreferences;
import com.fenrilor.tudienta.view.RatingDialog;

import java.util.Date;

public class AppUtil {
    /**
     * The installed versionCode, or 0 if the package can't be read.
     */
    public static int getCurrentVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void setBackgroundBorderless(Context context, View view) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        view.setBackgroundResource(outValue.resourceId);
    }

    public static void startAppStoreIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAYSTORE_URL));
        activity.startActivity(intent);
    }

    /**
     * True when remote config names a newer version code than the installed one.
     */
    public static boolean hasNewUpdate(Context context) {
        long latest = AppRemotePreferences.getInstance().getFirebaseRemoteConfig()
                .getLong(AppRemotePreferences.LASTEST_APP_VERSION_CODE);
        return latest > getCurrentVersionCode(context);
    }

    /**
     * E.g. "Học lần cuối: 5 phút trước", "... 3 giờ trước", "... 2 ngày trước".
     */
    public static String formatLastLearnString(Date date) {
        long minutes = (System.currentTimeMillis() - date.getTime()) / (60 * 1000);
        String ago;
        if (minutes < 1) {
            ago = "vừa xong";
        } else if (minutes < 60) {
            ago = minutes + " phút trước";
        } else if (minutes < 24 * 60) {
            ago = (minutes / 60) + " giờ trước";
        } else {
            ago = (minutes / (24 * 60)) + " ngày trước";
        }
        return "Học lần cuối: " + ago;
    }

    /**
     * Shows the rating dialog to a user who hasn't rated, has used the app since the first open
     * for APP_RATING_SINCE_FIRST_OPEN and this session for APP_RATING_SINCE_LAST_OPEN, and last
     * saw it at least APP_RATING_MIN_INTERVAL ago.
     */
    public static void showAppRatingIfNeed(Activity activity) {
        if (activity.isFinishing() || AppPreferences.isAppRated(activity)) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - AppPreferences.getFirstOpenAppTime(activity) < Constants.APP_RATING_SINCE_FIRST_OPEN
                || now - AppPreferences.getLastAppOpenTime(activity) < Constants.APP_RATING_SINCE_LAST_OPEN
                || now - AppPreferences.getLastAppRatingShownTime(activity) < Constants.APP_RATING_MIN_INTERVAL) {
            return;
        }
        new RatingDialog(activity).show();
    }
}
