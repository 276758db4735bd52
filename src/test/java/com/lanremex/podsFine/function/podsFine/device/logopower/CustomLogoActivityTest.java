/*
 * Pushes custom power-on logos to the earbud: a text logo, a built-in image, an album photo and a
 * camera photo. Every path ends in push, which taps the push button, checks the progress dialog,
 * waits for the success toast and one more recorded file transfer, and then waits out the
 * reconnect that follows. The picker, camera, selector and crop screens are never run by the
 * system. The tests take each started intent through shadowOf, open the target with TestHost.open
 * and return its result with receiveResult. The files argument of push is the running count of
 * transfers in the test, so each push has to add exactly one.
 */
package com.lanremex.podsFine.function.podsFine.device.logopower;

import static com.lanremex.podsFine.TestHost.awaitSync;
import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.clickText;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.openCard;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class CustomLogoActivityTest {

    /** A text logo, a built-in image and an album photo cropped by the user each reach the earbud as a logo file. */
    @Test
    public void pushTextBuiltInAndAlbumLogos() throws Exception {
        StandInEarbud earbud = earbud();
        earbud.features[18] = 0; // a device type with the logo card
        // Opens the card with this label from the tab of the bound earbud.
        CustomLogoActivity logo = openCard(bindEarbud(earbud), R.string.pods_cs_switch_power_text, CustomLogoActivity.class).get();

        logo.textPageView.getOneEditView().setText("Hello");
        // 1 is the number of files the earbud should hold after this first push.
        byte[] text = push(logo, earbud, 1);
        assertArrayEquals(new byte[]{0, 0, 1, 1, 1, 0, 1, 0, 0, 0, 0}, earbud.last(0x17, 2).payload);

        logo.findViewById(R.id.pod_rbtn_img).performClick();
        RecyclerView builtIn = logo.findViewById(R.id.anims_list_view);
        // The built-in images are added to the list after the switch, so the test waits until
        // three rows exist.
        idleUntil("built-in logos", () -> builtIn.getChildCount() == 3);
        // Chooses the second built-in image.
        builtIn.getChildAt(1).performClick();
        byte[] image = push(logo, earbud, 2);
        // The image push has to send other bytes than the text push. Otherwise the second transfer
        // could be the text logo sent again.
        assertFalse(Arrays.equals(text, image));

        logo.findViewById(R.id.add_album_img).performClick();
        // Of the two sources offered in the dialog, this picks the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.album_select_text).performClick();
        Intent pick = shadowOf(logo).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(logo.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png(Color.BLUE));
        }
        shadowOf(logo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The activity started the crop screen itself after the pick result, so crop can take that
        // intent from it.
        crop(logo);
        // Once the crop is done, the selected picture reports type -1.
        assertEquals(-1, logo.imgPageView.getSelectPicture().getType());
        // Third push in this test, so three files.
        push(logo, earbud, 3);
    }

    /** A photo taken with the camera through the picture selector and cropped by the user becomes the logo. */
    @Test
    public void pushCameraLogo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the camera permission and registers an activity for ACTION_IMAGE_CAPTURE, so that
        // a capture intent resolves in the package manager.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        StandInEarbud earbud = earbud();
        earbud.features[18] = 0;
        CustomLogoActivity logo = openCard(bindEarbud(earbud), R.string.pods_cs_switch_power_text, CustomLogoActivity.class).get();
        logo.findViewById(R.id.pod_rbtn_img).performClick();
        logo.findViewById(R.id.add_album_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_select_text).performClick();

        // This is the intent for the picture selector screen. Its result is handed back to the
        // logo screen at the end.
        Intent selectorIntent = shadowOf(logo).getNextStartedActivity();
        Activity selector = TestHost.open(selectorIntent);
        // The selector starts the camera only after it has been opened, so the test waits until an
        // intent has been recorded.
        idleUntil("camera opened", () -> shadowOf(selector).peekNextStartedActivity() != null);
        Intent shot = shadowOf(selector).getNextStartedActivity();
        byte[] photo = png(Color.RED);
        // EXTRA_OUTPUT names the Uri where the capture is written. Registering a stream supplier
        // for it makes reads of that Uri return the red PNG.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
                () -> new ByteArrayInputStream(photo));
        // The result Intent is empty, so the photo can only be found through the registered Uri.
        shadowOf(selector).receiveResult(shot, Activity.RESULT_OK, new Intent());
        idleUntil("crop screen", () -> shadowOf(selector).peekNextStartedActivity() != null);
        // The selector started the crop screen, so the crop result goes back to the selector and
        // not to the logo screen.
        crop(selector);
        // The selector finishes after the crop. Its result code and intent are read only once it
        // is finishing.
        idleUntil("selector done", selector::isFinishing);
        shadowOf(logo).receiveResult(selectorIntent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        assertEquals(-1, logo.imgPageView.getSelectPicture().getType());
        // This test has a fresh earbud, so the camera logo is file 1.
        push(logo, earbud, 1);
    }

    /** The user confirms the crop screen that from started; its result goes back to from. */
    private static void crop(Activity from) throws Exception {
        // Takes the next started intent of from, so it has to run right after from launched the
        // crop screen and before anything else starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity crop = TestHost.open(intent);
        clickText(crop, crop.getString(android.R.string.ok));
        shadowOf(from).receiveResult(intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** A 400x300 photo of one colour, as PNG. */
    private static byte[] png(int color) {
        // ARGB_8888 with compress to PNG gives lossless bytes, and the quality value of 100 has no
        // effect for PNG.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps push and waits for the success toast; the earbud has the logo file (2/3); the progress went to 100 %. */
    private static byte[] push(CustomLogoActivity logo, StandInEarbud earbud, int files) throws InterruptedException {
        logo.findViewById(R.id.pod_custom_push_button).performClick();
        // The dialog shown right after the tap has to be the PushProgressDialog, and it must
        // already be showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof PushProgressDialog && progress.isShowing());
        // Both conditions are needed. From the second push on, the latest toast already holds the
        // success text from the push before, so only the file count tells that this push finished.
        idleUntil("logo pushed", () -> logo.getString(R.string.contact_synchronize_success).equals(ShadowToast.getTextOfLatestToast())
                && earbud.files.size() == files);
        // The dialog closes on success and its bar is left at 100.
        assertFalse(progress.isShowing());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.progressBar)).getProgress());
        // Index files - 1 is the transfer made by this push.
        StandInEarbud.Transfer file = earbud.files.get(files - 1);
        assertEquals(2, file.proc);
        assertEquals(3, file.cmd);
        // A push takes seconds on a device; the app opens the link again (after the file channel)
        // at most once in 2 s of real time.
        Thread.sleep(2000);
        // Waits on the earbud after the reconnect, so the next push or the end of the test does
        // not overlap that link.
        awaitSync(earbud);
        return file.data;
    }
}
