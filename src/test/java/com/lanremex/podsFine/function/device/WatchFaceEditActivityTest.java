package com.lanremex.podsFine.function.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceEditActivityTest {

    /**
     * The DIY editor opened from the dial page's gallery entry shows the saved face (items, colour),
     * resets to the defaults, takes the time position dragged in the position editor, and saves
     * nothing without a device.
     */
    @Test
    public void editsTheCustomFace() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceFunEvent fun = new DeviceFunEvent();
        fun.setSupportWatchFaceCustomize(true);
        SpUtils.saveJsonData("device_fun_event", fun);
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
        WatchFaceEditActivity editor = Robolectric.buildActivity(WatchFaceEditActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Date", text(editor, R.id.watch_face_edit_time_above_tv));
        assertEquals("Heart rate", text(editor, R.id.watch_face_edit_time_below_tv));
        assertTrue(((RadioButton) editor.findViewById(R.id.watch_face_edit_text_yellow_rb)).isChecked());

        click(editor, R.id.watch_face_edit_reset_tv);
        assertEquals("Steps", text(editor, R.id.watch_face_edit_time_below_tv));
        assertTrue(((RadioButton) editor.findViewById(R.id.watch_face_edit_text_white_rb)).isChecked());

        View timeArea = editor.findViewById(R.id.watch_face_edit_time_area_ll);
        int marginBefore = ((RelativeLayout.LayoutParams) timeArea.getLayoutParams()).getMarginStart();
        click(editor, R.id.watch_face_edit_time_position_rl);
        ShadowActivity.IntentForResult position = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(20, position.intent.getIntExtra("timeX", -1));
        assertEquals(4, position.intent.getIntExtra("belowTime", -1));
        WatchFaceTimeEditActivity placer = Robolectric.buildActivity(WatchFaceTimeEditActivity.class, position.intent).setup().get();
        drag(placer.findViewById(R.id.watch_face_time_edit_time_area_ll), 40, 30);
        TestHost.findText(placer.findViewById(R.id.tb_title), "Save").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(placer).getResultCode());
        Intent placed = shadowOf(placer).getResultIntent();
        assertTrue(placed.getIntExtra("movedTimeX", 0) > 20);
        assertTrue(placed.getIntExtra("movedTimeY", 0) > 20);

        shadowOf(editor).receiveResult(position.intent, Activity.RESULT_OK, placed);
        assertTrue(((RelativeLayout.LayoutParams) timeArea.getLayoutParams()).getMarginStart() > marginBefore);

        click(editor, R.id.watch_face_edit_save_tv);
        assertEquals(app.getString(R.string.device_unconnect_text), ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A click, then the main looper runs (ButterKnife takes the next click only after that). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void drag(View view, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }
}
