/*
 * Contract for a dictionary source: a prefix search that returns a list of matches, and a detail
 * lookup for one word that also receives a Context.
 */
package com.fenrilor.tudienta.database;

import android.content.Context;

import com.fenrilor.tudienta.model.WordDetailEntry;
import com.fenrilor.tudienta.model.WordSearchEntry;

import java.util.ArrayList;

public interface DictionaryType {
    ArrayList<WordSearchEntry> searchWords(String text);

    WordDetailEntry getWordDetail(Context context, String text);
}
