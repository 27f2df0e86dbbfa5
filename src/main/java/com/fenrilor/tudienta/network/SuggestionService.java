package com.fenrilor.tudienta.network;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Spelling suggestions for English text from the spelling service (see ServiceLoader for its
 * address). The callback runs on the main thread.
 */
public class SuggestionService {

    interface SpellApi {
        @GET("spell")
        Call<SpellSuggestionsResult> getSpellSuggestions(@Query("text") String text);
    }

    public static void getSpellSuggestion(String text, Callback<SpellSuggestionsResult> callback) {
        ServiceLoader.getRetrofit().create(SpellApi.class).getSpellSuggestions(text).enqueue(callback);
    }

    public static class SpellSuggestionsResult {
        List<String> spellSuggestions;

        /**
         * The suggested spellings, best first; empty, never null, when there are none.
         */
        public List<String> getSpellSuggestions() {
            if (spellSuggestions == null) {
                spellSuggestions = new ArrayList<>();
            }
            return spellSuggestions;
        }

        @Override
        public String toString() {
            return "SpellSuggestionsResult{spellSuggestions=" + getSpellSuggestions() + "}";
        }
    }
}
