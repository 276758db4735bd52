/*
 * Holds one shared instance with three uses: isNotifyEnable reads the system's enabled-listener
 * packages, start uses that check before asking for a rebind of NPNotificationService, and
 * goToSettingNotificationAccess opens the system page where the user grants access.
 */
package com.lanremex.podsFine.aider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification-listener access: checks it, opens its settings page, and asks the system to
 * (re)bind NPNotificationService at app start when access is granted.
 */
public class PushAiderHelper {
    private static final PushAiderHelper instance = new PushAiderHelper();

    private PushAiderHelper() {
    }

    public static PushAiderHelper getAiderHelper() {
        return instance;
    }

    public void start(Context context) {
        // requestRebind exists only from API 24 (N); below that, nothing is requested.
        if (isNotifyEnable(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(context, NPNotificationService.class));
        }
    }

    public boolean isNotifyEnable(Context context) {
        // The check is by package, so any enabled listener of this app counts as access granted.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public void goToSettingNotificationAccess(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // NEW_TASK lets this start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
