/*
 * Turns each qualifying notification into a device message and each removal into a delete command.
 * isForwarded requires both a live BLE link and the package being in AppConfig's selected set, and
 * ongoing notifications are never sent. The message is built by CommandUtils from four parts: the
 * package's message type from NotificationMsgUtil, the post time in seconds, the app's label, and
 * the title and text from the extras. NotifyWriteUtils then writes it.
 */
package com.lanremex.podsFine.aider;

import android.app.Notification;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;

/**
 * Forwards posted notifications of the apps chosen on the message-notification screen
 * (AppConfig's package set) to the connected device, and tells the device when one is removed.
 */
public class NPNotificationService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        // Removal uses the same test, so a delete is only sent for notifications that could have
        // been forwarded.
        if (!isForwarded(packageName) || sbn.isOngoing()) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        // Nothing is sent when both title and text are missing; when only one is present, the
        // other goes as "".
        if (title == null && text == null) {
            return;
        }
        // Post time is in milliseconds and is sent in whole seconds, e.g. 12345678 ms -> 12345. A
        // package not listed in NotificationMsgUtil goes as type 0.
        byte[] msg = CommandUtils.sendMsg(NotificationMsgUtil.getMsgType(packageName), sbn.getPostTime() / 1000L,
                getAppName(packageName), title == null ? "" : title.toString(), text == null ? "" : text.toString());
        // sendMsg can return null, and then nothing is written.
        if (msg != null) {
            NotifyWriteUtils.getInstance().write(msg);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (isForwarded(sbn.getPackageName()) && !sbn.isOngoing()) {
            // The delete command carries only the message type, not which notification of that app
            // went away.
            NotifyWriteUtils.getInstance().write(CommandUtils.sendDeleteMsg(NotificationMsgUtil.getMsgType(sbn.getPackageName())));
        }
    }

    private boolean isForwarded(String packageName) {
        return MBleManager.getInstance().isConnect()
                && AppConfig.getInstance().getNotificationAppPackageName().contains(packageName);
    }

    private String getAppName(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the raw package name when no installed app matches it.
            return packageName;
        }
    }
}
