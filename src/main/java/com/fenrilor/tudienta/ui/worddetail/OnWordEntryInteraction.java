/*
 * Declares two callbacks that take a word entry: one to load it, and one that takes a note string
 * to save against it.
 */
package com.fenrilor.tudienta.ui.worddetail;

import com.fenrilor.tudienta.model.WordEntry;

public interface OnWordEntryInteraction {

    void loadWord(WordEntry wordEntry);

    void saveNote(WordEntry wordEntry, String note);
}
