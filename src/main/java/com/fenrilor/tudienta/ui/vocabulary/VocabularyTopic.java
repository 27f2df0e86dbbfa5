package com.fenrilor.tudienta.ui.vocabulary;

/**
 * One row of the vocabulary topics list. Type 0 is a word list file, 1 irregular verbs, 3 grammar,
 * 4 a divider.
 */
public class VocabularyTopic {
    String title;
    int type;
    String file;

    public VocabularyTopic(String title, int type, String file) {
        this.title = title;
        this.type = type;
        this.file = file;
    }

    public String getTitle() {
        return title;
    }
}
