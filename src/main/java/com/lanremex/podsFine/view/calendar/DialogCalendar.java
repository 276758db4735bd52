/*
 * Three Calendars are shared: month (the first day of the shown month), maxDate, and selected.
 * onDraw and onTouchEvent use the same 7-column, 8-row grid, so a tapped cell maps back to the day
 * drawn there. setDate resets all three, and the constructor calls it with today. Touches act only
 * on up: in row 0 the arrows change month, and rows 2 and below pick a day.
 */
package com.lanremex.podsFine.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar for the history pop-ups. Row 0: "<", the month "yyyy-MM", ">"; row 1: the
 * weekdays from Sunday; then the days. setDate gives the selected (and latest selectable) date;
 * tapping a day up to it reports "yyyy-MM-dd". The arrows page months, never past that date's
 * month. setType picks the highlight colour of the history kind (0 sport, 1 health).
 */
public class DialogCalendar extends View {
    private static final String[] WEEK = {"S", "M", "T", "W", "T", "F", "S"};
    /**
     * A header row, a weekday row, and six week rows, enough for a month that spans six weeks.
     */
    private static final int ROWS = 8;

    /**
     * Locale.US keeps the digits and separators fixed whatever the device language.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar month = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private int type;
    private OnDateSelected onDateSelected;

    public interface OnDateSelected {
        void selected(String date);
    }

    public DialogCalendar(Context context) {
        this(context, null);
    }

    public DialogCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Today is formatted and parsed back, so maxDate starts at midnight with the time of day
        // dropped.
        setDate(dayFormat.format(maxDate.getTime()));
    }

    public void setDate(String date) {
        try {
            maxDate.setTime(dayFormat.parse(date));
        } catch (ParseException e) {
            // An unparseable date leaves the whole state unchanged.
            return;
        }
        selected.setTime(maxDate.getTime());
        month.setTime(maxDate.getTime());
        // Pinned to day 1, so firstCell reads the weekday of the 1st and adding months never
        // clamps the day.
        month.set(Calendar.DAY_OF_MONTH, 1);
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    public String getMonthText() {
        return monthFormat.format(month.getTime());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : w / 7 * ROWS;
        setMeasuredDimension(w, h);
    }

    private int firstCell() {
        // 0 for Sunday through 6 for Saturday: the column of day 1.
        return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = getWidth() / 7f, ch = getHeight() / (float) ROWS;
        float density = getResources().getDisplayMetrics().scaledDensity;
        int accent = type == 1 ? Color.parseColor("#FF5A5F") : Color.parseColor("#FF8A3D");
        paint.setTextSize(16 * density);
        paint.setFakeBoldText(true);
        paint.setColor(Color.parseColor("#333333"));
        drawText(canvas, "<", cw / 2, ch / 2);
        drawText(canvas, getMonthText(), getWidth() / 2f, ch / 2);
        // ">" is greyed in maxDate's month, the same case in which onTouchEvent refuses to page
        // forward.
        paint.setColor(sameMonth(month, maxDate) ? Color.parseColor("#CCCCCC") : Color.parseColor("#333333"));
        drawText(canvas, ">", getWidth() - cw / 2, ch / 2);
        paint.setFakeBoldText(false);
        paint.setTextSize(13 * density);
        paint.setColor(Color.parseColor("#8A8A8A"));
        for (int i = 0; i < 7; i++) {
            drawText(canvas, WEEK[i], cw * i + cw / 2, ch * 1.5f);
        }
        paint.setTextSize(15 * density);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean selectedMonth = sameMonth(month, selected);
        boolean lastMonth = sameMonth(month, maxDate);
        for (int d = 1; d <= days; d++) {
            int cell = firstCell() + d - 1;
            // If the 1st falls on a Wednesday, firstCell is 3. Day 10 is then cell 12: column 5,
            // row 2 + 1 = 3.
            float cx = cw * (cell % 7) + cw / 2, cy = ch * (2 + cell / 7) + ch / 2;
            if (selectedMonth && d == selected.get(Calendar.DAY_OF_MONTH)) {
                paint.setColor(accent);
                canvas.drawCircle(cx, cy, Math.min(cw, ch) * 0.42f, paint);
                paint.setColor(Color.WHITE);
            } else {
                // Only days after maxDate in its own month are grey; the arrows cannot reach later
                // months.
                boolean future = lastMonth && d > maxDate.get(Calendar.DAY_OF_MONTH);
                paint.setColor(future ? Color.parseColor("#CCCCCC") : Color.parseColor("#333333"));
            }
            drawText(canvas, String.valueOf(d), cx, cy);
        }
    }

    private void drawText(Canvas canvas, String text, float cx, float cy) {
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes the down so the matching up is delivered.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        int col = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) (event.getY() / (getHeight() / (float) ROWS));
        // Only the column is clamped. A row outside the days gives a day number that the range
        // check below rejects.
        col = Math.max(0, Math.min(6, col));
        if (row == 0) {
            if (col == 0) {
                // The back arrow has no lower limit.
                month.add(Calendar.MONTH, -1);
            } else if (col == 6 && !sameMonth(month, maxDate)) {
                month.add(Calendar.MONTH, 1);
            }
            invalidate();
        } else if (row >= 2) {
            // Reverses the cell formula from onDraw. Row 1, the weekday row, is ignored.
            int day = (row - 2) * 7 + col - firstCell() + 1;
            if (day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                Calendar picked = (Calendar) month.clone();
                picked.set(Calendar.DAY_OF_MONTH, day);
                // picked and maxDate are both at midnight, so maxDate itself can be chosen.
                if (!picked.after(maxDate)) {
                    selected.setTime(picked.getTime());
                    invalidate();
                    // Reports in dayFormat; choosing a day never moves maxDate.
                    if (onDateSelected != null) onDateSelected.selected(dayFormat.format(picked.getTime()));
                }
            }
        }
        return true;
    }
}
