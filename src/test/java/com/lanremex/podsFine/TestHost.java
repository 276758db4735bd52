package com.lanremex.podsFine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.ble.ota.OTANotifyWriteUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.function.podsFine.device.PodsBleScanActivity;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.weigan.loopview.LoopView;
import com.welie.blessed.BluetoothCentralManager;
import com.ys.module.utils.ActivityCollectorUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;
import standin.StandInEarbud;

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

    /** Runs the main looper this long as idleUntil does (other threads get real time meanwhile). */
    public static void idleFor(Duration time) {
        long end = SystemClock.uptimeMillis() + time.toMillis();
        idleUntil(time + " later", () -> SystemClock.uptimeMillis() >= end);
    }

    /**
     * Starts the stand-in server afresh (no users, sessions or orders) at the app's setting
     * R.string.base_url, and clears the app's state left by an earlier test (resetApp), as a new
     * start of the app would have none. Call it first in a test. The app's requests run on RxJava's io
     * threads and their replies are posted to the main looper: wait for them with idleUntil (it
     * gives those threads real time) on what the user sees or what the server recorded.
     */
    public static StandInServer startServer() throws Exception {
        resetApp();
        return new StandInServer().start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
    }

    /** Starts the manifest's launcher activity, MainActivity, as the user does. */
    public static ActivityController<MainActivity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<MainActivity> launcher = (Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /**
     * A fresh stand-in earbud, the only device in range, adapter on. Call it first in a device
     * test, before any screen starts: it also clears what earlier tests left in the process-wide
     * state (Robolectric makes a new Application per test, but static singletons live on):
     * screens still registered with MBleManager, EventBus and the activity list, the write queue,
     * the device version, the cached AppConfig and the scan counter.
     */
    public static StandInEarbud earbud() throws Exception {
        resetApp();
        BluetoothCentralManager.SIMULATED_DEVICES.clear();
        BluetoothCentralManager.adapterEnabled = true;
        StandInEarbud earbud = new StandInEarbud();
        BluetoothCentralManager.SIMULATED_DEVICES.add(earbud);
        return earbud;
    }

    /**
     * Starts the app from its launcher with the earbud bound (DEVICE_INFO as a pairing leaves it),
     * connects it through MBleManager and runs the app's own handshake and sync (awaitSync).
     */
    public static MainActivity bindEarbud(StandInEarbud earbud) throws Exception {
        DeviceBean device = new DeviceBean(StandInEarbud.ADDRESS, StandInEarbud.NAME, true);
        device.setBindCode("5a0eab01");
        SpUtils.saveJsonData("DEVICE_INFO", device);
        MainActivity main = launch().get();
        MBleManager.getInstance().connect(StandInEarbud.ADDRESS);
        awaitSync(earbud);
        return main;
    }

    /**
     * Runs the main looper until the earbud is connected, the handshake and sync are over (the
     * device is idle) and the earbud has had nothing to answer for 1 s. Call it while the link is
     * still down or syncing (after connect, or after the earbud dropped the link: MBleManager
     * reconnects it 3 s later).
     */
    public static void awaitSync(StandInEarbud earbud) {
        long[] last = {-1, 0};
        idleUntil("handshake and sync", () -> {
            if (earbud.received.size() != last[0]) {
                last[0] = earbud.received.size();
                last[1] = SystemClock.uptimeMillis();
            }
            return MBleManager.getInstance().isConnect() && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE
                    && SystemClock.uptimeMillis() - last[1] >= 1000;
        });
    }

    /** Creates, starts and resumes the activity that intent names (an Intent the app built). */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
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

    /** The view under root (a window, a list row, a card) showing exactly this text, or null. */
    public static View findText(View root, CharSequence text) {
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the button with this text in the dialog shown last. */
    public static void tapDialogButton(int textRes) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findText(root, root.getContext().getString(textRes)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clears the app's process-wide state that outlives a test (see earbud()). */
    public static void resetApp() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(AppConfig.class, "instance", null);
        setStatic(PodsBleScanActivity.class, "BLE_SCAN_TIMES", 0);
        ((List<?>) field(ActivityCollectorUtils.class, "activities").get(null)).clear();
        ((List<?>) field(MBleManager.class, "stateListeners").get(MBleManager.getInstance())).clear();
        MBleManager.getInstance().setReconnect(true);
        setStatic(OTANotifyWriteUtils.class, "instance", null);
        OTANotifyWriteUtils.getInstance();
        NotifyWriteUtils.getInstance().resetAll();
        CommandUtils.DEVICE_VERSION = 0;
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Taps the device tab's grid card with this label and opens the screen it starts. */
    public static Activity openCard(Activity main, int label) throws ClassNotFoundException {
        RecyclerView grid = main.findViewById(R.id.fragment_device_function_recycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (findText(grid.getChildAt(i), main.getString(label)) != null) {
                grid.getChildAt(i).performClick();
                return open(shadowOf(main).getNextStartedActivity());
            }
        }
        throw new AssertionError("no card " + main.getString(label));
    }

    /** A finger's tap on the view at x, y (pressed while it clicks), then the main looper idles. */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheel to the item at index as the user does (taps the row that far away) and lets it settle. */
    public static void pickInWheel(LoopView wheel, int index) throws Exception {
        Method itemHeight = LoopView.class.getDeclaredMethod("itemHeight");
        itemHeight.setAccessible(true);
        touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f + (index - wheel.getSelectedItem()) * (float) itemHeight.invoke(wheel));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            wheel.computeScroll();
        }
    }

    /** Taps the icon at the right end of the screen's title bar (confirm). */
    public static void tapTitleIcon(Activity activity) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tb_title)).getChildAt(2)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text a TextView of the screen shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Bytes from ints (0..255), as a frame's payload is written down. */
    public static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }
}
