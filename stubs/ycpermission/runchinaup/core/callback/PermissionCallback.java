package ycpermission.runchinaup.core.callback;

import java.util.List;

/** Stand-in for the ycpermission library's callback (not served). */
public interface PermissionCallback {
    /** Every requested permission is granted. */
    void onGetAllPermission();

    void onPermissionsGranted(int requestCode, List<String> perms);

    void onPermissionsDenied(int requestCode, List<String> perms);
}
