/*
 * Tests the device tab of MainActivity against a StandInEarbud: scanning and binding, the header's
 * name, connection and battery, unbinding, factory reset, the find-device card, card editing and
 * the scan rate limit. Most tests start from TestHost.bindEarbud. The scan tests go through
 * openScanScreen, which grants permissions, enables GPS, taps the add entry and builds the started
 * scan activity itself. Results are read from the commands the earbud recorded through last(...)
 * and from the tab's views, while idleFor and idleUntil move the main looper's clock. cardRow,
 * tapCardIcon, dragCard, card and cards locate and drive cards on the tab and on the edit screen.
 */
package com.lanremex.podsFine.function.podsFine.home;

import static com.lanremex.podsFine.TestHost.awaitSync;
import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleFor;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.launch;
import static com.lanremex.podsFine.TestHost.tapDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.function.podsFine.device.DevEditCardActivity;
import com.lanremex.podsFine.function.podsFine.device.PodsBleConnectActivity;
import com.lanremex.podsFine.function.podsFine.device.PodsBleScanActivity;
import com.lanremex.podsFine.function.podsFine.home.adapter.PodsFunAdapter;
import com.lanremex.podsFine.function.podsFine.home.adapter.PodsFunBean;
import com.lanremex.podsFine.function.podsFine.home.adapter.PodsFunction;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.welie.blessed.BluetoothCentralManager;
import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {

    /** Device tab -> scan screen -> tap the earbud -> connect screen pairs it; the tab shows it. */
    @Test
    public void scanAndBindTheEarbud() throws Exception {
        StandInEarbud earbud = earbud();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = launch().get();
        PodsBleScanActivity scan = openScanScreen(main).get();
        ListView list = scan.findViewById(R.id.ble_search_result_list);
        // The list should hold only the earbud, so the count must be exactly 1.
        idleUntil("the earbud listed", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(findText(row, StandInEarbud.NAME));
        // Checks that both the title and the device name reach a contrast of at least 4.5 against
        // the page colour, the WCAG level for normal text. The title's text view is child 1 of the
        // tb_title group.
        int page = ((ColorDrawable) scan.getWindow().getDecorView().getBackground()).getColor();
        TextView title = (TextView) ((ViewGroup) scan.findViewById(R.id.tb_title)).getChildAt(1);
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), page) >= 4.5);
        assertTrue(ColorUtils.calculateContrast(((TextView) findText(row, StandInEarbud.NAME)).getCurrentTextColor(), page) >= 4.5);
        // performItemClick runs the list's item listener for position 0, and that listener starts
        // the connect screen.
        list.performItemClick(row, 0, 0);

        Intent connectIntent = shadowOf(scan).getNextStartedActivity();
        PodsBleConnectActivity connect = Robolectric.buildActivity(PodsBleConnectActivity.class, connectIntent).setup().get();
        // The connect screen finishes once pairing succeeds, and its status text must then read
        // the pairing success string.
        idleUntil("paired", connect::isFinishing);
        assertEquals(app.getString(R.string.pairing_success_text), ((TextView) connect.findViewById(R.id.tv_connect_status)).getText().toString());
        // Only the result code is handed back. The scan screen then finishes.
        shadowOf(scan).receiveResult(connectIntent, shadowOf(connect).getResultCode(), null);
        assertTrue(scan.isFinishing());
        // Syncing is done once the earbud has seen 0x25/0x16 and the write queue is back to IDLE.
        idleUntil("synced", () -> earbud.last(0x25, 0x16) != null && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE);

        DeviceBean saved = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        assertEquals(StandInEarbud.ADDRESS, saved.getMac());
        assertEquals(StandInEarbud.NAME, saved.getName());
        assertTrue(saved.isBind());
        // The stored bind code has to equal, as text, the payload the earbud got with command 8/0.
        assertEquals(saved.getBindCode(), new String(earbud.last(8, 0).payload));
        assertNotNull(earbud.last(1, 0));
        assertEquals("StandIn Buds | 12:34", text(main, R.id.fragment_device_name_mac_tv));
        assertEquals(app.getString(R.string.text_connect), text(main, R.id.fragment_device_states_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_device_info).getVisibility());
        // A bound earbud fills the tab with 9 function cards.
        assertEquals(9, ((RecyclerView) main.findViewById(R.id.fragment_device_function_recycler)).getAdapter().getItemCount());
    }

    /**
     * Name, address, connection and the case battery from the earbud; then the earbud goes out
     * of range for longer than a connect attempt, and is connected again when it is back.
     */
    @Test
    public void headerShowsNameConnectionAndBattery() throws Exception {
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        ImageView battery = main.findViewById(R.id.fragment_device_battery_img);
        assertEquals("StandIn Buds | 12:34", text(main, R.id.fragment_device_name_mac_tv));
        assertEquals(main.getString(R.string.text_connect), text(main, R.id.fragment_device_states_tv));
        assertEquals(R.mipmap.icon_device_battery_4, shadowOf(battery.getDrawable()).getCreatedFromResId());

        earbud.send(0x25, 1, 90, 85, 20, 0, 0, 0);
        // The earbud's battery report changes the icon from level 4 to level 2.
        idleUntil("battery report", () -> shadowOf(battery.getDrawable()).getCreatedFromResId() == R.mipmap.icon_device_battery_2);

        // Leaving the SIMULATED_DEVICES list and dropping the link means reconnect attempts cannot
        // reach the earbud until it is added back.
        BluetoothCentralManager.SIMULATED_DEVICES.remove(earbud);
        earbud.disconnect();
        idleUntil("shown disconnected", () -> text(main, R.id.fragment_device_states_tv).equals(main.getString(R.string.device_disconnect)));
        assertEquals(View.GONE, battery.getVisibility());
        // Forty seconds of main looper time lets connect attempts run out while the earbud is
        // missing.
        idleFor(40_000);
        BluetoothCentralManager.SIMULATED_DEVICES.add(earbud);
        // Once the earbud is back, it has to reconnect and sync without any user action.
        awaitSync(earbud);
        assertEquals(main.getString(R.string.text_connect), text(main, R.id.fragment_device_states_tv));
    }

    /** Unbinding tells the earbud, which drops the link; the tab offers to add a device again. */
    @Test
    public void unbindTheEarbud() throws Exception {
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        main.findViewById(R.id.fragment_device_remove_rl).performClick();
        tapDialogButton(R.string.text_confirm);
        idleUntil("add-device entry", () -> main.findViewById(R.id.ll_add_device).getVisibility() == View.VISIBLE);

        // Unbinding sends 8/1, the earbud clears its bind code, and the stored device is no longer
        // bound.
        assertNotNull(earbud.last(8, 1));
        assertNull(earbud.bindCode);
        assertEquals(View.GONE, main.findViewById(R.id.ll_device_info).getVisibility());
        assertTrue(!SpUtils.getShareData("DEVICE_INFO", DeviceBean.class).isBind());
        // Five seconds later the app must still not have reconnected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("no reconnect to an unbound earbud", !MBleManager.getInstance().isConnect());
    }

    /** Factory reset reaches the earbud, the app drops the link and shows it disconnected. */
    @Test
    public void factoryResetTheEarbud() throws Exception {
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        main.findViewById(R.id.fragment_device_reset_rl).performClick();
        tapDialogButton(R.string.text_confirm);
        idleUntil("shown disconnected", () -> text(main, R.id.fragment_device_states_tv).equals(main.getString(R.string.device_disconnect)));

        // The reset reaches the earbud as command 2/9, which also clears its bind code.
        assertNotNull(earbud.last(2, 9));
        assertNull(earbud.bindCode);
        assertTrue(!MBleManager.getInstance().isConnect());
    }

    /** The find-device card rings the earbud and shows the popup for 3 s. */
    @Test
    public void findDeviceRingsTheEarbud() throws Exception {
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        card(main, R.string.tv_setting_find_device).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        idleUntil("find command", () -> earbud.last(6, 0) != null);
        // The popup closes by itself after 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(!popup.isShowing());
    }

    /**
     * Every card shows on the edit screen; a card dragged and then hidden is the one hidden;
     * hidden cards stay hidden and the chosen order stays, also after the earbud reconnects.
     */
    @Test
    public void editAndReorderTheCards() throws Exception {
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        main.findViewById(R.id.fragment_device_edit_card_tv).performClick();
        Intent editIntent = shadowOf(main).getNextStartedActivity();
        ActivityController<DevEditCardActivity> edit = Robolectric.buildActivity(DevEditCardActivity.class, editIntent).setup();
        RecyclerView shown = edit.get().findViewById(R.id.rv_card_list);
        RecyclerView hidden = edit.get().findViewById(R.id.rv_card_add_list);
        // cardRow only searches laid-out children, so every card has to be laid out for the
        // lookups below to find it.
        assertEquals(shown.getAdapter().getItemCount(), shown.getChildCount());
        // Drags the message reminder card past the weather card, so that the card moved is the
        // same one hidden next.
        dragCard(shown, main.getString(R.string.tv_message_remind), main.getString(R.string.text_push_weather));
        tapCardIcon(shown, main.getString(R.string.tv_message_remind));
        tapCardIcon(shown, main.getString(R.string.tv_setting_find_device));
        // Shows the message card again from the hidden list. In the expected order below it is
        // last and FIND_DEVICE is missing.
        tapCardIcon(hidden, main.getString(R.string.tv_message_remind));
        edit.get().onBackPressed();
        edit.pause().stop().destroy();
        // The result is RESULT_CANCELED with no data, so the tab has to take the new order and the
        // hidden cards from what the edit screen saved, not from its result.
        shadowOf(main).receiveResult(editIntent, Activity.RESULT_CANCELED, null);
        List<PodsFunction> expected = Arrays.asList(PodsFunction.PUSH_WEATHER, PodsFunction.SETTING, PodsFunction.CAMERA,
                PodsFunction.KEY_SETTING, PodsFunction.TIME_ZONE, PodsFunction.ALARM_SETTING, PodsFunction.CONTACT, PodsFunction.MESSAGE);
        assertEquals(expected, cards(main));

        earbud.disconnect();
        // After a reconnect and sync, the tab has to keep the same cards in the same order.
        awaitSync(earbud);
        assertEquals(expected, cards(main));
    }

    /** A mistake the tab checks for: unbinding while the earbud syncs is refused with a hint. */
    @Test
    public void unbindWhileSyncingIsRefused() throws Exception {
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        // Dropping the link makes the app reconnect and sync again. The test waits until the sync
        // is running.
        earbud.disconnect();
        idleUntil("reconnected, syncing", () -> MBleManager.getInstance().isConnect()
                && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE);
        main.findViewById(R.id.fragment_device_remove_rl).performClick();
        assertEquals(main.getString(R.string.wait_sync_finish_text), ShadowToast.getTextOfLatestToast());
        awaitSync(earbud);
        // The refused unbind sent no 8/1, and the earbud keeps its bind code.
        assertNull(earbud.last(8, 1));
        assertNotNull(earbud.bindCode);
    }

    /** Bluetooth off: the scan screen asks to turn it on and, once on, scans. */
    @Test
    public void scanAsksToTurnBluetoothOnThenScans() throws Exception {
        earbud();
        // Bluetooth is off before the scan screen opens, so the screen asks to enable it.
        BluetoothCentralManager.adapterEnabled = false;
        PodsBleScanActivity scan = openScanScreen(launch().get()).get();
        idleUntil("prompt", () -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent enable = shadowOf(scan).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The adapter is turned on before the OK result is delivered, so the scan that follows can
        // run.
        BluetoothCentralManager.adapterEnabled = true;
        shadowOf(scan).receiveResult(enable, Activity.RESULT_OK, null);
        assertTrue(!scan.isFinishing());

        ListView list = scan.findViewById(R.id.ble_search_result_list);
        idleUntil("the earbud listed", () -> list.getAdapter().getCount() == 1);
    }

    /**
     * Four scans in 15 s are the limit, the fifth is refused; 15 s after the latest scan start
     * the limit lifts, also when the screen was left at once each time.
     */
    @Test
    public void scanLimitLiftsFifteenSecondsAfterTheLastScan() throws Exception {
        earbud();
        MainActivity main = launch().get();
        // Four scans start about 1 s apart, and each scan screen is destroyed as soon as scanning
        // begins. The fifth attempt, at about 4 s, is refused.
        for (int i = 0; i < 4; i++) {
            ActivityController<PodsBleScanActivity> scan = openScanScreen(main);
            idleUntil("scanning", MBleManager.getInstance()::isScanning);
            scan.pause().stop().destroy();
            idleFor(1000);
        }
        openScanScreen(main);
        idleFor(1000);
        assertEquals(main.getString(R.string.scan_too_frequently), ShadowToast.getTextOfLatestToast());
        assertTrue(!MBleManager.getInstance().isScanning());

        // After 1 s plus 14 s the clock is near 19 s, more than 15 s after the last accepted scan
        // started at about 3 s, so scanning is allowed again.
        idleFor(14_000);
        ListView list = openScanScreen(main).get().findViewById(R.id.ble_search_result_list);
        idleUntil("the earbud listed", () -> list.getAdapter().getCount() == 1);
    }

    /** The user allows location and Bluetooth and taps "add device" on the tab. */
    private static ActivityController<PodsBleScanActivity> openScanScreen(MainActivity main) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants location and every Bluetooth permission and turns on the GPS provider, so the
        // scan screen does not stop at a permission or location request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.findViewById(R.id.fragment_device_bind_rl).performClick();
        // Builds the scan activity from the intent that the tab's tap started.
        return Robolectric.buildActivity(PodsBleScanActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Taps the show/hide icon on the card with this label. */
    private static void tapCardIcon(RecyclerView grid, String label) {
        cardRow(grid, label).findViewById(R.id.edit_card_status_iv).performClick();
        // Idling applies the adapter changes before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card of the grid (a list of cards) showing this label. */
    private static View cardRow(RecyclerView grid, String label) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (findText(grid.getChildAt(i), label) != null) {
                return grid.getChildAt(i);
            }
        }
        // Fails the test by name instead of returning null.
        throw new AssertionError("no card " + label);
    }

    /** Long-presses the card with this label and drags it a little past the card with the other label. */
    private static void dragCard(RecyclerView grid, String label, String onto) {
        View from = cardRow(grid, label), to = cardRow(grid, onto);
        // The touch starts at the centre of the card, and the move runs 1.2 times the distance to
        // the other card so that it ends past that card.
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        float dx = (to.getX() - from.getX()) * 1.2f, dy = (to.getY() - from.getY()) * 1.2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press past the long-press timeout is what starts the drag.
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        for (int step = 1; step <= 4; step++) {
            // Four move events keep the same down time and walk a quarter of the way each, with
            // idling between them so that the moves are handled.
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0));
            idleFor(100);
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Lifts the finger at the end point and lets the drop settle.
        idleFor(500);
    }

    private static List<PodsFunction> cards(Activity main) {
        List<PodsFunction> cards = new ArrayList<>();
        // Reads the adapter's data, so the order is the model's order rather than the on-screen
        // order.
        for (PodsFunBean bean : ((PodsFunAdapter) ((RecyclerView) main.findViewById(R.id.fragment_device_function_recycler)).getAdapter()).getData()) {
            cards.add(bean.getFunction());
        }
        return cards;
    }

    /** The grid card with this label. */
    private static View card(Activity activity, int label) {
        return cardRow(activity.findViewById(R.id.fragment_device_function_recycler), activity.getString(label));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
