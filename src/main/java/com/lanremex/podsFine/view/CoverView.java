/*
 * Clips only the children, in dispatchDraw, so the layout's own background stays rectangular. The
 * circle path is rebuilt on every draw from the current size: centred, with a radius of half the
 * shorter side.
 */
package com.lanremex.podsFine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The dial preview frame. With setCircle(true) (round devices) its children are clipped to the
 * largest circle that fits.
 */
public class CoverView extends RelativeLayout {
    private final Path path = new Path();
    private boolean circle;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (!circle) {
            super.dispatchDraw(canvas);
            return;
        }
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Save and restore to this count so the clip does not leak into drawing after the
        // children.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
