package com.lanremex.podsFine.function.home.fragment.newHistory.fragment;

/**
 * The heart rate history kept on the phone.
 */
public class HistoryLocalHrFragment extends HealthHistoryFragment {

    public HistoryLocalHrFragment() {
        super(1, true);
    }
}
