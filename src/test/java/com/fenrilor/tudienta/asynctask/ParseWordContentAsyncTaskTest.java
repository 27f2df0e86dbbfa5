package com.fenrilor.tudienta.asynctask;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParseWordContentAsyncTaskTest {

    private static final String HELLO = "{\"ntype\":2,"
            + "\"type1\":{\"type\":\"danh từ\",\"count\":3,"
            + "\"item1\":{\"txt\":\"lời chào\",\"tag\":\"m\"},"
            + "\"item2\":{\"txt\":\"say hello to her\",\"tag\":\"e\"},"
            + "\"item3\":{\"txt\":\"gửi lời chào cô ấy\",\"tag\":\"em\"}},"
            + "\"type2\":{\"type\":\"thán từ\",\"count\":1,"
            + "\"item1\":{\"txt\":\"chào\",\"tag\":\"m\"}}}";

    @Test
    public void wordMeaningBecomesSensesWithTaggedItems() throws Exception {
        AtomicReference<ArrayList<ParseWordContentAsyncTask.WordSense>> senses = new AtomicReference<>();
        new ParseWordContentAsyncTask(null, HELLO, result -> {
            senses.set(result);
            return true;
        }).execute().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, senses.get().size());
        ParseWordContentAsyncTask.WordSense noun = senses.get().get(0);
        assertEquals("danh từ", noun.getType());
        assertEquals(3, noun.getItems().size());
        assertEquals("say hello to her", noun.getItems().get(1).getText());
        assertEquals("em", noun.getItems().get(2).getTag());
        assertEquals("thán từ", senses.get().get(1).getType());
    }

    @Test
    public void brokenItemKeepsWhatWasReadAndMissingTypeIsSkipped() {
        String json = "{\"ntype\":3,\"type1\":{\"type\":\"n\",\"count\":2,\"item1\":{\"txt\":\"a\",\"tag\":\"m\"}},"
                + "\"type3\":{\"type\":\"v\",\"count\":0}}";
        ArrayList<ParseWordContentAsyncTask.WordSense> senses = ParseWordContentAsyncTask.parseJson(json);
        assertEquals(1, senses.size());
        assertEquals(1, senses.get(0).getItems().size());
        assertEquals(2, ParseWordContentAsyncTask.parseJson(
                "{\"ntype\":3,\"type1\":{\"type\":\"n\",\"count\":0},\"type3\":{\"type\":\"v\",\"count\":0}}").size());
    }
}
