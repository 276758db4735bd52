package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LoopView library (com.weigan:loopview, not served): a vertical wheel picker. It
 * draws its items with the centre one highlighted, scrolls and flings under the finger (or jumps to
 * a tapped item), snaps to the nearest item and then reports the settled index to its listener.
 * Lists at least as long as the visible rows wrap around.
 */
public class LoopView extends View {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_SETTLING = 1, SCROLL_STATE_DRAGGING = 2;
    private static final int VISIBLE = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector detector;
    private OnItemSelectedListener listener;
    private OnItemScrollListener scrollListener;
    private int centerTextColor = 0xFF313131, outerTextColor = 0xFFAFAFAF, dividerColor = 0xFFD5D5D5;
    private float textSize;
    /** Position in items: 2.0 means item 2 is at the centre. */
    private float pos;
    private int state = SCROLL_STATE_IDLE;
    private boolean snapping, userMoved;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                setPos(pos + dy / itemHeight());
                setState(SCROLL_STATE_DRAGGING);
                if (scrollListener != null) scrollListener.onItemScrolling(LoopView.this, index(), state, (int) (pos * itemHeight()));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                float h = itemHeight();
                snapping = false;
                int y = (int) (pos * h);
                scroller.fling(0, y, 0, (int) -vy, 0, 0, loops() ? Integer.MIN_VALUE / 2 : 0,
                        loops() ? Integer.MAX_VALUE / 2 : (int) ((items.size() - 1) * h));
                setState(SCROLL_STATE_SETTLING);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                smoothTo(Math.round(pos + (e.getY() - getHeight() / 2f) / itemHeight()));
                return true;
            }
        });
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) items.addAll(list);
        scroller.forceFinished(true);
        setPos(Math.round(pos));
        requestLayout();
    }

    /** Starts on this item (ignored when out of range). */
    public void setInitPosition(int position) {
        if (position >= 0 && (items.isEmpty() || position < items.size())) setCurrentPosition(position);
    }

    /** Moves to this item without telling the listener (ignored when out of range). */
    public void setCurrentPosition(int position) {
        if (position < 0 || !items.isEmpty() && position >= items.size()) return;
        scroller.forceFinished(true);
        snapping = false;
        pos = position;
        setState(SCROLL_STATE_IDLE);
        invalidate();
    }

    public int getSelectedItem() {
        return index();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnItemScrollListener(OnItemScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerTextColor = color;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textSize = size * getResources().getDisplayMetrics().scaledDensity;
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        return textSize * 2f;
    }

    /**
     * Wrapping here depends only on the list having at least five items; the LoopView library
     * instead loops by default whatever the list length.
     */
    private boolean loops() {
        return items.size() >= VISIBLE;
    }

    private int index() {
        int n = items.size();
        if (n == 0) return 0;
        int i = Math.round(pos);
        return loops() ? Math.floorMod(i, n) : Math.max(0, Math.min(n - 1, i));
    }

    private void setPos(float p) {
        pos = loops() || items.isEmpty() ? p : Math.max(0, Math.min(items.size() - 1, p));
        invalidate();
    }

    private void setState(int s) {
        if (s == state) return;
        int old = state;
        state = s;
        if (scrollListener != null) scrollListener.onItemScrollStateChanged(this, index(), old, s, (int) (pos * itemHeight()));
    }

    private void smoothTo(int target) {
        if (!loops()) target = Math.max(0, Math.min(items.size() - 1, target));
        float h = itemHeight();
        snapping = true;
        scroller.startScroll(0, (int) (pos * h), 0, Math.round((target - pos) * h), 250);
        setState(SCROLL_STATE_SETTLING);
        invalidate();
    }

    private void settle() {
        snapping = false;
        int n = items.size();
        pos = n == 0 ? 0 : index();
        setState(SCROLL_STATE_IDLE);
        invalidate();
        if (userMoved && listener != null && n > 0) {
            userMoved = false;
            listener.onItemSelected(index());
        }
    }

    @Override
    public void computeScroll() {
        if (state != SCROLL_STATE_SETTLING) return;
        if (scroller.computeScrollOffset()) {
            setPos(scroller.getCurrY() / itemHeight());
            if (scrollListener != null) scrollListener.onItemScrolling(this, index(), state, scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (!snapping) {
            smoothTo(Math.round(pos));
        } else {
            settle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        userMoved = true;
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && state == SCROLL_STATE_DRAGGING) {
            smoothTo(Math.round(pos));
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float w = 0;
        for (String s : items) w = Math.max(w, paint.measureText(s));
        setMeasuredDimension(resolveSize((int) w + getPaddingLeft() + getPaddingRight() + (int) textSize, widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = items.size();
        float h = itemHeight(), cy = getHeight() / 2f, cx = getWidth() / 2f;
        if (Color.alpha(dividerColor) != 0) {
            paint.setColor(dividerColor);
            canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, paint);
            canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, paint);
        }
        if (n == 0) return;
        int half = (int) Math.ceil(cy / h) + 1, base = (int) Math.floor(pos);
        for (int i = base - half; i <= base + half + 1; i++) {
            if (!loops() && (i < 0 || i >= n)) continue;
            float d = i - pos, y = cy + d * h;
            float k = Math.max(0f, 1f - Math.abs(d) / (half + 1));
            paint.setTextSize(textSize * (0.75f + 0.25f * k));
            paint.setColor(Math.abs(d) < 0.5f ? centerTextColor : outerTextColor);
            paint.setAlpha((int) (Color.alpha(paint.getColor()) * k));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(items.get(Math.floorMod(i, n)), cx, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
