package com.lanremex.podsFine.function.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.network.bean.UUIDLoginBean;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lhzl.sportmodule.SportConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The first start logs in with the server (the login stored, its uid handed to the sport
     * module), fetches the profile (cached; storage 0 opens the storage choice), pings member-alive
     * and shows the device tab with the add-device entry. A later resume only pings, as that user.
     */
    @Test
    public void startLogsInFetchesProfileAndShowsDeviceTab() throws Exception {
        StandInServer server = TestHost.startServer();
        ActivityController<? extends Activity> controller = TestHost.launch();
        Activity activity = controller.get();
        // All three conditions must hold together. Waiting on the uid alone could pass before the
        // profile is cached or the ping is recorded, and the counts checked later would then be
        // off.
        TestHost.idleUntil("login, profile and ping", () -> AppConfig.getInstance().getLoginInfo().getUid() != null
                && SpUtils.getShareData("key_user_info", UserInfoBean.class) != null
                && server.received("api/member/life").size() == 1);

        UUIDLoginBean login = SpUtils.getShareData("key_login_info", UUIDLoginBean.class);
        assertEquals(server.authcode(login.getUid()), login.getAuthcode());
        assertEquals(login.getUid(), SportConfigure.getInstance().getUserId());
        // getNextStartedActivity takes the intent off the queue. Here it is the storage screen,
        // and the test needs value 1 rather than the default of 0 given to getIntExtra.
        Intent storage = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataStorageActivity.class.getName(), storage.getComponent().getClassName());
        assertEquals(1, storage.getIntExtra("value", 0));
        assertTrue(activity instanceof MainActivity);
        // The add-device entry and the bind area are visible and the device-info panel is gone, as
        // no earbud is bound in this test.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_add_device).getVisibility());
        assertTrue(activity.findViewById(R.id.fragment_device_bind_rl).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_device_info).getVisibility());

        // A pause and resume cycle is what sends the second ping. The login-renew count checked
        // afterwards stays at one, so resuming does not log in again.
        controller.pause().resume();
        TestHost.idleUntil("second ping", () -> server.received("api/member/life").size() == 2);
        // Index 1 holds the second ping's form fields, and its uid must be the stored login's.
        Map<String, String> ping = server.received("api/member/life").get(1);
        assertEquals(login.getUid(), ping.get("uid"));
        assertEquals(1, server.received("api/login/renew").size());
    }

    /** Without notification access the app asks for it; "go set" opens the system's page. */
    @Test
    public void notificationAccessDialogOpensSystemSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.startServer();
        TestHost.launch();
        TestHost.idleUntil("access asked", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        assertNotNull(TestHost.findText(window, app.getString(R.string.open_notification_access)));

        // Clearing first drops the activities started during launch, such as the storage choice,
        // so the next started activity read below is the one the button opened.
        shadowOf(app).clearNextStartedActivities();
        TestHost.findText(window, app.getString(R.string.go_set)).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // The dialog must also dismiss itself after the click.
        assertFalse(dialog.isShowing());
    }
}
