/*
 * Drives the dial store and the custom face editor in Robolectric tests against an earbud bound
 * through TestHost. One test goes from the home screen's dial entry into WallpaperActivity,
 * through one category's "More" link to OnlineDialActivity and then to DialDetailsActivity,
 * checking what each page lists. The other builds a custom face, answers the gallery and uCrop
 * screens by handing their results back with receiveResult, installs the face and checks both the
 * command payload and the file transfer that the earbud recorded. Both tests call startServer
 * first, then bind the earbud, then reach the store through openWallpaper.
 */
package com.lanremex.podsFine.function.podsFine.device.dial;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.clickText;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.openNext;
import static com.lanremex.podsFine.TestHost.startServer;
import static com.lanremex.podsFine.TestHost.tap;
import static com.lanremex.podsFine.TestHost.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.device.OnlineDialActivity;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    /** The store's categories lead through a category's "More" page to a dial's details. */
    @Test
    public void browseTheStoreByCategory() throws Exception {
        startServer();
        MainActivity main = bindEarbud(earbud());
        WallpaperActivity wallpaper = openWallpaper(main);
        View categories = wallpaper.findViewById(R.id.dial_category_recycler);
        // The category list fills after the screen opens, so the test waits for a "Sport" label
        // before it uses one.
        idleUntil("categories", () -> findText(categories, "Sport") != null);
        View sport = findText(categories, "Sport");
        // Climbs from the matched label to the direct child of the RecyclerView, which is the
        // whole Sport row, so the next search finds that row's "More" and not the first "More" of
        // some other category.
        while (!(sport.getParent() instanceof RecyclerView)) {
            sport = (View) sport.getParent();
        }
        tap(findText(sport, "More"));

        // openNext returns the activity that the store screen started, built from its recorded
        // intent.
        OnlineDialActivity online = openNext(wallpaper, OnlineDialActivity.class).get();
        View grid = online.findViewById(R.id.online_dial_recycler);
        // Waits for Dial 106 to load, then needs Dial 104 present, Dial 101 absent and the toolbar
        // titled with the category.
        idleUntil("the category's dials", () -> findText(grid, "Dial 106") != null);
        assertNotNull(findText(online.findViewById(R.id.tb_title), "Sport"));
        assertNotNull(findText(grid, "Dial 104"));
        assertNull(findText(grid, "Dial 101"));
        tapRow(grid, "Dial 105");
        DialDetailsActivity details = openNext(online, DialDetailsActivity.class).get();
        // getText returns a CharSequence, so contentEquals compares it without converting it, and
        // the name is only set once the details have loaded.
        idleUntil("details", () -> "Dial 105".contentEquals(((TextView) details.findViewById(R.id.tv_wallpaper_name)).getText()));
    }

    /**
     * A custom face (time style, colour, a background picked and cropped) goes to the earbud
     * as 0x0B/5; the earbud asks for the new wallpaper (0x0B key 6) and gets the picture as file 2/1.
     */
    @Test
    public void makeACustomDial() throws Exception {
        startServer();
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        WallpaperActivity wallpaper = openWallpaper(main);
        tap(wallpaper.findViewById(R.id.custom_tv));
        ((RecyclerView) wallpaper.findViewById(R.id.style_recycler_view)).findViewHolderForAdapterPosition(2).itemView.performClick();
        tap(wallpaper.findViewById(R.id.watch_face_edit_text_red_rb));

        // This switch starts the gallery picker. Robolectric only records the intent, so the test
        // supplies the picked photo itself.
        tap(wallpaper.findViewById(R.id.iv_switch));
        Intent pick = shadowOf(wallpaper).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Writes a 480x360 all-blue PNG into the cache, so that a file Uri can stand for the
        // user's choice.
        File photo = new File(wallpaper.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Handing back the picked Uri makes the screen start the crop activity, and the next line
        // reads that intent.
        shadowOf(wallpaper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropIntent = shadowOf(wallpaper).getNextStartedActivity();
        // The crop screen runs as a real UCropActivity. Clicking OK makes it set the result that
        // is forwarded to the store screen on the next line.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        clickText(crop, crop.getString(android.R.string.ok));
        shadowOf(wallpaper).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        tap(wallpaper.findViewById(R.id.tv_install));
        // The install is done once the sync-success toast text appears.
        idleUntil("wallpaper pushed", () -> wallpaper.getString(R.string.contact_synchronize_success).equals(ShadowToast.getTextOfLatestToast()));
        // face code 00 A1 (the earbud's custom face), style 2 at (13, 90), red F76F7F as RGB565, new wallpaper
        assertArrayEquals(new byte[]{0, (byte) 0xA1, 0, 13, 0, 90, (byte) 0xF3, 0x6F, 1, 4, 1}, earbud.last(0x0B, 5).payload);
        // The newest recorded transfer has to be the wallpaper, sent as file 2/1.
        StandInEarbud.Transfer pushed = earbud.files.get(earbud.files.size() - 1);
        assertEquals(2, pushed.proc);
        assertEquals(1, pushed.cmd);
        // The name of the saved wallpaper comes from the "watch_face_paper" preference. Comparing
        // the saved jpg with the transferred bytes shows that the earbud got that stored file and
        // not the PNG that was picked.
        File paper = new File(wallpaper.getFilesDir(), "watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
        assertArrayEquals(Files.readAllBytes(paper.toPath()), pushed.data);
    }

    /**
     * Taps the home screen's dial mall entry and returns the WallpaperActivity it started.
     */
    private static WallpaperActivity openWallpaper(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.dial_mall_more_ll));
        return openNext(main, WallpaperActivity.class).get();
    }
}
