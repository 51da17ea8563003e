/*
 * Holds one progress step that cannot change: bytes read so far, total length and a done flag, all
 * set in the constructor and only read back through getters.
 */
package com.xm.wifi.speedtest.speed.interf;

/**
 * 一次进度回调的数据：已读字节、总长度、是否完成
 */
public class ProgressModel {

    private final long currentBytes;
    private final long contentLength;
    private final boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
