package com.fenrilor.tudienta.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.audio.SpeechManager;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;
import com.fenrilor.tudienta.view.SearchView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** What a user does on the screens: wait for a frame, read a list, tap a row or a link, follow to the next screen. */
public final class Screens {

    /** AppHost.start, keeping the main screen's controller so the test can come back to it. */
    public static ActivityController<MainActivity> start() {
        return AppHost.startApp();
    }

    /** Back to a screen left open: it passes through pause and stop and comes to the front again. */
    public static <T extends Activity> T back(ActivityController<T> controller) {
        return controller.pause().stop().restart().resume().get();
    }

    /** Builds the activity this one started last, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The title of the word screen this one opened last. */
    public static CharSequence title(Activity from) {
        return follow(from, WordDetailContainerActivity.class).getSupportActionBar().getTitle();
    }

    /** Types the word into the main search and taps its row. */
    public static WordDetailContainerActivity openWord(MainActivity main, String word) {
        SearchView search = main.findViewById(R.id.search_word_view);
        search.getEditText().requestFocus();
        search.getEditText().setText(word);
        RecyclerView list = main.findViewById(R.id.search_result).findViewById(R.id.list_view);
        AppHost.waitFor(() -> texts(list, R.id.text_word).contains(word));
        row(list, R.id.text_word, word).performClick();
        return follow(main, WordDetailContainerActivity.class);
    }

    /** The host's text-to-speech: the engine the app binds to is installed, with English (US, UK) and Vietnamese voices. */
    public static void installTts() {
        PackageInfo engine = new PackageInfo();
        engine.packageName = SpeechManager.GOOGLE_TTS_ENGINE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(engine);
        for (Locale voice : List.of(Locale.US, Locale.UK, new Locale("vi", "VN"))) ShadowTextToSpeech.addLanguageAvailability(voice);
    }

    /** The engine, once bound, tells the app it is ready. */
    public static ShadowTextToSpeech ttsReady() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /** Lets the main looper run a frame, so views lay out. */
    public static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The texts the list's rows show in the view with this id (all text views with it, in order). */
    public static List<String> texts(RecyclerView list, int textId) {
        frame();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(textId);
            if (v instanceof TextView && v.getVisibility() == View.VISIBLE) texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    public static void waitForTexts(RecyclerView list, int textId, List<String> want) {
        AppHost.waitFor(() -> texts(list, textId).equals(want));
    }

    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(textId);
            if (v != null && v.getText().toString().equals(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list, textId));
    }

    /** Records each text the view shows from now on. */
    public static List<String> watch(TextView view) {
        List<String> shown = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        return shown;
    }

    /** A finger down and up on the first character of the text's first occurrence of part. */
    public static void tap(TextView view, String part) {
        Layout layout = view.getLayout();
        int offset = view.getText().toString().indexOf(part);
        int line = layout.getLineForOffset(offset);
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The view of the first fragment of this class the activity holds, once it has one. */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        View[] view = new View[1];
        AppHost.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) view[0] = f.getView();
            return view[0] != null;
        });
        return view[0];
    }
}
