/* Stand-in for MPAndroidChart (com.github.mikephil.charting), which no package registry serves: only the members the traffic screen calls. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the largest entry value is tracked, starting from zero so negative entries never lower it,
 * and no minimum is kept. The formatter and text colour are stored, but no values are drawn.
 */
public class BarData {
    private final List<BarDataSet> dataSets;
    private ValueFormatter valueFormatter = new ValueFormatter();
    private int valueTextColor = 0xFF000000;
    private float yMax;

    public BarData(List<BarDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<>() : dataSets;
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /** Recomputes the largest stacked value after the entries changed. */
    public void notifyDataChanged() {
        yMax = 0f;
        for (BarDataSet set : dataSets) {
            for (BarEntry e : set.getValues()) {
                yMax = Math.max(yMax, e.getY());
            }
        }
    }

    public float getYMax() {
        return yMax;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setDrawValues(boolean enabled) {
        for (BarDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }
}
