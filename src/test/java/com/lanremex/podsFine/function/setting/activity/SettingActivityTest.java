package com.lanremex.podsFine.function.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.network.bean.UUIDLoginBean;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Me tab -> check update: a newer build on the server is shown; update opens its store page. */
    @Test
    public void newVersionIsShownAndOpensStore() throws Exception {
        StandInServer server = TestHost.startServer();
        // The server reports build 22 while the app sends its own version as "21", so the check
        // finds a newer build.
        server.setLatestVersion(22);
        Activity update = TestHost.tapOpen(TestHost.launchMeTab().get(), R.id.rl_app_update);
        TextView newVersion = update.findViewById(R.id.new_version);
        // The check result arrives asynchronously; asserting before the text is shown would read
        // an empty view.
        TestHost.idleUntil("new version shown", newVersion::isShown);

        assertEquals("V22 released", newVersion.getText().toString());
        assertEquals("21", server.received("api/app/update").get(0).get("version"));
        update.findViewById(R.id.update_btn).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.lanremex.podsFine", store.getDataString());
    }

    /** About -> version row: with this build the newest, the check says so and offers no update. */
    @Test
    public void latestVersionIsToldFromAbout() throws Exception {
        // No latest version is set, so the server's default must not be newer than this build for
        // the "already newest" toast to appear.
        TestHost.startServer();
        Activity setting = TestHost.tapOpen(TestHost.launchMeTab().get(), R.id.rl_about);
        Activity update = TestHost.tapOpen(setting, R.id.rl_vesion);
        TestHost.idleUntil("latest told", () -> app.getString(R.string.text_current_version_new).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.findViewById(R.id.update_btn).isShown());
    }

    /** With the server out of reach the check fails: no new version and no update button show. */
    @Test
    public void failedCheckOffersNoUpdate() throws Exception {
        StandInServer server = TestHost.startServer();
        MainActivity main = TestHost.launchMeTab().get();
        // The server stops only after the main screen has launched, so just the update request
        // fails.
        server.stop();
        Activity update = TestHost.tapOpen(main, R.id.rl_app_update);
        // The progress dialog closing marks the end of the failed check; only after that can the
        // hidden views be trusted.
        TestHost.idleUntil("check failed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(update.findViewById(R.id.new_version).isShown());
        assertFalse(update.findViewById(R.id.update_btn).isShown());
    }

    /** Skin 0: the About page's black title and its rows stand out from the page. */
    @Test
    public void aboutReadsOnTheDefaultSkin() throws Exception {
        TestHost.startServer();
        Activity about = TestHost.tapOpen(TestHost.launchMeTab().get(), R.id.rl_about);
        // The window background is taken as the page colour, and the title's text sits in the
        // second child of the title bar.
        int page = ((ColorDrawable) about.getWindow().getDecorView().getBackground()).getColor();
        ViewGroup title = about.findViewById(R.id.tb_title);
        TextView row = (TextView) TestHost.findText(about.getWindow().getDecorView(), app.getString(R.string.feedback_text));
        // 4.5:1 is the WCAG AA contrast minimum for normal-size text; both the title and a row
        // must reach it on skin 0.
        assertTrue(ColorUtils.calculateContrast(((TextView) title.getChildAt(1)).getCurrentTextColor(), page) >= 4.5);
        assertTrue(ColorUtils.calculateContrast(row.getCurrentTextColor(), page) >= 4.5);
    }

    /** Feedback under 10 characters is refused with its message; a longer one reaches the server. */
    @Test
    public void feedbackIsCheckedAndSent() throws Exception {
        StandInServer server = TestHost.startServer();
        Activity feedback = TestHost.tapOpen(TestHost.launchMeTab().get(), R.id.rl_feedback);
        TextView text = feedback.findViewById(R.id.feedback_et);

        // "Too short" is 9 characters, one below the 10-character minimum.
        text.setText("Too short");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        assertEquals(app.getString(R.string.input_feedback_min_tip_text), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click
        text.setText("The left earbud drops out.");
        feedback.findViewById(R.id.feedback_submit_btn).performClick();
        // The page finishes only after the server accepts the feedback, so finishing marks a
        // completed send.
        TestHost.idleUntil("sent", feedback::isFinishing);
        assertEquals(app.getString(R.string.feedback_success_text), ShadowToast.getTextOfLatestToast());
        // Exactly one request proves the refused 9-character text never reached the server.
        assertEquals(1, server.received("api/feedback").size());
        assertEquals("The left earbud drops out.", server.received("api/feedback").get(0).get("feedback"));
    }

    /** About -> agreement and privacy rows open their pages (English system) with their titles. */
    @Test
    public void agreementAndPrivacyPagesOpen() throws Exception {
        TestHost.startServer();
        Activity setting = TestHost.tapOpen(TestHost.launchMeTab().get(), R.id.rl_about);

        setting.findViewById(R.id.setting_agreement_rl).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The _en suffix follows from the English system locale; the page title travels in
        // EXTRA_TITLE.
        assertEquals("https://privacy.vendor.example/static/podsfine/useragreement_en.html", page.getDataString());
        assertEquals(app.getString(R.string.user_agreement), page.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click
        setting.findViewById(R.id.setting_privacy_rl).performClick();
        page = shadowOf(app).getNextStartedActivity();
        assertEquals("https://privacy.vendor.example/static/podsfine/privacypolicy_en.html", page.getDataString());
        assertEquals(app.getString(R.string.user_privacy), page.getStringExtra(Intent.EXTRA_TITLE));
    }

    /**
     * About -> delete the account -> confirm: the server drops it, the app is told to
     * log in again (the other screens close, the login has no back button); logging in gets a new
     * account from the server and returns to the main screen, which shows that account's profile.
     */
    @Test
    public void deletedAccountLogsInAgain() throws Exception {
        StandInServer server = TestHost.startServer();
        ActivityController<MainActivity> main = TestHost.launchMeTab();
        // The old uid is kept so the account can be shown gone from the server and distinct from
        // the new one.
        String oldUid = AppConfig.getInstance().getLoginInfo().getUid();
        Activity setting = TestHost.tapOpen(main.get(), R.id.rl_about);
        Activity cancel = TestHost.tapOpen(setting, R.id.setting_cancel_account_rl);

        cancel.findViewById(R.id.cancel_account_submit_btn).performClick();
        TestHost.tapDialogButton(R.string.text_confirm);
        // The main activity finishing is the sign that the app was told to log in again.
        TestHost.idleUntil("login asked", () -> main.get().isFinishing());
        assertEquals(1, server.received("api/member/delete").size());
        assertNull(server.user(oldUid));
        // The stored login info is cleared along with the server's record.
        assertNull(SpUtils.getShareData("key_login_info", UUIDLoginBean.class));
        assertTrue(cancel.isFinishing() && setting.isFinishing());
        Intent loginIntent = shadowOf(app).getNextStartedActivity();
        // The default is true, so false shows the extra was set explicitly to hide the back
        // button.
        assertFalse(loginIntent.getBooleanExtra("showBackBtn", true));
        Activity login = TestHost.open(loginIntent);
        login.findViewById(R.id.login_btn).performClick();
        TestHost.idleUntil("logged in", login::isFinishing);

        // The new login is stored with a different uid and the authcode the server issued for it.
        UUIDLoginBean stored = SpUtils.getShareData("key_login_info", UUIDLoginBean.class);
        assertNotEquals(oldUid, stored.getUid());
        assertEquals(server.authcode(stored.getUid()), stored.getAuthcode());
        Intent mainIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), mainIntent.getComponent().getClassName());
        TestHost.open(mainIntent);
        // The profile loads asynchronously after main opens; the wait holds until the stored
        // profile belongs to the new uid.
        TestHost.idleUntil("the new account's profile", () -> {
            UserInfoBean profile = SpUtils.getShareData("key_user_info", UserInfoBean.class);
            return profile != null && stored.getUid().equals(profile.getUid());
        });
    }
}
