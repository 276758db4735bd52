/*
 * Draws a translucent white pill across the whole view, then an orange pill from the left edge
 * whose width follows progress, clamped to 0..100.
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
 * A rounded horizontal bar showing the share of the step target reached (percent, drawn capped
 * at 100).
 */
public class StepTargetProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public StepTargetProgressView(Context context) {
        this(context, null);
    }

    public StepTargetProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int percent) {
        progress = percent;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height gives fully round ends.
        float r = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawRoundRect(rect, r, r, paint);
        int p = Math.max(0, Math.min(100, progress));
        if (p > 0) {
            // At least as wide as it is high, so a small share still draws as a circle. For
            // example, width 300, height 20 and 3% give 9, raised to 20.
            rect.right = Math.max(getHeight(), getWidth() * p / 100f);
            paint.setColor(Color.parseColor("#FF8A3D"));
            canvas.drawRoundRect(rect, r, r, paint);
        }
    }
}
