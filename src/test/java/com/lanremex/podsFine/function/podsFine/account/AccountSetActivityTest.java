package com.lanremex.podsFine.function.podsFine.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.MyApp;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.StandInEarbud;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AccountSetActivityTest {
    /**
     * The Robolectric application, used in every test for strings, system services and started
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Me tab -> settings -> units: metric (the profile's) is ticked; imperial is kept in the
     * profile and the app's setting and sent to the earbud, whose answer is told. The title is
     * black.
     */
    @Test
    public void imperialUnitsAreKeptAndSent() throws Exception {
        TestHost.startServer();
        StandInEarbud earbud = TestHost.earbud();
        MainActivity main = TestHost.bindEarbud(earbud);
        TestHost.openMeTab(main);
        // The units screen is two taps down: settings, then the unit row.
        Activity units = TestHost.tapOpen(TestHost.tapOpen(main, R.id.rl_setting), R.id.rl_unit);
        TextView title = (TextView) TestHost.findText(units.getWindow().getDecorView(), app.getString(R.string.unit_text));
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        // The profile's institution is metric, so the metric tick shows before any change.
        assertTrue(units.findViewById(R.id.iv_unit_metric).isShown());

        units.findViewById(R.id.rl_unit_imperial).performClick();
        assertTrue(units.findViewById(R.id.iv_unit_imperial).isShown());
        assertEquals(View.GONE, units.findViewById(R.id.iv_unit_metric).getVisibility());
        // The tap updates the cached profile to institution 2 and AppConfig at once. Only the
        // earbud's answer has to be waited for.
        assertEquals(2, SpUtils.getShareData("key_user_info", UserInfoBean.class).getInstitution());
        assertFalse(AppConfig.getInstance().isMetric());
        TestHost.idleUntil("answer told", () -> app.getString(R.string.setting_success_text).equals(ShadowToast.getTextOfLatestToast()));
        // Checked after the toast, so by then the unit message has reached the earbud as command 2
        // key 18.
        assertArrayEquals(new byte[]{1, 0}, earbud.last(2, 18).payload); // imperial, Celsius
    }

    /**
     * Where self-start needs the user's consent (a Chinese system), the keep-alive job is not
     * scheduled until the user allows self-start; the next start of the app schedules it.
     */
    @Test
    @Config(qualifiers = "zh")
    public void selfStartIsReadAtNextStart() throws Exception {
        TestHost.startServer();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Activity account = TestHost.tapOpen(TestHost.launchMeTab().get(), R.id.rl_setting);
        // Nothing is pending after the first launch, because self-start has not been allowed yet.
        assertTrue(jobs.getAllPendingJobs().isEmpty());

        account.findViewById(R.id.my_self_start_cb).performClick();
        // The self-start switch asks for confirmation in a dialog before it is ticked.
        TestHost.tapDialogButton(R.string.text_confirm);
        assertTrue(((CheckBox) account.findViewById(R.id.my_self_start_cb)).isChecked());
        // A second MyApp is attached to the base context through the hidden attach method and then
        // created, replaying the app's start so it reads the consent and schedules the job.
        MyApp next = new MyApp();
        ReflectionHelpers.callInstanceMethod(next, "attach", ClassParameter.from(Context.class, app.getBaseContext()));
        next.onCreate();
        assertEquals(1, jobs.getAllPendingJobs().size());
    }

    /**
     * Account safety -> bind e-mail: the server sends a code, the user enters it, the server
     * keeps the e-mail and the row shows it bound.
     */
    @Test
    public void emailIsBoundWithServerCode() throws Exception {
        StandInServer server = TestHost.startServer();
        Activity account = TestHost.tapOpen(TestHost.launchMeTab().get(), R.id.rl_setting);
        Activity safe = TestHost.tapOpen(account, R.id.rl_account_safe);
        // The safety screen shows the logged-in uid.
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        assertEquals(uid, ((TextView) safe.findViewById(R.id.login_safe_uid_tv)).getText().toString());
        Activity bind = TestHost.tapOpen(safe, R.id.login_safe_email_rl);

        ((TextView) bind.findViewById(R.id.email_et)).setText("walker@example.org");
        bind.findViewById(R.id.bind_confirm_btn).performClick();
        // peek leaves the intent queued so the get below can still take it. The code screen starts
        // once the server has sent the code.
        TestHost.idleUntil("code sent", () -> shadowOf(app).peekNextStartedActivity() != null);
        Activity code = TestHost.open(shadowOf(app).getNextStartedActivity());
        assertEquals("walker@example.org", ((TextView) code.findViewById(R.id.register_code_email_tv)).getText().toString());
        ((TextView) code.findViewById(R.id.register_code_et)).setText(server.code("walker@example.org"));
        // The server's code for this address is entered. The code screen finishes once the server
        // accepts it and keeps the e-mail.
        code.findViewById(R.id.register_code_confirm_btn).performClick();
        TestHost.idleUntil("code accepted", code::isFinishing);
        assertEquals("walker@example.org", server.user(uid).get("email").getAsString());
        // Results are passed back one level at a time. The code screen's result goes to the bind
        // screen, which then finishes, and the bind screen's result goes to the safety screen,
        // whose row then reads email_bound.
        TestHost.returnResult(bind, code);
        assertTrue(bind.isFinishing());
        TestHost.returnResult(safe, bind);
        assertEquals(app.getString(R.string.email_bound), ((TextView) safe.findViewById(R.id.login_safe_email_state_tv)).getText().toString());
    }
}
