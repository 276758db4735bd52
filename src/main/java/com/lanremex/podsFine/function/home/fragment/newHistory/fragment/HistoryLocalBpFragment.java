package com.lanremex.podsFine.function.home.fragment.newHistory.fragment;

/**
 * The blood pressure history kept on the phone.
 */
public class HistoryLocalBpFragment extends HealthHistoryFragment {

    public HistoryLocalBpFragment() {
        super(2, true);
    }
}
