package com.fenrilor.tudienta.util;

import android.content.Context;

import com.fenrilor.tudienta.R;

public class LocaleUtil {
    /**
     * The name shown for a translation language code ("en" or "vi"); null for any other code.
     */
    public static String getDisplayName(Context context, String languageCode) {
        if ("en".equals(languageCode)) {
            return context.getString(R.string.language_name_english);
        } else if ("vi".equals(languageCode)) {
            return context.getString(R.string.language_name_vietnamese);
        }
        return null;
    }
}
