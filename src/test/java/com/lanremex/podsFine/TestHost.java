package com.lanremex.podsFine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanremex.podsFine.base.activity.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part in the tests: runs the main looper as the device would.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * Runs the main looper in 10 ms steps of its clock (BLE writes are paced, delayed posts wait),
     * with 1 ms of real time a step for other threads, until done holds. Fails after 5 min of looper
     * time or 30 s of real time.
     */
    public static void idleUntil(String what, BooleanSupplier done) {
        long realEnd = System.currentTimeMillis() + 30_000;
        for (int step = 0; !done.getAsBoolean(); step++) {
            if (step > 30_000 || System.currentTimeMillis() > realEnd) {
                fail("not reached: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * A screen of the app that hosts the fragment (the older tabs have no host in the tree): started,
     * resumed and idled with the fragment's view on it.
     */
    public static ActivityController<FragmentHost> hostFragment(Fragment fragment) {
        ActivityController<FragmentHost> host = Robolectric.buildActivity(FragmentHost.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    public static class FragmentHost extends BaseActivity {
        @Override
        protected int setLayoutId() {
            return R.layout.activity_global_dialog;
        }

        @Override
        protected void init() {
        }
    }

    /**
     * A device data frame as the BLE layer hands it on: DF, length, cmd, key, then from byte 9 the
     * records (each made by record()).
     */
    public static byte[] deviceFrame(int cmd, int key, int[]... records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0xDF, 0, 0, 0, (byte) cmd, 0, (byte) key, 0, 0}, 0, 9);
        for (int[] record : records) {
            for (int b : record) {
                out.write(b);
            }
        }
        byte[] frame = out.toByteArray();
        frame[2] = (byte) (frame.length - 4);
        return frame;
    }

    /** A device record: [date 2 B][hour][minute] of the day daysAgo days before today, then bytes. */
    public static int[] record(int daysAgo, int hour, int minute, int... bytes) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        int date = (day.get(Calendar.YEAR) - 2000) << 9 | (day.get(Calendar.MONTH) + 1) << 5 | day.get(Calendar.DAY_OF_MONTH);
        int[] record = new int[4 + bytes.length];
        record[0] = date >> 8;
        record[1] = date & 0xFF;
        record[2] = hour;
        record[3] = minute;
        System.arraycopy(bytes, 0, record, 4, bytes.length);
        return record;
    }

    /**
     * Picks the day in a history screen's calendar popup as the user does: lays the calendar out,
     * taps "<" back to the day's month, then taps the day (7 columns, 8 rows: month, week days, days).
     */
    public static void pickInCalendar(Calendar day) {
        View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.calendar);
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 800);
        Calendar now = Calendar.getInstance();
        int monthsBack = (now.get(Calendar.YEAR) - day.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - day.get(Calendar.MONTH);
        for (int i = 0; i < monthsBack; i++) {
            tap(calendar, 0, 0);
        }
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        tap(calendar, cell % 7, 2 + cell / 7);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View calendar, int col, int row) {
        float x = (col + 0.5f) * calendar.getWidth() / 7, y = (row + 0.5f) * calendar.getHeight() / 8;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The texts of a list's rows. */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** Taps the view of the screen that shows the text, as the user does. */
    public static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no view shows " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
