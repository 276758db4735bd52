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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanremex.podsFine.appstatus.AppStatusHelper;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.ble.ota.OTANotifyWriteUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.camera.cfg.CameraSateHelper;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.function.podsFine.device.PodsBleScanActivity;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.service.JobSchedulerManager;
import com.lanremex.podsFine.utils.ViewScreenshotUtil;
import com.luck.picture.lib.utils.DoubleUtils;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.sun.net.httpserver.HttpServer;
import com.weigan.loopview.LoopView;
import com.welie.blessed.BluetoothCentralManager;
import com.ys.module.utils.ActivityCollectorUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import sun.misc.Unsafe;

import standin.StandInEarbud;
import standin.StandInServer;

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
     * R.string.base_url. Call it first in a test. The app's requests run on RxJava's io
     * threads and their replies are posted to the main looper: wait for them with idleUntil (it
     * gives those threads real time) on what the user sees or what the server recorded.
     */
    public static StandInServer startServer() {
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
     * test, before any screen starts.
     */
    public static StandInEarbud earbud() {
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

    /** Starts the app from its launcher and opens the Me tab (openMeTab), as the user does. */
    public static ActivityController<MainActivity> launchMeTab() throws ClassNotFoundException {
        ActivityController<MainActivity> main = launch();
        openMeTab(main.get());
        return main;
    }

    /**
     * Waits for the first login and profile, drops the screens started so far (the storage choice)
     * and taps the Me tab.
     */
    public static void openMeTab(MainActivity main) {
        idleUntil("logged in", () -> AppConfig.getInstance().getLoginInfo().getUid() != null
                && SpUtils.getShareData("key_user_info", UserInfoBean.class) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
    }

    /** Taps the view id on from and opens the screen that the tap started. */
    public static Activity tapOpen(Activity from, int id) throws ClassNotFoundException {
        from.findViewById(id).performClick();
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Hands the result that callee finished with to caller, which started it for a result. */
    public static void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Taps the action on the right of the screen's title bar (R.id.tb_title): confirm. */
    public static void tapTitleAction(Activity activity) {
        ViewGroup right = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tb_title)).getChildAt(2);
        for (int i = 0; i < right.getChildCount(); i++) {
            if (right.getChildAt(i).isShown()) {
                right.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no title action");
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

    /**
     * Touches the view at (x, y) and lifts the finger, as the user taps: the view is pressed while
     * its click runs (switches and radio buttons act only on a press), a wheel jumps to the row there.
     */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the middle of the view (see touch(view, x, y)). */
    public static void touch(View view) {
        touch(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * Draws the activity's window once, as the display does each frame, so that views which move on
     * as they draw (a wheel settling) do. True, to be used in idleUntil's condition.
     */
    public static boolean drawFrame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /**
     * Before every test (a Robolectric plugin, registered in src/test/resources/META-INF/services):
     * Robolectric makes a new Application per test, but static singletons live on, so it stops the
     * stand-in server an earlier test left running (a test that starts none expects none) and
     * clears the app's process-wide state (resetApp), as a new start of the app would have none.
     */
    public static class FreshStart implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            Object running = System.getProperties().remove("standin.server");
            if (running instanceof HttpServer) {
                ((HttpServer) running).stop(0);
            }
            try {
                if (Looper.getMainLooper() != null) { // else this is the first test of a fresh sandbox
                    resetApp();
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Drags on the view as a finger does: down, one move by (dx, dy) px, a pause, up (no fling). */
    public static void drag(View view, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }

    /**
     * Clears the app's process-wide state that outlives a test: screens still registered with
     * MBleManager, CameraSateHelper, AppStatusHelper, EventBus and the activity list, the write
     * queue, the device version, the cached AppConfig, the scan counter, the job scheduler and the
     * click debounce.
     */
    public static void resetApp() throws Exception {
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(AppConfig.class, "instance", null);
        setStatic(PodsBleScanActivity.class, "BLE_SCAN_TIMES", 0);
        ((List<?>) field(ActivityCollectorUtils.class, "activities").get(null)).clear();
        CommandUtils.DEVICE_VERSION = 0;
        setStatic(JobSchedulerManager.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true); // an earlier test's last click left it off
        ((List<?>) field(MBleManager.class, "stateListeners").get(MBleManager.getInstance())).clear();
        ((List<?>) field(CameraSateHelper.class, "callbacks").get(CameraSateHelper.getInstance())).clear();
        ((List<?>) field(AppStatusHelper.class, "listeners").get(AppStatusHelper.getInstance())).clear();
        MBleManager.getInstance().setReconnect(true);
        setStatic(OTANotifyWriteUtils.class, "instance", null);
        OTANotifyWriteUtils.getInstance();
        NotifyWriteUtils.getInstance().resetAll();
        setStatic(DoubleUtils.class, "lastClickTime", 0L); // the picture selector's double-tap guard; the clock restarts each test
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

    /** The host creates a screen's camera preview surface (the screen then opens its camera). */
    public static void createSurface(SurfaceView preview) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * The host's camera in front of a QR code: creates the preview surface of a scan screen, then
     * hands the screen one NV21 preview frame of the camera's preview size showing text as a QR
     * code (made with zxing).
     */
    public static void showQrCode(SurfaceView preview, String text) throws Exception {
        createSurface(preview);
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int left = (size.width - code.getWidth()) / 2;
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                int cx = x - left;
                boolean dark = cx >= 0 && cx < code.getWidth() && y < code.getHeight() && code.get(cx, y);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        ((Camera.PreviewCallback) preview.getContext()).onPreviewFrame(frame, camera);
        camera.release();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts, resumes and idles the next screen of this class that from started (the app's own
     * Intent), passing over the others it started before (e.g. the storage prompt at first start).
     */
    public static <T extends Activity> ActivityController<T> openNext(Activity from, Class<T> screen) {
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                ActivityController<T> controller = Robolectric.buildActivity(screen, next).setup();
                shadowOf(Looper.getMainLooper()).idle();
                return controller;
            }
        }
        fail(from.getClass().getSimpleName() + " started no " + screen.getSimpleName());
        return null;
    }

    /** Runs the main looper for millis of its clock as idleUntil does, giving other threads real time. */
    public static void idleFor(long millis) {
        long end = SystemClock.uptimeMillis() + millis;
        idleUntil(millis + " ms", () -> SystemClock.uptimeMillis() >= end);
    }

    /** Taps the view and lets the screen act on it (ButterKnife's handlers take one tap a frame). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list (RecyclerView) that shows the text: the first view of it with a click action. */
    public static void tapRow(View root, String text) {
        View row = findText(root, text);
        if (row == null) {
            fail("no row shows " + text);
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        tap(clickable(row));
    }

    private static View clickable(View view) {
        for (int i = 0; !view.hasOnClickListeners() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found.hasOnClickListeners()) {
                return found;
            }
        }
        return view;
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

    /** Turns a wheel picker by rows items (negative: up) with a tap on that row, as the user does, and lets it settle. */
    public static void turnWheel(LoopView wheel, int rows) throws Exception {
        Method itemHeight = LoopView.class.getDeclaredMethod("itemHeight");
        itemHeight.setAccessible(true);
        touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f + rows * (float) itemHeight.invoke(wheel));
        for (int frame = 0; frame < 60; frame++) { // the host draws no frames: animate as they would
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            wheel.computeScroll();
        }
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
