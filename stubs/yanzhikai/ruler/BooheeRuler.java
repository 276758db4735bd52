/*
 * Shows a horizontal ruler whose value maps to a pixel offset of spacing (10 dp) per tick of
 * factor. Drags change the value directly, and flings run through the OverScroller. When a drag is
 * released or a fling ends, computeScroll and snap move the value to the nearest tick. Each change
 * of value is reported to the callback.
 */
package yanzhikai.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import yanzhikai.ruler.Utils.RulerStringUtil;

/**
 * Stand-in for the BooheeRuler library (yanzhikai:ruler, not served): a horizontal scroll ruler.
 * It draws ticks (a long one with its value every `count` ticks) under a centre cursor, scrolls and
 * flings under the finger, snaps to a tick and reports the value under the cursor to its callback
 * while it moves. Layout attributes (app namespace, format float): minScale, maxScale, currentScale
 * (in the ruler's unit, e.g. cm), factor (the value of one tick: 1 or 0.1) and count (ticks per long tick).
 */
public class BooheeRuler extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector detector;
    private final float spacing;
    private float minScale = 0, maxScale = 100, currentScale = Float.NaN, factor = 1, count = 10;
    private RulerCallback callback;
    private boolean dragging;

    public BooheeRuler(Context context) {
        this(context, null);
    }

    public BooheeRuler(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        spacing = 10 * density;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            float v;
            try {
                v = Float.parseFloat(attrs.getAttributeValue(i));
            } catch (RuntimeException e) {
                continue;
            }
            if ("minScale".equals(name)) minScale = v;
            else if ("maxScale".equals(name)) maxScale = v;
            else if ("currentScale".equals(name)) currentScale = v;
            else if ("factor".equals(name) && v > 0) factor = v;
            else if ("count".equals(name) && v >= 1) count = v;
        }
        if (Float.isNaN(currentScale)) currentScale = (minScale + maxScale) / 2;
        currentScale = Math.max(minScale, Math.min(maxScale, currentScale));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setStrokeWidth(density);
        scroller = new OverScroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                dragging = true;
                setScale(currentScale + dx / spacing * factor);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                dragging = false;
                scroller.fling(toPx(currentScale), 0, (int) -vx, 0, 0, toPx(maxScale), 0, 0);
                invalidate();
                return true;
            }
        });
    }

    public void setCallback(RulerCallback callback) {
        this.callback = callback;
    }

    /** The value of one tick. */
    public float getFactor() {
        return factor;
    }

    private int toPx(float scale) {
        return Math.round((scale - minScale) / factor * spacing);
    }

    private void setScale(float scale) {
        scale = Math.max(minScale, Math.min(maxScale, scale));
        if (scale == currentScale) return;
        currentScale = scale;
        invalidate();
        if (callback != null) callback.onScaleChanging(scale);
    }

    /** Moves to the nearest tick. */
    private void snap() {
        int ticks = Math.round((currentScale - minScale) / factor);
        int from = toPx(currentScale), to = Math.round(ticks * spacing);
        if (from != to) {
            scroller.startScroll(from, 0, to - from, 0, 200);
            invalidate();
        } else {
            setScale(Float.parseFloat(RulerStringUtil.resultValueOf(minScale + ticks * factor, factor)));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setScale(minScale + scroller.getCurrX() / spacing * factor);
            if (scroller.isFinished()) snap();
            else postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
            dragging = false;
            snap();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (spacing * 30), widthMeasureSpec), resolveSize((int) (spacing * 8), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, h = getHeight();
        float pos = (currentScale - minScale) / factor;
        int first = (int) Math.max(0, Math.floor(pos - cx / spacing)), last = (int) Math.min((maxScale - minScale) / factor, Math.ceil(pos + cx / spacing));
        paint.setColor(0xFFBDBDBD);
        for (int i = first; i <= last; i++) {
            float x = cx + (i - pos) * spacing;
            boolean big = i % Math.round(count) == 0;
            canvas.drawLine(x, 0, x, h * (big ? 0.45f : 0.25f), paint);
            if (big) canvas.drawText(RulerStringUtil.resultValueOf(minScale + i * factor, factor), x, h * 0.8f, paint);
        }
        paint.setColor(0xFF4CAF50);
        canvas.drawRect(cx - spacing / 8, 0, cx + spacing / 8, h * 0.55f, paint);
    }
}
