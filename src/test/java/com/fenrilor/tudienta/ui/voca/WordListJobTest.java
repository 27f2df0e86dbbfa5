/*
 * One test runs against StandInServer on port 8765, and stopServer stops it after each test. From
 * the Study tab it opens the word list of a lesson other than the current one, confirming the
 * dialog that appears. It checks the rows, the skip checkbox and flash cards opened from a row. It
 * also checks the speech popup's volume and speed and a tap on a word in a card's example
 * sentence. Study.next and Study.back move the activity lifecycles as Android would.
 */
package com.fenrilor.tudienta.ui.voca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

/** A lesson's word list, its skip box, the flash cards from a row, and the speech settings. */
@RunWith(RobolectricTestRunner.class)
public class WordListJobTest {

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void wordListSkipCardsAndSpeech() throws Exception {
        StandInServer.start(8765);
        RecyclerView lessons = Study.openWithPackage("1000 từ cơ bản");
        // Tapping a lesson that is not the current one first shows a dialog; its positive button
        // starts VocaWordListActivity.
        Study.row(lessons, "Food and Drink | Đồ ăn").performClick();
        assertTrue(Study.dialog().contains("Bài hiện tại chưa học xong"));
        Study.dialogButton(DialogInterface.BUTTON_POSITIVE);
        VocaWordListActivity list = Study.next(Study.main);
        RecyclerView words = list.findViewById(R.id.list_view);
        // Rows load asynchronously, so the test waits until the last word, "egg", is shown.
        AppHost.waitFor(() -> Study.text(words).contains("egg"));
        assertEquals("Food and Drink", list.getSupportActionBar().getTitle());
        assertEquals("water | danh từ | /ˈwɔːtə(r)/ | nước | \nbread | danh từ | /bred/ | bánh mì | \n"
                + "rice | danh từ | /raɪs/ | gạo, cơm | \nmilk | danh từ | /mɪlk/ | sữa | \n"
                + "apple | danh từ | /ˈæpl/ | quả táo | \negg | danh từ | /eɡ/ | quả trứng | \n", Study.text(words));

        // Checking skip disables the row's content and stores nextTurn -1 for "bread" only; every
        // other word of lesson 2 must stay at 0.
        Study.row(words, "bread").findViewById(R.id.checkbox_skip).performClick();
        assertFalse(Study.row(words, "bread").findViewById(R.id.content_container).isEnabled());
        for (VocaWord w : VocaManager.getInstance().getLesson(2).getWords()) {
            assertEquals(w.getWord(), w.getWord().equals("bread") ? -1 : 0, w.getNextTurn());
        }

        Study.row(words, "rice").performClick();
        // The cards screen is expected to open with the title "1/6" and the first page showing
        // "rice".
        VocaLearningActivity cards = Study.next(list);
        assertEquals("1/6", cards.getSupportActionBar().getTitle());
        assertTrue(Study.text(cards.findViewById(R.id.vp_pager)).startsWith("Ẩn nghĩa | rice | \n/raɪs/ | \n› danh từ | \ngạo, cơm | "));
        cards.finish();
        // Finishing the cards and restarting the list reloads its rows, so the test waits for them
        // again.
        Study.back(list);
        AppHost.waitFor(() -> Study.text(words).contains("egg"));

        // the speech settings: a quieter voice and a faster speed, then the word is spoken
        shadowOf(list).clickMenuItem(R.id.menu_item_speech_setting);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Âm lượng | Tắt | Tối đa | Tốc độ đọc | - | 0.90x | + | Đặt lại | ", Study.text(popup.getContentView()));
        ((SeekBar) popup.getContentView().findViewById(R.id.seekbar_volume)).setProgress(40);
        popup.getContentView().findViewById(R.id.button_speed_increase).performClick();
        assertTrue(Study.text(popup.getContentView()).contains("| 1.15x |"));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The player hooks are set only now, so the first collected player is the one started by
        // the pronunciation button.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Study.row(words, "water").findViewById(R.id.button_pronunciation).performClick();
        AppHost.waitFor(() -> players.size() > 0 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(0.4f, players.get(0).getLeftVolume(), 0.001f);

        // the Family lesson's first card: a word in capitals in its example opens as it is written
        VocaLearningActivity family = Robolectric.buildActivity(VocaLearningActivity.class, VocaLearningActivity.getStartIntent(
                list, 1, VocaManager.getInstance().getLesson(1).getWords(), 0)).setup().get();
        // The cards screen is built directly for lesson 1 at position 0, and the test waits until
        // that page shows its example sentence.
        AppHost.waitFor(() -> Study.text(family.findViewById(R.id.vp_pager)).contains("I live with my family."));
        Screens.tap(textView(family.findViewById(R.id.vp_pager), "I live with my family."), "I live");
        Intent word = shadowOf(family).getNextStartedActivity();
        assertEquals("I", ((WordEntry) word.getParcelableExtra("word_entry")).getWord());
    }

    /** The first text view under v whose text holds text. */
    private static TextView textView(View v, String text) {
        // Searches depth first and returns the first TextView whose text contains the string, or
        // null when none does.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
