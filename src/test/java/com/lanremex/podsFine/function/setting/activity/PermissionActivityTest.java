/*
 * Walks the permission screens under Robolectric: the list shows each permission's granted state,
 * and a row starts a detail activity for the permission passed in the "value" extra. The detail's
 * button takes one of two paths. When the system would show a rationale, it requests the
 * permission again with code 70001. Once the permission is granted, it starts the app details
 * settings Intent instead. Shadow package-manager and application state set up these paths, and
 * pausing then resuming the list makes it show the changed state.
 */
package com.lanremex.podsFine.function.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * The list shows each permission's state; a row opens its detail, which asks the system again
     * after a plain denial and otherwise opens the app's settings page; back on the list the new
     * state shows.
     */
    @Test
    public void listsPermissionsAndRequestsOne() {
        Application app = RuntimeEnvironment.getApplication();
        // Camera is granted before the list is built, so its row reads Allowed while Location,
        // never granted, reads Not allowed.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<PermissionActivity> list = Robolectric.buildActivity(PermissionActivity.class).setup();
        RecyclerView rows = list.get().findViewById(R.id.permission_recyclerview);
        assertEquals(6, rows.getAdapter().getItemCount());
        assertRow(rows, 1, "Location", "Not allowed");
        assertRow(rows, 5, "Camera", "Allowed");

        row(rows, 1).performClick();
        Intent detailIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, detailIntent.getStringExtra("value"));
        PermissionDetailActivity detail = Robolectric.buildActivity(PermissionDetailActivity.class, detailIntent).setup().get();
        assertEquals("Location", ((TextView) detail.findViewById(R.id.permission_detail_reason_title_tv)).getText().toString());

        // Setting the rationale flag makes the detail take the request-again path rather than the
        // settings path.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        detail.findViewById(R.id.permission_detail_go_setting_ll).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertEquals(70001, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // After the grant and an idle of the main looper, the same button starts the settings page
        // for this package.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.permission_detail_go_setting_ll).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());

        // The same RecyclerView is reused; the resume is what refreshes the row text.
        list.pause().resume();
        assertRow(rows, 1, "Location", "Allowed");
    }

    private static void assertRow(RecyclerView rows, int position, String title, String state) {
        View row = row(rows, position);
        assertEquals(title, ((TextView) row.findViewById(R.id.item_permission_name_tv)).getText().toString());
        assertEquals(state, ((TextView) row.findViewById(R.id.item_permission_state_tv)).getText().toString());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so the
     * list scrolls first and idles to let layout run.
     */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
