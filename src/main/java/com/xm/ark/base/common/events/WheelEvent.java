package com.xm.ark.base.common.events;

/**
 * State of a lucky-wheel request (what) with its answer, when there is one.
 */
public class WheelEvent {

    private final int what;
    private final Object data;

    public WheelEvent(int what) {
        this(what, null);
    }

    public WheelEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
