/*
 * Draws a download line and an upload line across the whole view. setData copies both sample lists
 * and asks for a redraw. onDraw finds one maximum across both lists, so the two lines share a
 * vertical scale. drawLine then spreads each list's points evenly over the width and joins
 * neighbors with segments.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 测速结果曲线：下载、上传的采样值各画一条折线
 */
public class SpeedChartView extends View {

    private final Paint downloadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint uploadPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> downloadSamples = new ArrayList<>();
    private final List<Float> uploadSamples = new ArrayList<>();

    public SpeedChartView(Context context) {
        this(context, null);
    }

    public SpeedChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        downloadPaint.setStyle(Paint.Style.STROKE);
        downloadPaint.setStrokeWidth(4f);
        downloadPaint.setColor(Color.parseColor("#7291F3"));
        uploadPaint.setStyle(Paint.Style.STROKE);
        uploadPaint.setStrokeWidth(4f);
        uploadPaint.setColor(Color.parseColor("#27DDCB"));
    }

    /**
     * Replaces both sample sets; a null list leaves that line empty rather than keeping its old
     * samples.
     */
    public void setData(List<Float> download, List<Float> upload) {
        downloadSamples.clear();
        uploadSamples.clear();
        if (download != null) {
            downloadSamples.addAll(download);
        }
        if (upload != null) {
            uploadSamples.addAll(upload);
        }
        invalidate();
    }

    /**
     * Both getters return the backing list itself, not a copy, so edits made through it reach the
     * chart but do not trigger a redraw.
     */
    public List<Float> getDownloadSamples() {
        return downloadSamples;
    }

    public List<Float> getUploadSamples() {
        return uploadSamples;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float max = 0f;
        for (Float v : downloadSamples) {
            max = Math.max(max, v);
        }
        for (Float v : uploadSamples) {
            max = Math.max(max, v);
        }
        // With no samples, or none above zero, nothing is drawn, which also keeps max from being a
        // zero divisor below.
        if (max <= 0f) {
            return;
        }
        drawLine(canvas, downloadSamples, max, downloadPaint);
        drawLine(canvas, uploadSamples, max, uploadPaint);
    }

    private void drawLine(Canvas canvas, List<Float> samples, float max, Paint paint) {
        int n = samples.size();
        if (n < 2) {
            return;
        }
        // The first point sits at x 0 and the last at the right edge: width 300 with 4 samples
        // gives a step of 100 and x values 0, 100, 200 and 300.
        float step = (float) getWidth() / (n - 1);
        for (int i = 1; i < n; i++) {
            float x0 = (i - 1) * step;
            float x1 = i * step;
            // Values are scaled to the shared max and flipped so that larger values sit higher:
            // height 200, max 10 and sample 5 give y 100.
            float y0 = getHeight() - samples.get(i - 1) / max * getHeight();
            float y1 = getHeight() - samples.get(i) / max * getHeight();
            canvas.drawLine(x0, y0, x1, y1, paint);
        }
    }
}
