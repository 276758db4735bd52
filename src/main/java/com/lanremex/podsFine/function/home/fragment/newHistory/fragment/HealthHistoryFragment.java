/*
 * Each subclass fixes a record type and whether the year mode exists; records() is the
 * HistoryPageFragment hook that fills the rows and returns the summary. The static helpers also
 * serve other screens: todayLast reads today's last record and formatValue gives any record's text
 * with unit.
 */
package com.lanremex.podsFine.function.home.fragment.newHistory.fragment;

import android.content.Context;

import com.lhzl.database.bean.health.HealthData;
import com.lhzl.database.manager.DataManagerFactory;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;

import java.util.Calendar;
import java.util.List;

/**
 * A health history page of one record type (1 heart rate, 2 blood pressure, 3 blood oxygen,
 * 4 sleep, 5 glucose): the period's records, newest first, with their average, highest and lowest.
 */
public abstract class HealthHistoryFragment extends HistoryPageFragment {
    /**
     * The record type passed to every query of this page.
     */
    private final int type;

    protected HealthHistoryFragment(int type, boolean withYear) {
        super(withYear);
        this.type = type;
    }

    /** The calendar mode: 0 day, 1 week, 2 month, 3 year. */
    public int getMode() {
        // kind is set by the mode buttons of HistoryPageFragment.
        return kind;
    }

    @Override
    protected String records(long start, long end, boolean sameDay, List<String> rows) {
        List<HealthData> list = DataManagerFactory.getInstance().getHealthManager().query(AppConfig.getInstance().getLoginInfo().getUid(), type, start, end);
        // No records leaves the rows empty and gives an empty summary.
        if (list.isEmpty()) {
            return "";
        }
        // Seeding both with the first record makes a single record the highest, the lowest and the
        // average.
        HealthData max = list.get(0), min = list.get(0);
        long sum = 0, sum2 = 0;
        for (HealthData data : list) {
            rows.add(0, rowTime(data.getTime(), sameDay) + "  " + formatValue(getContext(), data));
            // Only getValue decides the highest and lowest, so value2 does not count for them;
            // with strict comparisons a tie keeps the record seen first.
            max = data.getValue() > max.getValue() ? data : max;
            min = data.getValue() < min.getValue() ? data : min;
            // The sums are long, so many records do not overflow an int total.
            sum += data.getValue();
            sum2 += data.getValue2();
        }
        // Math.round rounds half up: values 70 and 71 give 141 / 2 = 70.5, shown as 71; the
        // average record has time 0 and the page's type, so formatValue gives it the same unit.
        HealthData average = new HealthData(type, 0, Math.round((float) sum / list.size()), Math.round((float) sum2 / list.size()));
        return getString(R.string.history_summary, formatValue(getContext(), average),
                formatValue(getContext(), max), formatValue(getContext(), min));
    }

    /** Today's latest record of the type, or null. */
    public static HealthData todayLast(int type) {
        // Moves the calendar back to local midnight at the start of today.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<HealthData> list = DataManagerFactory.getInstance().getHealthManager().query(AppConfig.getInstance().getLoginInfo().getUid(),
                type, day.getTimeInMillis(), day.getTimeInMillis() + 86400000L);
        // The last element is taken as the latest, which holds when the query returns oldest
        // first.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** A record's value with its unit. */
    public static String formatValue(Context context, HealthData data) {
        // Types 1 to 4 get their unit string; type 5 and any other type give the bare value.
        switch (data.getType()) {
            case 1:
                return context.getString(R.string.value_hr, data.getValue());
            case 2:
                return context.getString(R.string.value_bp, data.getValue(), data.getValue2());
            case 3:
                return context.getString(R.string.value_bo, data.getValue());
            case 4:
                return context.getString(R.string.value_sleep, data.getValue());
            default:
                return String.valueOf(data.getValue());
        }
    }
}
