package com.fenrilor.tudienta.ui.voca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.app.AppPreferences;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.model.VocaWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Learning a lesson walks the word selection and both practice rounds, stores each word's
 * progress by VocaManager's rules, and the completion dialogs lead to the next lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningJobTest {

    @Test
    public void learnLessonThenNextLesson() {
        RecyclerView lessons = Study.openWithPackage("1000 từ cơ bản");
        Map<String, String> meanings = meanings();
        Study.row(lessons, "Family").findViewById(R.id.button_learn).performClick();
        VocaLearningContainerActivity learn = Study.next(Study.main);

        // selection: the user already knows "mother" and skips it; the other five are queued
        assertEquals("Đã biết, bỏ qua", ((TextView) learn.findViewById(R.id.button_learned)).getText().toString());
        assertEquals("Học từ này", ((TextView) learn.findViewById(R.id.button_not_learned)).getText().toString());
        for (int i = 0; i < 6 && learn.findViewById(R.id.button_learned) != null; i++) {
            boolean known = Study.text(learn.findViewById(R.id.detail_container)).startsWith("mother");
            learn.findViewById(known ? R.id.button_learned : R.id.button_not_learned).performClick();
            AppHost.waitFor(() -> true);
        }
        assertEquals("0/-1", state("mother"));
        assertEquals("0/1", state("father"));

        // round 1 asks meaning -> word, round 2 word -> meaning; the first answer of round 2 is wrong
        int asked = 0, round2 = 0;
        for (; asked < 20 && learn.findViewById(R.id.button_check).isShown(); asked++) {
            boolean wrong = showsWord(learn) && round2++ == 0;
            String word = answer(learn, meanings, wrong);
            if (wrong) {
                // round 1 raised the word to level 1 (nextTurn 0); a wrong answer takes it back to 0 and asks again
                assertEquals("0/1", state(word));
            }
            learn.findViewById(R.id.button_next).performClick();
            AppHost.waitFor(() -> true);
        }
        assertEquals(5 + 5 + 1, asked);
        // every queued word is at level 1, due again tomorrow; the skipped word is untouched
        long tomorrow = System.currentTimeMillis() + 23 * 3600 * 1000L;
        for (VocaWord w : words()) {
            if (w.getWord().equals("mother")) continue;
            assertEquals(w.getWord(), 1, w.getLearned());
            assertTrue(w.getWord(), w.getNextLearn() > tomorrow);
        }
        assertEquals("0/-1", state("mother"));

        assertTrue(Study.dialog().contains("Bạn đã hoàn thành lượt học này. | Tiếp tục"));
        Study.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Chúc mừng! | Bạn đã thuộc hết các từ của bài này. Học bài tiếp theo nhé? | Để sau | Tiếp tục | ", Study.dialog());
        Study.dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(learn.isFinishing());
        // the Study tab moves on to the next lesson and opens its word list
        assertTrue(Study.dialog(), Study.dialog().contains("Đổi bài"));
        Study.dialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent wordList = shadowOf(Study.main).getNextStartedActivity();
        assertEquals(VocaWordListActivity.class.getName(), wordList.getComponent().getClassName());
        assertEquals(2, wordList.getIntExtra(VocaWordListActivity.ARGUMENT_LESSON_ID, 0));
        Study.back(Study.main);
        String tab = Study.text(lessons);
        assertTrue(tab, tab.contains("Đổi gói | \nFood and Drink | Đồ ăn và thức uống | Học lần cuối: vừa xong | Đã thuộc 0/6 từ | Xem trước | Học | Luyện tập | Bài tiếp theo: At School | \n"));
        assertTrue(tab, tab.contains("Family | Gia đình | Học lần cuối: vừa xong | Đã thuộc 5/5 từ | \n"));
    }

    @Test
    public void leavingWhileAWordWaitsToBeSpokenSpeaksNothingLater() {
        RecyclerView lessons = Study.openWithPackage("1000 từ cơ bản");
        AppPreferences.setBool(AppPreferences.VOCA_LEARNING_IS_AUTO_PLAY_SOUND, true);
        Map<String, String> meanings = meanings();
        Study.row(lessons, "Family").findViewById(R.id.button_learn).performClick();
        VocaLearningContainerActivity learn = Study.next(Study.main);
        for (int i = 0; i < 6 && learn.findViewById(R.id.button_not_learned) != null; i++) {
            learn.findViewById(R.id.button_not_learned).performClick();
            AppHost.waitFor(() -> true);
        }
        // round 1 answered; round 2 says each word half a second after showing it, and the user leaves first
        while (!showsWord(learn)) {
            answer(learn, meanings, false);
            learn.findViewById(R.id.button_next).performClick();
            AppHost.waitFor(() -> true);
        }
        Study.controller(learn).pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whether the question on screen shows the word (word -> meaning) rather than its meaning. */
    static boolean showsWord(VocaLearningContainerActivity learn) {
        return learn.findViewById(R.id.layout_question_container).findViewById(R.id.text_word).isShown();
    }

    /** Picks the right option of the question on screen, or a wrong one, and checks it; returns the word asked. */
    static String answer(VocaLearningContainerActivity learn, Map<String, String> meanings, boolean wrong) {
        ViewGroup question = learn.findViewById(R.id.layout_question_container);
        boolean wordToMeaning = showsWord(learn);
        String shown = ((TextView) question.findViewById(wordToMeaning ? R.id.text_word : R.id.text_meaning)).getText().toString();
        String word = wordToMeaning ? shown : meanings.entrySet().stream().filter(e -> e.getValue().equals(shown)).findFirst().get().getKey();
        ViewGroup options = learn.findViewById(R.id.layout_answer_radio);
        for (int i = 0; i < options.getChildCount(); i++) {
            String option = ((TextView) options.getChildAt(i).findViewById(R.id.practice_selection_text_word)).getText().toString();
            if (option.equals(wordToMeaning ? meanings.get(word) : word) != wrong) {
                options.getChildAt(i).performClick();
                break;
            }
        }
        learn.findViewById(R.id.button_check).performClick();
        return word;
    }

    static Map<String, String> meanings() {
        Map<String, String> meanings = new HashMap<>();
        for (VocaWord w : words()) meanings.put(w.getWord(), w.getVietnameseMean());
        return meanings;
    }

    static List<VocaWord> words() {
        return VocaManager.getInstance().getLesson(1).getWords();
    }

    /** A word's stored level / next turn. */
    static String state(String word) {
        VocaWord w = words().stream().filter(v -> v.getWord().equals(word)).findFirst().get();
        return w.getLearned() + "/" + w.getNextTurn();
    }
}
