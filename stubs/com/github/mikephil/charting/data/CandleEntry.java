/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves: only the members the traffic screen calls. */
package com.github.mikephil.charting.data;

public class CandleEntry {
    private final float x;
    private final float high;
    private final float low;

    public CandleEntry(float x, float high, float low) {
        this.x = x;
        this.high = high;
        this.low = low;
    }

    public float getX() {
        return x;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }
}
