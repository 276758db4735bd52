/*
 * Tests the custom watch-face editor against the stored face and the earbud. Face settings are
 * kept as JSON under "customize_watch_face_setting" and device capabilities under
 * "device_fun_event", and each test writes these first. Each test builds the activities itself
 * with Robolectric and passes results between them with receiveResult, because one screen
 * finishing does not reach the next on its own. The position editor is started for a result in two
 * roles: as a placer that returns movedTimeX and movedTimeY, and, with isPush set, as the screen
 * that sends the picture to the earbud and finishes.
 */
package com.lanremex.podsFine.function.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceEditActivityTest {

    /**
     * The DIY editor opened from the dial page's gallery entry shows the saved face (items, colour),
     * resets to the defaults, takes the time position dragged in the position editor, and saves
     * nothing without a device.
     */
    @Test
    public void editsTheCustomFace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Customisation is flagged as supported in the stored device functions so that the dial
        // page's gallery entry is shown, as asserted below.
        DeviceFunEvent fun = new DeviceFunEvent();
        fun.setSupportWatchFaceCustomize(true);
        SpUtils.saveJsonData("device_fun_event", fun);
        // The stored face traces into the editor: aboveTime 1 shows "Date", belowTime 3 shows
        // "Heart rate", and the RGB565 form of 0xF7D717 checks the yellow button.
        CustomizeWatchFaceBean saved = new CustomizeWatchFaceBean();
        saved.setFaceCode("A1");
        saved.setAboveTime(1);
        saved.setBelowTime(3);
        saved.setColor(Utils.getRGB565(0xF7D717));
        saved.setTimeX(40);
        saved.setTimeY(60);
        saved.setBgUpdate(2);
        SpUtils.saveJsonData("customize_watch_face_setting", saved);

        NewDialActivity dials = Robolectric.buildActivity(NewDialActivity.class).setup().get();
        assertTrue(dials.findViewById(R.id.new_dial_gallery_ll).isShown());
        dials.findViewById(R.id.new_dial_gallery_ll).performClick();
        // The editor's start is recorded on the application's shadow, so its intent is read there
        // and not from the dial activity.
        WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Date", text(editor, R.id.watch_face_edit_time_above_tv));
        assertEquals("Heart rate", text(editor, R.id.watch_face_edit_time_below_tv));
        assertTrue(((RadioButton) editor.findViewById(R.id.watch_face_edit_text_yellow_rb)).isChecked());

        // Reset drops the stored items and colour: below the time falls back to "Steps", which is
        // sent as 4 to the position editor, and the white button becomes checked.
        click(editor, R.id.watch_face_edit_reset_tv);
        assertEquals("Steps", text(editor, R.id.watch_face_edit_time_below_tv));
        assertTrue(((RadioButton) editor.findViewById(R.id.watch_face_edit_text_white_rb)).isChecked());

        View timeArea = editor.findViewById(R.id.watch_face_edit_time_area_ll);
        // The time area's margin start is read before placement so the test can later show that
        // the returned position moved it.
        int marginBefore = ((RelativeLayout.LayoutParams) timeArea.getLayoutParams()).getMarginStart();
        click(editor, R.id.watch_face_edit_time_position_rl);
        ShadowActivity.IntentForResult position = shadowOf(editor).getNextStartedActivityForResult();
        // After reset the editor hands the position editor a timeX of 20 and a belowTime of 4, so
        // a drag of 40 by 30 must return values above 20.
        assertEquals(20, position.intent.getIntExtra("timeX", -1));
        assertEquals(4, position.intent.getIntExtra("belowTime", -1));
        WatchFaceTimeEditActivity placer = Robolectric.buildActivity(WatchFaceTimeEditActivity.class, position.intent).setup().get();
        TestHost.drag(placer.findViewById(R.id.watch_face_time_edit_time_area_ll), 40, 30);
        // The save action sits in the toolbar and is found by its "Save" text; it finishes the
        // placer with RESULT_OK and the moved coordinates.
        TestHost.findText(placer.findViewById(R.id.tb_title), "Save").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(placer).getResultCode());
        Intent placed = shadowOf(placer).getResultIntent();
        assertTrue(placed.getIntExtra("movedTimeX", 0) > 20);
        assertTrue(placed.getIntExtra("movedTimeY", 0) > 20);

        // Delivering the placer's result by hand applies movedTimeX to the time area, which raises
        // its margin start.
        shadowOf(editor).receiveResult(position.intent, Activity.RESULT_OK, placed);
        assertTrue(((RelativeLayout.LayoutParams) timeArea.getLayoutParams()).getMarginStart() > marginBefore);

        click(editor, R.id.watch_face_edit_save_tv);
        assertEquals(app.getString(R.string.device_unconnect_text), ShadowToast.getTextOfLatestToast());
    }

    /**
     * With the earbud bound, saving the face sends colour, items and position (0x0B/5) and the ack
     * keeps it; a picked picture is saved the same way, the earbud asks for it (0x0B/6 [1]), the
     * position screen pushes it in push mode and the face is kept as updated (bgUpdate 0).
     */
    @Test
    public void pushesTheCustomFaceAndItsPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInEarbud earbud = TestHost.earbud();
        earbud.features[8] = (byte) 0xC0;
        TestHost.bindEarbud(earbud);
        WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class).setup().get();
        assertEquals("Steps", text(editor, R.id.watch_face_edit_time_below_tv));
        click(editor, R.id.watch_face_edit_text_yellow_rb);
        click(editor, R.id.watch_face_edit_save_tv);
        // The success toast follows the earbud's acknowledgement, so waiting for it also waits for
        // the 0x0B/5 frame to have been sent.
        TestHost.idleUntil("ack", () -> app.getString(R.string.setting_success_text).equals(ShadowToast.getTextOfLatestToast()));
        int yellow = Utils.getRGB565(0xF7D717);
        // In this payload the RGB565 colour goes high byte first, then low byte, at the seventh
        // and eighth positions; each (byte) cast keeps only the low eight bits.
        assertArrayEquals(new byte[]{0, (byte) 0xA1, 0, 20, 0, 20, (byte) (yellow >> 8), (byte) yellow, 1, 4, 2},
                earbud.last(0x0B, 5).payload);
        assertEquals(yellow, SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class).getColor());

        // Picking a picture needs the storage read permission before the select button opens the
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(editor, R.id.watch_face_edit_select_tv);
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setCutPath(picture.getPath());
        // The picker's answer is built with PictureSelector.putIntentResult around one LocalMedia,
        // whose cut path points at the 240 by 240 PNG written above.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        // Consumes the activity the editor starts after taking the picture, so the next one read
        // is the push screen started after the second save.
        shadowOf(editor).getNextStartedActivityForResult();
        click(editor, R.id.watch_face_edit_save_tv);
        // peek leaves the intent in place for the next line to take; the push screen starts only
        // after the earbud asks for the picture.
        TestHost.idleUntil("picture asked for", () -> shadowOf(editor).peekNextStartedActivityForResult() != null);

        Intent push = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertTrue(push.getBooleanExtra("isPush", false));
        WatchFaceTimeEditActivity pusher = Robolectric.buildActivity(WatchFaceTimeEditActivity.class, push).setup().get();
        // The push screen sends the picture on its own after setup and finishes when done; the
        // test only waits for that.
        TestHost.idleUntil("pushed", pusher::isFinishing);
        StandInEarbud.Transfer file = earbud.files.get(earbud.files.size() - 1);
        assertEquals(2, file.proc);
        assertEquals(1, file.cmd);
        // What the earbud receives is the JPEG the app stored in the "watch face" folder of its
        // files dir, named by the "watch_face_paper" preference, not the PNG that was picked.
        File paper = new File(app.getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
        assertArrayEquals(Files.readAllBytes(paper.toPath()), file.data);
        assertEquals(0, SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class).getBgUpdate());
        assertEquals(Activity.RESULT_OK, shadowOf(pusher).getResultCode());
        // The push screen's result is handed back to the editor, as the platform would do when
        // that screen returns.
        shadowOf(editor).receiveResult(push, Activity.RESULT_OK, null);
    }

    /** With no face stored yet, an item picked for above the time shows in the first preset colour. */
    @Test
    public void picksAnItemWithNoStoredFace() {
        WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class).setup().get();
        // Opens the item dialog for above the time. The next click goes to the parent of the
        // "Date" text, which is the row that takes the selection.
        click(editor, R.id.watch_face_edit_above_time_rl);
        ((View) TestHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Date").getParent()).performClick();
        assertEquals("Date", text(editor, R.id.watch_face_edit_time_above_tv));
        assertTrue(((RadioButton) editor.findViewById(R.id.watch_face_edit_text_white_rb)).isChecked());
    }

    /** An earbud of resolution code 16 gets its preview laid out in the editor's column. */
    @Test
    public void laysOutThePreviewOfResolution16() {
        DeviceFunEvent fun = new DeviceFunEvent();
        fun.setDeviceResolutionRatio(16);
        SpUtils.saveJsonData("device_fun_event", fun);
        WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class).setup().get();
        // Idling the main looper lets pending main-thread work, the layout included, run, so the
        // preview has its height when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // For resolution code 16 the preview's height is 150 dp, converted to pixels for the test
        // display.
        assertEquals(QMUIDisplayHelper.dp2px(editor, 150), editor.findViewById(R.id.watch_face_edit_preview_rl).getHeight());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper runs (ButterKnife takes the next click only after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
