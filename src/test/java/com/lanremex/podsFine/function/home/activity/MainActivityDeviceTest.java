/*
 * Exercises commands the earbud sends to the phone through the bound main screen: camera control,
 * ringing the phone and pairing the classic side. The earbud's frames go out with send(cmd, key,
 * payload…), and the app's replies are read back from the earbud by cmd and key, either with
 * last() or by counting received frames. Screens the app starts are rebuilt with Robolectric
 * controllers, and the camera's lifecycle is run by hand so its closing report can be observed.
 * BondRequests replaces BluetoothDevice.createBond for one test to record which addresses the app
 * asks to bond.
 */
package com.lanremex.podsFine.function.home.activity;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.createSurface;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleFor;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.tapDialogButton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.ble.utils.SoundPlayUtil;
import com.lanremex.podsFine.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class MainActivityDeviceTest {

    /** The earbud opens the phone's camera, presses its shutter; the user closes the camera and the earbud is told. */
    @Test
    public void earbudUsesThePhoneCamera() throws Exception {
        StandInEarbud earbud = earbud();
        // Camera and storage permissions are granted first, so the app opens the camera screen on
        // the earbud's request without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = bindEarbud(earbud);
        ActivityController<BaseCameraTakePhotoActivity> camera = openCamera(main, earbud);

        earbud.send(7, 2); // the host's camera gives an empty picture: reported as a failed photo, also 6/2
        idleUntil("photo reported", () -> earbud.last(6, 2) != null);
        // The extra second gives any duplicate report time to arrive before the count.
        idleFor(1000);
        assertEquals("one report", 1, earbud.received.stream().filter(f -> f.cmd == 6 && f.key == 2).count());
        camera.get().findViewById(R.id.camera_close_img).performClick();
        assertTrue(camera.get().isFinishing());
        // The close report is awaited only after the controller has paused, stopped and destroyed
        // the camera; finishing alone does not run those callbacks under Robolectric.
        camera.pause().stop().destroy();
        idleUntil("close reported", () -> earbud.last(6, 3) != null);
        assertArrayEquals(new byte[]{1}, earbud.last(6, 3).payload);
    }

    /** The earbud leaves its camera mode: the camera screen closes without telling it back. */
    @Test
    public void earbudClosesTheCamera() throws Exception {
        StandInEarbud earbud = earbud();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<BaseCameraTakePhotoActivity> camera = openCamera(bindEarbud(earbud), earbud);

        earbud.send(7, 3);
        idleUntil("camera closed", () -> camera.get().isFinishing());
        camera.pause().stop().destroy();
        // The idle second gives a 6/3 report time to arrive, so its absence below means it was not
        // sent.
        idleFor(1000);
        assertNull(earbud.last(6, 3));
    }

    /** The earbud rings the phone; closing the dialog stops it; rung again, swiping the notification stops it. */
    @Test
    public void earbudFindsThePhone() throws Exception {
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        // The find-phone notification is looked up in this manager by its id 10011.
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        earbud.send(7, 0);
        idleUntil("ringing", MainActivityDeviceTest::ringing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(findText(dialog.getWindow().getDecorView(), main.getString(R.string.text_phone_found)) != null);
        assertEquals(main.getString(R.string.device_is_found_phone),
                shadowOf(notifications).getNotification(10011).extras.getString(Notification.EXTRA_TEXT));
        // Cancelling the dialog must both stop the sound and remove the notification.
        tapDialogButton(R.string.cancenl);
        assertFalse(ringing());
        assertNull(shadowOf(notifications).getNotification(10011));

        earbud.send(7, 0);
        idleUntil("ringing again", MainActivityDeviceTest::ringing);
        Notification shown = shadowOf(notifications).getNotification(10011);
        // A swipe is mimicked in two steps: the notification is removed, then its deleteIntent is
        // fired by hand, as the system would do when the user dismisses it.
        notifications.cancel(10011);
        shown.deleteIntent.send();
        idleUntil("stopped by the swipe", () -> !ringing());
        // Stopping from the notification also closes the dialog shown for this ring.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The earbud sends its classic-Bluetooth address: the app keeps it and asks the phone to bond; an all-zero address does not replace it. */
    @Test
    @Config(shadows = BondRequests.class)
    public void earbudPairsItsClassicSide() throws Exception {
        // The list is static, so it is emptied first to keep requests from earlier tests out of
        // the check.
        BondRequests.addresses.clear();
        StandInEarbud earbud = earbud();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        bindEarbud(earbud);
        // The six payload bytes become the address in order, each as two hex digits joined by
        // colons: 0x5A, 0x0E, 0xAB, 0xCD, 0x12, 0x61 give "5A:0E:AB:CD:12:61".
        earbud.send(0x0F, 0, 0x5A, 0x0E, 0xAB, 0xCD, 0x12, 0x61);
        idleUntil("bond requested", () -> BondRequests.addresses.contains("5A:0E:AB:CD:12:61"));
        assertEquals("5A:0E:AB:CD:12:61", SpUtils.getData("key_bt_mac", ""));

        earbud.send(0x0F, 0, 0, 0, 0, 0, 0, 0);
        idleFor(1000);
        assertEquals("5A:0E:AB:CD:12:61", SpUtils.getData("key_bt_mac", ""));
    }

    /** The earbud asks for the camera (7/1); the app, allowed to use it, opens the camera screen; the host makes its preview. */
    private static ActivityController<BaseCameraTakePhotoActivity> openCamera(MainActivity main, StandInEarbud earbud) {
        earbud.send(7, 1);
        // peek leaves the started intent for the next line to take; the wait covers the time the
        // app needs to act on the frame.
        idleUntil("camera screen started", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseCameraTakePhotoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BaseCameraTakePhotoActivity> camera = Robolectric.buildActivity(BaseCameraTakePhotoActivity.class, intent).setup();
        createSurface(camera.get().findViewById(R.id.camera_preview_sv));
        // 6/1 is the app telling the earbud its camera is open; the helper returns only once that
        // frame has arrived.
        idleUntil("camera open told", () -> earbud.last(6, 1) != null);
        return camera;
    }

    /** Whether the find-phone alert is playing. */
    private static boolean ringing() {
        try {
            // The private streamId of the shared lost-phone player is read by reflection; any
            // nonzero id counts as playing, and zero as stopped.
            Field stream = SoundPlayUtil.class.getDeclaredField("streamId");
            stream.setAccessible(true);
            return stream.getInt(SoundPlayUtil.getLostPlayUtil()) != 0;
        } catch (ReflectiveOperationException e) {
            // A reflective failure fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** The phone's Bluetooth (the host's part): keeps the addresses the app asks it to bond with. */
    @Implements(BluetoothDevice.class)
    public static class BondRequests extends ShadowBluetoothDevice {
        /**
         * A CopyOnWriteArrayList lets the polling check read the list while entries are being
         * added.
         */
        static final List<String> addresses = new CopyOnWriteArrayList<>();
        @RealObject
        private BluetoothDevice device;

        /**
         * Records the real device's address, then lets Robolectric's own createBond give the
         * result.
         */
        @Implementation
        @Override
        protected boolean createBond() {
            addresses.add(device.getAddress());
            return super.createBond();
        }
    }
}
