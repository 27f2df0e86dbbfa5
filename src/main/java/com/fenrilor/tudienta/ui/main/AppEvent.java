/*
 * Holds an integer event type and an untyped payload, both fixed at construction.
 */
package com.fenrilor.tudienta.ui.main;

public class AppEvent {
    public static final int REMOTE_CONFIG_ACTIVED = 1;

    public final int type;
    public final Object obj;

    public AppEvent(int type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

}
