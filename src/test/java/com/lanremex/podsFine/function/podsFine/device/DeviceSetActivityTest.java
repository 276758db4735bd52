/*
 * Checks the device settings card and the screens opened from its rows against a simulated earbud:
 * the frame each change sends, the toast, the stored setting and the view shown. A test binds the
 * earbud and opens the card through openSettings, or through openRow, which also taps a row and
 * opens the screen that row starts. The earbud, main screen and card are kept in fields so helpers
 * and later steps share them; a test may build and tune the earbud before binding, and
 * openSettings then uses that one. Waiting is done by idling the main looper until a condition
 * holds.
 */
package com.lanremex.podsFine.function.podsFine.device;

import static com.lanremex.podsFine.TestHost.awaitSync;
import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.bytes;
import static com.lanremex.podsFine.TestHost.clickText;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleFor;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.open;
import static com.lanremex.podsFine.TestHost.openCard;
import static com.lanremex.podsFine.TestHost.turnWheel;
import static com.lanremex.podsFine.TestHost.tapTitleAction;
import static com.lanremex.podsFine.TestHost.text;
import static com.lanremex.podsFine.TestHost.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.view.ArcSeekBar;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import standin.StandInEarbud;

/** The device settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSetActivityTest {

    /**
     * Null until a test or openSettings sets it; a test that presets it changes what the earbud
     * reports at binding.
     */
    private StandInEarbud earbud;
    private MainActivity main;
    /**
     * The card activity; rows are clicked on it and the screens it starts are read from its
     * shadow.
     */
    private Activity settings;

    /** The user binds the earbud (a fresh one unless the test made it) and opens the settings card. */
    private Activity openSettings() throws Exception {
        // Keeps an earbud a test has already tuned, such as a stored volume or refused replies.
        earbud = earbud == null ? earbud() : earbud;
        main = bindEarbud(earbud);
        // Stored as well as returned so openRow and awaitToast can reach the card later.
        return settings = openCard(main, R.string.text_setting, DeviceSetActivity.class).get();
    }

    /** The settings card, then the row. */
    private Activity openRow(int row) throws Exception {
        openSettings().findViewById(row).performClick();
        return open(shadowOf(settings).getNextStartedActivity());
    }

    private void awaitToast(int text) {
        // Compares with the card's string, so the resource id must name a string.
        idleUntil("toast", () -> settings.getString(text).equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the next wait for the same text cannot pass on this toast.
        ShadowToast.reset();
    }

    /** Switch DND on, move its start; an end equal to the start is refused. */
    @Test
    public void doNotDisturb() throws Exception {
        Activity dnd = openRow(R.id.rl_dnd);
        assertEquals("22:00", text(dnd, R.id.dnd_start_setting_time_tv));
        dnd.findViewById(R.id.dnd_raise_switch_cb).performClick();
        awaitToast(R.string.setting_success_text);
        // Start and end go out as minutes in two bytes each, high byte first: 22:00 is 1320,
        // 0x0528, and the end 07:00 is 420, 0x01A4.
        assertArrayEquals(bytes(1, 0x05, 0x28, 0x01, 0xA4), earbud.last(2, 0x11).payload);

        pickTime(dnd, R.id.dnd_start_time_rl, 23, 30);
        awaitToast(R.string.setting_success_text);
        assertEquals("23:30", text(dnd, R.id.dnd_start_setting_time_tv));
        // Worked case: 23:30 is 23 × 60 + 30 = 1410, 0x0582, so only the start bytes change.
        assertArrayEquals(bytes(1, 0x05, 0x82, 0x01, 0xA4), earbud.last(2, 0x11).payload);
        assertEquals(23 * 60 + 30, AppConfig.getInstance().getDeviceSettingInfo().getDndBean().getStartTime());

        // Held so the refused end time can be shown to send nothing new.
        StandInEarbud.Frame sent = earbud.last(2, 0x11);
        pickTime(dnd, R.id.dnd_end_setting_rl, 23, 30);
        assertEquals(dnd.getString(R.string.same_start_end_time), ShadowToast.getTextOfLatestToast());
        // The refused pick leaves the end time as it was.
        assertEquals("07:00", text(dnd, R.id.dnd_end_setting_time_tv));
        idleFor(1000);
        // Same frame object after a second of idling means no later frame under this command and
        // key.
        assertSame(sent, earbud.last(2, 0x11));
    }

    private static void pickTime(Activity dnd, int row, int hour, int minute) throws Exception {
        dnd.findViewById(row).performClick();
        // The picker is started for a result, so the result has to be fed back to the settings
        // screen by hand.
        ShadowActivity.IntentForResult started = shadowOf(dnd).getNextStartedActivityForResult();
        Activity picker = open(started.intent);
        LoopView hours = picker.findViewById(R.id.loopview_hour), minutes = picker.findViewById(R.id.loopview_minute);
        // Turns by the gap from the current row, so the call works from any start time.
        turnWheel(hours, hour - hours.getSelectedItem());
        turnWheel(minutes, minute - minutes.getSelectedItem());
        tapTitleAction(picker);
        // Tapping the title action must close the picker, or no result would be there to pass on.
        assertTrue(picker.isFinishing());
        shadowOf(dnd).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Runs the handlers that the result queued before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap at the arc's end sets the top brightness; with the case at 5 % the screen is refused. */
    @Test
    public void brightness() throws Exception {
        Activity screen = openRow(R.id.rl_brightness);
        ArcSeekBar arc = screen.findViewById(R.id.brightness_seekBar);
        // The arc starts at 2 as the earbud reported at binding.
        assertEquals(2, arc.getProgress());
        // 100 px right of and below the arc's centre lands at its end, which gives the top step.
        touch(arc, arc.getWidth() / 2f + 100, arc.getHeight() / 2f + 100);
        awaitToast(R.string.setting_success_text);
        assertArrayEquals(bytes(5, 5), earbud.last(0x27, 2).payload);
        // The arc moves to 4 only with the confirmed send.
        assertEquals(4, arc.getProgress());

        // A battery report pushed by the earbud with the case at 5; the other numbers only fill
        // the frame.
        earbud.send(0x25, 1, 90, 85, 5, 0, 0, 0);
        idleUntil("battery report", () -> AppConfig.getInstance().getEpBatteryBean().getEpBattery() == 5);
        // Clicked on the card itself, which still takes clicks while the brightness screen is
        // open.
        settings.findViewById(R.id.rl_brightness).performClick();
        assertEquals("低电模式，不可以设置亮度", ShadowToast.getTextOfLatestToast());
        // Refused at the row, so no brightness screen is started.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** "+" at the top volume sends the top, not one more. */
    @Test
    public void volumeStaysInRange() throws Exception {
        earbud = earbud();
        // The earbud reports a volume of 16 at binding, so the bar starts at the top.
        earbud.stored.put(0x2705, bytes(16));
        Activity screen = openRow(R.id.rl_volume);
        SeekBar bar = screen.findViewById(R.id.volume_seekBar);
        assertEquals(16, bar.getProgress());
        screen.findViewById(R.id.volume_up_img).performClick();
        awaitToast(R.string.setting_success_text);
        // The frame repeats 16 rather than sending 17.
        assertArrayEquals(bytes(16), earbud.last(0x27, 5).payload);
        assertEquals(16, bar.getProgress());
    }

    /** With no battery or volume report from the earbud, "+" sends nothing and doesn't crash. */
    @Test
    public void volumeWithoutTheEarbudsReports() throws Exception {
        earbud = earbud();
        // Status 1 for both queries leaves the app without battery or volume values after binding.
        earbud.ackStatus.put(0x2500, 1);
        earbud.ackStatus.put(0x2703, 1);
        Activity screen = openRow(R.id.rl_volume);
        screen.findViewById(R.id.volume_up_img).performClick();
        idleFor(1000);
        // Nothing under command 0x27, key 5 within a second of the tap.
        assertNull(earbud.last(0x27, 5));
    }

    /** Pick a language row and complete. */
    @Test
    public void deviceLanguage() throws Exception {
        Activity screen = openRow(R.id.rl_language);
        String chinese = screen.getString(R.string.text_simple_chinese);
        ((View) findText(screen.findViewById(R.id.lv_language), chinese).getParent()).performClick();
        clickText(screen, screen.getString(R.string.text_complete));
        awaitToast(R.string.setting_success_text);
        assertArrayEquals(bytes(1), earbud.last(2, 1).payload);
        assertEquals(1, AppConfig.getInstance().getDeviceSettingInfo().getLanguage());
        // Read with true as the fallback, so a missing value would fail this check too.
        assertFalse((boolean) SpUtils.getData("key_language_auto", true));
    }

    /** 12-hour time; the title shows in black. */
    @Test
    public void timeFormat() throws Exception {
        Activity screen = openRow(R.id.rl_time);
        assertEquals(Color.BLACK, ((TextView) findText(screen.getWindow().getDecorView(), screen.getString(R.string.time_setting_text))).getCurrentTextColor());
        screen.findViewById(R.id.rl_time_12).performClick();
        awaitToast(R.string.setting_success_text);
        assertArrayEquals(bytes(0), earbud.last(2, 0x0D).payload);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_time_12).getVisibility());
        // 12-hour time is stored as 0, matching the byte sent.
        assertEquals(0, AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour());
    }

    /** "30s" on the wheel; the title shows in black. */
    @Test
    public void screenOnTime() throws Exception {
        Activity screen = openRow(R.id.rl_screen_time);
        assertEquals(Color.BLACK, ((TextView) findText(screen.getWindow().getDecorView(), screen.getString(R.string.screen_time_text))).getCurrentTextColor());
        LoopView wheel = screen.findViewById(R.id.loopView);
        // The wheel starts on row 4 as set at binding.
        assertEquals(4, wheel.getSelectedItem());
        turnWheel(wheel, -1);
        awaitToast(R.string.setting_success_text);
        // The payload byte and the stored screen time are both 4 after the turn.
        assertArrayEquals(bytes(4), earbud.last(2, 0x1C).payload);
        assertEquals(4, AppConfig.getInstance().getDeviceSettingInfo().getScreenTime());
    }

    /** Off and on send different payloads; the box shows what the earbud reports back. */
    @Test
    public void touchWake() throws Exception {
        CheckBox box = openSettings().findViewById(R.id.cb_touch_wake);
        // Touch wake starts on as reported at binding.
        assertTrue(box.isChecked());
        // A touch inside the box's corner toggles it as a finger would.
        touch(box, 5, 5);
        awaitToast(R.string.setting_success_text);
        assertArrayEquals(bytes(0), earbud.last(0x25, 0x11).payload);
        // After sending, the app reads the switch back under key 0x10; the box follows that
        // report, not the tap.
        idleUntil("read back", () -> earbud.last(0x25, 0x10) != null && AppConfig.getInstance().getEpTouchWakeupSwitch() == 0);
        assertFalse(box.isChecked());
        touch(box, 5, 5);
        awaitToast(R.string.setting_success_text);
        assertArrayEquals(bytes(1), earbud.last(0x25, 0x11).payload);
        // Turning back on sends 1, and the box waits for the earbud's report to show it.
        idleUntil("box on", box::isChecked);
    }

    /** Restart drops the link and the earbud comes back; shut down drops it for good. */
    @Test
    public void restartAndShutDown() throws Exception {
        openSettings().findViewById(R.id.rl_reboot).performClick();
        // The main screen's status must show the link dropped before the frame is checked.
        idleUntil("shown disconnected", () -> text(main, R.id.fragment_device_states_tv).equals(main.getString(R.string.device_disconnect)));
        assertTrue(earbud.last(6, 0x0A) != null);
        // Waits for the earbud to connect and sync again after the restart.
        awaitSync(earbud);
        assertEquals(main.getString(R.string.text_connect), text(main, R.id.fragment_device_states_tv));

        // The card is still open after the restart, so its shutdown row is clicked directly.
        settings.findViewById(R.id.rl_shutdown).performClick();
        idleUntil("shown disconnected", () -> text(main, R.id.fragment_device_states_tv).equals(main.getString(R.string.device_disconnect)));
        assertTrue(earbud.last(6, 9) != null);
        // Ten seconds is ample time for the link to have come back; the app must stay
        // disconnected.
        idleFor(10_000);
        assertFalse(MBleManager.getInstance().isConnect());
        assertEquals(main.getString(R.string.device_disconnect), text(main, R.id.fragment_device_states_tv));
    }
}
