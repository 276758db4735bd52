/*
 * Draws a full track circle, then the progress arc, using two paints whose colours come from
 * setDarkProgress. The constructor applies the dark colours first. setProgress stores the value as
 * given; only onDraw clamps it.
 */
package com.lanremex.podsFine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The home page's step ring: a full track circle and a progress arc from the top, clockwise
 * (percent, drawn capped at 100). setDarkProgress picks the colours of the skin (0 dark, 1 light).
 */
public class HomeProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public HomeProgressView(Context context) {
        this(context, null);
    }

    public HomeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 10 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        // The track is copied before the round cap is set, so only the progress arc gets rounded
        // ends.
        progressPaint.set(trackPaint);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        setDarkProgress(0);
    }

    public void setProgress(int percent) {
        progress = percent;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setDarkProgress(int skinType) {
        boolean light = skinType == 1;
        trackPaint.setColor(light ? Color.parseColor("#E9EEF3") : Color.parseColor("#2C3440"));
        progressPaint.setColor(light ? Color.parseColor("#FF8A3D") : Color.parseColor("#FFA25F"));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke so the stroke is not cut off at the view's edges.
        float half = trackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        rect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        int p = Math.max(0, Math.min(100, progress));
        // -90 is 12 o'clock, so 25% sweeps 90 degrees, from the top to 3 o'clock. Nothing is drawn
        // at 0.
        if (p > 0) canvas.drawArc(rect, -90, 360f * p / 100, false, progressPaint);
    }
}
