package com.lanremex.podsFine.function.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lhzl.database.bean.SportDataBean;
import com.lhzl.database.manager.DataManagerFactory;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.function.home.fragment.NewSportFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SportHistoryTotalActivityTest {

    @Before
    public void freshApp() throws Exception {
        TestHost.resetApp(); // no login left by an earlier test: the sessions are stored without a uid
    }

    /** The totals screen (from the sport tab) sums the stored sessions; a mode row opens that mode's history. */
    @Test
    public void totalsOfStoredSessionsAndTheRunHistory() {
        Calendar today = Calendar.getInstance();
        Calendar longAgo = Calendar.getInstance();
        longAgo.add(Calendar.DAY_OF_MONTH, -40);
        save(1, today, 1800, 5000, 300);
        save(1, longAgo, 1200, 3000, 200);
        save(0, today, 900, 1000, 50);
        Activity totals = openFromSportTab();

        assertEquals("65", text(totals, R.id.sport_total_duration_tv));
        assertEquals("550", text(totals, R.id.sport_total_burned_tv));
        assertEquals("9.00", text(totals, R.id.sport_total_distance_tv));
        assertEquals("3", text(totals, R.id.sport_total_complete_tv));
        assertEquals("2 times", text(totals, R.id.run_complete_num_tv));
        assertEquals("8.00", text(totals, R.id.run_total_distance_tv));
        assertEquals("0 times", text(totals, R.id.cycle_complete_num_tv));

        totals.findViewById(R.id.total_run_ll).performClick();
        Activity history = Robolectric.buildActivity(SportHistoryActivity.class, shadowOf(totals).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Run", text(history, R.id.health_history_title_tv));
        assertEquals(1, TestHost.rows(history.findViewById(R.id.history_list_lv)).size());
        assertEquals("1 times · 5.00 km · 300 kcal", text(history, R.id.history_summary_tv));
    }

    /** A month of last year picked in the calendar shows that month's sessions (it showed a month ahead). */
    @Test
    public void runHistoryOfAMonthLastYear() {
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        lastYear.set(Calendar.DAY_OF_MONTH, 15);
        save(1, lastYear, 1800, 4200, 250);
        Activity totals = openFromSportTab();
        totals.findViewById(R.id.total_run_ll).performClick();
        Activity history = Robolectric.buildActivity(SportHistoryActivity.class, shadowOf(totals).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        history.findViewById(R.id.history_month_rb).performClick();
        history.findViewById(R.id.health_history_calendar_img).performClick();
        TestHost.pickInCalendar(lastYear);

        assertEquals(String.format("%tY-%<tm", lastYear), text(history, R.id.history_period_tv));
        assertEquals("1 times · 4.20 km · 250 kcal", text(history, R.id.history_summary_tv));
    }

    /** A finished session, as the sport module stores it. */
    private static void save(int mode, Calendar start, long seconds, int metres, int kcal) {
        SportDataBean bean = new SportDataBean();
        bean.setSportMode(mode);
        bean.setStartTime(start.getTimeInMillis());
        bean.setDuration(seconds);
        bean.setDistance(metres);
        bean.setCalorie(kcal);
        bean.setEnd(true);
        DataManagerFactory.getInstance().getSportDataManager().save(bean);
    }

    private static Activity openFromSportTab() {
        Activity host = TestHost.hostFragment(new NewSportFragment()).get();
        host.findViewById(R.id.sport_total_history_img).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity totals = Robolectric.buildActivity(SportHistoryTotalActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return totals;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
