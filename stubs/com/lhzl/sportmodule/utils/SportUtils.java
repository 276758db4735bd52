package com.lhzl.sportmodule.utils;

// Stand-in for the maker's sport module (not served): location state check before a session.

import android.content.Context;
import android.location.LocationManager;

public class SportUtils {

    /** Whether location is on: the GPS or the network provider is enabled. */
    public static boolean isLocationOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
