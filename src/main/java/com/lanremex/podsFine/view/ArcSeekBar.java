/*
 * Draws a grey track arc and a blue progress arc on one centred circle, then puts the thumb
 * drawable at the end of the progress arc. Touches become an angle and then a step in trackTo. All
 * changes to progress go through update, which clamps the value and notifies the listener. During
 * a touch the listener hears, in order: start tracking on down; progress changes while dragging;
 * then, on up, the final position, a single tap if the finger never moved past the slop, and stop
 * tracking. Cancel reports only stop tracking.
 */
package com.lanremex.podsFine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A seek bar on a 270-degree arc (open at the bottom) with whole-number steps from 0 to max.
 * The thumb drawable sits at the current position; dragging or tapping the arc moves it.
 */
public class ArcSeekBar extends View {
    /**
     * Canvas angles are in degrees, clockwise from 3 o'clock. 135 is lower left, so the arc runs
     * over the top to 405 (lower right), which leaves a 90-degree gap at the bottom.
     */
    private static final float START = 135f;
    private static final float SWEEP = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int max = 100;
    private int progress;
    private Drawable thumb;
    private OnChangeListener listener;
    private float downX, downY;
    private boolean moved;

    public interface OnChangeListener {
        void onProgressChanged(float progress, float max, boolean fromUser);

        void onStartTrackingTouch(boolean fromUser);

        void onStopTrackingTouch(boolean fromUser);

        void onSingleTapUp();
    }

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 12 dp, converted to pixels.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E3EAF0"));
        // The progress paint copies the track's style, round cap and width, so only its colour
        // differs.
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.parseColor("#5B9BF8"));
    }

    public void setMax(int max) {
        // Keeps max at least 1, so progress / max in onDraw and the step maths never divide by
        // zero. Progress is clamped down quietly, without calling the listener.
        this.max = Math.max(1, max);
        progress = Math.min(progress, this.max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /**
     * Goes through update with fromUser false, so the listener is called even when the value does
     * not change.
     */
    public void setProgress(int progress) {
        update(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    public void setThumbDrawable(int resId) {
        thumb = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }

    private void update(int value, boolean fromUser) {
        // Clamps to 0..max (max 100, value 130 gives 100). Repeats are skipped only for touches,
        // so dragging within one step does not flood the listener.
        value = Math.max(0, Math.min(max, value));
        if (value == progress && fromUser) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(progress, max, fromUser);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int thumbSize = thumb == null ? 0 : Math.max(thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
        // Insets the circle so both the stroke and the thumb stay inside the view, plus a 2 px
        // margin. For example, a 36 px stroke and a 60 px thumb give pad 32.
        float pad = Math.max(trackPaint.getStrokeWidth(), thumbSize) / 2f + 2;
        float size = Math.min(getWidth(), getHeight()) - 2 * pad;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The arc square is centred on the shorter side, so the arc stays circular in a non-square
        // view.
        arcRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(arcRect, START, SWEEP, false, trackPaint);
        // Progress as a share of 270 degrees. 50 of 100 gives 135, ending at 270 degrees, the top
        // centre.
        float sweep = SWEEP * progress / max;
        canvas.drawArc(arcRect, START, sweep, false, progressPaint);
        if (thumb != null) {
            // The thumb centre lies on the circle at the end angle. Canvas y grows downward, so
            // cos and sin of a clockwise angle match drawArc.
            double a = Math.toRadians(START + sweep);
            int tx = (int) (cx + size / 2 * Math.cos(a));
            int ty = (int) (cy + size / 2 * Math.sin(a));
            int hw = thumb.getIntrinsicWidth() / 2, hh = thumb.getIntrinsicHeight() / 2;
            thumb.setBounds(tx - hw, ty - hh, tx + hw, ty + hh);
            thumb.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                moved = false;
                // Keeps scrolling parents from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The slop is 8 dp. Once it is passed, moved stays true until the next down, so
                // small jitter neither changes progress nor spoils a tap.
                float slop = 8 * getResources().getDisplayMetrics().density;
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) moved = true;
                if (moved) trackTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                // The up position always sets progress, even for a tap, so tapping the arc jumps
                // to that step before onSingleTapUp.
                trackTo(event.getX(), event.getY());
                if (!moved && listener != null) listener.onSingleTapUp();
                if (listener != null) listener.onStopTrackingTouch(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves to the step nearest the touch angle; touches in the open gap go to the nearer end.
     */
    private void trackTo(float x, float y) {
        // With y pointing down, atan2 gives -180..180 degrees clockwise from 3 o'clock, the same
        // frame as START.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Adding 720 keeps the value positive before %, because Java's % keeps the sign. The top
        // (angle -90) gives 495 % 360 = 135.
        double offset = (angle - START + 720) % 360;
        // The gap covers offsets 270..360 and its midpoint, 315, splits it. A touch straight below
        // (angle 90) gives 315, which is not above 315, so it goes to the end (max).
        if (offset > SWEEP) offset = offset > SWEEP + (360 - SWEEP) / 2 ? 0 : SWEEP;
        // Rounds to the nearest step. For example, offset 135 with max 10 gives 5.
        update((int) Math.round(offset / SWEEP * max), true);
    }
}
