/*
 * One test opens practice for the "Family" lesson and answers 30 questions. It detects each
 * question's type from the view class or from its title, gets every third one wrong, and checks
 * the sound, the score line and the final result dialog. Every MediaPlayer is reported as 300 ms
 * long, and each player's shadow is collected in creation order. Each question first advances the
 * clock 5 s, which fixes the total time shown at the end.
 */
package com.fenrilor.tudienta.ui.voca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.VocaManager;
import com.fenrilor.tudienta.model.VocaWord;
import com.fenrilor.tudienta.ui.voca.model.BaseQuestion;
import com.fenrilor.tudienta.ui.voca.view.PracticeListenWriteQuestionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/** The practice quiz asks each question type, sounds right and wrong, keeps score and time, shows the result. */
@RunWith(RobolectricTestRunner.class)
public class PracticeJobTest {
    /**
     * A title's type is its index plus one, so this order must follow the numbering of
     * BaseQuestion's type constants; a title not in the list gives type 0.
     */
    static final List<String> TITLES = Arrays.asList("Nghe và chọn từ đúng", "Chọn nghĩa đúng của từ", "Chọn từ có nghĩa sau");

    @Test
    public void practiceQuiz() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each player reports 300 ms of media with no preparation delay, and the listener collects
        // shadows in creation order, so the last entry belongs to the latest sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        RecyclerView lessons = Study.openWithPackage("1000 từ cơ bản");
        Map<String, String> meanings = new HashMap<>();
        for (VocaWord w : VocaManager.getInstance().getLesson(1).getWords()) meanings.put(w.getWord(), w.getVietnameseMean());

        Study.row(lessons, "Family").findViewById(R.id.button_practice).performClick();
        VocaPracticeActivity practice = Study.next(Study.main);
        // Robolectric leaves every window GONE; Android tells the views of a shown window, and only then does the timer tick
        practice.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        ViewGroup container = practice.findViewById(R.id.layout_question_container);
        View check = practice.findViewById(R.id.layout_bottom_action).findViewById(R.id.button_check);
        // Questions appear asynchronously, so the loop waits until the container holds the first
        // one.
        AppHost.waitFor(() -> container.getChildCount() > 0);
        TreeSet<Integer> asked = new TreeSet<>();
        for (int q = 0; q < 30; q++) {
            // Five seconds of clock per question add up to 30 × 5 = 150 s, which the result dialog
            // shows as 02:30.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            ViewGroup question = (ViewGroup) container.getChildAt(0);
            // the word as the card shows it or the speaker says it
            String word = ((TextView) question.findViewById(R.id.text_word)).getText().toString();
            // q % 3 == 2 matches q = 2, 5, …, 29, which gives 10 wrong and 20 right answers.
            boolean wrong = q % 3 == 2;
            if (question instanceof PracticeListenWriteQuestionView) {
                asked.add(BaseQuestion.TYPE_LISTEN_AND_WRITE);
                // For a listen-and-write question, a wrong answer replaces every character with
                // "x", so it keeps the word's length but never matches.
                EditText pins = (EditText) ((ViewGroup) question.findViewById(R.id.layout_answer)).getChildAt(0);
                pins.setText(wrong ? word.replaceAll(".", "x") : word);
            } else {
                int type = TITLES.indexOf(((TextView) question.findViewById(R.id.text_question_title)).getText().toString()) + 1;
                asked.add(type);
                // This question shows only the meaning, so the word is taken from the first entry
                // of meanings whose value matches it.
                if (type == BaseQuestion.TYPE_MEAN_AND_CHOOSE_WORD) {
                    String meaning = ((TextView) question.findViewById(R.id.text_meaning)).getText().toString();
                    word = meanings.entrySet().stream().filter(e -> e.getValue().equals(meaning)).findFirst().get().getKey();
                }
                // The loop clicks the first option whose match with right differs from wrong,
                // which is the correct option, or the first incorrect one when wrong is set.
                String right = type == BaseQuestion.TYPE_WORD_AND_CHOOSE_MEAN ? meanings.get(word) : word;
                ViewGroup options = question.findViewById(R.id.layout_answer_radio);
                for (int i = 0; i < options.getChildCount(); i++) {
                    if (((TextView) options.getChildAt(i).findViewById(R.id.practice_selection_text_word)).getText().toString().equals(right) != wrong) {
                        options.getChildAt(i).performClick();
                        break;
                    }
                }
            }
            check.performClick();
            // The newest player must be playing the right or wrong answer sound that matches this
            // question's outcome.
            ShadowMediaPlayer sound = players.get(players.size() - 1);
            assertEquals(wrong ? R.raw.wronganswer : R.raw.correctanswer, sound.getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
            // After q + 1 answers, the number wrong is (q + 1) / 3 by integer division; for
            // example q = 5 gives 6 asked, 2 wrong and "Đúng: 4".
            assertEquals("Câu " + (q + 1) + "/30 | Đúng: " + (q + 1 - (q + 1) / 3) + " | ",
                    Study.text(practice.findViewById(R.id.text_current_question)) + Study.text(practice.findViewById(R.id.text_score)));
            practice.findViewById(R.id.button_next).performClick();
        }
        TreeSet<Integer> generated = new TreeSet<>();
        // The set of types in listQuestions must equal the set met on screen, so every generated
        // type was answered at least once.
        for (BaseQuestion question : practice.listQuestions) generated.add(question.type);
        assertEquals(generated, asked);
        // each sound's player is released once it has played
        for (ShadowMediaPlayer played : players.subList(0, players.size() - 1)) {
            // Every player except the newest one must have reached END if it was created from a
            // raw resource; players with source id 0 are skipped.
            if (played.getSourceResId() != 0) assertEquals(ShadowMediaPlayer.State.END, played.getState());
        }
        // 30 questions at 5 s each: 20 right, 10 wrong in 2:30
        assertEquals("Khá tốt! | Đúng | 20 | Sai | 10 | Thời gian | 02:30 | Hoàn thành | ", Study.dialog());
        System.out.println("Question types asked: " + asked);
        // The result dialog's button_rate_now must finish the practice activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_rate_now).performClick();
        assertTrue(practice.isFinishing());
    }
}
