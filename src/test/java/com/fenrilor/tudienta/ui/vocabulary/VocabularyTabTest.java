/*
 * Drives the Vocabulary tab of a started MainActivity as a user would, by clicking rows and
 * typing, and checks what each screen shows. Tests reach screens through the same chain of
 * helpers: topics() finds the tab's list, row() lays it out and returns a bound item view, and
 * open() clicks it, reads the intent the click started and builds that activity. texts() and
 * text() flatten visible rows into strings for comparison. The last two tests also call the
 * WebView client's URL handler directly, then read the popup it shows.
 */
package com.fenrilor.tudienta.ui.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilor.tudienta.AppHost;
import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.ui.core.LookupableWebviewActivity;
import com.fenrilor.tudienta.ui.main.MainActivity;
import com.fenrilor.tudienta.ui.worddetail.WordDetailContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Vocabulary tab (tab 3) as a user drives it: word lists, irregular verbs, grammar and tap-to-look-up. */
@RunWith(RobolectricTestRunner.class)
public class VocabularyTabTest {

    @Test
    public void topicOpensWordListThatFiltersAndOpensWordDetail() {
        MainActivity main = AppHost.start();
        RecyclerView topics = topics(main);
        // The third row yields an empty string, which text() returns when a row shows no visible
        // text.
        assertEquals(Arrays.asList("Ngữ pháp", "Động từ bất quy tắc", "", "Common Verbs", "Easy Vocabulary",
                "Family", "Food and Drink"), texts(topics, 7));

        // Position 5 is the "Family" topic from the list above.
        Activity list = open(main, row(topics, 5), VocabularyListActivity.class);
        RecyclerView words = list.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("family", "mother", "father", "brother", "sister", "child"), texts(words, 6));
        // Typing "TH" leaves mother, father and brother, so the filter matches inside a word, not
        // only at its start, and ignores case.
        type(list, "TH");
        assertEquals(Arrays.asList("mother", "father", "brother"), texts(words, 3));

