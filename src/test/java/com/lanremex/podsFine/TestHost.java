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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
     */
    public static StandInServer startServer() {
        try {
            Field instance = AppConfig.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
