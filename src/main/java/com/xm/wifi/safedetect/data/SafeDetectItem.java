/*
 * Holds a fixed title and an int state that can be changed; the three constants are the values the
 * detect list sets and reads.
 */
package com.xm.wifi.safedetect.data;

/**
 * 安全检测的一项：标题与检测状态
 */
public class SafeDetectItem {

    public static final int STATE_WAITING = 0;
    public static final int STATE_DETECTING = 1;
    public static final int STATE_SAFE = 2;

    private final String title;
    private int state;

    public SafeDetectItem(String title, int state) {
        this.title = title;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
