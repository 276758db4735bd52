/*
 * Keeps a list of strings, a selected index and a pixel offset of the drag away from that item.
 * onDraw lays out up to seven rows around the centre, shifted by that offset. onTouchEvent moves
 * selected each time the offset passes half an item and keeps the remainder. Release or cancel
 * clears the offset, so the current item snaps to the centre, and reports getText to the listener.
 * setData and setSelected clamp the index and clear the offset without calling the listener.
 */
package com.lanremex.podsFine.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of strings (year, month, day). The centre item is the selection; dragging
 * scrolls, and on release the wheel snaps to the nearest item and reports it.
 */
public class CalendarCheckView extends View {
    /**
     * The height is split into this many equal rows.
     */
    private static final int VISIBLE = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> data = new ArrayList<>();
    private int selected;
    private float offset;
    private float lastY;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public CalendarCheckView(Context context) {
        this(context, null);
    }

    public CalendarCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        // Keeps the old index where it still fits. For an empty list, size - 1 is -1 and the max
        // gives 0, which is why getText checks isEmpty.
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        selected = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getSelectedIndex() {
        return selected;
    }

    public String getText() {
        return data.isEmpty() ? "" : data.get(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height, each item gets 40 dp, so 200 dp in all.
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (VISIBLE * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight();
        float density = getResources().getDisplayMetrics().scaledDensity;
        // Runs -3..3: one row past each edge, so partly scrolled items show while the offset is
        // non-zero.
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) continue;
            float centerY = getHeight() / 2f + i * ih + offset;
            // Distance from the centre as a share of three item heights, capped at 1. The centred
            // item at rest is drawn at 20 sp and full alpha; items three rows away at 14 sp and
            // 40% alpha.
            float distance = Math.min(1f, Math.abs(centerY - getHeight() / 2f) / (ih * (VISIBLE / 2 + 1)));
            paint.setTextSize((20 - 6 * distance) * density);
            // Only the centre item, and only while less than half a row away, gets the dark
            // colour. The setAlpha below then overrides the colour's alpha.
            paint.setColor(i == 0 && Math.abs(offset) < ih / 2 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            paint.setAlpha((int) (255 * (1 - 0.6f * distance)));
            // Moves the baseline by half of ascent plus descent so the text is vertically centred
            // on centerY.
            canvas.drawText(data.get(index), getWidth() / 2f, centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty list takes no drag.
        if (data.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float ih = itemHeight();
                // Moving down by one item height brings the previous item to the centre.
                while (offset > ih / 2 && selected > 0) {
                    selected--;
                    offset -= ih;
                }
                // The mirror case: dragging up brings the next item to the centre.
                while (offset < -ih / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += ih;
                }
                // At the first or last item the loops stop, so this clamp lets the end items
                // travel only half a row.
                offset = Math.max(-ih / 2, Math.min(ih / 2, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) listener.onSelect(getText());
                return true;
        }
        return super.onTouchEvent(event);
    }
}
