/*
 * Reads the face's layout from the launching intent, scales the device screen into a preview 200dp
 * wide, and positions and tints the time block and its two side icons to match. In edit mode, a
 * touch listener drags the block within the preview, and the title's save button converts its
 * margins back to device pixels. In push mode there is neither, and the screen waits for the OTA
 * transfer to finish or fail. scale is set once in init and shared by sizing, dragging and saving.
 */
package com.lanremex.podsFine.function.device;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.podsFine.ble.ota.OTAUtils;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.ImageTintUtils;
import com.lanremex.podsFine.view.CoverView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Places the time block of the custom watch face: the user drags it over the face background and
 * saves; the result carries "movedTimeX"/"movedTimeY" in device pixels and the colour extras back.
 * With "isPush" the new background ("filePath", or the exported JPEG when empty) is pushed to the
 * device first (OTA 2/1); the outcome is stored in "customize_watch_face_setting" (bgUpdate 0 done,
 * 1 still pending) and the screen returns RESULT_OK.
 */
public class WatchFaceTimeEditActivity extends BaseActivity {
    /** Device screen width, height per resolution code (WatchFaceEditActivity's sizes; 1 and unknown: 240×240). */
    private static final int[][] SCREENS = {{240, 240}, {240, 240}, {240, 280}, {240, 295}, {320, 385}, {360, 360},
            {240, 288}, {320, 380}, {320, 320}, {172, 320}, {240, 286}, {240, 284}, {240, 297}, {240, 283}, {320, 386},
            {240, 298}, {240, 298}};
    /**
     * Indexed by selectedColor. Index 9, one past the end, stands for the custom swatch instead.
     */
    private static final int[] PRESET_COLORS = {R.color.watch_face_text_white, R.color.watch_face_text_black,
            R.color.watch_face_text_yellow, R.color.watch_face_text_orange, R.color.watch_face_text_red,
            R.color.watch_face_text_purple, R.color.watch_face_text_blue, R.color.watch_face_text_indigo,
            R.color.watch_face_text_green};

    private CoverView previewRl;
    private LinearLayout timeAreaLl;
    /** Preview pixels per device pixel. */
    private double scale;
    /**
     * An index into PRESET_COLORS, or PRESET_COLORS.length to use entry swatchesSelectColor of the
     * swatches array. Any other value leaves the icons untinted. Both values are returned
     * unchanged on save.
     */
    private int selectedColor;
    private int swatchesSelectColor;
    /**
     * Raw screen coordinates of the finger and the block's margins at ACTION_DOWN. Each move is
     * measured from these, not from the previous move.
     */
    private float downX;
    private float downY;
    private int downLeft;
    private int downTop;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The same themes as WatchFaceEditActivity, the screen it opens from.
        setTheme(skinType == 0 ? R.style.NoTitleTheme_CardDark : R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_time_edit;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        selectedColor = intent.getIntExtra("selectedColor", 0);
        swatchesSelectColor = intent.getIntExtra("swatchesSelectColor", 0);
        boolean isPush = intent.getBooleanExtra("isPush", false);

        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.watch_face_time_position, skinType == 0 ? Color.WHITE : Color.BLACK);
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        // In push mode there is no save button, so the screen closes only through the push result
        // or back.
        if (!isPush) {
            titleBar.setRightBtnText(R.string.save, skinType == 0 ? Color.WHITE : Color.BLACK);
            titleBar.setRightCallback(v -> savePosition());
        }

