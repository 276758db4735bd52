package com.lanremex.podsFine.function.home.fragment.newHistory.fragment;

/**
 * The heart rate history of a user who keeps data in the cloud. The network layer has no history
 * request, so it shows the records kept on the phone, as the local page does.
 */
public class HistoryOfHrFragment extends HealthHistoryFragment {

    public HistoryOfHrFragment() {
        super(1, true);
    }
}
