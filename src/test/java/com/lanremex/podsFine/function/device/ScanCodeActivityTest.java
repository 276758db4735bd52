/*
 * Drives binding by QR code end to end. Each test starts the earbud and the main screen, then
 * scan() plays the user's part and hands the scan screen's result back to MainActivity, after
 * which the test polls until the earbud holds a bind code. The DeviceBean saved under
 * "DEVICE_INFO" and the device tab's labels are then checked against the earbud's address and bind
 * code. A code of the wrong form must leave the manager neither connecting nor connected, and must
 * save nothing.
 */
package com.lanremex.podsFine.function.device;

import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.launch;
import static com.lanremex.podsFine.TestHost.open;
import static com.lanremex.podsFine.TestHost.showQrCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {

    /** Device tab -> scan icon -> the camera sees the earbud's "LE" code -> it binds; the tab shows it. */
    @Test
    public void bindByScanningTheCode() throws Exception {
        StandInEarbud earbud = earbud();
        MainActivity main = launch().get();
        scan(main, "LE:" + StandInEarbud.ADDRESS + ":E1");
        // Waits both for the earbud to hold a bind code and for the device tab to show its name,
        // so the stored record below is read only after binding has finished.
        idleUntil("bound", () -> earbud.bindCode != null && text(main, R.id.fragment_device_name_mac_tv).equals("StandIn Buds | 12:34"));

        DeviceBean saved = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        assertEquals(StandInEarbud.ADDRESS, saved.getMac());
        assertTrue(saved.isBind());
        assertEquals(saved.getBindCode(), earbud.bindCode);
        assertEquals(main.getString(R.string.text_connect), text(main, R.id.fragment_device_states_tv));
    }

    /** The code's two forms: another product's code is refused; the "?para=" link binds. */
    @Test
    public void onlyTheDeviceCodeFormsConnect() throws Exception {
        StandInEarbud earbud = earbud();
        MainActivity main = launch().get();
        scan(main, "https://example.invalid/item?id=42");
        // The refused code is reported only by a toast; the next two checks prove that no
        // connection was started and no device record was written.
        assertEquals(main.getString(R.string.text_wrong_qrcode), ShadowToast.getTextOfLatestToast());
        assertTrue(!MBleManager.getInstance().isConnecting() && !MBleManager.getInstance().isConnect());
        assertNull(SpUtils.getShareData("DEVICE_INFO", DeviceBean.class));

        scan(main, "podsfine://bind?para=" + StandInEarbud.ADDRESS);
        idleUntil("bound", () -> earbud.bindCode != null && SpUtils.getShareData("DEVICE_INFO", DeviceBean.class).isBind());
        assertEquals(StandInEarbud.ADDRESS, SpUtils.getShareData("DEVICE_INFO", DeviceBean.class).getMac());
    }

    /** The user allows camera, location and Bluetooth, taps the scan icon and holds the code to the camera. */
    private static void scan(MainActivity main, String code) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        main.findViewById(R.id.fragment_device_scan_img).performClick();
        // The intent is taken once and used twice: to build the scan screen, and as the request
        // key when its result is handed back to the main screen.
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        ScanCodeActivity scan = (ScanCodeActivity) open(scanIntent);
        showQrCode(scan.findViewById(R.id.scan_code_preview_sv), code);
        // The scan screen must finish itself once it reads the code. Robolectric does not pass a
        // finished activity's result on, so the next line hands the recorded result code and
        // intent to the main screen.
        assertTrue(scan.isFinishing());
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
