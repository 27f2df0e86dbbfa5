package com.fenrilor.tudienta.ui.worddetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.ui.Screens;
import com.fenrilor.tudienta.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    View mScreen;

    @Before
    public void startServer() throws Exception {
        StandInServer.start(8765);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void translatorTranslatesBothWaysSwapsCopiesAndSuggests() {
        MainActivity main = AppHost.start();
        main.findViewById(R.id.button_translate_online).performClick();
        WordDetailContainerActivity translator = Screens.follow(main, WordDetailContainerActivity.class);
        assertEquals("Dịch online", translator.getSupportActionBar().getTitle());
        mScreen = Screens.fragmentView(translator, WordTranslateFragment.class);

        assertEquals("Tôi đọc một cuốn sách mỗi ngày.", translate("I read a book every day."));
        click(R.id.button_copy_translate);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Tôi đọc một cuốn sách mỗi ngày.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Vietnamese typed as English: the detected language is offered, and tapping it translates vi→en
        translate("tôi yêu gia đình");
        assertEquals("Dịch từ: Tiếng Việt", text(R.id.button_suggestion_language));
        click(R.id.button_suggestion_language);
        assertEquals("tôi yêu gia đình → I love family", text(R.id.edit_input) + " → " + text(R.id.text_translate));
        assertEquals("Tiếng Việt → Tiếng Anh", text(R.id.text_language_left) + " → " + text(R.id.text_language_right));
        assertEquals("Hello, I learn English.", translate("Xin chào, tôi học tiếng Anh."));

        // the swap turns the texts and languages round
        click(R.id.button_switch_language);
        assertEquals("Hello, I learn English. → Xin chào, tôi học tiếng Anh.", text(R.id.edit_input) + " → " + text(R.id.text_translate));
        assertEquals("Tiếng Anh → Tiếng Việt", text(R.id.text_language_left) + " → " + text(R.id.text_language_right));

        // a misspelling: the corrected text is offered, tapping it applies it
        assertEquals("", translate("I drink watter"));
        assertEquals("Có phải bạn muốn nói: I drink water", text(R.id.button_suggestion_text));
        click(R.id.button_suggestion_text);
        assertEquals("I drink water → Tôi uống nước", text(R.id.edit_input) + " → " + text(R.id.text_translate));

        // a misspelt word lists spelling suggestions; one opens its word
        translate("wter");
        RecyclerView suggestions = mScreen.findViewById(R.id.list_view);
        AppHost.waitFor(() -> Screens.texts(suggestions, android.R.id.text1).contains("water"));
        Screens.row(suggestions, android.R.id.text1, "water").performClick();
        assertEquals("water", Screens.title(translator));

        // the "search online" row opens the online tab, which translates the text
        WordDetailContainerActivity online = Screens.openWord(main, "I read a book every day.");
        mScreen = Screens.fragmentView(online, WordTranslateFragment.class);
        AppHost.waitFor(() -> text(R.id.text_translate).equals("Tôi đọc một cuốn sách mỗi ngày."));

        // the user leaves while a translation is on its way: its reply comes to no screen
        main.findViewById(R.id.button_translate_online).performClick();
        ActivityController<WordDetailContainerActivity> left = Robolectric.buildActivity(WordDetailContainerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        mScreen = Screens.fragmentView(left.get(), WordTranslateFragment.class);
        ((EditText) mScreen.findViewById(R.id.edit_input)).setText("tôi yêu gia đình");
        mScreen.findViewById(R.id.button_translate).performClick();
        left.pause().stop().destroy();
        long replied = System.currentTimeMillis() + 1500;
        AppHost.waitFor(() -> System.currentTimeMillis() > replied);
    }

    /** Types the text, taps translate and returns the translation shown once the answer is in. */
    private String translate(String input) {
        ((EditText) mScreen.findViewById(R.id.edit_input)).setText(input);
        click(R.id.button_translate);
        return text(R.id.text_translate);
    }

    /** Taps the view and waits for the answer a tap may ask for. */
    private void click(int id) {
        mScreen.findViewById(id).performClick();
        AppHost.waitFor(() -> mScreen.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
    }

    private String text(int id) {
        return ((TextView) mScreen.findViewById(id)).getText().toString();
    }
}
