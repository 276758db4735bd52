/*
 * Plain holder of the permission names and dialog texts that YCPermissionRequester reads; each
 * setter stores its argument as given, with no copying or checks, so the array is shared with the
 * caller and any text never set stays null.
 */
package ycpermission.runchinaup.core;

/**
 * Stand-in for the ycpermission library's request description (not served): the permissions, the
 * texts of the dialog shown before asking again, and those of the dialog that leads to the app's
 * settings when a permission can no longer be asked for.
 */
public class RequestPermissionInfo {
    private String[] permissionArr;
    private String permissionTitle, permissionMessage, permissionCancelText, permissionSureText;
    private String againPermissionMessage, againPermissionSureText, againPermissionCancelText;

    public String[] getPermissionArr() {
        return permissionArr;
    }

    public void setPermissionArr(String[] permissionArr) {
        this.permissionArr = permissionArr;
    }

    public String getPermissionTitle() {
        return permissionTitle;
    }

    public void setPermissionTitle(String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    public String getPermissionCancelText() {
        return permissionCancelText;
    }

    public void setPermissionCancelText(String permissionCancelText) {
        this.permissionCancelText = permissionCancelText;
    }

    public String getPermissionSureText() {
        return permissionSureText;
    }

    public void setPermissionSureText(String permissionSureText) {
        this.permissionSureText = permissionSureText;
    }

    public String getAgainPermissionMessage() {
        return againPermissionMessage;
    }

    public void setAgainPermissionMessage(String againPermissionMessage) {
        this.againPermissionMessage = againPermissionMessage;
    }

    public String getAgainPermissionSureText() {
        return againPermissionSureText;
    }

    public void setAgainPermissionSureText(String againPermissionSureText) {
        this.againPermissionSureText = againPermissionSureText;
    }

    public String getAgainPermissionCancelText() {
        return againPermissionCancelText;
    }

    public void setAgainPermissionCancelText(String againPermissionCancelText) {
        this.againPermissionCancelText = againPermissionCancelText;
    }
}
