/*
 * Checks each permission of the RequestPermissionInfo, asks for the missing ones under
 * REQUEST_CODE, and turns the host's later result into granted, denied and all-granted callbacks;
 * for a denied permission that may no longer be asked for, a second dialog leads to the
 * app-details settings screen. Both host overloads run the same Activity-based code, so the
 * Fragment only changes who receives the request.
 */
package ycpermission.runchinaup.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Stand-in for the ycpermission library's requester (not served). Asks for the missing permissions
 * through the host (an Activity or an androidx Fragment), whose onRequestPermissionsResult hands the
 * answer back here; reports the granted and denied lists, and onGetAllPermission when none was
 * denied. When the user refused before, the first dialog of RequestPermissionInfo explains why first.
 */
public class YCPermissionRequester {
    public static final int REQUEST_CODE = 6001;
    private final RequestPermissionInfo info;

    public YCPermissionRequester(RequestPermissionInfo info) {
        this.info = info;
    }

    public RequestPermissionInfo getPermissionInfo() {
        return info;
    }

    public void requestPermission(Activity activity, PermissionCallback callback) {
        request(activity, null, callback);
    }

    public void requestPermission(Fragment fragment, PermissionCallback callback) {
        request(fragment.requireActivity(), fragment, callback);
    }

    private void request(Activity activity, Fragment fragment, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        boolean rationale = false;
        for (String p : info.getPermissionArr() == null ? new String[0] : info.getPermissionArr()) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        if (missing.isEmpty()) {
            callback.onGetAllPermission();
            return;
        }
        String[] perms = missing.toArray(new String[0]);
        Runnable ask = () -> {
            if (fragment != null) {
                fragment.requestPermissions(perms, REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(activity, perms, REQUEST_CODE);
            }
        };
        if (rationale && info.getPermissionMessage() != null) {
            new AlertDialog.Builder(activity).setTitle(info.getPermissionTitle()).setMessage(info.getPermissionMessage())
                    .setCancelable(false)
                    .setPositiveButton(info.getPermissionSureText(), (d, w) -> ask.run())
                    .setNegativeButton(info.getPermissionCancelText(), (d, w) -> callback.onPermissionsDenied(REQUEST_CODE, missing))
                    .show();
        } else {
            ask.run();
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        onResult(requestCode, permissions, grantResults, callback);
    }

    public void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        onResult(requestCode, permissions, grantResults, callback);
    }

    private void onResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        if (requestCode != REQUEST_CODE) return;
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) callback.onPermissionsGranted(requestCode, granted);
        if (!denied.isEmpty()) {
            callback.onPermissionsDenied(requestCode, denied);
        } else if (permissions.length > 0) {
            callback.onGetAllPermission();
        }
    }

    public boolean checkDeniedPermissionsNeverAskAgain(Activity activity, List<String> denied) {
        for (String p : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                new AlertDialog.Builder(activity).setTitle(info.getPermissionTitle()).setMessage(info.getAgainPermissionMessage())
                        .setPositiveButton(info.getAgainPermissionSureText(), (d, w) -> activity.startActivity(
                                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                        .setNegativeButton(info.getAgainPermissionCancelText(), null)
                        .show();
                return true;
            }
        }
        return false;
    }

    public boolean checkDeniedPermissionsNeverAskAgain(Fragment fragment, List<String> denied) {
        return checkDeniedPermissionsNeverAskAgain(fragment.requireActivity(), denied);
    }
}
