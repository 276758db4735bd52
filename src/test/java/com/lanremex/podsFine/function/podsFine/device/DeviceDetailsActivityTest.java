/*
 * Drives the earbud details screen and the screens it opens against a simulated earbud bound
 * through the main screen, and checks what the user sees and which frames reach the earbud. Each
 * test builds a fresh earbud, binds it, opens the details screen from the device tab's header,
 * then acts on a control and waits on the main looper for a toast, a view change or a frame.
 * Frames the app sent are read back from the earbud by command and key, the last one of each pair
 * winning. Started screens are taken from the starting activity's shadow queue and opened by hand.
 */
package com.lanremex.podsFine.function.podsFine.device;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class DeviceDetailsActivityTest {

    /** The screen asks the earbud for its levels; a bar below 29 % turns red, 29 % stays green. */
    @Test
    public void showsEarbudAndCaseBattery() throws Exception {
        // Battery values are set on the earbud after binding and before the screen opens, so the
        // screen's own request is what brings in 28 and 29.
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        // A 40-byte frame with a wrong checksum is refused and does not hold up the replies after it.
        byte[] garbled = new byte[40];
        // Only bytes 0 and 2 are set; the rest stay zero.
        garbled[0] = -33;
        garbled[2] = 36;
        // Fed straight into the app's notification handler, as a frame from the earbud would be,
        // ahead of the screen's battery request.
        NotifyWriteUtils.getInstance().dataHandle(garbled);
        earbud.right = 28;
        earbud.box = 29;
        Activity details = openDetails(main);
        // Waiting on the right bar's text, not the left, because 90 % is what the earbud reports
        // unchanged and could show before the fresh reply.
        idleUntil("fresh levels", () -> text(details, R.id.tvBatteryRight).equals("28%"));

        // The left level was never changed, so 90 % is the earbud's own.
        assertEquals("90%", text(details, R.id.tvBatteryLeft));
        assertEquals("29%", text(details, R.id.tvBatteryEp));
        assertEquals(28, ((ProgressBar) details.findViewById(R.id.pbBatteryRight)).getProgress());
        // Worked case: 28 is below 29, so the right bar gets the low-battery layer list; the case
        // at exactly 29 and the left at 90 keep the normal one.
        assertEquals(R.drawable.layer_list_low_battery_progress, bar(details, R.id.pbBatteryRight));
        assertEquals(R.drawable.layer_list_battery_progress, bar(details, R.id.pbBatteryHouse));
        assertEquals(R.drawable.layer_list_battery_progress, bar(details, R.id.pbBatteryLeft));
    }

    /** A name over 30 UTF-8 bytes (11 characters) is refused; a valid one reaches the earbud and is read back. */
    @Test
    public void renameTheEarbuds() throws Exception {
        StandInEarbud earbud = earbud();
        // The header name and the edit box must both start from the name the earbud reported at
        // binding.
        Activity details = openDetails(bindEarbud(earbud));
        assertEquals(StandInEarbud.NAME, text(details, R.id.pods_device_name_tv));
        details.findViewById(R.id.ivNameEdit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.etName);
        assertEquals(StandInEarbud.NAME, name.getText().toString());

        // Each of these 11 characters takes 3 bytes in UTF-8, so 33 bytes, over the 30-byte limit.
        name.setText("蓝牙耳机蓝牙耳机蓝牙耳");
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertEquals("耳机名称超过指定长度！", ShadowToast.getTextOfLatestToast());
        // The refused name leaves the dialog open for correction.
        assertTrue(dialog.isShowing());
        // No frame under this command and key proves the refused name never left the app.
        assertNull(earbud.last(0x25, 0x1C));

        // 12 ASCII characters are 12 bytes, inside the limit.
        name.setText("Kitchen Buds");
        dialog.findViewById(R.id.tvConfirm).performClick();
        idleUntil("new name shown", () -> text(details, R.id.pods_device_name_tv).equals("Kitchen Buds"));
        assertFalse(dialog.isShowing());
        // The earbud's own stored name changed, so the header text comes from the earbud's answer
        // and not only from the edit box.
        assertEquals("Kitchen Buds", earbud.name);
        assertEquals(details.getString(R.string.setting_success_text), ShadowToast.getTextOfLatestToast());
    }

    /** A noise-control mode tapped is sent with the earbud's mode list and confirmed. */
    @Test
    public void setAncMode() throws Exception {
        StandInEarbud earbud = earbud();
        Activity details = openDetails(bindEarbud(earbud));
        RadioButton aware = details.findViewById(R.id.rbAnc3);
        assertEquals(View.VISIBLE, details.findViewById(R.id.llAnc).getVisibility());
        // The first noise-control button starts checked before any tap.
        assertTrue(((RadioButton) details.findViewById(R.id.rbAnc1)).isChecked());
        touch(aware);
        idleUntil("confirmed", () -> details.getString(R.string.setting_success_text).equals(ShadowToast.getTextOfLatestToast()));

        // Same payload bytes as the 3D-audio test, but under key 8 rather than 0x0B.
        assertArrayEquals(new byte[]{3, 1, 2, 3, 3}, earbud.last(0x25, 8).payload);
        assertTrue(aware.isChecked());
    }

    /** A 3D-audio mode tapped is sent with the earbud's mode list and confirmed. */
    @Test
    public void set3dAudioMode() throws Exception {
        StandInEarbud earbud = earbud();
        Activity details = openDetails(bindEarbud(earbud));
        RadioButton movie = details.findViewById(R.id.rb3d3);
        touch(movie);
        idleUntil("confirmed", () -> details.getString(R.string.setting_success_text).equals(ShadowToast.getTextOfLatestToast()));

        assertArrayEquals(new byte[]{3, 1, 2, 3, 3}, earbud.last(0x25, 0x0B).payload);
        assertTrue(movie.isChecked());
    }

    /**
     * The EQ screen asks the earbud for its modes when it has none (the earbud did not answer
     * at sync), then a tapped mode is highlighted, its curve shown, and sent.
     */
    @Test
    public void setEqModeAfterAskingForTheModes() throws Exception {
        StandInEarbud earbud = earbud();
        // Status 1 for 0x2502 applies only while binding, so the sync leaves the app without EQ
        // modes.
        earbud.ackStatus.put(0x2502, 1);
        Activity details = openDetails(bindEarbud(earbud));
        // Cleared before the EQ row is tapped so the EQ screen's own request for the modes gets
        // the normal answer.
        earbud.ackStatus.clear();
        details.findViewById(R.id.rlEq).performClick();
        Activity eq = next(details);
        idleUntil("modes listed", () -> findText(eq.getWindow().getDecorView(), eq.getString(R.string.eq_jazz_text)) != null);

        // The row holding the label takes the click, so the label's parent is tapped and not the
        // label.
        View jazz = (View) findText(eq.getWindow().getDecorView(), eq.getString(R.string.eq_jazz_text)).getParent();
        jazz.performClick();
        idleUntil("confirmed", () -> eq.getString(R.string.setting_success_text).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(new byte[]{4, 0, 1, 2, 3, 2, 0}, earbud.last(0x25, 3).payload);
        ImageView curve = eq.findViewById(R.id.iv_spectrum);
        assertEquals(R.mipmap.icon_pods_eq_set_jazz_details, shadowOf(curve.getDrawable()).getCreatedFromResId());
        // White label text is how the chosen row shows it is highlighted.
        assertEquals(Color.WHITE, ((TextView) jazz.findViewById(R.id.tv_eq_mode_name)).getCurrentTextColor());
    }

    /** Noise suppression switched on shows the wheel; a value turned to is sent; the title is black. */
    @Test
    public void setNoiseSuppression() throws Exception {
        StandInEarbud earbud = earbud();
        Activity details = openDetails(bindEarbud(earbud));
        details.findViewById(R.id.rlsquelch).performClick();
        Activity squelch = next(details);
        assertEquals(Color.BLACK, ((TextView) findText(squelch.getWindow().getDecorView(),
                squelch.getString(R.string.pods_squelch_text))).getCurrentTextColor());
        View wheel = squelch.findViewById(R.id.lv);
        // The value row stays hidden until the switch is turned on.
        assertEquals(View.GONE, squelch.findViewById(R.id.rlSet).getVisibility());

        touch(squelch.findViewById(R.id.notification_app_ignore_cb));
        idleUntil("switched on", () -> earbud.last(0x25, 0x0E) != null);
        // Switching on sends the whole setting under key 0x0E; the last byte is the value, 0
        // before any turn of the wheel.
        assertArrayEquals(new byte[]{1, 3, 0, 1, 2, 0}, earbud.last(0x25, 0x0E).payload);
        assertEquals(View.VISIBLE, squelch.findViewById(R.id.rlSet).getVisibility());

        // A touch one pixel above the wheel's bottom edge picks a row below the centre.
        touch(wheel, wheel.getWidth() / 2f, wheel.getHeight() - 1);
        // Each check draws a frame of the screen before reading the last payload, and stops once
        // byte 5 has become 2.
        idleUntil("value sent", () -> TestHost.drawFrame(squelch) && earbud.last(0x25, 0x0E).payload[5] == 2);
        // Only the last byte differs from the switch-on payload: 0 became 2.
        assertArrayEquals(new byte[]{1, 3, 0, 1, 2, 2}, earbud.last(0x25, 0x0E).payload);
        assertEquals(squelch.getString(R.string.setting_success_text), ShadowToast.getTextOfLatestToast());
    }

    /** The left earbud is out of reach; the right one is searched for and then found. */
    @Test
    public void findTheLeftAndTheRightEarbud() throws Exception {
        StandInEarbud earbud = earbud();
        Activity details = openDetails(bindEarbud(earbud));
        // Set after binding, so it only shapes the answer to the left search, not the sync.
        earbud.findLeft = 1;
        details.findViewById(R.id.pods_find_device_rl).performClick();
        Activity find = next(details);
        CheckBox left = find.findViewById(R.id.find_device_left_cb);
        CheckBox right = find.findViewById(R.id.find_device_right_cb);

        touch(left);
        idleUntil("left not connected", () -> "耳机未连接".equals(ShadowToast.getTextOfLatestToast()));
        // An earbud out of reach leaves its box unchecked.
        assertFalse(left.isChecked());

        touch(right);
        idleUntil("right searched for", () -> "耳机查找中".equals(ShadowToast.getTextOfLatestToast()));
        // The box stays checked while the search runs.
        assertTrue(right.isChecked());
        // The earbud pushes the found report itself; nothing in the app asks for it again.
        earbud.send(0x25, 6, 3);
        idleUntil("right found", () -> "耳机已找到".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(right.isChecked());
        // Across both taps each of keys 5 and 6 reached the earbud exactly once.
        assertEquals(1, earbud.received.stream().filter(f -> f.cmd == 0x25 && f.key == 5).count());
        assertEquals(1, earbud.received.stream().filter(f -> f.cmd == 0x25 && f.key == 6).count());
    }

    /** The user taps the earbud's header on the device tab. */
    private static Activity openDetails(MainActivity main) throws Exception {
        main.findViewById(R.id.ll_device_info).performClick();
        // The details screen is whatever the main activity started last.
        return next(main);
    }

    /** The screen that the activity started, as the app built its Intent. */
    private static Activity next(Activity from) throws Exception {
        // Taking the next started intent removes it from the shadow's queue, so each call sees a
        // newer start.
        return TestHost.open(shadowOf(from).getNextStartedActivity());
    }

    private static int bar(Activity activity, int id) {
        // Returns the resource that the bar's progress drawable was built from, so tests can
        // compare it with the normal or low-battery layer list.
        return shadowOf(((ProgressBar) activity.findViewById(id)).getProgressDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
