/*
 * Runs a walk end to end. The sport tab opens the start screen, whose start button builds the
 * intent for the sport module's SportActivity. Two GPS fixes thirty seconds apart are fed in and
 * the walk is finished. Resuming the start screen and the tab then shows the new totals. The fix
 * helper builds both fixes at one longitude.
 */
package com.lanremex.podsFine.function.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.lhzl.sportmodule.SportActivity;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.function.home.activity.SportStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewSportFragmentTest {

    /** A walk started from the sport tab runs, is stored when finished, and counts in the walk totals. */
    @Test
    public void walkStartedFromTheSportTabCountsInItsTotals() {
        // Fine location permission is granted before the tab opens the walk.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<TestHost.FragmentHost> host = TestHost.hostFragment(new NewSportFragment());
        host.get().findViewById(R.id.sport_walking_rl).performClick();
        ActivityController<SportStartActivity> start = Robolectric.buildActivity(SportStartActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup();
        // Before any walk, the totals read zero.
        assertEquals("0 times · 0.00 km · 0 kcal", text(start.get(), R.id.sport_start_total_tv));

        start.get().findViewById(R.id.sport_start_btn).performClick();
        Intent intent = shadowOf(start.get()).getNextStartedActivity();
        // Walking is sport mode 0 and startUnit is true. The fallbacks -1 and false would fail
        // these checks.
        assertEquals(0, intent.getIntExtra("sportMode", -1));
        assertEquals(true, intent.getBooleanExtra("startUnit", false));
        // Both screens are paused while the sport activity runs, then resumed below so they show
        // the new totals.
        start.pause();
        host.pause();
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the sport screen is set up.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<SportActivity> sport = Robolectric.buildActivity(SportActivity.class, intent).setup();
        // The two fixes differ by 0.009 degrees of latitude, about 1.00 km at roughly 111 km per
        // degree, with 30 seconds of clock between them.
        shadowOf(locationManager).simulateLocation(fix(31.2304));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        shadowOf(locationManager).simulateLocation(fix(31.2394));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        TestHost.clickText(sport.get(), "Finish");
        start.resume();
        host.resume();

        // One walk of 1.00 km now counts in the walk totals and on the tab.
        assertEquals("1 times · 1.00 km · 3 kcal", text(start.get(), R.id.sport_start_total_tv));
        assertEquals("1.00", text(host.get(), R.id.sport_walking_data_tv));
    }

    /**
     * Builds a GPS fix at the given latitude and a fixed longitude, stamped with the current
     * wall-clock time and elapsed-realtime nanoseconds.
     */
    private static Location fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(121.4737);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
