package com.lanremex.podsFine.function.podsFine.device;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.openCard;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.aider.NPNotificationService;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class MessageNotificationActivityTest {

    /** The three switches send on and off to the earbud; an app switched off is no longer forwarded. */
    @Test
    public void switchesAppListAndForwarding() throws Exception {
        StandInEarbud earbud = earbud();
        ActivityController<MessageNotificationActivity> screen = openCard(bindEarbud(earbud), R.string.tv_message_remind,
                MessageNotificationActivity.class);
        MessageNotificationActivity activity = screen.get();
        // Each pair is a checkbox and the key its command-2 frame is sent under; the loop uses the
        // pair for both the on and the off wait.
        int[][] switches = {{R.id.notification_app_switch_cb, 0x28}, {R.id.notification_tips_cb, 0x27}, {R.id.notification_red_tips_cb, 0x26}};
        for (int[] s : switches) {
            CheckBox box = activity.findViewById(s[0]);
            box.performClick();
            idleUntil("switched on", () -> earbud.last(2, s[1]) != null);
            assertArrayEquals(new byte[]{1}, earbud.last(2, s[1]).payload);
            box.performClick();
            // last() already returns the earlier on frame here, so the wait is on its payload
            // turning 0, not on a frame appearing.
            idleUntil("switched off", () -> earbud.last(2, s[1]).payload[0] == 0);
        }
        assertEquals(activity.getString(R.string.contact_synchronize_success), ShadowToast.getTextOfLatestToast());

        ListView apps = activity.findViewById(R.id.notification_app_lv);
        // The app's label is found by its text and its parent row is searched for the checkbox, so
        // the test does not depend on WhatsApp's position in the list.
        CheckBox whatsapp = ((View) findText(apps, activity.getString(R.string.tv_whatsapp_remind)).getParent())
                .findViewById(R.id.notification_app_cb);
        assertTrue(whatsapp.isChecked());
        whatsapp.performClick();
        // The list is read from preferences only after the screen is destroyed, so the check holds
        // whether the screen saves on each click or on closing.
        screen.pause().stop().destroy();
        List<String> saved = SpUtils.getShareData("notification_app_list", new com.google.gson.reflect.TypeToken<List<String>>() {
        }.getType());
        assertFalse(saved.contains("com.whatsapp"));

        NPNotificationService service = Robolectric.buildService(NPNotificationService.class).create().get();
        service.onNotificationPosted(posted("com.whatsapp", "Ann", "see you"));
        service.onNotificationPosted(posted("com.tencent.mm", "Bob", "hello"));
        idleUntil("message forwarded", () -> earbud.last(0x0A, 0) != null);
        String sent = new String(earbud.last(0x0A, 0).payload, StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("Bob") && sent.contains("hello"));
        // last() shows only the newest frame, so the count of all 0x0A frames is what proves the
        // WhatsApp post was dropped, not overwritten by the later one.
        assertEquals(1, earbud.received.stream().filter(f -> f.cmd == 0x0A).count());
    }

    /** A notification as the system hands it to the listener service. */
    private static StatusBarNotification posted(String app, String title, String text) {
        Notification n = new Notification.Builder(org.robolectric.RuntimeEnvironment.getApplication(), "msg")
                .setContentTitle(title).setContentText(text).build();
        // Package and op package are both the app, with id 1, no tag and this process's uid and
        // user, so the listener sees a post from that app.
        return new StatusBarNotification(app, app, 1, null, Process.myUid(), 0, 0, n, Process.myUserHandle(),
                System.currentTimeMillis());
    }
}
