package com.lanremex.podsFine.function.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.JsonObject;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.function.home.activity.DataStorageActivity;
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
public class RegisterActivityTest {

    /**
     * Sign-up: the sex and birthday step wants a sex, then hands sex, name and birthday to the
     * height and weight step; its back returns to the first step.
     */
    @Test
    public void signUpGoesFromSexAndBirthdayToHeightAndWeight() {
        Application app = RuntimeEnvironment.getApplication();
        // The user name arrives as an extra and is carried into the second step's arguments.
        RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("userName", "Ann")).setup().get();
        // The nav controller is found from the step container, so the destination can be checked
        // after each click.
        NavController nav = Navigation.findNavController(host, R.id.gender_fragment);
        host.findViewById(R.id.next_btn).performClick();
        // With no sex chosen, next only shows a toast and the step stays in place.
        assertEquals(app.getString(R.string.pls_select_sex), ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.woman_rb).performClick();
        // Day 31, then February: the day is brought back to the month's last day.
        TestHost.drag(host.findViewById(R.id.date_day_view), 0, -10000);
        // From the default 2000-01-01, the month drag of a fifth of the view's height moves
        // January on to February. Because 2000 is a leap year, day 31 becomes 29.
        View month = host.findViewById(R.id.date_month_view);
        TestHost.drag(month, 0, -month.getHeight() / 5f);
        host.findViewById(R.id.next_btn).performClick();
        // Idling lets the navigation finish before the destination is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.heightAndWeightFragment, nav.getCurrentDestination().getId());
        Bundle args = nav.getCurrentBackStackEntry().getArguments();
        // Woman is passed as sex "2". Man, in the next test, reaches the server as 1.
        assertEquals("2", args.getString("sex"));
        assertEquals("Ann", args.getString("userName"));
        assertEquals("2000-02-29", args.getString("birthday"));
        // Weight is labelled in kilograms.
        assertEquals(app.getString(R.string.kg_text), ((TextView) host.findViewById(R.id.weight_unit_tv)).getText().toString());

        // Back on the second step returns to the first.
        host.findViewById(R.id.back_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.genderFragment, nav.getCurrentDestination().getId());
    }

    /**
     * Sign-up to the server: after the login, the steps' sex, name and birthday and the rulers'
     * height and weight go to the server with the units; the profile is kept, the storage choice
     * opens (value 1) and sign-up closes. With the server down the step says so and stays.
     */
    @Test
    public void signUpPostsTheProfile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = TestHost.startServer();
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // The login screen finishes once logged in, and that login's uid is where the server keeps
        // the profile.
        login.findViewById(R.id.login_btn).performClick();
        TestHost.idleUntil("logged in", login::isFinishing);
        RegisterActivity host = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("userName", "Ann")).setup().get();
        host.findViewById(R.id.man_rb).performClick();
        host.findViewById(R.id.next_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One ruler tick is 10 dp in pixels. Three ticks left move the height from 170 to 173, and
        // five ticks move the weight from 60 to 65.
        float tick = 10 * app.getResources().getDisplayMetrics().density;
        TestHost.drag(host.findViewById(R.id.ruler_height), -3 * tick, 0);
        TestHost.drag(host.findViewById(R.id.ruler_weight), -5 * tick, 0);
        assertEquals("173", ((TextView) host.findViewById(R.id.height_tv)).getText().toString());
        assertEquals("65", ((TextView) host.findViewById(R.id.weight_tv)).getText().toString());

        // With the server stopped, next shows net_error and sign-up stays open. Starting the
        // server again at the app's base_url lets the same click succeed.
        server.stop();
        host.findViewById(R.id.next_btn).performClick();
        TestHost.idleUntil("network error", () -> app.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(host.isFinishing());
        server.start(app.getString(R.string.base_url));
        host.findViewById(R.id.next_btn).performClick();
        TestHost.idleUntil("profile sent", host::isFinishing);

        JsonObject user = server.user(AppConfig.getInstance().getLoginInfo().getUid());
        // The birthday wheels were left untouched, so the default 2000-01-01 is sent.
        assertEquals("2000-01-01", user.get("birthday").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("Ann", user.get("nickname").getAsString());
        assertEquals(173, user.get("stature").getAsInt());
        assertEquals(65, user.get("weight").getAsInt());
        // institution is 1 here. The units test in AccountSetActivityTest changes it to 2 for
        // imperial.
        assertEquals(1, user.get("institution").getAsInt());
        UserInfoBean kept = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        assertEquals(173, kept.getStature());
        assertEquals(65, kept.getWeight());
        // The storage choice is started from the application with value 1, not the fallback 0.
        Intent storage = shadowOf(app).getNextStartedActivity();
        assertEquals(DataStorageActivity.class.getName(), storage.getComponent().getClassName());
        assertEquals(1, storage.getIntExtra("value", 0));
    }
}