        // Position 1 of the filtered list is "father", and the detail screen gets that WordEntry
        // as a parcelable extra.
        Intent detail = next(list, row(words, 1), WordDetailContainerActivity.class);
        assertEquals("father", ((WordEntry) detail.getParcelableExtra("word_entry")).getWord());
    }

    @Test
    public void irregularRowListsVerbsAndSearchNarrowsAndColoursThem() {
        MainActivity main = AppHost.start();
        Activity verbs = open(main, row(topics(main), 1), IrregularListActivity.class);
        RecyclerView list = verbs.findViewById(R.id.list_view);
        // The list must reach exactly 20 rows, and each row reads as base form, past and past
        // participle joined by spaces.
        assertEquals("be was/were been", texts(list, 20).get(0));

        type(verbs, "br");
        assertEquals(Arrays.asList("break broke broken", "bring brought brought"), texts(list, 2));
        TextView base = row(list, 0).findViewById(R.id.text_base_form);
        Spanned coloured = (Spanned) base.getText();
        // getUnderlying unwraps a span that may wrap another style, so the check sees the
        // foreground colour itself; the single span covers offsets 0 to 2, the "br" typed.
        CharacterStyle[] spans = coloured.getSpans(0, coloured.length(), CharacterStyle.class);
        assertEquals(1, spans.length);
        assertTrue(spans[0].getUnderlying() instanceof ForegroundColorSpan);
        assertEquals(0, coloured.getSpanStart(spans[0]));
        assertEquals(2, coloured.getSpanEnd(spans[0]));
    }

    @Test
    public void grammarTreeOpensArticleWhereTappedWordShowsPopupAndMoreOpensDetail() {
        MainActivity main = AppHost.start();
        Activity tree = open(main, row(topics(main), 0), GrammerListActivity.class);
        RecyclerView top = tree.findViewById(R.id.list_view);
        // The list must reach six rows, but only the first five are compared.
        assertEquals(Arrays.asList("Các thì cơ bản Basic tenses", "Câu bị động Passive voice", "Từ loại",
                "Danh từ Nouns", "Đại từ nhân xưng Personal pronouns"), texts(top, 6).subList(0, 5));

        // A grammar entry with children opens another GrammerListActivity for that level.
        Activity tenses = open(tree, row(top, 0), GrammerListActivity.class);
        RecyclerView children = tenses.findViewById(R.id.list_view);
        assertEquals("Thì quá khứ đơn Past simple", texts(children, 4).get(1));

        Activity article = open(tenses, row(children, 1), LookupableWebviewActivity.class);
        WebView web = article.findViewById(R.id.webview);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("I bought a book yesterday."));
        // The loaded page must hold a script that turns a word into a tapaction URL with
        // encodeURIComponent, and must end with that script.
        assertTrue(html.contains("tapaction?word=\" + encodeURIComponent(") && html.endsWith("</script></html>"));

        assertTrue(tap(web, "tudienta://tapaction?word=book&clientY=120"));
        View popup = popup();
        // The popup's content is filled after it appears; two children mean the lookup result has
        // been added, so the text read next is complete.
        AppHost.waitFor(() -> ((ViewGroup) popup.findViewById(R.id.layout_content)).getChildCount() == 2);
        assertEquals("book Xem thêm US /bʊk/ UK /bʊk/ danh từ quyển sách động từ đặt trước (vé, chỗ)",
                text(popup));

        Intent detail = next(article, popup.findViewById(R.id.button_more), WordDetailContainerActivity.class);
        assertEquals("book", ((WordEntry) detail.getParcelableExtra("word_entry")).getWord());
    }

    @Test
    public void onlyTapactionLinksWithAWordShowThePopupWithCurlyQuotesPlain() {
        MainActivity main = AppHost.start();
        LookupableWebviewActivity.start(main, "t", "<html><body>x</body></html>");
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity article = Robolectric.buildActivity(LookupableWebviewActivity.class, intent).setup().get();
        WebView web = article.findViewById(R.id.webview);

        // Only tapaction links are handled, so any other URL returns false and loads as usual.
        assertFalse(tap(web, "https://example.org/page"));
        // These links, one with an empty word and one with no query, are consumed, yet no popup is
        // shown.
        assertTrue(tap(web, "tudienta://tapaction?word=&clientY=5"));
        assertTrue(tap(web, "tudienta://tapaction"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // The word arrives percent-encoded with curly quotes around it and a curly apostrophe, and
        // the popup shows it plainly as "don't".
        assertTrue(tap(web, "tudienta://tapaction?word=%E2%80%9Cdon%E2%80%99t%E2%80%9D"));
        assertEquals("don't", ((TextView) popup().findViewById(R.id.text_word)).getText().toString());
    }

    /**
     * Calls the WebView client's shouldOverrideUrlLoading directly, as a link in the page would;
     * true means the client handled the URL itself.
     */
    private static boolean tap(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    private static View popup() {
        // Robolectric records the most recent PopupWindow app-wide, so this reads whichever popup
        // was shown last.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static RecyclerView topics(MainActivity main) {
        // The tab's list lives in the VocabularyTopicsFragment's view; an AssertionError is thrown
        // if the fragment is not among MainActivity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VocabularyTopicsFragment) return f.getView().findViewById(R.id.list_view);
        }
        throw new AssertionError("no Vocabulary tab");
    }

    /** Clicks the view and builds the activity it started, which must be of the given class. */
    private static Activity open(Activity from, View click, Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, next(from, click, screen)).setup().get();
    }

    private static Intent next(Activity from, View click, Class<? extends Activity> screen) {
        // performClick returns false when no click listener is set, so a dead row fails here and
        // not later on a null intent.
        assertTrue(click.performClick());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity screen, String text) {
        EditText edit = screen.findViewById(R.id.search_text);
        // Focus is requested before the text is set, as when a user types into the search box.
        edit.requestFocus();
        edit.setText(text);
    }

    /** Waits until the list holds count rows, lays them all out and returns each row's visible text. */
    private static List<String> texts(RecyclerView list, int count) {
        // The count must match exactly; a list that settles at any other size never meets this
        // condition.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) texts.add(text(row(list, i)));
        return texts;
    }

    private static View row(RecyclerView list, int position) {
        // An exact 1080 by 20000 pixel layout makes the RecyclerView bind every row the tests ask
        // for; an unbound position would give a null holder here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first: a view that is not VISIBLE gives "", a TextView its text, and a ViewGroup its
     * children's non-empty texts joined by single spaces. For example, a row with TextViews
     * "break", "broke" and "broken" reads "break broke broken"; other views give "".
     */
    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = text(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) text.append(text.length() > 0 ? " " : "").append(child);
            }
        }
        return text.toString();
    }
}
