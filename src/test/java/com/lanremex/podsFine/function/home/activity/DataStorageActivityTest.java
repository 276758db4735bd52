/*
 * Checks the data-storage choice against the local server and the local preferences. The first
 * test lets the main screen log in on its own, takes the storage screen it then starts, picks the
 * cloud option and confirms. The choice shows up as 2 in the cached profile, in the
 * "key_data_storage_type" preference and in the server's user record, and Settings reopens the
 * screen with the cloud button checked. The second test sets a login the server does not accept,
 * then stops the server, and checks that each failure stays on the screen as a toast.
 */
package com.lanremex.podsFine.function.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.RadioButton;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.enums.DataStorageType;
import com.lanremex.podsFine.function.setting.activity.SettingActivity;
import com.lanremex.podsFine.network.bean.UUIDLoginBean;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DataStorageActivityTest {

    /**
     * The storage choice that the first start offers is kept by the app and the server, and
     * Settings' storage row shows it again.
     */
    @Test
    public void storageChoiceIsStoredAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = TestHost.startServer();
        Activity main = TestHost.launch().get();
        // Both are awaited: the login gives the uid used to look up the server's record, and the
        // started activity is the storage screen taken on the next line.
        TestHost.idleUntil("logged in, storage asked", () -> AppConfig.getInstance().getLoginInfo().getUid() != null
                && shadowOf(main).peekNextStartedActivity() != null);
        Activity storage = TestHost.open(shadowOf(main).getNextStartedActivity());
        storage.findViewById(R.id.data_storage_cloud_rb).performClick();
        storage.findViewById(R.id.data_storage_confirm_btn).performClick();
        // Waiting for both the closing screen and a cached profile with value 2 means the toast
        // and the stored values checked below are already final.
        TestHost.idleUntil("choice saved", () -> {
            UserInfoBean profile = SpUtils.getShareData("key_user_info", UserInfoBean.class);
            return storage.isFinishing() && profile != null && profile.getDataStorage() == 2;
        });

        assertEquals(app.getString(R.string.setting_success_text), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.user(AppConfig.getInstance().getLoginInfo().getUid()).get("dataStorage").getAsInt());
        assertEquals(2, SpUtils.getData("key_data_storage_type", 0));
        // The main screen's rl_about view starts Settings, whose storage row starts the storage
        // screen again with the saved choice.
        main.findViewById(R.id.rl_about).performClick();
        Activity setting = TestHost.open(shadowOf(main).getNextStartedActivity());
        setting.findViewById(R.id.setting_data_storage_rl).performClick();
        Activity again = TestHost.open(shadowOf(setting).getNextStartedActivity());
        assertTrue(((RadioButton) again.findViewById(R.id.data_storage_cloud_rb)).isChecked());
    }

    /**
     * A failed request reaches the screen as an ApiException with its code: a stale login is
     * refused (401: the server's message, and the app is told to log in again); an unreachable
     * server gives the network-error toast. Nothing reaches the server's profile.
     */
    @Test
    public void refusedOrUnreachableServerShowsError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = TestHost.startServer();
        UUIDLoginBean stale = new UUIDLoginBean();
        stale.setUid("10001");
        stale.setAuthcode("stale");
        // The uid and authcode are set directly, with no login request, so the server refuses
        // them.
        AppConfig.getInstance().setLoginInfo(stale);
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.setting_data_storage_rl).performClick();
        Activity storage = TestHost.open(shadowOf(setting).getNextStartedActivity());

        storage.findViewById(R.id.data_storage_confirm_btn).performClick();
        // The toast carries the server's own message, and the app also broadcasts ACTION_NO_LOGIN.
        TestHost.idleUntil("refused", () -> "login expired".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Constants.ACTION_NO_LOGIN.equals(i.getAction())));
        // With the server stopped, the same tap gets no answer and gives the network-error toast;
        // the screen stays open for another try.
        server.stop();
        storage.findViewById(R.id.data_storage_confirm_btn).performClick();
        TestHost.idleUntil("network error", () -> app.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(storage.isFinishing());
        assertNull(server.user("10001"));
    }
}
