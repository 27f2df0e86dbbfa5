/*
 * One row of a TopicAdapter list. type picks the layout and binding, and item holds the row's
 * data, such as a grammar or irregular entry, a header String, or a native ad that starts as null.
 * query is set only on irregular rows.
 */
package com.fenrilor.tudienta.ui.vocabulary;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TopicModel{
    int type;
    Object item;
    String query;
    
    public TopicModel(int type, Object item) {
        this.type = type;
        this.item = item;
    }
    
    @Retention(RetentionPolicy.CLASS)
    @IntDef({TYPE_TOPIC, TYPE_TOPIC_HIGHLIGHT, TYPE_GRAMMAR, TYPE_HEADER,
            TYPE_IRREGULAR, TYPE_AD})
    public @interface ItemType{}
    
    /**
     * These values are used directly as RecyclerView view types, so they must stay distinct.
     */
    public static final int TYPE_TOPIC = 0;
    public static final int TYPE_TOPIC_HIGHLIGHT = 2;
    public static final int TYPE_IRREGULAR = 1;
    
    
    public static final int TYPE_GRAMMAR = 3;
    public static final int TYPE_HEADER = 4;
    
    public static final int TYPE_AD = 5;
}
