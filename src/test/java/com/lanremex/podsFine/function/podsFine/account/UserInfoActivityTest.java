package com.lanremex.podsFine.function.podsFine.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.weigan.loopview.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.Period;

import standin.StandInEarbud;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private StandInServer server;
    private StandInEarbud earbud;

    /** Me tab -> profile, once the server's profile is shown. */
    private Activity openProfile(Activity main) throws Exception {
        Activity userInfo = TestHost.tapOpen(main, R.id.ll_user_info);
        TextView birthday = userInfo.findViewById(R.id.tv_birthday);
        TestHost.idleUntil("profile shown", () -> "1990-01-01".equals(birthday.getText().toString()));
        return userInfo;
    }

    /** The server up and the earbud (one that takes a user name) bound and synced; Me tab -> profile. */
    private Activity openProfileBound() throws Exception {
        server = TestHost.startServer();
        earbud = TestHost.earbud();
        earbud.features[16] |= 0x40; // feature frame byte 25, bit 6: user name
        MainActivity main = TestHost.bindEarbud(earbud);
        earbud.received.clear();
        TestHost.openMeTab(main);
        return openProfile(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The album's photo (the host's picker gives a 40x30 one) is cropped square through uCrop,
     * kept as the head picture and shown on the Me tab when the user returns there.
     */
    @Test
    public void headPictureFromAlbumIsCroppedAndShownOnMeTab() throws Exception {
        TestHost.startServer();
        ActivityController<MainActivity> main = TestHost.launchMeTab();
        Activity userInfo = openProfile(main.get());
        userInfo.findViewById(R.id.rl_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_select_text).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/42");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(userInfo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Activity crop = TestHost.open(shadowOf(app).getNextStartedActivity());
        TestHost.findText(crop.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        TestHost.returnResult(userInfo, crop);

        BitmapFactory.Options head = new BitmapFactory.Options();
        head.inJustDecodeBounds = true;
        BitmapFactory.decodeFile((String) SpUtils.getData("key_user_head_path", ""), head);
        assertEquals(30, head.outWidth);
        assertEquals(30, head.outHeight);
        ImageView shown = main.get().findViewById(R.id.iv_head);
        assertEquals(R.mipmap.ico_head_def, shadowOf(shown.getDrawable()).getCreatedFromResId());
        userInfo.finish();
        main.pause().resume();
        TestHost.idleUntil("head on the Me tab", () -> shown.getDrawable() instanceof BitmapDrawable
                && shadowOf(shown.getDrawable()).getCreatedFromResId() != R.mipmap.ico_head_def);
    }

    /** No server; Me tab -> profile, once it says the sync failed. */
    private Activity openProfileOffline() throws Exception {
        TestHost.startServer().stop();
        Activity main = TestHost.launch().get();
        main.findViewById(R.id.main_tab_my_rbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        Activity userInfo = TestHost.tapOpen(main, R.id.ll_user_info);
        TestHost.idleUntil("sync failed", () -> app.getString(R.string.contact_synchronize_fail).equals(ShadowToast.getTextOfLatestToast()));
        return userInfo;
    }

    /**
     * With no cached profile and no server the profile still opens and says the sync failed.
     */
    @Test
    public void profileOpensWithoutCachedProfileOffline() throws Exception {
        assertFalse(openProfileOffline().isFinishing());
    }

    /** Offline, the profile shows the cached profile as it was stored. */
    @Test
    public void profileShowsCachedProfileOffline() throws Exception {
        SpUtils.saveJsonData("key_user_info", JsonParser.parseString("{nickname:'Walker',sex:2,birthday:'1985-05-05',stature:160,weight:70}"));
        Activity userInfo = openProfileOffline();
        assertEquals("1985-05-05", text(userInfo, R.id.tv_birthday));
        assertEquals(app.getString(R.string.text_woman), text(userInfo, R.id.tv_sex));
    }

    /**
     * A nickname of 4-10 characters is stored by the server, shown on the profile and sent to
     * the connected earbud (user info, user name); a shorter one is refused with its message.
     */
    @Test
    public void nicknameIsCheckedStoredAndShown() throws Exception {
        Activity userInfo = openProfileBound();
        Activity nickname = TestHost.tapOpen(userInfo, R.id.rl_nickname);
        TextView edit = nickname.findViewById(R.id.name_edit);

        edit.setText("Bob");
        TestHost.tapTitleAction(nickname);
        assertEquals(app.getString(R.string.nick_name_input_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
        edit.setText("Walker");
        TestHost.tapTitleAction(nickname);
        TestHost.idleUntil("stored and sent", () -> nickname.isFinishing() && earbud.last(2, 32) != null);
        assertEquals("Walker", server.user(AppConfig.getInstance().getLoginInfo().getUid()).get("nickname").getAsString());
        assertArrayEquals(new byte[]{6, 'W', 'a', 'l', 'k', 'e', 'r'}, earbud.last(2, 32).payload);
        assertNotNull(earbud.last(2, 4));
        TestHost.returnResult(userInfo, nickname);
        assertEquals("Walker", text(userInfo, R.id.tv_nickname));
    }

    /** The sex chosen is stored by the server, shown on the profile and sent to the earbud. */
    @Test
    public void sexIsStoredAndShown() throws Exception {
        Activity userInfo = openProfileBound();
        assertEquals(app.getString(R.string.text_man), text(userInfo, R.id.tv_sex));
        Activity gender = TestHost.tapOpen(userInfo, R.id.rl_sex);

        gender.findViewById(R.id.rl_woman).performClick();
        TestHost.tapTitleAction(gender);
        TestHost.idleUntil("stored and sent", () -> gender.isFinishing() && earbud.last(2, 4) != null);
        assertEquals(2, server.user(AppConfig.getInstance().getLoginInfo().getUid()).get("sex").getAsInt());
        assertEquals(0, earbud.last(2, 4).payload[0] & 0x80); // top bit: 1 man, 0 woman
        TestHost.returnResult(userInfo, gender);
        assertEquals(app.getString(R.string.text_woman), text(userInfo, R.id.tv_sex));
    }

    /**
     * The wheels start on the stored birthday; dragging the year wheel up a row picks the next
     * year, and the date is stored by the server, shown on the profile and sent to the earbud (age).
     */
    @Test
    public void birthdayIsPickedStoredAndShown() throws Exception {
        Activity userInfo = openProfileBound();
        Activity birthday = TestHost.tapOpen(userInfo, R.id.rl_birthday);
        LoopView year = birthday.findViewById(R.id.loopView_year);

        float x = year.getWidth() / 2f, from = year.getHeight() / 2f, to = from - year.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        year.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, to, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, to, 0));
        assertEquals(1991 - 1902, year.getSelectedItem());
        TestHost.tapTitleAction(birthday);
        TestHost.idleUntil("stored and sent", () -> birthday.isFinishing() && earbud.last(2, 4) != null);
        assertEquals("1991-01-01", server.user(AppConfig.getInstance().getLoginInfo().getUid()).get("birthday").getAsString());
        assertEquals(Period.between(LocalDate.of(1991, 1, 1), LocalDate.now()).getYears(), earbud.last(2, 4).payload[0] & 0x7F);
        TestHost.returnResult(userInfo, birthday);
        assertEquals("1991-01-01", text(userInfo, R.id.tv_birthday));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.setting_success_text)));
    }
}
