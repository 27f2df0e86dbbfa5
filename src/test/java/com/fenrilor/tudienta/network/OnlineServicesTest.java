/*
 * Runs the translation and spelling-suggestion calls against StandInServer, which is started
 * before each test on the port of the service_base_url string and stopped after it.
 * ServiceLoader.translate and DictionaryManager.getSuggestions hand their answers to callbacks
 * that fill an AtomicReference. waitFor keeps idling Robolectric's main looper, so that callbacks
 * queued there can run, until the answer arrives or ten seconds pass. A failed call turns into an
 * AssertionError inside its callback.
 */
package com.fenrilor.tudienta.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrilor.tudienta.R;
import com.fenrilor.tudienta.business.DictionaryManager;
import com.fenrilor.tudienta.network.response.TranslateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubs.server.StandInServer;

/** Translation and spelling suggestions as the translate screen asks for them, from the stand-in server at the setting's address. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServicesTest {

    @Before
    public void startServer() throws Exception {
        // the application's onCreate pointed ServiceLoader at this setting
        StandInServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.service_base_url)).getPort());
    }

    @After
    public void stopServer() {
        // Stopping after each test lets the next test start the server again on the same port.
        StandInServer.stop();
    }

    @Test
    public void translatesSentencesBothWaysOnTheMainThread() {
        // For text already in the source language, the response echoes the query, suggests the
        // source language and offers no corrected text.
        TranslateResponse en = translate("en", "vi", "I read a book every day.");
        assertEquals("I read a book every day.", en.request.getQuery());
        assertEquals("Tôi đọc một cuốn sách mỗi ngày.", en.getData().getFullTranslationText().translatedText);
        assertEquals("en", en.data.suggestLanguage);
        assertNull(en.data.suggestOriginalText);

        TranslateResponse vi = translate("vi", "en", "Xin chào, tôi học tiếng Anh.");
        assertEquals("Hello, I learn English.", vi.getData().getFullTranslationText().translatedText);
        assertEquals("vi", vi.data.suggestLanguage);
    }

    @Test
    public void misspeltWordGivesCorrectedTextThatTheSuggestionApplies() {
        // The auto-corrected suggestion gives the fixed sentence in plain form and in a form with
        // the changed word wrapped in b and i tags.
        TranslateResponse response = translate("en", "vi", "I drink watter");
        TranslateResponse.SuggestOriginalText suggestion = response.getData().suggestOriginalText;
        assertTrue(suggestion.isAutoCorrected);
        assertEquals("I drink water", suggestion.suggestText);
        assertEquals("I drink <b><i>water</i></b>", suggestion.suggestTextWithFormat);

        // Afterwards the response holds the corrected query, no suggestion, and the translation of
        // the corrected sentence.
        response.correctTextUsingSuggestion();
        assertEquals("I drink water", response.request.getQuery());
        assertNull(response.getData().suggestOriginalText);
        assertEquals("Tôi uống nước", response.getData().getFullTranslationText().translatedText);
    }

    @Test
    public void textInTheOtherLanguageSuggestsThatLanguage() {
        // Vietnamese text sent as English comes back with "vi" as the suggested language and no
        // corrected text.
        TranslateResponse response = translate("en", "vi", "tôi yêu gia đình");
        assertEquals("vi", response.data.suggestLanguage);
        assertNull(response.data.suggestOriginalText);
    }

    @Test
    public void misspellingGetsNearestWordsFirst() {
        AtomicReference<Response<SuggestionService.SpellSuggestionsResult>> result = new AtomicReference<>();
        DictionaryManager.getInstance(RuntimeEnvironment.getApplication()).getSuggestions("wter", new Callback<SuggestionService.SpellSuggestionsResult>() {
            @Override
            public void onResponse(Call<SuggestionService.SpellSuggestionsResult> call, Response<SuggestionService.SpellSuggestionsResult> response) {
                result.set(response);
            }

            @Override
            public void onFailure(Call<SuggestionService.SpellSuggestionsResult> call, Throwable t) {
                // Throwing here turns a failed call into a test failure instead of a missing
                // result.
                throw new AssertionError(t);
            }
        });
        waitFor(result);
        // The nearest word comes first in the suggestion list.
        assertEquals("water", result.get().body().getSpellSuggestions().get(0));
    }

    /** Calls ServiceLoader.translate as WordTranslateFragment does and checks the answer comes on the main thread. */
    private TranslateResponse translate(String from, String to, String text) {
        AtomicReference<TranslateResponse> result = new AtomicReference<>();
        ServiceLoader.translate(from, to, text, new NetworkResponse<TranslateResponse>() {
            @Override
            public void onError(Throwable t) {
                throw new AssertionError(t);
            }

            @Override
            public void onResponse(TranslateResponse response) {
                // The answer must be delivered on the main thread.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                result.set(response);
            }
        });
        return waitFor(result);
    }

    private static <T> T waitFor(AtomicReference<T> result) {
        // Ten-second limit; the loop ends as soon as the callback has set a result.
        long deadline = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            // Idling runs whatever is queued on the main looper, where the callbacks are
            // delivered; yielding gives the network threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // When the deadline passes with no answer, the test fails with this message.
        assertTrue("no answer from the stand-in server", result.get() != null);
        return result.get();
    }
}
