/*
 * Shows the current firmware version, copies a user-picked file to a fixed path and starts the
 * update from it. Pick flow: the select button opens the system content picker, and
 * onActivityResult copies the chosen content through copyFirmware. Start flow: startOta checks
 * that the file is non-empty and the device idle, disables both buttons and builds OTAUtils with a
 * callback. That callback updates the bar and text on the UI thread and re-enables the buttons on
 * finish or error.
 */
package com.lanremex.podsFine.function.device;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.ota.OTAUtils;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Device firmware update: shows the device's firmware version, lets the user pick a firmware
 * file (system picker, copied to files/ota/firmware.bin) and pushes it with OTAUtils
 * (proc 1, cmd 1), showing the progress and the result.
 */
public class DeviceOtaActivity extends BaseActivity {
    /**
     * Both constants are passed to OTAUtils as the proc and cmd values.
     */
    public static final byte OTA_PROC_FIRMWARE = 1;
    public static final byte OTA_CMD_FIRMWARE = 1;
    /**
     * Matched in onActivityResult to tell the picker's result from any other.
     */
    private static final int REQUEST_PICK_FILE = 2001;
    private TextView fileTv;
    private TextView progressTv;
    private ProgressBar progressBar;
    private Button selectBtn;
    private Button startBtn;
    /**
     * A fixed path, so each pick overwrites the last one and a file copied earlier still counts as
     * selected on a later visit.
     */
    private File firmwareFile;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_ota;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.ota_title, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        String version = AppConfig.getInstance().getFirmwareVersion();
        ((TextView) findViewById(R.id.ota_current_version_tv)).setText(getString(R.string.ota_current_version, version == null ? "" : version));
        fileTv = findViewById(R.id.ota_file_tv);
        progressTv = findViewById(R.id.ota_progress_tv);
        progressBar = findViewById(R.id.ota_progress_bar);
        // Progress values from OTAUtils are set on the bar and shown with a percent sign, so they
        // are read against this maximum of 100.
        progressBar.setMax(100);
        selectBtn = findViewById(R.id.ota_select_file_btn);
        startBtn = findViewById(R.id.ota_start_btn);
        firmwareFile = new File(new File(getFilesDir(), "ota"), "firmware.bin");
        selectBtn.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_PICK_FILE);
        });
        startBtn.setOnClickListener(v -> startOta());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no URI changes nothing, and the file label keeps its
        // old text.
        if (requestCode == REQUEST_PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            if (copyFirmware(data.getData())) {
                fileTv.setText(data.getData().getLastPathSegment());
            } else {
                ToastTool.showNormalShort(this, R.string.ota_file_error);
            }
        }
    }

    private boolean copyFirmware(Uri uri) {
        // Creates files/ota if needed; the result is not checked, and a failure shows up as an
        // IOException when the file is opened.
        firmwareFile.getParentFile().mkdirs();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(firmwareFile)) {
            // By this point the output stream has already truncated firmware.bin, so a null input
            // leaves an empty file that startOta rejects.
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // An empty source counts as a failure even though the copy finished, e.g. a 0-byte
            // pick returns false.
            return firmwareFile.length() > 0;
        } catch (IOException e) {
            // Resources are closed before this catch runs, so the partial copy can be deleted
            // here.
            firmwareFile.delete();
            return false;
        }
    }

    private void startOta() {
        if (!firmwareFile.exists() || firmwareFile.length() == 0) {
            ToastTool.showNormalShort(this, R.string.ota_select_file);
            return;
        }
        // Returns with no toast here when BleUtils reports the device is not idle.
        if (!BleUtils.isDeviceIdle()) {
            return;
        }
        setBusy(true);
        progressBar.setProgress(0);
        progressTv.setText("0%");
        OTAUtils otaUtils = new OTAUtils(this, OTA_PROC_FIRMWARE, OTA_CMD_FIRMWARE, firmwareFile.getAbsolutePath(), getString(R.string.ota_title), false);
        otaUtils.setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
                // Each callback body runs through runOnUiThread, so views are touched only on the
                // UI thread whatever thread OTAUtils calls from.
                runOnUiThread(() -> {
                    progressBar.setProgress(progress);
                    progressTv.setText(progress + "%");
                });
            }

            @Override
            public void OTAFinish() {
                runOnUiThread(() -> {
                    setBusy(false);
                    // On finish the bar is forced to 100 whatever the last progress value was.
                    progressBar.setProgress(100);
                    progressTv.setText(R.string.ota_success);
                    ToastTool.showNormalLong(DeviceOtaActivity.this, R.string.ota_success);
                });
            }

            @Override
            public void OTAError() {
                runOnUiThread(() -> {
                    setBusy(false);
                    // On error the bar keeps the last progress it reached; only the text shows the
                    // failure.
                    progressTv.setText(R.string.ota_fail);
                    ToastTool.showNormalLong(DeviceOtaActivity.this, R.string.ota_fail);
                });
            }
        });
    }

    /**
     * While busy, both buttons are disabled so the file cannot be replaced and a second update
     * cannot start.
     */
    private void setBusy(boolean busy) {
        selectBtn.setEnabled(!busy);
        startBtn.setEnabled(!busy);
    }
}
