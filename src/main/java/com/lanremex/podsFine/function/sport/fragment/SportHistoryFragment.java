/*
 * Fills the history page for one sport mode. records gets a period, keeps the stored sessions of
 * the logged-in user that start inside it, adds one text row per session, and returns a summary of
 * count, distance and calories.
 */
package com.lanremex.podsFine.function.sport.fragment;

import android.os.Bundle;

import com.lhzl.database.bean.SportDataBean;
import com.lhzl.database.manager.DataManagerFactory;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HistoryPageFragment;
import com.lanremex.podsFine.utils.StringUtils;

import java.util.List;

/**
 * The phone sport sessions of one mode (0 walk, 1 run, 2 cycling, 3 indoor run) in the chosen
 * period, newest first, with the period's count, distance and calories.
 */
public class SportHistoryFragment extends HistoryPageFragment {

    public SportHistoryFragment() {
        super(true);
    }

    /**
     * The mode travels in the arguments, so it survives the fragment being recreated through the
     * empty constructor.
     */
    public SportHistoryFragment(int sportMode) {
        this();
        Bundle args = new Bundle();
        args.putInt("sportMode", sportMode);
        setArguments(args);
    }

    /** The calendar mode: 0 day, 1 week, 2 month, 3 year. */
    public int getDateType() {
        return kind;
    }

    @Override
    protected String records(long start, long end, boolean sameDay, List<String> rows) {
        boolean metric = AppConfig.getInstance().isMetric();
        String unit = getString(metric ? R.string.text_km : R.string.text_miles);
        double distance = 0;
        int calorie = 0;
        for (SportDataBean bean : DataManagerFactory.getInstance().getSportDataManager()
                .queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), requireArguments().getInt("sportMode"))) {
            // The period is half-open, so a session starting exactly at end belongs to the next
            // period.
            if (bean.getStartTime() >= start && bean.getStartTime() < end) {
                // Stored distance is divided by 1000 and, for miles, scaled by 0.621. For example,
                // 10000 gives 10.00 km or 6.21 miles.
                double km = bean.getDistance() / 1000d * (metric ? 1 : 0.621);
                distance += km;
                calorie += bean.getCalorie();
                // Inserting at the front reverses the query's order. Duration is divided by 60
                // with integer division, so 125 becomes 2.
                rows.add(0, rowTime(bean.getStartTime(), sameDay) + "  " + StringUtils.formatStr("%.2f", km) + " " + unit
                        + "  " + getString(R.string.sport_row, bean.getDuration() / 60, bean.getCalorie()));
            }
        }
        // The count is the size of rows after the loop, and the distance total is formatted to two
        // decimals in the same unit as the rows.
        return getString(R.string.sport_summary, rows.size(), StringUtils.formatStr("%.2f", distance) + " " + unit, calorie);
    }
}
