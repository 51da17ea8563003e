/*
 * Receives the byte count read so far, the total length and whether reading has ended.
 */
package com.xm.wifi.speedtest.speed.interf;

public interface ProgressListener {

    void onProgress(long currentBytes, long contentLength, boolean done);

}
