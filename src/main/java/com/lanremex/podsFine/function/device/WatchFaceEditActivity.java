/*
 * Lets the user build a custom watch face: pick a background image, choose a text color from nine
 * presets or a grid of swatches, choose what appears above and below the time, and place the time
 * area, then send the settings to the watch over Bluetooth. The settings live in a
 * CustomizeWatchFaceBean loaded from shared preferences in init and mirrored into the views by
 * initShow; the text color is held as selectedColor (0 to 8 for presets, 9 for swatches) together
 * with swatchesSelectColor. Picking an image runs a permission check, gallery(), a UCrop step and
 * onActivityResult, which scales the crop to the device resolution, stores it as a BMP under a
 * temporary name and opens WatchFaceTimeEditActivity to place the time. Saving writes a command
 * and waits for an EventBus string: the acknowledgement persists the bean, while the update event
 * runs updateFaceBg, which promotes the temporary image, may build a binary image file and reopens
 * the time editor with extra push data.
 */
package com.lanremex.podsFine.function.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.activity.BasePictureActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.ble.listener.BleStateListener;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.BitmapUtils;
import com.lanremex.podsFine.utils.DialGenerateUtils;
import com.lanremex.podsFine.utils.GlideEngine;
import com.lanremex.podsFine.utils.ImageLoaderUtils;
import com.lanremex.podsFine.utils.ImageTintUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.lanremex.podsFine.utils.Utils;
import com.lanremex.podsFine.view.CoverView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as a BLE connection listener in init and removes itself in onDestroy. Of those
 * callbacks, only onDisConnected does any work: it closes the loading dialog.
 */
