package com.fenrilor.tudienta.ui.voca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the study tests share: the Study tab, the screens it opens, and what they show. */
final class Study {
    static MainActivity main;

    /** Starts the app on the Study tab; returns the tab's list. */
    static RecyclerView open() {
        main = AppHost.start();
        ((ViewPager) main.findViewById(R.id.vpPager)).setCurrentItem(2);
        return tab().findViewById(R.id.list_view);
    }

    /** A new user's start: the empty Study tab's button opens the picker, where the package is chosen. */
    static RecyclerView openWithPackage(String title) {
        RecyclerView lessons = open();
        AppHost.waitFor(() -> tab().findViewById(R.id.layout_empty_list).isShown());
        tab().findViewById(R.id.button_select_package).performClick();
        pick(title);
        return lessons;
    }

    /** Chooses a package in the picker the Study tab has opened, and comes back to the tab. */
    static void pick(String title) {
        VocaPackageListActivity picker = next(main);
        RecyclerView packages = picker.findViewById(R.id.list_view);
        AppHost.waitFor(() -> text(packages).contains(title));
        row(packages, title).performClick();
        AppHost.waitFor(() -> picker.isFinishing() && text(tab()).contains(title));
        back(main);
    }

    static View tab() {
        return fragment().getView();
    }

    private static VocaLessonListFragment fragment() {
        return (VocaLessonListFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof VocaLessonListFragment).findFirst().get();
    }

    /** Opens the screen that `from` started last on top of it, as Android does: `from` stops. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("nothing started from " + from);
        controller(from).pause().stop();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Back on `screen` once the one above it has finished; the Study tab reloads as it resumes. */
    static void back(Activity screen) {
        controller(screen).restart().resume();
        AppHost.waitFor(() -> screen != main || fragment().mFetchPackageAsyncTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    static ActivityController<?> controller(Activity activity) {
        return ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** What the dialog shown last says. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? text(dialog.getWindow().getDecorView()) : "";
    }

    /** Clicks a button of the dialog shown last. */
    static void dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        AppHost.waitFor(() -> true);
    }

    /** The list row that shows `text`. */
    static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + text(list));
    }

    /** The texts shown under a view, " | " after each, a line per list row. */
    static String text(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
        if (v instanceof RecyclerView) layout((RecyclerView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
            if (v instanceof RecyclerView) out.append('\n');
        }
    }

    /** Lays a list out tall enough to show all its rows. */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }
}
