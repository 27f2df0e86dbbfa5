/*
 * Keeps a floating search widget in a system overlay window. startServiceIfPossible checks the
 * overlay permission and starts the service with an optional word. onStartCommand builds the
 * window only once and, on any start that carries a non-empty word, opens that word in the widget.
 * mLayoutParams is the shared state: DragTouchListener moves its x and y and pushes them to the
 * WindowManager, then saves them on release so the next showWidget restores them. The minimize
 * button and onBackToMain both stop the service, and onDestroy removes the window.
 */
package com.fenrilor.tudienta.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.chathead.FloatingSearchWidget;

/**
 * Shows the floating search widget in an overlay window while the app is in the background.
 */
public class FloatingSearchService extends Service {
    private static final String ARG_WORD = "word";

    WindowManager mWindowManager;
    WindowManager.LayoutParams mLayoutParams;
    // The widget's resize handle sets FrameLayout params on it, so it lives in a FrameLayout.
    FrameLayout mRootView;
    FloatingSearchWidget mFloatingSearchWidget;

    /**
     * False without the overlay permission or when the service cannot be started.
     */
    public static boolean startServiceIfPossible(Context context, @Nullable String word) {
        // Below API 23 the overlay permission comes with installation, so only newer versions need
        // the runtime check.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
            return false;
        }
        Intent intent = new Intent(context, FloatingSearchService.class);
        intent.putExtra(ARG_WORD, word);
        try {
            // startService returns null when no matching service exists, which is reported as
            // false.
            return context.startService(intent) != null;
        } catch (Exception e) {
            // background start not allowed
            e.printStackTrace();
            return false;
        }
    }

    public static void stopService(Context context) {
        context.stopService(new Intent(context, FloatingSearchService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later starts reuse the existing window, so a second word goes to the same widget rather
        // than opening a new one.
        if (mRootView == null) {
            showWidget();
        }
        // A null intent is treated the same as a start without a word.
        String word = intent != null ? intent.getStringExtra(ARG_WORD) : null;
        if (!TextUtils.isEmpty(word)) {
            // Only the word is known here, so the entry's other two fields are empty strings.
            mFloatingSearchWidget.showWordDetail(new WordEntry(word, "", ""));
        }
        // Not sticky: if the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    void showWidget() {
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // A service context carries no activity theme, so the wrapper lets the widget's views
        // resolve AppTheme attributes.
        Context context = new ContextThemeWrapper(this, R.style.AppTheme);
        mRootView = new FrameLayout(context);
        mFloatingSearchWidget = new FloatingSearchWidget(context);
        mRootView.addView(mFloatingSearchWidget);

        // From API 26 on, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Focusable, so the search field takes the keyboard; touches outside go to the app below.
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        // With TOP|START gravity, x and y are offsets from the top-left corner, which the drag
        // arithmetic below relies on.
        mLayoutParams.gravity = Gravity.TOP | Gravity.START;
        mLayoutParams.x = AppPreferences.getInt(AppPreferences.QUICK_SEARCH_LAST_POS_X, 0);
        // Without a saved position, the window opens at x 0 and y 100.
        mLayoutParams.y = AppPreferences.getInt(AppPreferences.QUICK_SEARCH_LAST_POS_Y, 100);

        mFloatingSearchWidget.getMinimizeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });
        mFloatingSearchWidget.setOnInteractionListener(new FloatingSearchWidget.OnInteractionListener() {
            @Override
            public void onBackToMain() {
                stopSelf();
            }
        });
        DragTouchListener dragTouchListener = new DragTouchListener();
        mFloatingSearchWidget.getDragButton().setOnTouchListener(dragTouchListener);
        mFloatingSearchWidget.getDragItemButton().setOnTouchListener(dragTouchListener);

        // Added only after the listeners are wired, so the window is interactive from its first
        // frame.
        mWindowManager.addView(mRootView, mLayoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that comes before showWidget has built the window.
        if (mRootView != null) {
            mWindowManager.removeView(mRootView);
            mRootView = null;
        }
    }

    /**
     * Moves the window with the finger and keeps the last position.
     */
    class DragTouchListener implements View.OnTouchListener {
        /**
         * The window position and the finger's raw position at touch-down, which each move is
         * measured against.
         */
        int mStartX, mStartY;
        float mTouchX, mTouchY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartX = mLayoutParams.x;
                    mStartY = mLayoutParams.y;
                    // Raw screen coordinates are used because the touched view moves with the
                    // window, so coordinates relative to that view would shift during the drag.
                    mTouchX = event.getRawX();
                    mTouchY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // The new position is the start position plus the finger's travel: a start x
                    // of 50, a touch at raw x 200 and a move to 260 give x = 110.
                    mLayoutParams.x = mStartX + (int) (event.getRawX() - mTouchX);
                    mLayoutParams.y = mStartY + (int) (event.getRawY() - mTouchY);
                    mWindowManager.updateViewLayout(mRootView, mLayoutParams);
                    return true;
                case MotionEvent.ACTION_UP:
                    // The position is saved only on release, not on every move.
                    AppPreferences.setInt(AppPreferences.QUICK_SEARCH_LAST_POS_X, mLayoutParams.x);
                    AppPreferences.setInt(AppPreferences.QUICK_SEARCH_LAST_POS_Y, mLayoutParams.y);
                    return true;
            }
            // Other actions, such as a cancel, are not consumed and do not save the position.
            return false;
        }
    }
}