        previewRl = findViewById(R.id.watch_face_time_edit_preview_rl);
        timeAreaLl = findViewById(R.id.watch_face_time_edit_time_area_ll);
        int code = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
        // Codes outside 1..16 fall back to the first entry; for example, code 20 or -1 uses
        // 240×240.
        int[] screen = SCREENS[code > 0 && code < SCREENS.length ? code : 0];
        int previewW = QMUIDisplayHelper.dp2px(this, 200);
        // Example: if 200dp is 600 px and the screen is 240 wide, scale is 2.5, so a 240×280
        // screen gives a 600×700 preview. The height cast truncates.
        scale = previewW / (double) screen[0];
        previewRl.setLayoutParams(new LinearLayout.LayoutParams(previewW, (int) (screen[1] * scale)));
        if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
            previewRl.setCircle(true);
        }
        // The time block size is in device pixels: 157×112 for code 4, 130×112 for code 9,
        // otherwise 100×80. At scale 2.5 the default becomes 250×200 preview pixels.
        int timeW = code == 4 ? 157 : code == 9 ? 130 : 100;
        int timeH = code == 4 || code == 9 ? 112 : 80;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (timeW * scale), (int) (timeH * scale));
        // The stored position is in device pixels, so the default 20 becomes a margin of 50 at
        // scale 2.5.
        params.leftMargin = (int) (intent.getIntExtra("timeX", 20) * scale);
        params.topMargin = (int) (intent.getIntExtra("timeY", 20) * scale);
        timeAreaLl.setLayoutParams(params);

        // The icon codes default to 1 above and 4 below when the extras are missing.
        setItemImg(findViewById(R.id.watch_face_time_edit_above_img), intent.getIntExtra("aboveTime", 1));
        setItemImg(findViewById(R.id.watch_face_time_edit_below_img), intent.getIntExtra("belowTime", 4));
        tint(findViewById(R.id.watch_face_time_edit_time_img));
        // watchFaceCode is passed as bgUpdate. Its default of 2 sets no bitmap and leaves the
        // layout's own background.
        showBackground(intent.getIntExtra("watchFaceCode", 2));
        if (isPush) {
            push(intent.getStringExtra("filePath"));
        } else {
            timeAreaLl.setOnTouchListener(this::dragTime);
        }
    }

    /** Moves the time block with the finger, kept inside the preview. */
    @SuppressLint("ClickableViewAccessibility")
    private boolean dragTime(View v, MotionEvent event) {
        // The block's own params are edited in place and set again so the new margins take effect.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeAreaLl.getLayoutParams();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates stay fixed to the screen while the block moves, whereas coordinates
            // relative to the moving view would shift under the finger.
            downX = event.getRawX();
            downY = event.getRawY();
            downLeft = params.leftMargin;
            downTop = params.topMargin;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example at scale 2.5: the preview is 600 wide and the block 250 wide, so leftMargin
            // stays within 0..350. A drag of +400 from a margin of 50 stops at 350.
            int maxLeft = Math.max(0, previewRl.getLayoutParams().width - params.width);
            int maxTop = Math.max(0, previewRl.getLayoutParams().height - params.height);
            params.leftMargin = Math.min(maxLeft, Math.max(0, downLeft + (int) (event.getRawX() - downX)));
            params.topMargin = Math.min(maxTop, Math.max(0, downTop + (int) (event.getRawY() - downY)));
            timeAreaLl.setLayoutParams(params);
        }
        // Consuming every event, ACTION_DOWN included, is what makes the view receive the moves
        // that follow.
        return true;
    }

    private void savePosition() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timeAreaLl.getLayoutParams();
        Intent data = new Intent();
        data.putExtra("selectedColor", selectedColor);
        data.putExtra("swatchesSelectColor", swatchesSelectColor);
        // Converting back divides by scale and rounds: a margin of 163 at scale 2.5 gives 65.2,
        // which is saved as 65.
        data.putExtra("movedTimeX", (int) Math.round(params.leftMargin / scale));
        data.putExtra("movedTimeY", (int) Math.round(params.topMargin / scale));
        setResult(RESULT_OK, data);
        finish();
    }

    /** Codes as in WatchFaceEditActivity: 0 hidden, 1 date, 2 sleep, 3 heart rate, 4 steps. */
    private void setItemImg(ImageView imageView, int type) {
        // Slot 0 is never read, since types 0 and below are hidden before indexing.
        int[] images = {0, R.mipmap.watch_face_date, R.mipmap.watch_face_sleep, R.mipmap.watch_face_hr, R.mipmap.watch_face_step};
        if (type <= 0 || type >= images.length) {
            // INVISIBLE keeps the icon's space, so the block's layout does not shift.
            imageView.setVisibility(View.INVISIBLE);
            return;
        }
        imageView.setImageResource(images[type]);
        tint(imageView);
    }

    private void tint(ImageView imageView) {
        if (selectedColor >= 0 && selectedColor < PRESET_COLORS.length) {
            ImageTintUtils.changeImageTint(this, imageView, PRESET_COLORS[selectedColor]);
        } else if (selectedColor == PRESET_COLORS.length) {
            // Masking drops the alpha byte and %06x pads to six lowercase hex digits, so
            // 0xFF00A0FF becomes 00a0ff.
            int color = getResources().getIntArray(R.array.watch_face_time_swatches_arr)[swatchesSelectColor];
            ImageTintUtils.changeImageTintRGB(imageView, String.format("%06x", color & 0xFFFFFF));
        }
    }

    /** A picked picture (bgUpdate 1) is the temp file; otherwise the last exported one. */
    private void showBackground(int bgUpdate) {
        if (bgUpdate == 2) {
            return;
        }
        // If the temp file is missing, the exported one is used. When neither exists, the view
        // keeps what the layout gives it.
        File file = paperFile(bgUpdate == 1 ? "watch_face_paper_temp" : "watch_face_paper");
        if (!file.exists()) {
            file = paperFile("watch_face_paper");
        }
        if (file.exists()) {
            ((ImageView) findViewById(R.id.watch_face_time_edit_bg_img)).setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }

    private File paperFile(String key) {
        // Files live in a "watch face" folder under the app's files directory, named by the key's
        // value saved in SpUtils plus .jpg.
        return new File(getFilesDir() + "/watch face/" + SpUtils.getData(key, "") + ".jpg");
    }

    private void push(String filePath) {
        byte[] data = null;
        // The exported file is read into memory only when no path is given. A given path is handed
        // to OTAUtils as it is.
        if (TextUtils.isEmpty(filePath)) {
            try (InputStream in = new FileInputStream(paperFile("watch_face_paper"))) {
                data = new byte[in.available()];
                in.read(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Both forms send with the same two type bytes and the same sync text. The in-memory form
        // also passes the device's 8-byte flag.
        OTAUtils ota = data != null
                ? new OTAUtils(this, (byte) 2, (byte) 1, data, getString(R.string.device_synchronous_text), true,
                AppConfig.getInstance().getDeviceFun().isIs8Bytes())
                : new OTAUtils(this, (byte) 2, (byte) 1, filePath, getString(R.string.device_synchronous_text), true);
        // Progress is ignored. Finish and error both end in pushDone, which closes the screen.
        ota.setCallback(new OTAUtils.Callback() {
            @Override
            public void progress(int progress) {
            }

            @Override
            public void OTAFinish() {
                pushDone(true);
            }

            @Override
            public void OTAError() {
                pushDone(false);
            }
        });
    }

    private void pushDone(boolean success) {
        CustomizeWatchFaceBean bean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
        // With no saved setting, only the toast and the result happen.
        if (bean != null) {
            bean.setBgUpdate(success ? 0 : 1);
            SpUtils.saveJsonData("customize_watch_face_setting", bean);
        }
        ToastTool.showNormalLong(this, success ? R.string.contact_synchronize_success : R.string.contact_synchronize_fail);
        // The result carries no outcome and is RESULT_OK even on failure. Success or failure is
        // left in the stored bgUpdate.
        setResult(RESULT_OK);
        finish();
    }
}
