package com.lanremex.podsFine.function.home.fragment.newHistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.ble.infoutils.BleDataUtils;
import com.lanremex.podsFine.function.home.activity.BpMeasureActivity;
import com.lanremex.podsFine.function.home.activity.HrMeasureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class HealthHistoryActivityTest {

    /**
     * The heart-rate records the device sent show on the history page that the measuring screen
     * opens: today's first; a day picked in the calendar shows that day's.
     */
    @Test
    public void heartRateHistoryShowsTheDayPickedInTheCalendar() {
        // There are three records: yesterday at 10:00 with 60 bpm, and today at 08:00 with 70 and
        // 09:30 with 80. The measure screen shows the latest, 80.
        BleDataUtils.handleHealthData(TestHost.deviceFrame(3, 1, TestHost.record(1, 10, 0, 60),
                TestHost.record(0, 8, 0, 70), TestHost.record(0, 9, 30, 80)));
        Activity measure = Robolectric.buildActivity(HrMeasureActivity.class).setup().get();
        assertEquals("80", ((TextView) measure.findViewById(R.id.home_hr_measure_result_tv)).getText().toString());
        ViewGroup titleBar = measure.findViewById(R.id.tb_title);
        ((ViewGroup) titleBar.getChildAt(2)).getChildAt(0).performClick();
        // The button in the title bar's third child starts the history page, and its intent is
        // built into a real activity.
        Intent intent = shadowOf(measure).getNextStartedActivity();
        Activity history = Robolectric.buildActivity(HealthHistoryActivity.class, intent).setup().get();
        // Idling lets the history load its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Heart rate", ((TextView) history.findViewById(R.id.health_history_title_tv)).getText().toString());
        // Only today's two records are listed, newest first.
        assertEquals(List.of("09:30  80 bpm", "08:00  70 bpm"), TestHost.rows(history.findViewById(R.id.history_list_lv)));
        // (70 + 80) / 2 gives the average of 75.
        assertEquals("Average 75 bpm · Highest 80 bpm · Lowest 70 bpm",
                ((TextView) history.findViewById(R.id.history_summary_tv)).getText().toString());

        history.findViewById(R.id.health_history_calendar_img).performClick();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Picking yesterday reloads the list with that day's single record.
        TestHost.pickInCalendar(yesterday);

        assertEquals(List.of("10:00  60 bpm"), TestHost.rows(history.findViewById(R.id.history_list_lv)));
    }

    /** Measuring asks the earbud (cmd 6 key 4); its record shows as the result and on today's history page. */
    @Test
    public void measuredHeartRateIsShownAndKept() throws Exception {
        StandInEarbud earbud = TestHost.earbud();
        TestHost.bindEarbud(earbud);
        // The value is set after binding and before the toggle, so the measurement returns 77.
        earbud.heartRate = 77;
        Activity measure = Robolectric.buildActivity(HrMeasureActivity.class).setup().get();
        TextView result = measure.findViewById(R.id.home_hr_measure_result_tv);
        assertEquals("--", result.getText().toString());
        measure.findViewById(R.id.toggle_hr).performClick();
        TestHost.idleUntil("heart rate shown", () -> "77".equals(result.getText().toString()));
        // The request reached the earbud as command 6 key 4.
        assertNotNull(earbud.last(6, 4));

        ViewGroup titleBar = measure.findViewById(R.id.tb_title);
        ((ViewGroup) titleBar.getChildAt(2)).getChildAt(0).performClick();
        Activity history = Robolectric.buildActivity(HealthHistoryActivity.class, shadowOf(measure).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = TestHost.rows(history.findViewById(R.id.history_list_lv));
        // Today holds only the new measurement. Its time is not fixed by the test, so only the
        // value suffix is checked.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).endsWith("  77 bpm"));
    }

    /** Blood pressure (cmd 6 key 5) comes back as a record of two values, both shown. */
    @Test
    public void measuredBloodPressureShowsBothValues() throws Exception {
        StandInEarbud earbud = TestHost.earbud();
        TestHost.bindEarbud(earbud);
        Activity measure = Robolectric.buildActivity(BpMeasureActivity.class).setup().get();
        TextView result = measure.findViewById(R.id.home_hr_measure_result_tv);
        measure.findViewById(R.id.toggle_hr).performClick();
        // value_bp formats 118 and 76 into the expected text. The result view id is the same one
        // the heart-rate screen uses.
        String expected = measure.getString(R.string.value_bp, 118, 76);
        TestHost.idleUntil("blood pressure shown", () -> expected.equals(result.getText().toString()));
        assertNotNull(earbud.last(6, 5));
    }
}
