/*
 * Opens the back camera preview once the surface exists, takes JPEGs on a shutter click or a
 * take-photo broadcast, saves each into the pictures folder and reports the result or an error
 * code through CameraSateHelper. On init it registers the receiver for the three actions, marks
 * the camera open and the exit flag set in NotifyWriteUtils, and writes the camera-open command.
 * On destroy it unregisters, releases the camera, clears the open flag and sends the close command
 * only while that exit flag is still set.
 */
package com.lanremex.podsFine.function.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.camera.cfg.CameraSateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Remote-shutter camera: shows the back camera preview and takes a JPEG on the shutter button or
 * when the device presses its shutter ("…simpleCamera.takePhoto"). Each result goes to
 * CameraSateHelper. The device is told the camera is open on entry and closed (6/3 [1]) when the
 * user leaves; it closes without telling the device when the device itself exits the camera.
 */
public class BaseCameraTakePhotoActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static final String ACTION_TAKE_PHOTO = "M2Wear.com.simpleCamera.takePhoto";
    public static final String ACTION_EXIT_CAMERA = "M2Wear.com.simpleCamera.exitCamera_for_app";
    public static final String ACTION_EXIT_CAMERA_DISCONNECT = "M2Wear.com.simpleCamera.exitCamera_for_app_with_disconnect";
    /**
     * Null until surfaceCreated opens it and again after releaseCamera; takePhoto reports failure
     * 1 while it is null.
     */
    private Camera camera;
    private ImageView lastPhotoImg;
    /**
     * Blocks a second takePicture before the JPEG callback arrives; cleared in that callback or
     * when takePicture throws.
     */
    private boolean taking;

    private final BroadcastReceiver cameraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only three actions, so either exit action lands here and closes
            // the screen.
            if (ACTION_TAKE_PHOTO.equals(intent.getAction())) {
                takePhoto();
            } else {
                finish();
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_camera_take_photo;
    }

    @Override
    protected void init() {
        SurfaceView surfaceView = findViewById(R.id.camera_preview_sv);
        surfaceView.getHolder().addCallback(this);
        lastPhotoImg = findViewById(R.id.camera_last_photo_img);
        findViewById(R.id.camera_shutter_btn).setOnClickListener(v -> takePhoto());
        findViewById(R.id.camera_close_img).setOnClickListener(v -> finish());
        IntentFilter filter = new IntentFilter(ACTION_TAKE_PHOTO);
        filter.addAction(ACTION_EXIT_CAMERA);
        filter.addAction(ACTION_EXIT_CAMERA_DISCONNECT);
        // From Android O on the receiver is registered as not exported, so other apps cannot reach
        // it; older versions take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(cameraReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(cameraReceiver, filter);
        }
        // Both flags are set before the open command goes out; onDestroy reads the exit flag to
        // decide whether to send the close command.
        NotifyWriteUtils.getInstance().setCameraOpen(true);
        NotifyWriteUtils.getInstance().setSendExitCamera(true);
        NotifyWriteUtils.getInstance().write(CommandUtils.sendCameraOpen());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera != null) {
                // Rotates the preview a quarter turn for the portrait screen.
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            // Any failure while opening or starting the preview leaves the camera null, so later
            // presses report failure 1.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Takes one picture; a press while a picture is being taken is ignored.
     */
    public void takePhoto() {
        if (camera == null) {
            // Failure codes here: 1 no camera, 2 takePicture threw, 3 empty JPEG, 4 file write
            // failed.
            CameraSateHelper.getInstance().notifyTakePhotoFailure(1);
            return;
        }
        if (taking) {
            return;
        }
        taking = true;
        try {
            // Only the JPEG callback is passed; shutter and raw callbacks are null.
            camera.takePicture(null, null, (data, cam) -> {
                // Cleared before saving so the next press works even if saving fails; the preview
                // is restarted because it stops after a picture.
                taking = false;
                savePhoto(data);
                try {
                    cam.startPreview();
                } catch (RuntimeException ignored) {
                }
            });
        } catch (RuntimeException e) {
            taking = false;
            CameraSateHelper.getInstance().notifyTakePhotoFailure(2);
        }
    }

    /**
     * Writes the JPEG to the app's pictures folder, shows it and reports the path.
     */
    public void savePhoto(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            CameraSateHelper.getInstance().notifyTakePhotoFailure(3);
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so the photo goes
        // to files/pictures instead.
        if (dir == null) {
            dir = new File(getFilesDir(), "pictures");
        }
        dir.mkdirs();
        // The current time in milliseconds makes each name distinct, e.g. IMG_<millis>.jpg.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            CameraSateHelper.getInstance().notifyTakePhotoFailure(4);
            return;
        }
        // The thumbnail is shown before the path is reported to the callbacks.
        Glide.with(this).load(file).into(lastPhotoImg);
        CameraSateHelper.getInstance().notifyTakePhotoSuccess(file.getAbsolutePath());
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops a late take-photo broadcast from reaching a camera that is
        // about to be released.
        unregisterReceiver(cameraReceiver);
        releaseCamera();
        NotifyWriteUtils.getInstance().setCameraOpen(false);
        if (NotifyWriteUtils.getInstance().isSendExitCamera()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.sendCameraClose(1));
        }
        super.onDestroy();
    }
}
