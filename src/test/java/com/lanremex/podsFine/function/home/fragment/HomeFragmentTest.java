/*
 * Tests the home tab inside TestHost's fragment host. It covers today's step ring fed from sport
 * frames, the card grid order edited in EditCardActivity, and a step target picked in a dialog and
 * sent to a bound earbud. The ring test feeds BleDataUtils directly, so it binds no earbud, and
 * target changes reach the screen through TargetHelper.notify. Two static helpers read a text view
 * and lay out the card grid to read its names.
 */
package com.lanremex.podsFine.function.home.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.ble.infoutils.BleDataUtils;
import com.lanremex.podsFine.function.home.activity.EditCardActivity;
import com.lanremex.podsFine.function.home.activity.adapter.EditCardRecyclerAdapter;
import com.lanremex.podsFine.observerModule.TargetHelper;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.view.HomeProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** Steps the device synced earlier are read back on the home tab and drawn against the step target. */
    @Test
    public void stepRingShowsSyncedStepsAgainstTarget() {
        // Saving 5000 first sets the target the ring is drawn against, so 2500 of 5000 gives 50.
        SpUtils.saveData("step_target", 5000);
        // 1500 + 1000 steps today in two hours, 1800 m, 90 kcal; a record of yesterday does not count.
        BleDataUtils.handleSportData(TestHost.deviceFrame(4, 0,
                TestHost.record(1, 10, 0, 0x0F, 0xA0, 0, 0, 0, 0),
                TestHost.record(0, 8, 0, 0x05, 0xDC, 0x04, 0x38, 0, 60),
                TestHost.record(0, 9, 15, 0x03, 0xE8, 0x02, 0xD0, 0, 30)));
        Activity host = TestHost.hostFragment(new HomeFragment()).get();
        TextView stepTv = host.findViewById(R.id.home_today_step_tv);
        // The step byte pairs read big-endian: 0x05DC (1500) plus 0x03E8 (1000) gives 2500.
        // Yesterday's 0x0FA0 (4000) is left out.
        TestHost.idleUntil("today's steps shown", () -> "2500".equals(stepTv.getText().toString()));

        assertEquals("2500/5000", text(host, R.id.home_today_step_progress_tv));
        // Distance pairs 0x0438 (1080) plus 0x02D0 (720) make 1800 m, shown in kilometres as 1.80.
        assertEquals("1.80", text(host, R.id.home_today_distance_tv));
        assertEquals(50, ((HomeProgressView) host.findViewById(R.id.home_progress_view)).getProgress());

        // Notifying the target helper redraws with no idling: 2500 of 10000 gives 25.
        TargetHelper.getInstance().notify("10000");
        assertEquals("2500/10000", text(host, R.id.home_today_step_progress_tv));
        assertEquals("10000", text(host, R.id.today_target_num_tv));
        assertEquals(25, ((HomeProgressView) host.findViewById(R.id.home_progress_view)).getProgress());
    }

    /** A card moved on the edit screen is saved and the home grid shows the cards in the new order. */
    @Test
    public void editedCardOrderIsShownOnHome() {
        ActivityController<TestHost.FragmentHost> host = TestHost.hostFragment(new HomeFragment());
        // With no saved order, the grid lists Sleep before Activity.
        assertEquals(List.of("Sleep", "Activity"), cardNames(host.get()));

        host.get().findViewById(R.id.home_edit_card_tv).performClick();
        // The edit screen is started for a result, and its intent is built into a real activity on
        // the next line.
        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        ActivityController<EditCardActivity> edit = Robolectric.buildActivity(EditCardActivity.class, intent).setup();
        // the drag of the first row below the second, as the item-touch helper reports it
        edit.get().onMove(0, 1);
        // The edit screen is closed fully before its result comes back, as when the user leaves
        // it.
        edit.pause().stop().destroy();
        // The home tab receives RESULT_CANCELED yet still shows the new order, so the result code
        // does not decide whether the new order is drawn.
        shadowOf(host.get()).receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The saved list holds card ids 2 then 1, read back through a Gson TypeToken for
        // List<Integer>.
        assertEquals(List.of(2, 1), SpUtils.getShareData("home_card_order", new com.google.gson.reflect.TypeToken<List<Integer>>() {
        }.getType()));
        assertEquals(List.of("Activity", "Sleep"), cardNames(host.get()));
        // reopened, the edit screen lists the saved order
        EditCardActivity again = Robolectric.buildActivity(EditCardActivity.class, intent).setup().get();
        // A fresh edit screen built from the same intent lists the saved order as well.
        assertEquals(List.of("Activity", "Sleep"), ((EditCardRecyclerAdapter) ((RecyclerView) again.findViewById(R.id.edit_card_recycler)).getAdapter()).getDataList());
    }

    /** With the earbud connected and idle, the step target picked on the home tab reaches it, is kept and drawn. */
    @Test
    public void pickedStepTargetIsSentKeptAndDrawn() throws Exception {
        StandInEarbud earbud = TestHost.earbud();
        TestHost.bindEarbud(earbud);
        Activity host = TestHost.hostFragment(new HomeFragment()).get();
        host.findViewById(R.id.home_set_target_img).performClick();
        ListView targets = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The row is found by its label, so the test does not depend on where 8000 sits in the
        // list.
        int row = TestHost.rows(targets).indexOf("8000");
        targets.performItemClick(targets.getAdapter().getView(row, null, targets), row, row);
        TestHost.idleUntil("target sent", () -> earbud.last(2, 5) != null);

        // 8000 is 0x1F40, sent as four big-endian bytes with command 2 key 5.
        assertArrayEquals(new byte[]{0, 0, 0x1F, 0x40}, earbud.last(2, 5).payload);
        // 5000 is only the fallback used when the key is missing.
        assertEquals(8000, SpUtils.getData("step_target", 5000));
        // No steps were synced in this test, so the progress reads 0 against the new target.
        assertEquals("0/8000", text(host, R.id.home_today_step_progress_tv));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the labels of the grid's child views in order. The grid is measured and laid out at
     * 1080 by 1920 first, because a RecyclerView creates its child views only during layout. Only
     * the rows attached by that layout are counted.
     */
    private static List<String> cardNames(Activity host) {
        RecyclerView grid = host.findViewById(R.id.home_bottom_tab_recycler);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.item_tab_name_tv)).getText().toString());
        }
        return names;
    }
}
