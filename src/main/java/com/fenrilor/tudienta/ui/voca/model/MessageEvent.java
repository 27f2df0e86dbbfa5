/*
 * Immutable event message that pairs an integer type code with a payload of any class. The TYPE_
 * constants name the codes, and a receiver must know which payload class goes with each type
 * before casting obj.
 */
package com.fenrilor.tudienta.ui.voca.model;

public class MessageEvent {
    public final int type;
    public final Object obj;

    public final static int TYPE_CHANGE_CURRENT_LESSON = 1;
    public final static int TYPE_OPEN_PRACTICE         = 2;
    public final static int TYPE_CURRENT_LESSON_CHANGED = 3;
    public final static int TYPE_PACKAGE_SELECTED      = 4;
    public final static int TYPE_LESSON_SELECTED      = 5;
    public final static int TYPE_OPEN_PACKAGE_LIST  = 6;
    public final static int TYPE_OPEN_WORD_LIST  = 7;
    public final static int TYPE_NEXT_LESSION       = 8;

    public MessageEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }
}
