/*
 * Mutable holder for one app row: icon, display name, package name and whether the app is
 * selected. NotificationAppAdapter reads the icon and name for display, and it writes select back
 * whenever the row's checkbox changes.
 */
package com.lanremex.podsFine.function.device.bean;

import android.graphics.drawable.Drawable;

/**
 * One app row of the message-notification screen.
 */
public class NotificationAppBean {
    private Drawable icon;
    private String appName;
    private String packageName;
    /**
     * false until set; the adapter both shows this flag and updates it.
     */
    private boolean select;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
