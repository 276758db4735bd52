package com.lanremex.podsFine.function.podsFine.device.alarm;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.openCard;
import static com.lanremex.podsFine.TestHost.tapTitleAction;
import static com.lanremex.podsFine.TestHost.turnWheel;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class AlarmReminderActivityTest {

    /** The earbud's alarm is listed; one is added and a ring mode changed; the earbud keeps them. */
    @Test
    public void listAddEditAndKeepAlarms() throws Exception {
        StandInEarbud earbud = earbud();
        // The entry's third and fourth bytes, 7 and 30, are what the first row shows as 07:30.
        earbud.stored.put(0x0210, new byte[]{0x51, 0x30, 7, 30, 0x7F, 0x10, 0x40});
        MainActivity main = bindEarbud(earbud);
        ActivityController<AlarmReminderActivity> screen = openCard(main, R.string.text_alarm_setting, AlarmReminderActivity.class);
        AlarmReminderActivity alarms = screen.get();
        RecyclerView list = alarms.findViewById(R.id.alarm_recycler);
        idleUntil("the earbud's alarm listed", () -> list.getChildCount() == 1);
        assertEquals("07:30", rowText(list, 0, R.id.item_alarm_time_tv));
        assertEquals(alarms.getString(R.string.text_vibrate_only), rowText(list, 0, R.id.item_alarm_ring_tv));

        tapTitleAction(alarms);
        AlarmTimeActivity time = (AlarmTimeActivity) open(alarms);
        TextView title = (TextView) findText(time.getWindow().getDecorView(), time.getString(R.string.tv_power_warn_time));
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        // The hour wheel turns two steps forward and the minute wheel two steps back; the frame
        // that is sent shows the result as 10:58.
        turnWheel(time.findViewById(R.id.loopview_hour), 2);
        turnWheel(time.findViewById(R.id.loopview_minute), -2);
        tapTitleAction(time);
        giveResult(alarms, time);
        idleUntil("two alarms sent", () -> earbud.last(2, 16) != null);
        // Bytes 1 to 6 repeat the seeded entry unchanged, only the leading byte goes from 0x51 to
        // 0x52, and the five bytes appended begin with the new time 10, 58.
        assertArrayEquals(new byte[]{0x52, 0x30, 7, 30, 0x7F, 0x10, 0x40, 10, 58, 0x7F, 0, 0x41}, earbud.last(2, 16).payload);
        idleUntil("two rows", () -> list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.item_alarm_ring_tv).performClick();
        AlarmRingTypeActivity ring = (AlarmRingTypeActivity) open(alarms);
        ListView rings = ring.findViewById(R.id.listview);
        // Position 1 is checked on opening, matching the vibrate-only mode the first row shows.
        assertEquals(View.VISIBLE, rings.getAdapter().getView(1, null, rings).findViewById(R.id.check_iv).getVisibility());
        rings.performItemClick(null, 2, 2);
        tapTitleAction(ring);
        giveResult(alarms, ring);
        // Payload byte 5 held 0x10 in the seeded entry; the wait is for it to become 0x20 after
        // position 2 was picked.
        idleUntil("ring mode sent", () -> earbud.last(2, 16).payload[5] == 0x20);
        screen.pause().stop().destroy();

        // With the cached bean cleared, the reopened screen can only list alarms by reading them
        // back from the earbud.
        AppConfig.getInstance().setAlarmBean(null);
        RecyclerView again = openCard(main, R.string.text_alarm_setting, AlarmReminderActivity.class).get().findViewById(R.id.alarm_recycler);
        idleUntil("the earbud's alarms listed", () -> again.getChildCount() == 2);
        assertEquals(alarms.getString(R.string.text_ring_and_vibrate), rowText(again, 0, R.id.item_alarm_ring_tv));
        assertEquals("10:58", rowText(again, 1, R.id.item_alarm_time_tv));
    }

    private static Activity open(Activity from) throws Exception {
        // peek leaves the intent queued, so giveResult can later take it with
        // getNextStartedActivity and pair the result with it. For each child screen, open must
        // therefore come before giveResult.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return com.lanremex.podsFine.TestHost.open(intent);
    }

    private static void giveResult(Activity to, Activity from) {
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivity(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /**
     * Rows are taken by laid-out child index, so row 0 is the first row on screen.
     */
    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
