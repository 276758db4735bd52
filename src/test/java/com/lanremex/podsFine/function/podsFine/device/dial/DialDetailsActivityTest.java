package com.lanremex.podsFine.function.podsFine.device.dial;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.openNext;
import static com.lanremex.podsFine.TestHost.startServer;
import static com.lanremex.podsFine.TestHost.tap;
import static com.lanremex.podsFine.TestHost.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInEarbud;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DialDetailsActivityTest {

    /**
     * A dial of the device tab's row is ordered (free), downloaded and pushed to the earbud
     * over the file channel into the store's slot; the screen then shows it installed, and the
     * app's list of faces is the earbud's.
     */
    @Test
    public void installADialFromTheDeviceTab() throws Exception {
        StandInServer server = startServer();
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        // The row appears only after the dial list has loaded, so the wait comes before tapping
        // it.
        idleUntil("dial row", () -> findText(main.findViewById(R.id.dial_recycler), "Dial 101") != null);
        tapRow(main.findViewById(R.id.dial_recycler), "Dial 101");
        DialDetailsActivity details = openNext(main, DialDetailsActivity.class).get();
        TextView install = details.findViewById(R.id.tv_install);
        idleUntil("details", () -> "Dial 101".contentEquals(((TextView) details.findViewById(R.id.tv_wallpaper_name)).getText()));
        assertEquals(details.getString(R.string.text_install), install.getText().toString());

        tap(install);
        idleUntil("installed", () -> details.getString(R.string.text_already_install).contentEquals(install.getText()));
        assertEquals(details.getString(R.string.contact_synchronize_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The newest transfer is taken, so files sent earlier in the session do not affect the
        // check.
        StandInEarbud.Transfer pushed = earbud.files.get(earbud.files.size() - 1);
        assertEquals(5, pushed.proc);
        assertEquals(1, pushed.cmd);
        assertArrayEquals(StandInServer.dialBytes(101), pushed.data);
        // Each face code becomes four upper-case hex digits, for example 0x1A2 as "01A2", the form
        // the stored WatchFaceBean keeps.
        String[] onEarbud = Arrays.stream(earbud.faces).mapToObj(face -> String.format("%04X", face)).toArray(String[]::new);
        assertArrayEquals(onEarbud, SpUtils.getShareData("watch_face_setting", WatchFaceBean.class).getWatchFaceCodeArr());
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        // The order request carries the dial id as the string "101" and the logged-in uid; the
        // server then lists 101 among that uid's dials.
        assertEquals("101", server.received("api/dial/down").get(0).get("dial_id"));
        assertEquals(uid, server.received("api/dial/down").get(0).get("uid"));
        assertTrue(server.ownedDials(uid).contains(101));
    }
}
