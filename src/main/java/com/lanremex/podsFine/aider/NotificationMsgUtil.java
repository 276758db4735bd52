/*
 * Holds a static table of package names that maps each package to the numeric message type sent to
 * the device, and checks running services by class name. Both methods are stateless static
 * lookups.
 */
package com.lanremex.podsFine.aider;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Helpers for notification forwarding: whether a service of this app runs, and the message type
 * a package is sent to the device with.
 */
public class NotificationMsgUtil {

    /**
     * Package families in message-type order: type = row index + 1; any other package is type 0
     * (other).
     */
    private static final String[][] MSG_TYPES = {
            {"com.android.mms", "com.android.mms.service", "com.samsung.android.messaging", "com.google.android.apps.messaging"},
            {"com.tencent.mobileqq", "com.tencent.timTIM", "com.tencent.qqlite"},
            {"com.tencent.mm"},
            {"com.skype.raider", "com.skype.rover"},
            {"com.whatsapp", "com.whatsapp.w4b"},
            {"com.facebook.katana"},
            {"com.facebook.orca"},
            {"com.twitter.android"},
            {"jp.naver.line.android"},
            {"com.kakao.talk"},
            {"com.instagram.android"},
            {"com.zing.zalo"},
            {"com.google.android.youtube"},
            {"com.google.android.gm"},
            {"com.snapchat.android"},
            {"com.zhiliaoapp.musically"},
            {"com.pinterest"},
            {"com.google.android.apps.dynamite"},
            {"com.linkedin.android"},
            {"com.tumblr"},
            {"com.flickr.android"},
            {"com.vkontakte.android"},
            {"org.telegram.messenger"},
            {"com.alibaba.android.rimet"},
            {"com.sina.weibo"},
            {"com.eg.android.AlipayGphone"},
            {"com.microsoft.teams"},
            {"com.microsoft.office.outlook"}};

    /**
     * Matches on the fully qualified class name only, so the first running service with that name
     * returns true. A null service list counts as not running.
     */
    public static boolean isServiceExisted(Context context, Class<?> cls) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, with no cap on the list length.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(cls.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive linear scan in which the first match wins. For example,
     * "com.whatsapp.w4b" is in row index 4 and so returns type 5, while any unlisted package
     * returns 0.
     */
    public static int getMsgType(String packageName) {
        for (int i = 0; i < MSG_TYPES.length; i++) {
            for (String name : MSG_TYPES[i]) {
                if (name.equals(packageName)) {
                    return i + 1;
                }
            }
        }
        return 0;
    }
}
