package com.lanremex.podsFine.function.podsFine.device;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.bytes;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.open;
import static com.lanremex.podsFine.TestHost.openCard;
import static com.lanremex.podsFine.TestHost.text;
import static com.lanremex.podsFine.TestHost.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.ble.bean.EpKeyFunBean;
import com.lanremex.podsFine.function.podsFine.device.bean.BtnFunSetBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class KeySettingActivityTest {

    /**
     * The right earbud's double press gets function 5; synced to the other earbud, then
     * unsynced, a change of the left single press leaves the right one as it was.
     */
    @Test
    public void buttonFunctionsPerEarbudAndSynced() throws Exception {
        StandInEarbud earbud = earbud();
        earbud.features[34 - 9] = 1; // the earbud can copy key settings to the other one
        Activity keys = openCard(bindEarbud(earbud), R.string.headphone_button_text, KeySettingActivity.class).get();
        assertEquals("Function 2", text(keys, R.id.tv_double_click_value));

        keys.findViewById(R.id.rb_pods_right).performClick();
        pick(keys, R.id.rl_double, 5);
        assertEquals("Function 5", text(keys, R.id.tv_double_click_value));
        // [keys][ids][functions][ids][left per key][right per key][sync]
        assertArrayEquals(bytes(4, 1, 2, 3, 4, 6, 1, 2, 3, 4, 5, 6, 1, 2, 3, 4, 1, 5, 3, 4, 0), sent(earbud));

        touch(keys.findViewById(R.id.cb_sync_pods), 5, 5);
        assertArrayEquals(bytes(1, 5, 3, 4, 1, 5, 3, 4, 2), tail(sent(earbud)));
        touch(keys.findViewById(R.id.cb_sync_pods), 5, 5);
        assertArrayEquals(bytes(1, 5, 3, 4, 1, 5, 3, 4, 0), tail(sent(earbud)));

        keys.findViewById(R.id.rb_pods_left).performClick();
        pick(keys, R.id.rl_single, 6);
        assertArrayEquals(bytes(6, 5, 3, 4, 1, 5, 3, 4, 0), tail(sent(earbud)));
        assertEquals("Function 6", text(keys, R.id.tv_single_click_value));
    }

    /**
     * Taps the row, then the function in the list it opens, and hands the result back; the screen
     * then reads the key settings back from the earbud.
     */
    private static void pick(Activity keys, int row, int function) throws Exception {
        keys.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(keys).getNextStartedActivityForResult();
        Activity list = open(started.intent);
        ListView rows = list.findViewById(R.id.fun_list);
        assertEquals("Function " + function, ((BtnFunSetBean) rows.getAdapter().getItem(function - 1)).getName());
        rows.performItemClick(rows.getAdapter().getView(function - 1, null, rows), function - 1, function - 1);
        assertTrue(list.isFinishing());
        EpKeyFunBean before = AppConfig.getInstance().getEpKeyFunBean();
        shadowOf(keys).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idleUntil("read back", () -> AppConfig.getInstance().getEpKeyFunBean() != before);
    }

    private int keyFrames;

    /** The key settings the earbud got after the ones this was last asked for. */
    private byte[] sent(StandInEarbud earbud) {
        int seen = keyFrames;
        idleUntil("key settings sent", () -> count(earbud) > seen);
        keyFrames = count(earbud);
        return earbud.last(0x25, 0x17).payload;
    }

    private static int count(StandInEarbud earbud) {
        return (int) earbud.received.stream().filter(f -> f.cmd == 0x25 && f.key == 0x17).count();
    }

    /** The left and right functions and the sync flag of a 0x25/0x17 payload. */
    private static byte[] tail(byte[] payload) {
        byte[] t = new byte[9];
        System.arraycopy(payload, payload.length - 9, t, 0, 9);
        return t;
    }
}
