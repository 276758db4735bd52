package com.lanremex.podsFine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.service.JobSchedulerManager;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The host's part in the tests: runs the main looper as the device would.
 */
public final class TestHost {

    private TestHost() {
    }

    /**
     * Runs the main looper in 10 ms steps of its clock (BLE writes are paced, delayed posts wait),
     * with 1 ms of real time a step for other threads, until done holds. Fails after 5 min of looper
     * time or 30 s of real time.
     */
    public static void idleUntil(String what, BooleanSupplier done) {
        long realEnd = System.currentTimeMillis() + 30_000;
        for (int step = 0; !done.getAsBoolean(); step++) {
            if (step > 30_000 || System.currentTimeMillis() > realEnd) {
                fail("not reached: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Starts the stand-in server afresh (no users, sessions or orders) at the app's setting
     * R.string.base_url, and drops AppConfig's state cached by an earlier test, as a new start of
     * the app would have none. Call it first in a test. The app's requests run on RxJava's io
     * threads and their replies are posted to the main looper: wait for them with idleUntil (it
     * gives those threads real time) on what the user sees or what the server recorded.
     * (Likewise JobSchedulerManager's context and ButterKnife's click debounce, which an earlier
     * test's last click may have left off.)
     */
    public static StandInServer startServer() {
        try {
            Field instance = AppConfig.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ReflectionHelpers.setStaticField(JobSchedulerManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return new StandInServer().start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
    }

    /** Starts the app from its launcher, as the user does. */
    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup();
    }

    /** Creates, starts and resumes the activity that intent names (an Intent the app built). */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
    }

    /**
     * Starts the app from its launcher, waits for the first login and profile, drops the screens
     * started so far (the storage choice) and opens the Me tab, as the user does.
     */
    public static ActivityController<? extends Activity> launchMeTab() throws ClassNotFoundException {
        ActivityController<? extends Activity> main = launch();
        idleUntil("logged in", () -> AppConfig.getInstance().getLoginInfo().getUid() != null
                && SpUtils.getShareData("key_user_info", UserInfoBean.class) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.get().findViewById(R.id.main_tab_my_rbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after this
        return main;
    }

    /** Taps the view id on from and opens the screen that the tap started. */
    public static Activity tapOpen(Activity from, int id) throws ClassNotFoundException {
        from.findViewById(id).performClick();
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Hands the result that callee finished with to caller, which started it for a result. */
    public static void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Taps the action on the right of the screen's title bar (R.id.tb_title): confirm. */
    public static void tapTitleAction(Activity activity) {
        ViewGroup right = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tb_title)).getChildAt(2);
        for (int i = 0; i < right.getChildCount(); i++) {
            if (right.getChildAt(i).isShown()) {
                right.getChildAt(i).performClick();
                return;
            }
        }
        fail("no title action");
    }

    /** Taps the shown text in the latest dialog (a button or an item). */
    public static void tapInDialog(CharSequence text) {
        View found = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) {
            fail("not in the dialog: " + text);
        }
        found.performClick();
    }

    /** The shown view under root (a window's decor view) with exactly this text, or null. */
    public static View findText(View root, CharSequence text) {
        if (root instanceof TextView && root.isShown() && text.toString().equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
