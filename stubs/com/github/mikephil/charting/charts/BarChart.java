/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves: only the members the traffic screen calls. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Draws the entries of its data as plain stacked bars, one per entry, from left to right, scaled to
 * the largest stacked value; each part of a stack takes the data set's colour of its index.
 */
public class BarChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    /**
     * This value and touchEnabled are stored but never read, since this stub has no value labels
     * or touch handling, unlike the library.
     */
    private int maxVisibleValueCount = 100;
    private boolean fitBars;
    private boolean touchEnabled = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        invalidate();
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * This setter and the ones below ignore their argument. The stub draws no borders, grid,
     * shadows, zoom or markers, and no axes, legend or description.
     */
    public void setDrawBorders(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDrawMarkers(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) {
            return;
        }
        int count = 0;
        for (BarDataSet set : data.getDataSets()) {
            count += set.getEntryCount();
        }
        float max = data.getYMax();
        if (count == 0 || max <= 0f) {
            return;
        }
        float slot = (float) getWidth() / count;
        float barWidth = fitBars ? slot * 0.8f : slot * 0.6f;
        float height = getHeight();
        int index = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                float left = index * slot + (slot - barWidth) / 2f;
                float bottom = height;
                float[] parts = entry.getYVals() == null ? new float[]{entry.getY()} : entry.getYVals();
                for (int i = 0; i < parts.length; i++) {
                    float top = bottom - parts[i] / max * height;
                    paint.setColor(set.getColor(i));
                    canvas.drawRect(left, top, left + barWidth, bottom, paint);
                    bottom = top;
                }
                index++;
            }
        }
    }
}
