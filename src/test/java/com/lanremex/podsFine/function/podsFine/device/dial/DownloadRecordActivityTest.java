package com.lanremex.podsFine.function.podsFine.device.dial;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleFor;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.openNext;
import static com.lanremex.podsFine.TestHost.startServer;
import static com.lanremex.podsFine.TestHost.tap;
import static com.lanremex.podsFine.TestHost.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadRecordActivityTest {

    /**
     * The owned dials (manage tab) open their details; the download records, shown again
     * after the user comes back to them, are all selected and deleted on the server.
     */
    @Test
    public void deleteAllDownloadRecords() throws Exception {
        StandInServer server = startServer();
        MainActivity main = bindEarbud(earbud());
        // The uid is needed to seed ownership, so the test waits for login before reading it.
        idleUntil("logged in", () -> AppConfig.getInstance().getLoginInfo().getUid() != null);
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        for (int id : new int[]{101, 104, 105}) {
            server.own(uid, id);
        }
        tap(main.findViewById(R.id.dial_mall_more_ll));
        WallpaperActivity wallpaper = openNext(main, WallpaperActivity.class).get();
        tap(wallpaper.findViewById(R.id.wallpaper_manager_tv));
        View owned = wallpaper.findViewById(R.id.recycler_view);
        // The wait is on Dial 105, one of the seeded ids, before Dial 104's row is tapped.
        idleUntil("owned dials", () -> findText(owned, "Dial 105") != null);
        tapRow(owned, "Dial 104");
        DialDetailsActivity details = openNext(wallpaper, DialDetailsActivity.class).get();
        idleUntil("details", () -> "Dial 104".contentEquals(((TextView) details.findViewById(R.id.tv_wallpaper_name)).getText()));

        tap(wallpaper.findViewById(R.id.download_rl));
        ActivityController<DownloadRecordActivity> records = openNext(wallpaper, DownloadRecordActivity.class);
        View list = records.get().findViewById(R.id.record_recycler);
        idleUntil("records", () -> findText(list, "Dial 105") != null);
        idleFor(1000);
        // Pausing and resuming, with idle time on both sides, covers the records being shown again
        // when the user comes back to them.
        records.pause().resume();
        idleFor(1000);
        // edit (the icon at the title's end), select all, delete
        tap(((ViewGroup) ((ViewGroup) records.get().findViewById(R.id.tb_title)).getChildAt(2)).getChildAt(0));
        tap(records.get().findViewById(R.id.record_select_tv));
        tap(records.get().findViewById(R.id.record_confirm_tv));
        idleUntil("deleted", () -> records.get().getString(R.string.delete_success).equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(server.ownedDials(uid).isEmpty());
        // Three requests for three records: the server gets one delete request per selected
        // record.
        assertEquals(3, server.received("api/owner/delete").size());
        idleUntil("list emptied", () -> findText(list, "Dial 105") == null);
        // Dial 101 was never opened on this screen and is gone as well, so select-all covered
        // every record.
        assertNull(findText(list, "Dial 101"));
    }
}
