package com.lanremex.podsFine.function.home.fragment;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.startServer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.function.home.fragment.dial.adapter.DialMallAdapter;
import com.lanremex.podsFine.function.podsFine.device.dial.DialDetailsActivity;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInEarbud;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DialFragmentTest {

    /**
     * Dial pages with the earbud bound and connected open on the store: the server's categories;
     * a dial tap opens its details, and installing it orders it, downloads it and pushes the file
     * to the earbud.
     */
    @Test
    public void storePageInstallsADial() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = startServer();
        StandInEarbud earbud = earbud();
        bindEarbud(earbud);
        Activity host = TestHost.hostFragment(new DialFragment()).get();
        RecyclerView categories = host.findViewById(R.id.dial_category_recycler);
        // The wait covers both the adapter count and the "Dial 102" label, because the tap below
        // needs the tile and not only the category list.
        idleUntil("categories shown", () -> categories.getAdapter().getItemCount() == 2
                && findText(host.getWindow().getDecorView(), "Dial 102") != null);
        assertNotNull(findText(categories, "Classic"));
        assertEquals("Sport", ((DialMallAdapter) categories.getAdapter()).getItem(1).getcNameEn());

        ((View) findText(host.getWindow().getDecorView(), "Dial 102").getParent()).performClick();
        // The tile's parent takes the click. TestHost.open turns the detail-screen intent it
        // started into a live activity.
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(DialDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity detail = TestHost.open(details);
        TextView install = detail.findViewById(R.id.tv_install);
        // Install is pressed only after the details show the dial's name, so the click acts on the
        // loaded dial.
        idleUntil("details loaded", () -> "Dial 102".equals(((TextView) detail.findViewById(R.id.tv_wallpaper_name)).getText().toString()));
        install.performClick();
        // Success is seen through the toast text, the last visible step of the install.
        idleUntil("installed", () -> app.getString(R.string.contact_synchronize_success).equals(ShadowToast.getTextOfLatestToast()));

        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        // The order and the download request each carry dial_id 102 as a string form field.
        assertEquals("102", server.received("api/order/create").get(0).get("dial_id"));
        assertEquals("102", server.received("api/dial/down").get(0).get("dial_id"));
        // The server keeps orders per uid, so dial 102 shows as owned by the logged-in user.
        assertEquals(Collections.singletonList(102), server.ownedDials(uid));
        // The last transfer is the dial file. It must go out with proc 5 and cmd 1, and its bytes
        // must match the server's file for dial 102 exactly.
        StandInEarbud.Transfer file = earbud.files.get(earbud.files.size() - 1);
        assertEquals(5, file.proc);
        assertEquals(1, file.cmd);
        assertArrayEquals(StandInServer.dialBytes(102), file.data);
        // The detail screen sets RESULT_OK once the install is done.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /**
     * The "my" page lists the faces the earbud reported, the current one ticked; picking another
     * and saving makes it current on the earbud (0x0B/3) and in the app.
     */
    @Test
    public void myPagePicksTheCurrentFace() throws Exception {
        StandInEarbud earbud = earbud();
        // The feature byte is changed before binding, so the bound earbud reports it from the
        // start.
        earbud.features[8] = (byte) 0x80;
        bindEarbud(earbud);
        // Binding alone stores current face 0001 in the watch_face_setting preference, before the
        // fragment is shown.
        assertEquals("0001", SpUtils.getShareData("watch_face_setting", WatchFaceBean.class).getCurrentCode());
        Activity host = TestHost.hostFragment(new DialFragment()).get();
        // The "my" title switches the fragment from the store to the earbud's faces.
        host.findViewById(R.id.fragment_dial_my_title_rl).performClick();
        idleUntil("faces listed", () -> findText(host.getWindow().getDecorView(), "0002") != null);
        // The label's parent is the row, and that row's check box is ticked for the current face.
        View current = (View) findText(host.getWindow().getDecorView(), "0001").getParent();
        assertTrue(((CheckBox) current.findViewById(R.id.item_my_dial_check_box)).isChecked());

        ((View) findText(host.getWindow().getDecorView(), "0002").getParent()).performClick();
        host.findViewById(R.id.fragment_dial_save_tv).performClick();
        idleUntil("face set", () -> earbud.last(0x0B, 3) != null);

        // Face 0002 is sent as the two bytes 0 and 2. The earbud then holds 2 as its current face,
        // and the app saves the code 0002.
        assertArrayEquals(new byte[]{0, 2}, earbud.last(0x0B, 3).payload);
        assertEquals(2, earbud.currentFace);
        assertEquals("0002", SpUtils.getShareData("watch_face_setting", WatchFaceBean.class).getCurrentCode());
        assertEquals(host.getString(R.string.setting_success_text), ShadowToast.getTextOfLatestToast());
    }
}
