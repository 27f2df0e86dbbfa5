package com.fenrilor.tudienta.util;

import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {
    private static final Pattern WORD_PATTERN = Pattern.compile("\\S*[\\p{L}\\p{N}]\\S*");

    /**
     * Makes every word (a run of non-space characters with a letter or digit) a "data://" link
     * holding the encoded run; the link listeners strip the punctuation around it.
     */
    public static CharSequence convertTextToClickable(String text) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = WORD_PATTERN.matcher(text);
        while (matcher.find()) {
            URLSpan span = new URLSpan("data://" + Uri.encode(matcher.group()));
            spannable.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The decoded query parameters of the URI, e.g. word and clientY of a tapaction link; null
     * when it has no query.
     */
    public static Map<String, String> getQueryParams(URI uri) throws UnsupportedEncodingException {
        String query = uri.getRawQuery();
        if (query == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int index = pair.indexOf('=');
            String key = index >= 0 ? pair.substring(0, index) : pair;
            String value = index >= 0 ? pair.substring(index + 1) : "";
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /**
     * The text with every occurrence of the query (ignoring case) in the span's colour. An empty
     * or null query gives the text as it is.
     */
    public static CharSequence searchTextSpan(String text, String query, ForegroundColorSpan span) {
        if (query == null || query.isEmpty()) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerQuery = query.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerQuery);
        while (start >= 0) {
            spannable.setSpan(CharacterStyle.wrap(span), start, start + lowerQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerQuery, start + lowerQuery.length());
        }
        return spannable;
    }
}
