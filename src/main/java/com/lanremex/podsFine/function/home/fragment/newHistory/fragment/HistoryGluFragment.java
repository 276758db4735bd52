/*
 * Glucose history (type 5) with a year mode; getGluMode returns the same kind as getMode.
 */
package com.lanremex.podsFine.function.home.fragment.newHistory.fragment;

/**
 * The blood glucose history.
 */
public class HistoryGluFragment extends HealthHistoryFragment {

    public HistoryGluFragment() {
        super(5, true);
    }

    public int getGluMode() {
        return kind;
    }
}
