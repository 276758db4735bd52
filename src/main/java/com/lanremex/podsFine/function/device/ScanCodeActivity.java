package com.lanremex.podsFine.function.device;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR scanner: decodes the back camera's preview frames (NV21) and returns the first code found
 * as RESULT_OK with the String extra "scanResult". The caller has granted CAMERA already.
 */
public class ScanCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final Map<DecodeHintType, Object> HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    private Camera camera;
    private boolean delivered;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.scan_code_title, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        SurfaceView surfaceView = findViewById(R.id.scan_code_preview_sv);
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Decodes a QR code from a luminance frame whose first width*height bytes are the Y plane
     * (NV21 camera frames qualify). Returns the text, or null when no code is found.
     */
    public static String decode(byte[] luminance, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Handles one camera frame: on the first decoded code the result is returned and the screen
     * closes. Returns whether a code was found.
     */
    public boolean onFrame(byte[] frame, int width, int height) {
        if (delivered) {
            return true;
        }
        String text = decode(frame, width, height);
        if (text == null) {
            return false;
        }
        delivered = true;
        setResult(RESULT_OK, new Intent().putExtra("scanResult", text));
        finish();
        return true;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        onFrame(data, size.width, size.height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera != null) {
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
                camera.setPreviewCallback(this);
                camera.startPreview();
            }
        } catch (Exception e) {
            releaseCamera();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
