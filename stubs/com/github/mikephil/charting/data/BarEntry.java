/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves: only the members the traffic screen calls. */
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float[] yVals;
    private final Object data;

    public BarEntry(float x, float[] vals, Object data) {
        this.x = x;
        this.yVals = vals;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float[] getYVals() {
        return yVals;
    }

    /** Sum of the stacked values. */
    public float getY() {
        float sum = 0f;
        if (yVals != null) {
            for (float v : yVals) {
                sum += v;
            }
        }
        return sum;
    }

    public Object getData() {
        return data;
    }
}
