package com.xm.ark.base.common.events;

/**
 * State of a third-party data request (what) with its answer, when there is one.
 */
public class ThirdPartyDataEvent {

    private final int what;
    private final Object data;

    public ThirdPartyDataEvent(int what) {
        this(what, null);
    }

    public ThirdPartyDataEvent(int what, Object data) {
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
