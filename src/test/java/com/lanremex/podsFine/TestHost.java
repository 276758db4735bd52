package com.lanremex.podsFine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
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
import com.lanremex.podsFine.utils.ViewScreenshotUtil;
import com.weigan.loopview.LoopView;
import com.welie.blessed.BluetoothCentralManager;
import com.ys.module.utils.ActivityCollectorUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import sun.misc.Unsafe;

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
        // ViewScreenshotUtil draws on one Canvas kept for the process; the host's canvases last one test.
        Field canvas = field(ViewScreenshotUtil.class, "sCanvas");
        Unsafe unsafe = (Unsafe) field(Unsafe.class, "theUnsafe").get(null);
        unsafe.putObject(unsafe.staticFieldBase(canvas), unsafe.staticFieldOffset(canvas), new Canvas());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        field(type, name).set(null, value);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Scrolls the device tab's grid to the card with this label and taps it, as the user does, and starts the screen of
     * the Intent the app started (it must name screen).
     */
    public static <T extends Activity> ActivityController<T> openCard(Activity main, int label, Class<T> screen) {
        RecyclerView grid = main.findViewById(R.id.fragment_device_function_recycler);
        View card = null;
        for (int i = 0; card == null && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = grid.findViewHolderForAdapterPosition(i).itemView;
            card = findText(row, main.getString(label)) != null ? row : null;
        }
        if (card == null) {
            fail("no card " + main.getString(label));
        }
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Taps the action (icon or text) on the right of the screen's title bar, as the user does. */
    public static void tapTitleAction(Activity activity) {
        ViewGroup right = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tb_title)).getChildAt(2);
        for (int i = 0; i < right.getChildCount(); i++) {
            if (right.getChildAt(i).getVisibility() == View.VISIBLE) {
                right.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no title action");
    }

    /** Turns a wheel picker by rows items (negative: up) with a tap on that row, and lets it settle. */
    public static void turnWheel(LoopView wheel, int rows) {
        float y = wheel.getHeight() / 2f + rows * (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
        for (int frame = 0; frame < 60; frame++) { // the host draws no frames: animate as they would
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            wheel.computeScroll();
        }
    }

    /**
     * The phone's contacts provider (the host's part): serves the contacts a test adds as
     * ContactsContract's contacts and phone numbers. Register it with
     * Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY).
     */
    public static class PhoneContacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)");
            return true;
        }

        /** Adds a contact with its numbers. */
        public PhoneContacts add(String name, String... numbers) {
            ContentValues contact = new ContentValues();
            contact.put("display_name", name);
            long id = db.insert("contacts", null, contact);
            for (String number : numbers) {
                ContentValues phone = new ContentValues();
                phone.put("contact_id", id);
                phone.put("data1", number);
                db.insert("phones", null, phone);
            }
            return this;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String table = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI) ? "phones" : "contacts";
            return db.query(table, projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
