package com.lanremex.podsFine.function.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.lanremex.podsFine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The app starts from its launcher; with no device bound the device tab offers to add one. */
    @Test
    public void launcherShowsDeviceTabWithAddDeviceEntry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity instanceof MainActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_add_device).getVisibility());
        assertTrue(activity.findViewById(R.id.fragment_device_bind_rl).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_device_info).getVisibility());
        assertTrue(activity.findViewById(R.id.main_tab_rg).isShown());
    }
}