public class WatchFaceEditActivity extends BaseActivity implements BleStateListener {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.watch_face_edit_time_area_ll)
    LinearLayout timeAreaLl;
    @BindView(R.id.watch_face_edit_preview_rl)
    CoverView previewRl;
    @BindView(R.id.watch_face_edit_time_img)
    ImageView timeImg;
    @BindView(R.id.watch_face_edit_time_above_tv)
    TextView timeAboveTv;
    @BindView(R.id.watch_face_edit_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.watch_face_edit_time_below_tv)
    TextView timeBelowTv;
    @BindView(R.id.watch_face_edit_time_below_img)
    ImageView timeBelowImg;

    @BindView(R.id.watch_face_edit_time_position_tv)
    TextView timePositionTv;
    @BindView(R.id.watch_face_edit_text_color_rg)
    RadioGroup textColorRg;
    @BindView(R.id.watch_face_edit_selected_img)
    ImageView selectedImg;

    /**
     * Request code for WatchFaceTimeEditActivity when it is opened to position the time. Its
     * result carries the moved coordinates and the color choice back to onActivityResult.
     */
    private final int TIME_POSITION_REQUEST_CODE = 1000;
    /**
     * Request code for the time editor launched from updateFaceBg with isPush and filePath. When
     * it returns OK, the working bean is replaced by the copy in shared preferences.
     */
    private final int PUSH_PAPER_REQUEST_CODE = 1001;

    /**
     * Color resources used to tint the preview. They are indexed like colorValues and like the
     * first nine radio buttons of textColorRg, so index i must mean the same color in all three
     * places.
     */
    private int[] colors;
    /**
     * Swatch colors from a resource array, addressed by swatchesSelectColor. Swatch n is child n %
     * 13 of radio group n / 13 in swatchesRgs.
     */
    private int[] swatchesColors;
    /**
     * Labels for the above and below items, indexed by the bean's aboveTime and belowTime values 0
     * to 4. setOtherItemImg maps the same indices to icons, so both tables must stay in step.
     */
    private String[] otherItems;
    /**
     * Working copy of the settings that the views edit. In this class it is written to shared
     * preferences only when the device's acknowledgement event arrives in setComplete.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * Non-cancelable loading dialog shown while a save is pending. It is closed by any String
     * event reaching setComplete, by disconnection and in onDestroy.
     */
    private QMUITipDialog tipDialog;
    private View bottomSheetView;
    private BottomSheetDialog swatchesDialog;
    /**
     * The nine swatch radio groups in layout order, filled by initBottomSheet. A group's list
     * position times 13 gives the base swatch index for its children.
     */
    private List<RadioGroup> swatchesRgs = new ArrayList<>();
    /**
     * Preset colors as 0xRRGGBB ints, paired by index with colors. getRGB565 converts them before
     * they are compared with, or stored in, the bean.
     */
    private int[] colorValues = {16777215, 526344, 16242455, 16224079, 16215935, 12027879, 6793207, 8382431, 8382359};
    /**
     * -1 means no choice has been made yet, 0 to 8 a preset, and 9 the swatch grid. Values below 9
     * index colors and colorValues directly, so any new preset must extend both arrays.
     */
    private int selectedColor = -1;
    /**
     * Index into swatchesColors. It is only used for tinting and saving while selectedColor is 9.
     */
    private int swatchesSelectColor =0;
    /**
     * Re-entrancy guard for selected(). While it is false, checked-change callbacks raised by this
     * class's own clearCheck and setChecked calls are ignored.
     */
    private boolean isSwatchesClear = true;
    /**
     * Read from AppConfig before the layout is set. 0 picks the dark theme and page colors; any
     * other value picks the light ones.
     */
    private int skinType = 0;

    private PictureSelectorStyle selectorStyle;
    /**
     * Crop size in pixels, used by the UCrop image engine as the Glide override size. gallery()
     * resets it for the current resolution code before each pick.
     */
    private int cropWidth = 240;
    private int cropHeight = 240;
    /**
     * Aspect ratio handed to UCrop by buildOptions. gallery() sets it to the crop size in reduced
     * form, e.g. 240 by 280 becomes 6 to 7, and 240 by 295 becomes 48 to 59.
     */
    private int ratioX=1;
    private int ratioY=1;
    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        // Returns the page color resource that matches the theme chosen in beforeContent.
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected void init() {
        if (skinType == 1) { //如果是亮色模式，设置字体颜色
            View decorView = getWindow().getDecorView();
            // Set Status bar icon color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Dark status bar icons need API 23, so older versions keep the default icons on
                // the light page.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        titleBar.setTitle(R.string.text_diy_dial, skinType == 0 ? -1 : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light);

        selectorStyle = new PictureSelectorStyle();

        colors = new int[]{R.color.watch_face_text_white, R.color.watch_face_text_black, R.color.watch_face_text_yellow, R.color.watch_face_text_orange,
                R.color.watch_face_text_red, R.color.watch_face_text_purple, R.color.watch_face_text_blue, R.color.watch_face_text_indigo, R.color.watch_face_text_green};

        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        otherItems = new String[]{getString(R.string.watch_face_time_other_hide), getString(R.string.watch_face_time_other_date), getString(R.string.watch_face_time_other_sleep), getString(R.string.watch_face_time_other_hr), getString(R.string.watch_face_time_other_step)};

        // Shape code 2 switches the preview CoverView into circle mode. Any other code leaves it
        // as laid out.
        if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
            previewRl.setCircle(true);
        }

        // The swatch sheet is inflated and wired before initShow runs, because initShow checks a
        // swatch through swatchesRgs, which only initBottomSheet fills.
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(this);
        swatchesDialog.setContentView(bottomSheetView);
        initBottomSheet();


        // This is null when nothing has been saved yet; initShow then creates a default bean.
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);


        initShow();


        // Maps each color radio button to its selectedColor index. The swatch button only records
        // 9 here; its click handler in onClick opens the swatch sheet and applies the swatch tint.
        textColorRg.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
                case R.id.watch_face_edit_text_white_rb:
                    selectedColor = 0;
                    break;
                case R.id.watch_face_edit_text_black_rb:
                    selectedColor = 1;
                    break;
                case R.id.watch_face_edit_text_yellow_rb:
                    selectedColor = 2;
                    break;
                case R.id.watch_face_edit_text_orange_rb:
                    selectedColor = 3;
                    break;
                case R.id.watch_face_edit_text_red_rb:
                    selectedColor = 4;
                    break;
                case R.id.watch_face_edit_text_purple_rb:
                    selectedColor = 5;
                    break;
                case R.id.watch_face_edit_text_blue_rb:
                    selectedColor = 6;
                    break;
                case R.id.watch_face_edit_text_indigo_rb:
                    selectedColor = 7;
                    break;
                case R.id.watch_face_edit_text_green_rb:
                    selectedColor = 8;
                    break;
                case R.id.watch_face_edit_text_swatches_rb:
                    selectedColor = 9;
                    break;
            }
            // For a preset, the time image is tinted with the color resource, and the item icons
            // are retinted through setOtherItemImg, which reads the newly set selectedColor.
            if (selectedColor < 9) {
                ImageTintUtils.changeImageTint(this, timeImg, colors[selectedColor]);
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
            }
        });
        // Receives the String events handled in setComplete. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);

        MBleManager.getInstance().addConnectStateListener(this);
    }


    /**
     * Pushes the stored bean into the views: item labels, text color, background preview and the
     * time area. Without a stored bean it creates defaults, selects the first preset color and
     * places the time area.
     */
    private void initShow() {
        if (customizeBean != null) {
            // Stored values above 4 fall back to label 0, so a larger value cannot index past the
            // five entries of otherItems.
            timeAboveTv.setText(otherItems[customizeBean.getAboveTime() > 4 ? 0 : customizeBean.getAboveTime()]);
            timeBelowTv.setText(otherItems[customizeBean.getBelowTime() > 4 ? 0 : customizeBean.getBelowTime()]);

            // Looks for the preset whose RGB565 form equals the stored color. Radio child i must
            // be the button for colorValues[i]; checking it also fires the group listener, which
            // sets the same index.
            for (int i = 0; i < colorValues.length; i++) {
                if (customizeBean.getColor() == getRGB565(colorValues[i])) {
                    selectedColor = i;
                    ((RadioButton) textColorRg.getChildAt(i)).setChecked(true);
                    ImageTintUtils.changeImageTint(this, timeImg, colors[i]);
                    setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                    setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                    break;
                }


            }

            // No preset matched, so the color is treated as a swatch. swatchesColors is searched
            // the same way; if nothing matches, swatchesSelectColor keeps its current value, which
            // starts at 0.
            if (selectedColor == -1) {
                selectedColor = 9;
                ((RadioButton) textColorRg.getChildAt(9)).setChecked(true);
                for (int i = 0; i < swatchesColors.length; i++) {
                    if (customizeBean.getColor() == getRGB565(swatchesColors[i])) {
                        swatchesSelectColor = i;
                        setTimeTextColor(swatchesColors[i]);
                        break;
                    }
                }
                // The guard is dropped while the groups are cleared and one swatch is checked, so
                // selected() ignores those callbacks and does not recompute the index. For
                // example, index 30 checks child 4 of group 2.
                isSwatchesClear = false;
                for (RadioGroup radioGroup : swatchesRgs) {
                    radioGroup.clearCheck();
                }
                ((RadioButton) swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13)).setChecked(true);
                isSwatchesClear = true;
            }
            // Repeated once the color is settled, so both icons take the final tint whichever
            // branch ran above.
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
            // bgUpdate 2 shows a built-in face. Any other value shows the saved photo named by
            // watch_face_paper in the watch face folder, and only if that file exists.
            if (customizeBean.getBgUpdate() != 2) {
                File file = new File(getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
                if (file.exists()) {
                    selectedImg.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                }
            } else {
                int imgResource;
                // Resolution code 1 looks up watch_face_<code>; other codes insert the resolution,
                // e.g. face code ABC at code 4 becomes watch_face_4_abc. getIdentifier returns 0
                // when no such mipmap exists.
                if(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 1){
                    imgResource = getResources().getIdentifier("watch_face_" + customizeBean.getFaceCode().toLowerCase(), "mipmap", getPackageName());
                }else{
                    imgResource = getResources().getIdentifier("watch_face_" + AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() + "_" + customizeBean.getFaceCode().toLowerCase(), "mipmap", getPackageName());
                }
                if (imgResource != 0) {
                    selectedImg.setImageResource(imgResource);
                } else {
                    // Fallback source: the asset preview/<md5 of the lowercased name>. Its text is
                    // read in 1 KB chunks, Base64-decoded with default flags and decoded as a
                    // bitmap. Any exception leaves the preview as it was.
                    String name = customizeBean.getFaceCode() + ".png";
                    try {
                        InputStream in = getAssets().open("preview/" + StringUtils.md5Encode32(name.toLowerCase()).toLowerCase());

                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] temp = new byte[1024];
                        int size;
                        try {
                            while ((size = in.read(temp, 0, 1024)) != -1) {
                                bos.write(temp, 0, size);
                            }
                        } finally {
                            in.close();
                        }
                        byte[] data = Base64.decode(bos.toByteArray(), 0);
                        selectedImg.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
                    } catch (Exception e) {
                    }
                }
            }

        } else {
            // No saved settings: start from a fresh bean and the first preset. Checking the button
            // fires the color listener, which tints the time with colors[0].
            customizeBean = new CustomizeWatchFaceBean();
            selectedColor = 0;
            ((RadioButton) textColorRg.getChildAt(0)).setChecked(true);
        }
        // Runs in both branches so the time area matches the bean's position and the device
        // resolution.
        setTimeArea();
    }

    /**
     * Runs on the device's update event. It promotes the temporary image to the saved wallpaper,
     * builds watchBg.bin for some platforms, and opens the time editor with isPush and the file
     * path.
     */
    private void updateFaceBg() {
        Bitmap bmp = null;
        File binFile = null;
        // The temporary name was set in onActivityResult, e.g. 123Temp; removing Temp gives the
        // final name 123. That name is stored as watch_face_paper before the copy takes place.
        String picName = (String) SpUtils.getData("watch_face_paper_temp", "");
        File srcFile = new File(getFilesDir() + "/watch face/" + picName + ".jpg");
        String exportName = picName.replace("Temp", "");
        File exportFile = new File(getFilesDir() + "/watch face/" + exportName + ".jpg");
        SpUtils.saveData("watch_face_paper", exportName);
        if (exportFile.exists()) {
            exportFile.delete();
        }
        try {
            FileInputStream fis = new FileInputStream(srcFile);
            FileOutputStream fos = new FileOutputStream(exportFile);
            FileChannel inChannel = fis.getChannel();
            FileChannel outChannel = fos.getChannel();
            // Copies the whole temporary image through a channel transfer. An IOException is
            // printed and the method carries on with whatever the export file holds.
            inChannel.transferTo(0, inChannel.size(), outChannel);
            fis.close();
            inChannel.close();
            fos.flush();
            fos.close();
            outChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Platforms 0, 1, 2 and 8 skip the binary build. binFile then stays null, so the editor
        // receives an empty filePath.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() != 0 && AppConfig.getInstance().getDeviceFun().getPlatform() != 1
                && AppConfig.getInstance().getDeviceFun().getPlatform() != 2 && AppConfig.getInstance().getDeviceFun().getPlatform() != 8) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding as ARGB_8888 gives one full-colour int per pixel to getPicturePixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bmp = BitmapFactory.decodeFile(exportFile.getAbsolutePath(), options);
            int[] pixels = BitmapUtils.getPicturePixel(bmp);

            // Device pixel size per resolution code, the same table as onActivityResult uses. Code
            // 1 and unlisted codes keep 240 by 240.
            int bw = 240, bh = 240;
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 2:
                    bw = 240;
                    bh = 280;
                    break;
                case 3:
                    bw = 240;
                    bh = 295;
                    break;
                case 4:
                    bw = 320;
                    bh = 385;
                    break;
                case 5:
                    bw = 360;
                    bh = 360;
                    break;
                case 6:
                    bw = 240;
                    bh = 288;
                    break;
                case 7:
                    bw = 320;
                    bh = 380;
                    break;
                case 8:
                    bw = 320;
                    bh = 320;
                    break;
                case 9:
                    bw = 172;
                    bh = 320;
                    break;
                case 10:
                    bw = 240;
                    bh = 286;
                    break;
                case 11:
                    bw = 240;
                    bh = 284;
                    break;
                case 12:
                    bw = 240;
                    bh = 297;
                    break;
                case 13:
                    bw = 240;
                    bh = 283;
                    break;
                case 14:
                    bw = 320;
                    bh = 386;
                    break;
                case 15:
                case 16:
                    bw = 240;
                    bh = 298;
                    break;
            }

            // The length returned by getPicLen sizes both the byte buffer and the int buffer that
            // getPicData fills.
            int bufferLen = DialGenerateUtils.INSTANCE.getPicLen(pixels, bw, bh);
            LogUtils.e("bufferLen == " + bufferLen);
            byte[] buffer = new byte[bufferLen];
            int[] bmpBuffer = new int[bufferLen];
            DialGenerateUtils.INSTANCE.getPicData(bmpBuffer, bufferLen);
            // Unpack each int little-endian into the byte buffer, the last word only partly
            for (int j = 0; j < bufferLen; ) {
                // j is a multiple of 4 at the top of each pass, so j % 4 is 0 and i equals j / 4.
                // For example, bufferLen 10 writes word 0 to bytes 0 to 3 and word 1 to bytes 4 to
                // 7; at j = 8 only 2 bytes are left.
                int i = j / 4 + j % 4;

                if (j + 4 <= bufferLen) {
                    buffer[j++] = (byte) (bmpBuffer[i] & 0xFF);
                    buffer[j++] = (byte) ((bmpBuffer[i] & 0xFF00) >> 8);
                    buffer[j++] = (byte) ((bmpBuffer[i] & 0xFF0000) >> 16);
                    buffer[j++] = (byte) ((bmpBuffer[i] & 0xFF000000) >> 24);
                } else {
                    // Only the final word can be partial; bufferLen % 4 gives how many of its low
                    // bytes are kept, 2 in the example above.
                    switch (bufferLen % 4) {
                        case 1:
                            buffer[j++] = (byte) (bmpBuffer[i] & 0xFF);
                            break;
                        case 2:
                            buffer[j++] = (byte) (bmpBuffer[i] & 0xFF);
                            buffer[j++] = (byte) ((bmpBuffer[i] & 0xFF00) >> 8);
                            break;
                        case 3:
                            buffer[j++] = (byte) (bmpBuffer[i] & 0xFF);
                            buffer[j++] = (byte) ((bmpBuffer[i] & 0xFF00) >> 8);
                            buffer[j++] = (byte) ((bmpBuffer[i] & 0xFF0000) >> 16);
                            break;
                    }
                }
            }

            // Any previous watchBg.bin is deleted, and the new one is written in rwd mode, which
            // writes file content to storage synchronously on each update.
            binFile = new File(getFilesDir() + "/watch face/watchBg.bin");
            if (binFile.exists()) {
                binFile.delete();
            }
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(binFile, "rwd")) {
                randomAccessFile.write(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        // Unlike the other launches of the time editor, this one adds isPush and filePath. Its
        // result comes back under PUSH_PAPER_REQUEST_CODE.
        Intent intentTime = new Intent(this, WatchFaceTimeEditActivity.class);
        intentTime.putExtra("isPush", true);
        intentTime.putExtra("filePath", binFile != null ? binFile.getAbsolutePath() : "");
        intentTime.putExtra("aboveTime", customizeBean.getAboveTime());
        intentTime.putExtra("belowTime", customizeBean.getBelowTime());
        intentTime.putExtra("timeX", customizeBean.getTimeX());
        intentTime.putExtra("timeY", customizeBean.getTimeY());
        intentTime.putExtra("watchFaceCode", customizeBean.getBgUpdate());
        intentTime.putExtra("selectedColor", selectedColor);
        intentTime.putExtra("swatchesSelectColor", swatchesSelectColor);
        startActivityForResult(intentTime, PUSH_PAPER_REQUEST_CODE);

    }


    @OnClick({R.id.watch_face_edit_above_time_rl, R.id.watch_face_edit_below_time_rl, R.id.watch_face_edit_reset_tv,
            R.id.watch_face_edit_save_tv, R.id.watch_face_edit_select_tv, R.id.watch_face_edit_text_swatches_rb,
            R.id.watch_face_edit_time_position_rl})
    public void onClick(View view) {
        // Handles the two item pickers, reset, save, image selection, the swatch button and the
        // time position row.
        switch (view.getId()) {
            case R.id.watch_face_edit_above_time_rl:
                // The dialog preselects the current value. A pick updates the label, the bean and
                // the icon together, then closes the dialog.
                new QMUIDialog.CheckableDialogBuilder(this).setCheckedIndex(customizeBean.getAboveTime())
                        .addItems(otherItems, (dialog, which) -> {
                            LogUtils.e("which : " + otherItems[which]);
                            timeAboveTv.setText(otherItems[which]);
                            customizeBean.setAboveTime(which);
                            setOtherItemImg(timeAboveImg, which);
                            dialog.dismiss();
                        })
                        .create().show();
                break;
            case R.id.watch_face_edit_below_time_rl:
                new QMUIDialog.CheckableDialogBuilder(this).setCheckedIndex(customizeBean.getBelowTime())
                        .addItems(otherItems, (dialog, which) -> {
                            LogUtils.e("which : " + otherItems[which]);
                            timeBelowTv.setText(otherItems[which]);
                            customizeBean.setBelowTime(which);
                            setOtherItemImg(timeBelowImg, which);
                            dialog.dismiss();
                        })
                        .create().show();
                break;
            case R.id.watch_face_edit_reset_tv:
                // Reset restores position 20,20, item 1 above and item 4 below, a built-in face
                // and preset 0, then redraws everything through initShow.
                customizeBean.setTimeX(20);
                customizeBean.setTimeY(20);
                customizeBean.setAboveTime(1);
                customizeBean.setBelowTime(4);
                customizeBean.setBgUpdate(2);
                customizeBean.setColor(getRGB565(colorValues[0]));
                initShow();
                break;
            case R.id.watch_face_edit_save_tv:
                // Saving only proceeds when BleUtils reports the device idle; otherwise the click
                // does nothing.
                if (BleUtils.isDeviceIdle()) {
                    tipDialog.show();
                    // The chosen color is written into the bean as RGB565 just before the command
                    // is built, so the command always carries the color currently shown.
                    if (selectedColor < 9) {
                        customizeBean.setColor(getRGB565(colorValues[selectedColor]));
                    } else {
                        customizeBean.setColor(getRGB565(swatchesColors[swatchesSelectColor]));
                    }
                    LogUtils.e("getBgUpdate : " + customizeBean.getBgUpdate());
                    // Devices flagged isIs8Bytes get the setCustomWatchFace8 command. The loading
                    // dialog stays up until setComplete receives a String event or the link drops.
                    NotifyWriteUtils.getInstance().write(AppConfig.getInstance().getDeviceFun().isIs8Bytes() ? CommandUtils.setCustomWatchFace8(customizeBean) : CommandUtils.setCustomWatchFace(customizeBean));
                }
                break;
            case R.id.watch_face_edit_select_tv:
                // Without read permission, a dialog explains the need first; Allow requests the
                // permission with code 1002, which onRequestPermissionsResult handles.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
                    builder.setTitle(getString(R.string.dialog_title_permission));
                    builder.setMessage(getString(R.string.permission_no_read_sdcard_msg));
                    QMUIDialog dialog = builder.addAction(getString(R.string.text_deny), (dialog12, index) -> dialog12.dismiss())
                            .addAction(getString(R.string.text_allow), (dialog1, index) -> {
                                // The permission prompt is requested first. When it is denied with
                                // no rationale, the app settings page opens instead.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
                                dialog1.dismiss();
                            })
                            .create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    gallery();
                }
                break;
            case R.id.watch_face_edit_text_swatches_rb:
                // By the time this runs, the group listener has already set selectedColor to 9, so
                // setOtherItemImg applies the current swatch color before the sheet opens.
                setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                swatchesDialog.show();
                break;
            case R.id.watch_face_edit_time_position_rl:
                // Passes the current layout and color so the editor can draw the same preview. Its
                // result returns under TIME_POSITION_REQUEST_CODE.
                Intent intentTime = new Intent(this, WatchFaceTimeEditActivity.class);
                intentTime.putExtra("aboveTime", customizeBean.getAboveTime());
                intentTime.putExtra("belowTime", customizeBean.getBelowTime());
                intentTime.putExtra("timeX", customizeBean.getTimeX());
                intentTime.putExtra("timeY", customizeBean.getTimeY());
                intentTime.putExtra("watchFaceCode", customizeBean.getBgUpdate());
                intentTime.putExtra("selectedColor", selectedColor);
                intentTime.putExtra("swatchesSelectColor", swatchesSelectColor);
                startActivityForResult(intentTime, TIME_POSITION_REQUEST_CODE);
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted opens the gallery. Denied with no rationale to show sends the user to the app
        // settings page; other outcomes do nothing.
        if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            gallery();
        } else if (requestCode == 1002 && grantResults.length > 0
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Utils.goAppSettingPage(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelled screens change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // bgUpdate 1 marks a user photo; setComplete shows no success toast when bgUpdate
                // is 1.
                customizeBean.setBgUpdate(1);
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                // The cropped file is decoded and scaled to the device size unless it already
                // matches. Code 1 checks the width only.
                Bitmap bitmap = BitmapFactory.decodeFile(selectList.get(0).getCutPath());
                switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                    case 1:
                        if (bitmap.getWidth() != 240) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 240);
                        }
                        break;
                    case 2:
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 280) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 280);
                        }
                        break;
                    case 3:
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 295) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 295);
                        }
                        break;
                    case 4:
                        if (bitmap.getWidth() != 320 || bitmap.getHeight() != 385) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 385);
                        }
                        break;
                    case 5:
                        if (bitmap.getWidth() != 360 || bitmap.getHeight() != 360) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 360, 360);
                        }
                        break;
                    case 6:
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 288) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 288);
                        }
                        break;
                    case 7:
                        if (bitmap.getWidth() != 320 || bitmap.getHeight() != 380) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 380);
                        }
                        break;
                    case 8:
                        if (bitmap.getWidth() != 320 || bitmap.getHeight() != 320) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 320);
                        }
                        break;
                    case 9:
                        if (bitmap.getWidth() != 172 || bitmap.getHeight() != 320) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 172, 320);
                        }
                        break;
                    case 10:
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 286) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 286);
                        }
                        break;
                    case 11:
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 284) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 284);
                        }
                        break;
                    case 12:
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 297) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 297);
                        }
                        break;
                    case 13:
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 283) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 283);
                        }
                        break;
                    case 14:
                        if (bitmap.getWidth() != 320 || bitmap.getHeight() != 386) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 320, 386);
                        }
                        break;
                    case 15:
                    case 16:
                        if (bitmap.getWidth() != 240 || bitmap.getHeight() != 298) {
                            bitmap = BitmapUtils.scaleBitmap(bitmap, 240, 298);
                        }
                        break;
                }

                byte[] buffer;
                // 565 layout: a 14-byte file header at 0, the info header at 14, the palette at 54
                // and pixels at 70. The total size and pixel offset passed to addBMPImageHeader
                // match that.
                if (AppConfig.getInstance().getDeviceFun().isIs565Bmp()) {
                    byte[] RGB565 = BitmapUtils.addBMP_RGB_565(BitmapUtils.getPicturePixel(bitmap), bitmap.getWidth(), bitmap.getHeight());
                    byte[] imgHeader = BitmapUtils.addBMPImageHeader(RGB565.length + 70, 70);
                    byte[] imgInfo = BitmapUtils.add565BMPImageInfosHeader(bitmap.getWidth(), bitmap.getHeight(), RGB565.length);
                    byte[] palette = BitmapUtils.addPalette();
                    buffer = new byte[RGB565.length + 70];
                    System.arraycopy(imgHeader, 0, buffer, 0, imgHeader.length);
                    System.arraycopy(imgInfo, 0, buffer, 14, imgInfo.length);
                    System.arraycopy(palette, 0, buffer, 54, palette.length);
                    System.arraycopy(RGB565, 0, buffer, 70, RGB565.length);

                    LogUtils.d("buffer: " + HexUtil.formatHexString(Arrays.copyOfRange(buffer, 0, 100)));
                    FileOutputStream fos = null;
                    try {
                        // The 565 buffer is also handed to BitmapUtils.setBmp565Bytes and written
                        // to test_565.bin. A failure is printed and the flow continues.
                        BitmapUtils.setBmp565Bytes(buffer);
                        fos = new FileOutputStream(new File(this.getFilesDir() + "/watch face/test_565.bin"));
                        fos.write(buffer);
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 888 layout: the same two headers with no palette, so the pixels start at
                    // offset 54.
                    byte[] RGB888 = BitmapUtils.addBMP_RGB_888(BitmapUtils.getPicturePixel(bitmap), bitmap.getWidth(), bitmap.getHeight());
                    byte[] imgHeader = BitmapUtils.addBMPImageHeader(RGB888.length + 54, 54);
                    byte[] imgInfo = BitmapUtils.addBMPImageInfosHeader(bitmap.getWidth(), bitmap.getHeight(), RGB888.length);
                    buffer = new byte[RGB888.length + 54];
                    System.arraycopy(imgHeader, 0, buffer, 0, imgHeader.length);
                    System.arraycopy(imgInfo, 0, buffer, 14, imgInfo.length);
                    System.arraycopy(RGB888, 0, buffer, 54, RGB888.length);
                }
                WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
                if (watchFaceBean != null) {
                    long picLimited = watchFaceBean.getDefaultPaperSize() / 1024;
                }
                // The temporary name is the current time in seconds plus Temp. updateFaceBg strips
                // the Temp suffix when the device asks for the update.
                String picName = System.currentTimeMillis() / 1000 + "Temp";
                SpUtils.saveData("watch_face_paper_temp", picName);
                BitmapUtils.saveAsBmpPic(buffer, getFilesDir() + "/watch face", picName);
                setImgAndShow();
            } else if (requestCode == TIME_POSITION_REQUEST_CODE) {
                // A null intent leaves both the position and the color unchanged.
                if (data != null) {
                    selectedColor = data.getIntExtra("selectedColor", selectedColor);
                    // A swatch choice made in the editor is re-checked in the sheet with the guard
                    // dropped, as in initShow. The time image is then reset before tinting.
                    if (selectedColor == 9) {
                        ((RadioButton) textColorRg.getChildAt(selectedColor)).setChecked(true);
                        swatchesSelectColor = data.getIntExtra("swatchesSelectColor", swatchesSelectColor);
                        isSwatchesClear = false;
                        for (RadioGroup radioGroup : swatchesRgs) {
                            radioGroup.clearCheck();
                        }
                        ((RadioButton) swatchesRgs.get(swatchesSelectColor / 13).getChildAt(swatchesSelectColor % 13)).setChecked(true);
                        isSwatchesClear = true;
                        timeImg.setImageResource(R.mipmap.watch_face_time);
                        setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
                        setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
                    }
                    // Missing extras fall back to 20,20, the same position that reset uses.
                    customizeBean.setTimeX(data.getIntExtra("movedTimeX", 20));
                    customizeBean.setTimeY(data.getIntExtra("movedTimeY", 20));
                    setTimeArea();
                }
            } else if (requestCode == PUSH_PAPER_REQUEST_CODE) {
                // Replaces the working copy with the stored bean.
                customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
            }
        }
    }

    /**
     * Shows the temporary image in the preview and opens the time editor for placement. Its result
     * returns under TIME_POSITION_REQUEST_CODE.
     */
    private void setImgAndShow() {
        LogUtils.d("setImgAndShow: " + getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper_temp", "") + ".bmp");
        selectedImg.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper_temp", "") + ".jpg"));
        Intent intentTime = new Intent(this, WatchFaceTimeEditActivity.class);
        intentTime.putExtra("aboveTime", customizeBean.getAboveTime());
        intentTime.putExtra("belowTime", customizeBean.getBelowTime());
        intentTime.putExtra("timeX", customizeBean.getTimeX());
        intentTime.putExtra("timeY", customizeBean.getTimeY());
        intentTime.putExtra("watchFaceCode", customizeBean.getBgUpdate());
        intentTime.putExtra("selectedColor", selectedColor);
        intentTime.putExtra("swatchesSelectColor", swatchesSelectColor);
        startActivityForResult(intentTime, TIME_POSITION_REQUEST_CODE);
    }

    /**
     * Sets the icon and visibility for item index 0 to 4, where 0 hides the icon, then tints it.
     * Presets tint by resource; swatches go through setTimeTextColor, which retints the time and
     * both icons. Other indices leave the icon as it was but still tint it.
     */
    private void setOtherItemImg(ImageView imageView, int which) {
        switch (which) {
            case 0:
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_date);
                break;
            case 2:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_sleep);
                break;
            case 3:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_hr);
                break;
            case 4:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.watch_face_step);
                break;
        }
        if (selectedColor < 9) {
            ImageTintUtils.changeImageTint(this, imageView, colors[selectedColor]);
        } else {
            setTimeTextColor(swatchesColors[swatchesSelectColor]);
        }
    }

    /**
     * Sizes the preview in dp per resolution code and scales the time block from device pixels to
     * preview pixels. timeW and timeH give the block size, and widthRatio and heightRatio the
     * screen size, both in device pixels.
     */
    private void setTimeArea() {
        int previewW;
        int previewH;
        int timeW;
        int timeH;
        double widthRatio;
        double heightRatio;
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 2:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 187;
                widthRatio = 240;
                heightRatio = 280;
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 187));
                params1.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params1);
                break;
            case 3:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 197;
                widthRatio = 240;
                heightRatio = 295;
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 197));
                params2.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params2);
                break;
            case 4:
                timeW = 157;
                timeH = 112;
                previewW = 128;
                previewH = 154;
                widthRatio = 320;
                heightRatio = 385;
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 128), QMUIDisplayHelper.dp2px(this, 154));
                params3.setMarginStart(QMUIDisplayHelper.dp2px(this, 50));
                previewRl.setLayoutParams(params3);
                break;
            case 5:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 160;
                widthRatio = 360;
                heightRatio = 360;
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 160));
                params4.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params4);
                break;
            case 6:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 192;
                widthRatio = 240;
                heightRatio = 288;
                LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 192));
                params6.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params6);
                break;
            case 7:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 190;
                widthRatio = 320;
                heightRatio = 380;
                LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 190));
                params7.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params7);
                break;
            case 8:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 160;
                widthRatio = 320;
                heightRatio = 320;
                LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 160));
                params8.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params8);
                break;
            case 9:
                timeW = 130;
                timeH = 112;
                previewW = 86;
                previewH = 160;
                widthRatio = 172;
                heightRatio = 320;
                LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 86), QMUIDisplayHelper.dp2px(this, 160));
                params9.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params9);
                break;
            case 10:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 190;
                widthRatio = 240;
                heightRatio = 286;
                LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 190));
                params10.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params10);
                break;
            case 11:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 189;
                widthRatio = 240;
                heightRatio = 284;
                LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 189));
                params11.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params11);
                break;
            case 12:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 198;
                widthRatio = 240;
                heightRatio = 297;
                LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 198));
                params12.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params12);
                break;
            case 13:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 189;
                widthRatio = 240;
                heightRatio = 283;
                LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 189));
                params13.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params13);
                break;
            case 14:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 193;
                widthRatio = 320;
                heightRatio = 386;
                LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 193));
                params14.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params14);
                break;
            case 15:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 199;
                widthRatio = 240;
                heightRatio = 298;
                LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 160), QMUIDisplayHelper.dp2px(this, 199));
                params15.setMarginStart(QMUIDisplayHelper.dp2px(this, 30));
                previewRl.setLayoutParams(params15);
                break;
            case 16:
                timeW = 100;
                timeH = 80;
                previewW = 129;
                previewH = 160;
                widthRatio = 240;
                heightRatio = 298;
                // Unlike the other codes, this one centres the preview in its column, at 150 dp high.
                LinearLayout.LayoutParams params16 = new LinearLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 129), QMUIDisplayHelper.dp2px(this, 150));
                params16.gravity = Gravity.CENTER;
                previewRl.setLayoutParams(params16);
                break;
            // Code 1 and unknown codes use a 160 dp square preview for a 240 by 240 screen and
            // keep the preview's existing layout params.
            default:
                timeW = 100;
                timeH = 80;
                previewW = 160;
                previewH = 160;
                widthRatio = 240;
                heightRatio = 240;
                break;
        }

        previewW = QMUIDisplayHelper.dp2px(this, previewW);
        previewH = QMUIDisplayHelper.dp2px(this, previewH);
        // ws and hs are preview pixels per device pixel. For example, the default case at density
        // 3 gives 480 px / 240 = 2, so the 100 by 80 block becomes 200 by 160 px and timeX 20
        // becomes a 40 px start margin.
        double ws = previewW / widthRatio;
        double hs = previewH / heightRatio;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (timeW * ws), (int) (timeH * hs));
        // The top margin comes from timeY and the start margin from timeX; the int casts truncate
        // fractions.
        params.setMargins(0, (int) (customizeBean.getTimeY() * hs), 0, 0);
        params.setMarginStart((int) (customizeBean.getTimeX() * ws));
        timeAreaLl.setLayoutParams(params);
    }


    /**
     * @用途：从相册里选择图片
     */
    private void gallery() {
        // Starts from 240 by 240 at 1:1, so code 1 and unlisted codes use those values.
        cropWidth = 240;
        cropHeight = 240;
        ratioX=1;
        ratioY=1;
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 1:
                break;
            case 2:
                cropWidth = 240;
                cropHeight = 280;
                ratioX=6;
                ratioY=7;
                break;
            case 3:
                cropWidth = 240;
                cropHeight = 295;
                ratioX=48;
                ratioY=59;
                break;
            case 4:
                cropWidth = 320;
                cropHeight = 385;
                ratioX=64;
                ratioY=77;
                break;
            case 5:
                cropWidth = 360;
                cropHeight = 360;
                ratioX=1;
                ratioY=1;
                break;
            case 6:
                cropWidth = 240;
                cropHeight = 288;
                ratioX=5;
                ratioY=6;
                break;
            case 7:
                cropWidth = 320;
                cropHeight = 380;
                ratioX=16;
                ratioY=19;
                break;
            case 8:
                cropWidth = 320;
                cropHeight = 320;
                ratioX=1;
                ratioY=1;
                break;
            case 9:
                cropWidth = 172;
                cropHeight = 320;
                ratioX=43;
                ratioY=80;
                break;
            case 10:
                cropWidth = 240;
                cropHeight = 286;
                ratioX=120;
                ratioY=143;
                break;
            case 11:
                cropWidth = 240;
                cropHeight = 284;
                ratioX=60;
                ratioY=71;
                break;
            case 12:
                cropWidth = 240;
                cropHeight = 297;
                ratioX=80;
                ratioY=99;
                break;
            case 13:
                cropWidth = 240;
                cropHeight = 283;
                // 240 and 283 share no factor, so this ratio is already in lowest terms.
                ratioX=240;
                ratioY=283;
                break;
            case 14:
                cropWidth = 320;
                cropHeight = 386;
                ratioX=160;
                ratioY=193;
                break;
            case 15:
                cropWidth = 240;
                cropHeight = 298;
                ratioX=120;
                ratioY=149;
                break;
            case 16:
                // Code 16 keeps cropWidth 240 from the reset at the top of the method.
                ratioX=240;
                ratioY=298;
                cropHeight = 298;
                break;
        }
        //图片选择
        PictureSelector.create(WatchFaceEditActivity.this)
                .openGallery(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .setSelectionMode(SelectModeConfig.SINGLE)// 多选 or 单选 MULTIPLE：多选,SINGLE：单选
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine( new ImageFileCropEngine())
                .setCompressEngine(new BasePictureActivity.ImageFileCompressEngine())
                .isPreviewImage(true)// 是否可预览图片
                .setSandboxFileEngine(new MeSandboxFileEngine())//沙箱
                .isOnlyObtainSandboxDir(false)//设置获取沙盒目录文件
                .isPageSyncAlbumCount(true)
                .isDisplayTimeAxis(false)//是否显示时间轴
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult
    }


    /**
     * Crop engine that runs UCrop with buildOptions and loads images for it through Glide. As an
     * inner class it reads the activity's crop fields when each crop starts.
     */
    private class ImageFileCropEngine implements CropFileEngine {

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Loading is skipped when ImageLoaderUtils rejects the context.
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    // Images are decoded at the crop size set by gallery().
                    Glide.with(context).load(url).override(cropWidth ,cropHeight).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // When Glide clears the target, the callback receives null instead of
                            // a bitmap.
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            // UCrop delivers its result to the picker's fragment under the picker's request code.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * 沙箱文件转换
     * 外部传入图片地址路径 内部读取时需根据这个key来获取事先放入裁剪、压缩过后的路径
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {

        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType));
            }
        }
    }

    /**
     * 配制UCrop
     */
    private UCrop.Options buildOptions() {

        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);//隐藏底部控制栏
        options.setFreeStyleCropEnabled(false);//自由截图
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        // ratioX and ratioY come from gallery(). With free-style cropping off, the crop frame
        // keeps this ratio.
        options.withAspectRatio(ratioX, ratioY);  //裁剪比例
        options.isCropDragSmoothToCenter(false);
        options.isForbidCropGifWebp(false);//true 禁止裁剪Gif
        options.isForbidSkipMultipleCrop(true);
        options.setMaxScaleMultiplier(100);//设置图片裁剪最大缩放倍数
        // The picker style counts as themed only when its status bar color is nonzero; otherwise
        // grey bars with white widgets are used.
        boolean isAppThemeStyle = selectorStyle != null && selectorStyle.getSelectMainStyle().getStatusBarColor() != 0;
        if (isAppThemeStyle) {
            SelectMainStyle mainStyle = selectorStyle.getSelectMainStyle();
            boolean isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack();
            int statusBarColor = mainStyle.getStatusBarColor();
            options.isDarkStatusBarBlack(isDarkStatusBarBlack);
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor);
                options.setToolbarColor(statusBarColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(this, R.color.ps_color_grey));
                options.setToolbarColor(ContextCompat.getColor(this, R.color.ps_color_grey));
            }
            TitleBarStyle titleBarStyle = selectorStyle.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                options.setToolbarWidgetColor(titleBarStyle.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.ps_color_white));
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.ps_color_grey));
            options.setToolbarColor(ContextCompat.getColor(this, R.color.ps_color_grey));
            options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.ps_color_white));
        }

        return options;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComplete(String event) {
        tipDialog.dismiss();
        if (event.equals("event_custom_watch_face_ack")) {
            SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
            if (customizeBean.getBgUpdate() != 1) {
                ToastTool.showNormalLong(this, getString(R.string.setting_success_text));
            }
        } else if (event.equals("event_custom_watch_face_update")) {
            updateFaceBg();
        }
    }


    @Override
    protected void onDestroy() {
        // Balances the registrations made in init, so neither EventBus nor MBleManager keeps a
        // reference to the finished activity.
        EventBus.getDefault().unregister(this);
        tipDialog.dismiss();
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    /**
     * Wires the close icon and the nine swatch groups to one shared listener and stores the groups
     * in layout order. That order defines the swatch index.
     */
    private void initBottomSheet() {
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(view -> {
            swatchesDialog.dismiss();
        });
        RadioGroup radioGroup1 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup radioGroup2 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup radioGroup3 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup radioGroup4 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup radioGroup5 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup radioGroup6 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup radioGroup7 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup radioGroup8 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup radioGroup9 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);
        radioGroup1.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup2.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup3.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup4.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup5.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup6.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup7.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup8.setOnCheckedChangeListener(checkedChangeListener);
        radioGroup9.setOnCheckedChangeListener(checkedChangeListener);

        swatchesRgs.add(radioGroup1);
        swatchesRgs.add(radioGroup2);
        swatchesRgs.add(radioGroup3);
        swatchesRgs.add(radioGroup4);
        swatchesRgs.add(radioGroup5);
        swatchesRgs.add(radioGroup6);
        swatchesRgs.add(radioGroup7);
        swatchesRgs.add(radioGroup8);
        swatchesRgs.add(radioGroup9);
    }

    /**
     * A field initializer runs at construction, before init, so the listener already exists when
     * initBottomSheet attaches it.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = (radioGroup, id) -> selected(radioGroup, id);

    /**
     * Makes the nine groups act as one: a check in one group clears the others. The guard is
     * dropped while clearing, so callbacks fired by clearCheck re-enter here and return at once.
     */
    private void selected(RadioGroup radioGroup, int id) {
        if(isSwatchesClear){
            isSwatchesClear = false;
            for (RadioGroup radioGroup1 : swatchesRgs) {
                LogUtils.w("radioGroup: " + radioGroup1.getId() + "   group: " + radioGroup.getId());
                if (radioGroup1 != radioGroup) {
                    LogUtils.w("radioGroup: " + radioGroup1.getId());
                    radioGroup1.clearCheck();
                }
            }
            isSwatchesClear = true;
            // Index = group position * 13 + child position. For example, the third child of the
            // second group gives 1 * 13 + 2 = 15.
            swatchesSelectColor = swatchesRgs.indexOf(radioGroup) * 13 + radioGroup.indexOfChild(radioGroup.findViewById(id));
            // setOtherItemImg applies the swatch color only while selectedColor is 9. With a
            // preset selected, the swatch index is stored but the preset tint stays.
            setOtherItemImg(timeAboveImg, customizeBean.getAboveTime());
            setOtherItemImg(timeBelowImg, customizeBean.getBelowTime());
        }

    }

    /**
     * Tints the time image and both icons with a hex string padded to six digits. For example,
     * 0x00FF00 gives ff00, which is padded to 00ff00. A value with its top byte set yields eight
     * digits and is passed as it is.
     */
    private void setTimeTextColor(int color) {
        String hexColor = Integer.toHexString(color);
        StringBuilder sb = new StringBuilder();
        if (hexColor.length() < 6) {
            int leg = 6 - hexColor.length();
            for (int i = 0; i < leg; i++) {
                sb.append("0");
            }
        }
        sb.append(hexColor);
        ImageTintUtils.changeImageTintRGB(timeImg, sb.toString());
        ImageTintUtils.changeImageTintRGB(timeAboveImg, sb.toString());
        ImageTintUtils.changeImageTintRGB(timeBelowImg, sb.toString());
    }


    /**
     * Connection callbacks other than disconnection need no action on this page.
     */
    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onDisConnected() {
        // Without a link no event can close the non-cancelable dialog, so it is closed here.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    public void onNotifySuccess(String address) {

    }

    @Override
    public void onNotifyFail(String address) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_watch_face_edit;
    }


    /**
     * Packs 0xRRGGBB into 16 bits: the top 5 red bits go to bits 11 to 15, the top 6 green bits to
     * bits 5 to 10 and the top 5 blue bits to bits 0 to 4; any alpha byte is dropped. For example,
     * 0xFF8040 gives 31<<11 | 32<<5 | 8 = 0xFC08.
     */
    private int getRGB565(int h) {
        return (h & 0xff0000) >> 19 << 11 | (h & 0x00ff00) >> 10 << 5 | (h & 0x0000ff) >> 3;
    }
}
