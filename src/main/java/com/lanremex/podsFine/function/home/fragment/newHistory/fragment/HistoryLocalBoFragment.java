package com.lanremex.podsFine.function.home.fragment.newHistory.fragment;

/**
 * The blood oxygen history kept on the phone.
 */
public class HistoryLocalBoFragment extends HealthHistoryFragment {

    public HistoryLocalBoFragment() {
        super(3, true);
    }
}
