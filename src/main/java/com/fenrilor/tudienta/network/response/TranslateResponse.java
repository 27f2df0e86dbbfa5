package com.fenrilor.tudienta.network.response;

/**
 * The translation service's answer: the request it answers, the translation, the detected
 * language of the text and, when a word was misspelt, the corrected text.
 */
public class TranslateResponse {
    public Request request;
    public Data data;

    public Data getData() {
        return data;
    }

    /**
     * Takes the corrected text as the query. The translation already is the corrected text's,
     * so it stays, and the suggestion is used up.
     */
    public void correctTextUsingSuggestion() {
        if (data != null && data.suggestOriginalText != null) {
            request.query = data.suggestOriginalText.suggestText;
            data.suggestOriginalText = null;
        }
    }

    public static class Request {
        String query;

        public String getQuery() {
            return query;
        }
    }

    public static class Data {
        // language code detected in the text, "en" or "vi"
        public String suggestLanguage;
        // null when every word is spelt right
        public SuggestOriginalText suggestOriginalText;
        TranslateText translation;

        public TranslateText getFullTranslationText() {
            return translation;
        }
    }

    public static class SuggestOriginalText {
        // true when the translation is the corrected text's
        public boolean isAutoCorrected;
        public String suggestText;
        // suggestText with the corrected words in <b><i>…</i></b>
        public String suggestTextWithFormat;
    }

    public static class TranslateText {
        public String translatedText;
    }
}
