package com.lanremex.podsFine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    /** The shown TextView under root whose text is text, or null (e.g. a TitleBar's buttons, which have no id). */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
