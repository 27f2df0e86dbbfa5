/*
 * Drives the floating quick-search service and the text-selection entry activity under
 * Robolectric, with a local server started on port 8765 for each test and stopped after it. The
 * bubble test starts the app, turns quick search and overlay permission on, sends the main screen
 * to the background, and then builds the service from the start intent the app recorded, so every
 * later step works on that service's window root. The look-up test follows ACTION_PROCESS_TEXT,
 * which opens the word detail screen while the main screen is in front or while overlay permission
 * is missing, and otherwise starts the bubble with the selected word. The helpers read visible
 * texts, dispatch touches and list the window manager's views.
 */
package com.fenrilor.tudienta.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.chathead.FloatingSearchActivity;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import stubs.server.StandInServer;

/** The quick-search bubble while the app is in the background, and look-ups from other apps' text selection. */
@RunWith(RobolectricTestRunner.class)
public class FloatingSearchServiceTest {
    /**
     * Shared by both tests and the helpers; its shadow records started and stopped services, and
     * each getNext call removes the intent it returns.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Runs even when a test fails, so each test starts the server on the same port afresh.
     */
    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void bubbleSearchesWhileAppInBackground() throws Exception {
        StandInServer.start(8765);
        ActivityController<MainActivity> main = AppHost.startApp();
        AppPreferences.setQuickSearchEnable(mApp, true);
        // Granted before the app goes to the background; the look-up test's second attempt runs
        // without it and expects the detail screen instead.
        ShadowSettings.setCanDrawOverlays(true);
        // Only after this stop is a service start intent expected; hostStartedService fails its
        // assertion if none was recorded.
        main.pause().stop();
        ServiceController<FloatingSearchService> bubble = hostStartedService();
        View root = bubble.get().mRootView;
        // The root must be among the window manager's views, which shows the service added it as a
        // window of its own.
        assertTrue(windowViews().contains(root));

        RecyclerView list = root.findViewById(R.id.list_view);
        type(root, "hel");
        // text() ends each visible text with '|', so the first row's first text must be exactly
        // hello, not merely a word that starts with it.
        assertTrue(text(list).startsWith("hello|"));
        list.getChildAt(0).performClick();
        View detail = root.findViewById(R.id.list_word_detail);
        AppHost.waitFor(() -> text(detail).contains("chào (khi gặp nhau)"));

        // A word with no dictionary entry: its first row opens the translator panel, and the
        // detail panel shown before is hidden, so the two panels take turns.
        type(root, "coffee");
        list.getChildAt(0).performClick();
        View translator = root.findViewById(R.id.view_word_translate);
        AppHost.waitFor(() -> text(translator).contains("coffee|Dịch|Cà phê|"));
        assertEquals(View.GONE, detail.getVisibility());

        // drag the handle 50 px right and 80 down: the window follows (and opens there next time)
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        // The origin before the drag; y is checked only once a new service has opened its window.
        int x = params.x, y = params.y;
        View drag = root.findViewById(R.id.button_drag);
        // Coordinates are in the handle's own frame: down at (10,10) and a move to (60,90) is a
        // delta of 50 right and 80 down, which is applied to the window's x and y.
        touch(drag, MotionEvent.ACTION_DOWN, 10, 10);
        touch(drag, MotionEvent.ACTION_MOVE, 60, 90);
        touch(drag, MotionEvent.ACTION_UP, 60, 90);
        assertEquals(x + 50, ((WindowManager.LayoutParams) root.getLayoutParams()).x);

        // pull the resize handle 100 px down: the widget grows by as much
        View widget = bubble.get().mFloatingSearchWidget;
        // The height before resizing; a single move from y 5 to 105 must add exactly 100 to the
        // widget's layout height, with no up event needed.
        int height = widget.getHeight();
        View resize = root.findViewById(R.id.button_resize);
        touch(resize, MotionEvent.ACTION_DOWN, 5, 5);
        touch(resize, MotionEvent.ACTION_MOVE, 5, 105);
        assertEquals(height + 100, widget.getLayoutParams().height);

        // coming back to the app takes the bubble away; in the background again, minimise closes it
        main.restart().resume();
        // Resuming the main screen records a stop request for the service; destroy is then called
        // by hand, because Robolectric does not act on that request.
        assertEquals(FloatingSearchService.class.getName(), shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
        bubble.destroy();
        assertFalse(windowViews().contains(root));
        main.pause().stop();
        // A new service instance; finding y + 80 on its window shows the dragged position outlived
        // the destroyed one.
        bubble = hostStartedService();
        View again = bubble.get().mRootView;
        assertTrue(windowViews().contains(again));
        assertEquals(y + 80, ((WindowManager.LayoutParams) again.getLayoutParams()).y);
        again.findViewById(R.id.button_minimize).performClick();
        // Minimise has the service stop itself, which its shadow records; teardown of the window
        // again needs an explicit destroy.
        assertTrue(shadowOf(bubble.get()).isStoppedBySelf());
        bubble.destroy();
        assertFalse(windowViews().contains(again));
    }

    @Test
    public void lookUpFromAnotherApp() {
        PackageManager pm = mApp.getPackageManager();
        Intent select = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        // The manifest must offer FloatingSearchActivity for plain-text selections; the first
        // match is taken as the app's entry and its menu label is checked.
        ResolveInfo offered = pm.queryIntentActivities(select, 0).get(0);
        assertEquals(FloatingSearchActivity.class.getName(), offered.activityInfo.name);
        assertEquals("Tra từ Tudienta", offered.loadLabel(pm).toString());
        // The selection has a capital and a trailing space; every assertion below expects hello,
        // so the selected text reaches look-up trimmed and lowercased.
        select.setClassName(mApp, offered.activityInfo.name).putExtra(Intent.EXTRA_PROCESS_TEXT, "Hello ");

        ActivityController<MainActivity> main = AppHost.startApp();
        AppPreferences.setQuickSearchEnable(mApp, true);
        // With the main screen in front, the selection opens the detail screen even though quick
        // search is on.
        assertDetailOpens(select);
        main.pause().stop();
        assertDetailOpens(select); // no overlay permission
        ShadowSettings.setCanDrawOverlays(true);
        // Background plus permission: the activity now starts the service, and the search field
        // and detail panel are read from that service's window.
        Robolectric.buildActivity(FloatingSearchActivity.class, select).create();
        FloatingSearchService service = hostStartedService().get();
        assertEquals("hello", ((EditText) service.mRootView.findViewById(R.id.search_text)).getText().toString());
        AppHost.waitFor(() -> text(service.mRootView.findViewById(R.id.list_word_detail)).startsWith("hello|"));
    }

    /**
     * Each run must finish the activity at once, start the detail screen with a parcelled entry
     * for hello, and start no service.
     */
    private void assertDetailOpens(Intent select) {
        FloatingSearchActivity activity = Robolectric.buildActivity(FloatingSearchActivity.class, select).create().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordDetailContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hello", ((WordEntry) next.getParcelableExtra("word_entry")).getWord());
        assertNull(shadowOf(mApp).getNextStartedService());
    }

    /** Does what Android does with the service the app asked to start. */
    private ServiceController<FloatingSearchService> hostStartedService() {
        // Removes the recorded start intent and checks its class; create and onStartCommand (flags
        // 0, start id 1) then run on a new service built from that intent.
        Intent started = shadowOf(mApp).getNextStartedService();
        assertEquals(FloatingSearchService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(FloatingSearchService.class, started).create().startCommand(0, 1);
    }

    private List<View> windowViews() {
        // The views currently added to the application's window manager, as its shadow tracks
        // them.
        return ((ShadowWindowManagerImpl) Shadow.extract(mApp.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static void type(View root, String text) {
        EditText edit = root.findViewById(R.id.search_text);
        // Focus comes before the text, as it would from a user; waitFor with an always-true
        // condition is called only so queued work can run before the caller reads the list.
        edit.requestFocus();
        edit.setText(text);
        AppHost.waitFor(() -> true);
    }

    private static void touch(View v, int action, float x, float y) {
        // Event and down times are 0 with no meta state; x and y are in the view's own
        // coordinates, which is what the deltas above rely on.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The texts shown under a view, each followed by '|'. */
    private static String text(View v) {
        // A hidden or gone view adds nothing, so the gone detail panel reads as an empty string.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // Other views add their children's texts depth-first; for example, a row holding text
        // views hello and x reads hello|x|, while a plain non-group view reads as empty.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
