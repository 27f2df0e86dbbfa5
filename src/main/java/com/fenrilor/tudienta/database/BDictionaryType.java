/*
 * Contract for a word source: a prefix search that returns a list of matches, and a lookup of one
 * entry by its text.
 */
package com.fenrilor.tudienta.database;

import com.fenrilor.tudienta.model.WordEntry;
import com.fenrilor.tudienta.model.WordSearchEntry;

import java.util.ArrayList;

public interface BDictionaryType {
    ArrayList<WordSearchEntry> searchWords(String text);

    WordEntry getWordEntry(String text);
}
