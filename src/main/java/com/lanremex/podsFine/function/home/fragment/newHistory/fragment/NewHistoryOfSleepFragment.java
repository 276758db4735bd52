package com.lanremex.podsFine.function.home.fragment.newHistory.fragment;

/**
 * The sleep history: day, week or month (no year).
 */
public class NewHistoryOfSleepFragment extends HealthHistoryFragment {

    public NewHistoryOfSleepFragment() {
        super(4, false);
    }

    /** The calendar mode of the sleep page: 1 day, 2 week, 3 month. */
    public int getDayMode() {
        return kind + 1;
    }
}
