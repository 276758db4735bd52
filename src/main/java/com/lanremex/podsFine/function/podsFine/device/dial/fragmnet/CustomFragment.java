/*
 * Lets the user compose a custom watch face and sends it to the connected device. The user picks a
 * time-position style, a text colour (nine presets or a swatch grid) and a wallpaper image, and
 * sees them on a scaled preview. init sizes that preview per device family and restores the saved
 * CustomizeWatchFaceBean. The wallpaper path runs picker → crop (UCrop) → setFilePath, which
 * compresses a temp JPEG and may build PAR data. saveChange writes the settings command; EventBus
 * events then persist the bean or trigger updateFaceBg and pushFaceBg, which transfer the
 * wallpaper through OTAUtils under a Handler timeout. customizeBean, the colour indices, the crop
 * size/ratio fields and the compression quality are shared across these steps.
 */
package com.lanremex.podsFine.function.podsFine.device.dial.fragmnet;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bluetrum.abpartool.ParTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BasePictureActivity;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.ble.ota.OTAUtils;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.podsFine.device.dial.adapter.TimeStyleAdapter;
import com.lanremex.podsFine.network.bean.IdPicBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.BitmapUtils;
import com.lanremex.podsFine.utils.DialGenerateUtils;
import com.lanremex.podsFine.utils.GlideEngine;
import com.lanremex.podsFine.utils.ImageLoaderUtils;
import com.lanremex.podsFine.utils.ImageUtils;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.PhotoAlbumPicker;
import com.lanremex.podsFine.utils.StringUtils;
import com.lanremex.podsFine.utils.Utils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.utils.StyleUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DisplayUtils;
import com.ys.module.view.SimpleSpacesItemDecoration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ycpermission.runchinaup.core.RequestPermissionInfo;
import ycpermission.runchinaup.core.YCPermissionRequester;
import ycpermission.runchinaup.core.callback.PermissionCallback;

/**
 * Implements PermissionCallback so the YCPermissionRequester built in requestPermission can report
 * back through onGetAllPermission and onPermissionsDenied.
 */
public class CustomFragment extends BaseFragment implements PermissionCallback {

    /**
     * Horizontal list of time-style thumbnails; a tapped position is the index that setTimeStyle
     * switches on.
     */
    @BindView(R.id.style_recycler_view)
    RecyclerView recyclerView;
    /**
     * Container of the dial preview; init replaces its layout params with a per-device size in dp.
     */
    @BindView(R.id.fragment_diy_dial_preview_rl)
    RelativeLayout previewRl;
    /**
     * Shows the current background: the saved wallpaper JPEG, a built-in face image, or a default
     * mipmap.
     */
    @BindView(R.id.fragment_diy_dial_preview_img)
    QMUIRadiusImageView2 previewImg;
    /**
     * Holds timeTv and dateTv; setTimeStyle moves it inside previewRl to match the chosen style.
     */
    @BindView(R.id.time_layout)
    LinearLayout timeLayout;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.date_tv)
    TextView dateTv;
    /**
     * Used as the anchor view for the BELOW, ALIGN_START and ALIGN_END rules in setTimeStyle.
     */
    @BindView(R.id.top_state_img)
    ImageView top_state_img;

    @BindView(R.id.tvLeftBattery)
    TextView tvLeftBattery;
    @BindView(R.id.tvRigthBattery)
    TextView tvRigthBattery;

    /**
     * 颜色选择
     */
    @BindView(R.id.watch_face_edit_text_color_rg)
    RadioGroup textColorRg;

    /**
     * When a result arrives with this request code and RESULT_OK, onActivityResult reloads
     * customizeBean from preferences.
     */
    private final int PUSH_PAPER_REQUEST_CODE = 1001;
    //权限动态申请帮助类
    private YCPermissionRequester ycPermissionRequester;

    /**
     * Thumbnail resource ids filled once in init; position i corresponds to case i in
     * setTimeStyle.
     */
    private List<Integer> imgList = new ArrayList<>();
    /**
     * Style index applied when the screen opens; later taps pass their own index straight to
     * setTimeStyle.
     */
    private int typeIndex = 0;
    /**
     * Colour resource ids in the same order as colorValues and the first nine radio buttons, so
     * one index selects all three.
     */
    private int[] colors;

    /**
     * 0–8 selects a preset from colors/colorValues; 9 means the swatch at swatchesSelectColor.
     * initShow replaces the starting 12 when a saved bean exists, and the radio listener replaces
     * it on any change.
     */
    private int selectedColor = 12;
    /**
     * Bottom sheet holding the nine swatch RadioGroups; built once in init and shown from onClick.
     */
    private BottomSheetDialog swatchesDialog;
    private View bottomSheetView;
    /**
     * Plain 24-bit RGB values with no alpha. They are laid out 13 per row across the groups in
     * swatchesRgs.
     */
    private int[] swatchesColors;
    /**
     * Flat swatch index: group position × 13 + button position. For example, group 2, button 4
     * gives 30.
     */
    private int swatchesSelectColor = 0;
    /**
     * Re-entry guard for selected(). clearCheck on the other groups fires their listeners, and
     * those callbacks must not be treated as new picks.
     */
    private boolean isSwatchesClear = true;
    /**
     * Order must match the on-screen rows, because the list index multiplied by 13 forms the flat
     * swatch index.
     */
    private List<RadioGroup> swatchesRgs = new ArrayList<>();
    private TimeStyleAdapter adapter;
    private int permissionType;

    /**
     * Crop target size in pixels plus aspect ratio. They default to 240×240 at 1:1 and are reset
     * by getDeviceScreean before each pick. buildOptions, galleryPick, setFilePath and
     * updateFaceBg all read them.
     */
    private int cropWidth = 240;
    private int cropHeight = 240;
    private int ratioX = 1;
    private int ratioY = 1;

    /**
     * Preset colours as 24-bit RGB, aligned with colors. They are compared against the saved
     * colour only after getRGB565, because the bean stores 16-bit values.
     */
    private int[] colorValues = {0xFFFFFF, 0x080808, 0xF7D717, 0xF78F4F, 0xF76F7F, 0xB787E7, 0x67A7F7, 0x7FE7DF, 0x7FE797};
    /**
     * Settings sent to the device. setTimeStyle fills timeX/timeY, saveChange fills color, and
     * bgUpdate tracks the wallpaper: 1 after a new crop or a failed push, 0 after a finished push,
     * 2 left untouched.
     */
    private CustomizeWatchFaceBean customizeBean;
    /**
     * buildOptions takes status-bar and toolbar colours from this only when its main style has a
     * non-zero status bar colour; otherwise it falls back to grey and white.
     */
    private PictureSelectorStyle selectorStyle;
    private QMUITipDialog tipDialog;
    /**
     * Non-cancelable dialog shown while the wallpaper is transferred; progressBar inside it runs
     * 0–100.
     */
    private AlertDialog progressDialog;
    private ProgressBar progressBar;

    /**
     * Main-looper handler, so the posted timeout and the delayed tip-dialog dismissal touch views
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted with 60 s when a buffer push starts, and re-posted with 10 s on every progress
     * callback. If it ever runs, the push is handled as failed.
     */
    private Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            otaError();
        }
    };

    /**
     * Original bitmap kept across the recursive compressParData calls, so each lower quality step
     * recompresses from the source rather than from an already degraded copy.
     */
    private Bitmap compressParBitmap;
    /**
     * JPEG quality used in the PAR size search. convertPar resets it to 100, each oversize step
     * lowers it by 5, and saveChange reads 0 as "too large".
     */
    private int options = 100;
    /**
     * Resolves a picked Uri to a file path through the MediaStore DATA column. It returns "" for
     * Uris it does not recognise, or null when getImagePath finds nothing; callers test with
     * TextUtils.isEmpty and then crop the Uri itself.
     */
    private String parseImgPath(Uri uri) {
        String imagePath = "";
        if (DocumentsContract.isDocumentUri(mActivity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            LogUtils.d("getDocumentId(uri) :" + docId);
            LogUtils.d("uri.getAuthority() "+ uri.getAuthority());
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id has the form "type:id". For example, "image:42" yields "42",
                // which becomes the _ID selection.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android,providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        }
        LogUtils.d("imagePath: " + imagePath);
        return imagePath;
    }

    /**
     * Reads the DATA column of the first matching row. It returns null when the cursor is null or
     * empty, or when any exception occurs; the finally block closes the cursor on every path.
     */
    public String getImagePath(Uri externalContentUri, String selection) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = mActivity.getContentResolver().query(externalContentUri, null, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndex yields -1 when DATA is absent; getString then throws, and the
                // catch turns that into a null result.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }


    /**
     * Photo Picker launcher. It is registered as a field initializer so that registration happens
     * before the fragment is started, which registerForActivityResult requires. A selected image
     * goes through the same crop setup as request 2015 in onActivityResult.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
        // Callback is invoked after the user selects a media item or closes the
        // photo picker.
        if (uri != null) {
            LogUtils.d("PhotoPicker Selected URI: " + uri);
            // A millisecond timestamp names the crop output in the cache dir, so successive crops
            // do not overwrite one another.
            final String fileName = System.currentTimeMillis() +".png";
            LogUtils.d("PhotoPicker Selected URI: " + fileName);

            UCrop uCrop;
            String path = parseImgPath(uri);
            // Without a resolved file path, UCrop reads the content Uri directly.
            if (TextUtils.isEmpty(path)) {
                uCrop = UCrop.of(uri, Uri.fromFile(new File(mActivity.getCacheDir(),fileName)));
            } else {
                uCrop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(mActivity.getCacheDir(),fileName)));
            }
            uCrop.withOptions(buildOptions());
            // UCrop.REQUEST_CROP makes the result come back to onActivityResult, which hands it to
            // handleCropResult.
            uCrop.start(mActivity, this, UCrop.REQUEST_CROP);
        } else {
            LogUtils.d("PhotoPicker No media selected");
        }
    });

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_custom;
    }

    @Override
    protected void init() {
        // Needed so customSettingUpdate receives device events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        selectorStyle = new PictureSelectorStyle();
        colors = new int[]{R.color.watch_face_text_white, R.color.watch_face_text_black, R.color.watch_face_text_yellow, R.color.watch_face_text_orange, R.color.watch_face_text_red, R.color.watch_face_text_purple, R.color.watch_face_text_blue, R.color.watch_face_text_indigo, R.color.watch_face_text_green};
        // Loaded here because initShow searches it for a saved swatch colour.
        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        // A value of 2 turns the C03/SE-TWO/C09 preview to landscape, 180×135 dp instead of
        // 135×180 dp.
        int dialStyle = AppConfig.getInstance().getDeviceFun().getScreenShapeExpansion();
        // Three device families get different preview sizes and thumbnail sets: C03/SE-TWO/C09,
        // SE-ONE, and every other type at 160×86 dp.
        if (TextUtils.equals("C03",Utils.getDeviceType()) || TextUtils.equals("SE-TWO",Utils.getDeviceType()) || TextUtils.equals("C09",Utils.getDeviceType()) ) {
            int dialWidth = 135;
            int dialHeight = 180;
            if (dialStyle == 2) {
                dialWidth = 180;
                dialHeight = 135;
            }

            // Sizes are in dp and converted to pixels; the preview is centred horizontally in its
            // LinearLayout parent.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DisplayUtils.dp2px(dialWidth, mActivity), (int) DisplayUtils.dp2px(dialHeight, mActivity));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            previewRl.setLayoutParams(layoutParams);
            top_state_img.setVisibility(View.GONE);
            tvLeftBattery.setVisibility(View.GONE);
            tvRigthBattery.setVisibility(View.GONE);

            // In landscape mode this family reuses the generic thumbnails; in portrait mode it
            // uses the c03 set with square preview corners.
            if (dialStyle == 2) {
                previewImg.setImageResource(R.mipmap.pod_frame_def_bg);
                imgList.add(R.mipmap.icon_time_style_1);
                imgList.add(R.mipmap.icon_time_style_2);
                imgList.add(R.mipmap.icon_time_style_3);
                imgList.add(R.mipmap.icon_time_style_4);
                imgList.add(R.mipmap.icon_time_style_5);
                imgList.add(R.mipmap.icon_time_style_6);
            } else {
                previewImg.setImageResource(R.mipmap.icon_dial_picture_c03);
                imgList.add(R.mipmap.icon_time_style_c03_1);
                imgList.add(R.mipmap.icon_time_style_c03_2);
                imgList.add(R.mipmap.icon_time_style_c03_3);
                imgList.add(R.mipmap.icon_time_style_c03_4);
                imgList.add(R.mipmap.icon_time_style_c03_5);
                imgList.add(R.mipmap.icon_time_style_c03_6);
                previewImg.setCornerRadius(0);
            }
        } else if ( TextUtils.equals("SE-ONE",Utils.getDeviceType())  ){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DisplayUtils.dp2px(135, mActivity), (int) DisplayUtils.dp2px(180, mActivity));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            previewRl.setLayoutParams(layoutParams);

            previewImg.setImageResource(R.mipmap.icon_dial_picture_c03);

            top_state_img.setVisibility(View.VISIBLE);
            tvLeftBattery.setVisibility(View.GONE);
            tvRigthBattery.setVisibility(View.GONE);
            imgList.add(R.mipmap.icon_time_style_one_1);
            imgList.add(R.mipmap.icon_time_style_one_2);
            imgList.add(R.mipmap.icon_time_style_one_3);
            imgList.add(R.mipmap.icon_time_style_one_4);
            imgList.add(R.mipmap.icon_time_style_one_5);
            imgList.add(R.mipmap.icon_time_style_one_6);

        }
        else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DisplayUtils.dp2px(160, mActivity), (int) DisplayUtils.dp2px(86, mActivity));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            previewRl.setLayoutParams(layoutParams);

            previewImg.setImageResource(R.mipmap.icon_dial_picture);

            top_state_img.setVisibility(View.VISIBLE);
            tvLeftBattery.setVisibility(View.GONE);
            tvRigthBattery.setVisibility(View.GONE);
            imgList.add(R.mipmap.icon_time_style_1);
            imgList.add(R.mipmap.icon_time_style_2);
            imgList.add(R.mipmap.icon_time_style_3);
            imgList.add(R.mipmap.icon_time_style_4);
            imgList.add(R.mipmap.icon_time_style_5);
            imgList.add(R.mipmap.icon_time_style_6);
        }

        // Null when nothing has been saved yet; initShow then creates an empty bean.
        customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);

        adapter = new TimeStyleAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        //间隔
        recyclerView.addItemDecoration(new SimpleSpacesItemDecoration(0, QMUIDisplayHelper.dpToPx(8), false, false, true, true));

        adapter.updateData(imgList);
        adapter.setSelected(typeIndex);
        // A tap only moves the highlight and recomputes the layout and timeX/timeY; nothing is
        // sent until install.
        adapter.setOnItemTimeClickListener(new TimeStyleAdapter.OnItemTimeClickListener() {
            @Override
            public void onItemTimeClick(int htypeIndex) {
                adapter.setSelected(htypeIndex);
                setTimeStyle(htypeIndex);
            }
        });

        //颜色选择
        bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_watch_face_swatches, null);
        swatchesDialog = new BottomSheetDialog(mActivity);
        swatchesDialog.setContentView(bottomSheetView);
        initBottomSheet();

        initShow();
        // Safe to call only after initShow, which guarantees customizeBean is non-null before
        // setTimeStyle writes into it.
        setTimeStyle(typeIndex);

        // Registered after initShow, so the setChecked calls made while restoring do not pass
        // through this mapping. Each radio id maps to its index in colors/colorValues; the swatch
        // button maps to 9.
        textColorRg.setOnCheckedChangeListener((radioGroup, checkId) -> {
            switch (checkId) {
                case R.id.watch_face_edit_text_black_rb:
                    selectedColor = 1;
                    break;
                case R.id.watch_face_edit_text_blue_rb:
                    selectedColor = 6;
                    break;
                case R.id.watch_face_edit_text_green_rb:
                    selectedColor = 8;
                    break;
                case R.id.watch_face_edit_text_indigo_rb:
                    selectedColor = 7;
                    break;
                case R.id.watch_face_edit_text_orange_rb:
                    selectedColor = 3;
                    break;
                case R.id.watch_face_edit_text_purple_rb:
                    selectedColor = 5;
                    break;
                case R.id.watch_face_edit_text_red_rb:
                    selectedColor = 4;
                    break;
                case R.id.watch_face_edit_text_swatches_rb:
                    selectedColor = 9;
                    break;
                case R.id.watch_face_edit_text_white_rb:
                    selectedColor = 0;
                    break;
                case R.id.watch_face_edit_text_yellow_rb:
                    selectedColor = 2;
                    break;
                default:
                    break;
            }
            // Only presets are applied here; for 9 the text colour comes from the swatch sheet
            // through selected().
            if (selectedColor < 9) {
                setTimeColors(colors[selectedColor]);
            }
        });

        // Built once and reused by every push; progress callbacks set values directly on this
        // 0–100 bar.
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
        progressBar = dialogView.findViewById(R.id.progressBar);
        progressBar.setMax(100);
        progressDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.watch_face_pushing)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        // Non-cancelable loading dialog. saveChange shows it, and a device event or the 3 s
        // fallback hides it.
        tipDialog = new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
    }

    /**
     * Restores the saved colour and background into the preview. The colour is matched in RGB565,
     * first against the presets and then against the swatches. The background is either the saved
     * wallpaper or a built-in face found by faceCode.
     */
    private void initShow() {
        if (customizeBean != null) {
            selectedColor = -1;
            for (int i = 0; i < colorValues.length; i++) {
                // The stored colour is 16-bit. For example, white 0xFFFFFF becomes 0xFFFF through
                // getRGB565 before the comparison.
                if (customizeBean.getColor() == getRGB565(colorValues[i])) {
                    selectedColor = i;
                    // Assumes the first nine children of textColorRg are in colorValues order.
                    RadioButton rb = (RadioButton) textColorRg.getChildAt(i);
                    rb.setChecked(true);
                    setTimeColors(colors[i]);
                    break;
                }
            }
            // No preset matched: the swatch radio (child 9) is checked instead. If no swatch
            // matches either, swatchesSelectColor keeps its current value.
            if (selectedColor == -1) {
                selectedColor = 9;
                RadioButton rb = (RadioButton) textColorRg.getChildAt(9);
                rb.setChecked(true);

                for (int i = 0; i < swatchesColors.length; i++) {
                    if (customizeBean.getColor() == getRGB565(swatchesColors[i])) {
                        swatchesSelectColor = i;
                        // OR-ing 0xFF000000 adds full alpha, because the swatch array holds bare
                        // RGB.
                        timeTv.setTextColor(0xFF000000 | swatchesColors[i]);
                        dateTv.setTextColor(0xFF000000 | swatchesColors[i]);
                        break;
                    }
                }

                // Guard is lowered so the clearCheck and setChecked below do not run selected()
                // again; it is raised again afterwards.
                isSwatchesClear = false;
                for (RadioGroup group : swatchesRgs) {
                    group.clearCheck();
                }
                // Flat index back to a button. For example, 27 gives group 27 / 13 = 2 and child
                // 27 % 13 = 1.
                RadioGroup radioGroup = swatchesRgs.get(swatchesSelectColor / 13);
                RadioButton swatchRb =(RadioButton) radioGroup.getChildAt(swatchesSelectColor % 13);
                swatchRb.setChecked(true);
                isSwatchesClear = true;
            }
            // Any value other than 2 means a user wallpaper saved as "<watch_face_paper>.jpg"
            // under "watch face"; 2 means a built-in face named by faceCode.
            if (customizeBean.getBgUpdate() != 2) {
                String filePath = mActivity.getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg";
                File file = new File(filePath);
                if (file.exists()) {
                    // C09 previews get 30 dp rounded corners here and in setFilePath.
                    if (TextUtils.equals("C09",Utils.getDeviceType())) {
                        Glide.with(getContext())
                                .load(file.getAbsolutePath())
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(QMUIDisplayHelper.dpToPx(30))))
                                .into(previewImg);
                    } else {
                        Glide.with(getContext()).load(file.getAbsolutePath()).into(previewImg);
                    }
                }
            } else {
                int resId = 0;
                // Resource name is "watch_face_<code>" at resolution ratio 1, else
                // "watch_face_<ratio>_<code>". For example, ratio 5 with code "A1" looks up
                // "watch_face_5_a1". getIdentifier returns 0 when absent.
                if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 1) {
                    resId = getResources().getIdentifier("watch_face_" + customizeBean.getFaceCode().toLowerCase(), "mipmap", mActivity.getPackageName());
                } else {
                    resId = getResources().getIdentifier("watch_face_" + AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() + "_" + customizeBean.getFaceCode().toLowerCase(), "mipmap", mActivity.getPackageName());
                }

                if (resId != 0) {
                    Glide.with(getContext()).load(resId).into(previewImg);
                } else {

                    // Fallback asset: the file name is the MD5 of the lower-cased "<code>.png"
                    // under preview/, and its content is Base64 text decoded into image bytes.
                    String name = customizeBean.getFaceCode() + ".png";
                    try (InputStream inputStream = mActivity.getAssets().open("preview/" + StringUtils.md5Encode32(name.toLowerCase()).toLowerCase())) {
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                        byte[] data = Base64.decode(outputStream.toByteArray(), Base64.DEFAULT);
                        previewImg.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));

                    } catch (Exception e) {
                        // preview asset missing or unreadable: keep the default preview
                    }

                }

            }
        } else {
            // A fresh bean lets setTimeStyle and later steps write fields without null checks.
            customizeBean = new CustomizeWatchFaceBean();
        }
    }

    /**
     * Does two separate things for style index 0–5. It places timeLayout on the preview with
     * RelativeLayout rules, and it stores the device-side time position in customizeBean. Indexes
     * outside 0–5 fall into the default branch, which behaves like 0. The preview margins and the
     * stored coordinates are set independently, so changing one does not move the other.
     */
    private void setTimeStyle(int index) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int resolution_ratio = AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio();
        boolean is_supportDiyRotate = AppConfig.getInstance().getDeviceFun().isSupportDiyRotate();
        int dialStytle = AppConfig.getInstance().getDeviceFun().getScreenShapeExpansion();

        // Style 0: top-left in landscape C03-family, top-centre in portrait C03-family, top-left
        // under the status image for SE-ONE and other devices.
        switch (index) {
            case 0:
            default:
                if (TextUtils.equals("C03",Utils.getDeviceType()) || TextUtils.equals("SE-TWO",Utils.getDeviceType()) || TextUtils.equals("C09",Utils.getDeviceType()) ) {
                    if (dialStytle == 2) {
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.top_state_img);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.setMargins(QMUIDisplayHelper.dp2px(getContext(), 15), QMUIDisplayHelper.dp2px(getContext(), 4), 0, 0);
                        // These coordinates travel to the device via saveChange; they are fixed
                        // per style and device family, not computed from the preview.
                        customizeBean.setTimeX(30);
                        customizeBean.setTimeY(40);
                    } else {
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        customizeBean.setTimeX(60);
                        customizeBean.setTimeY(10);
                    }
                } else if ( TextUtils.equals("SE-ONE",Utils.getDeviceType())  ) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.top_state_img);
                    layoutParams.setMarginStart(20);
                    customizeBean.setTimeX(25);
                    customizeBean.setTimeY(36);

                } else {

                    layoutParams.addRule(RelativeLayout.BELOW, R.id.top_state_img);
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.top_state_img);
                    customizeBean.setTimeX(13);
                    customizeBean.setTimeY(30);
                }

                break;
            // Style 1 mirrors style 0 to the right. Portrait C03-family instead puts the time at
            // the bottom centre.
            case 1:

                if (TextUtils.equals("C03",Utils.getDeviceType()) || TextUtils.equals("SE-TWO",Utils.getDeviceType()) || TextUtils.equals("C09",Utils.getDeviceType()) ) {
                    if (dialStytle == 2) {
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.top_state_img);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        int marginRight = QMUIDisplayHelper.dp2px(getContext(), 15);
                        layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(getContext(), 4), marginRight, 0);
                        customizeBean.setTimeX(158);
                        customizeBean.setTimeY(40);
                    } else {
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        customizeBean.setTimeX(60);
                        customizeBean.setTimeY(250);
                    }
                } else if ( TextUtils.equals("SE-ONE",Utils.getDeviceType())  ) {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.top_state_img);
                    layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.top_state_img);
                    layoutParams.setMarginEnd(20);
                    customizeBean.setTimeX(98);
                    customizeBean.setTimeY(36);
                } else {
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.top_state_img);
                    layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.top_state_img);
                    customizeBean.setTimeX(176);
                    customizeBean.setTimeY(30);
                }

                break;
            // Style 2 is bottom-left. Portrait C03-family instead uses the top-left corner with
            // zero margins.
            case 2:

                if (TextUtils.equals("C03",Utils.getDeviceType()) || TextUtils.equals("SE-TWO",Utils.getDeviceType()) || TextUtils.equals("C09",Utils.getDeviceType()) ) {
                    if (dialStytle == 2) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        layoutParams.setMargins(QMUIDisplayHelper.dp2px(getContext(), 18), 0, 0, QMUIDisplayHelper.dp2px(getContext(), 4));
                        customizeBean.setTimeX(30);
                        customizeBean.setTimeY(154);
                    } else {
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.top_state_img);
                        layoutParams.setMargins(0, 0, 0, 0);
                        customizeBean.setTimeX(13);
                        customizeBean.setTimeY(10);
                    }
                } else if ( TextUtils.equals("SE-ONE",Utils.getDeviceType())  ) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.top_state_img);
                    layoutParams.setMargins(0, 0, 0, 20);
                    layoutParams.setMarginStart(20);
                    customizeBean.setTimeX(25);
                    customizeBean.setTimeY(214);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.top_state_img);
                    layoutParams.setMargins(0, 0, 0, 5);

                    customizeBean.setTimeX(13);
                    customizeBean.setTimeY(90);
                }

                break;
            // Style 3 is bottom-right. Portrait C03-family instead uses top-right.
            case 3:

                if (TextUtils.equals("C03",Utils.getDeviceType()) || TextUtils.equals("SE-TWO",Utils.getDeviceType()) || TextUtils.equals("C09",Utils.getDeviceType()) ) {
                    if (dialStytle == 2) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.setMargins(0, 0, QMUIDisplayHelper.dp2px(getContext(), 18), QMUIDisplayHelper.dp2px(getContext(), 4));

                        customizeBean.setTimeX(158);
                        customizeBean.setTimeY(154);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        customizeBean.setTimeX(110);
                        customizeBean.setTimeY(10);
                    }
                } else if ( TextUtils.equals("SE-ONE",Utils.getDeviceType())  ) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.top_state_img);
                    layoutParams.setMargins(0, 0, 0, 20);
                    layoutParams.setMarginEnd(20);

                    customizeBean.setTimeX(98);
                    customizeBean.setTimeY(214);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_END, R.id.top_state_img);
                    layoutParams.setMargins(0, 0, 0, 5);

                    customizeBean.setTimeX(176);
                    customizeBean.setTimeY(90);
                }

                break;
            // Style 4 is bottom-centre. Portrait C03-family instead uses bottom-right.
            case 4:

                if (TextUtils.equals("C03",Utils.getDeviceType()) || TextUtils.equals("SE-TWO",Utils.getDeviceType()) || TextUtils.equals("C09",Utils.getDeviceType()) ) {
                    if (dialStytle == 2) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(getContext(), 4));
                        customizeBean.setTimeX(94);
                        customizeBean.setTimeY(154);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        customizeBean.setTimeX(110);
                        customizeBean.setTimeY(250);
                    }
                } else if ( TextUtils.equals("SE-ONE",Utils.getDeviceType())  ) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.setMargins(0, 0, 0, 20);

                    customizeBean.setTimeX(50);
                    customizeBean.setTimeY(214);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams.setMargins(0, 0, 0, 5);

                    customizeBean.setTimeX(96);
                    customizeBean.setTimeY(90);
                }

                break;
            // Style 5 centres the time in every family; only the stored coordinates differ.
            case 5:

                if (TextUtils.equals("C03",Utils.getDeviceType()) || TextUtils.equals("SE-TWO",Utils.getDeviceType()) || TextUtils.equals("C09",Utils.getDeviceType()) ) {
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    if (dialStytle == 2) {
                        customizeBean.setTimeX(94);
                        customizeBean.setTimeY(90);
                    } else {
                        customizeBean.setTimeX(60);
                        customizeBean.setTimeY(100);
                    }
                } else if ( TextUtils.equals("SE-ONE",Utils.getDeviceType())  ) {
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

                    customizeBean.setTimeX(50);
                    customizeBean.setTimeY(123);

                } else {
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    customizeBean.setTimeX(96);
                    customizeBean.setTimeY(53);
                }

                break;
        }
        // The freshly built params replace the previous ones entirely, so rules from an earlier
        // style do not accumulate.
        timeLayout.setLayoutParams(layoutParams);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it against the activity.
     */
    private void setTimeColors(int color) {
        timeTv.setTextColor(ContextCompat.getColor(mActivity, color));
        dateTv.setTextColor(ContextCompat.getColor(mActivity, color));
    }

    /**
     * Wires the sheet's close icon and the nine swatch groups. All groups share one listener and
     * are added to swatchesRgs in row order, which the ×13 index math depends on.
     */
    private void initBottomSheet() {
        bottomSheetView.findViewById(R.id.watch_face_swatches_hide_img).setOnClickListener(v -> {
            swatchesDialog.dismiss();
        });
        RadioGroup group1 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_1);
        RadioGroup group2 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_2);
        RadioGroup group3 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_3);
        RadioGroup group4 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_4);
        RadioGroup group5 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_5);
        RadioGroup group6 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_6);
        RadioGroup group7 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_7);
        RadioGroup group8 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_8);
        RadioGroup group9 = bottomSheetView.findViewById(R.id.watch_face_swatches_rg_9);
        group1.setOnCheckedChangeListener(checkedChangeListener);
        group2.setOnCheckedChangeListener(checkedChangeListener);
        group3.setOnCheckedChangeListener(checkedChangeListener);
        group4.setOnCheckedChangeListener(checkedChangeListener);
        group5.setOnCheckedChangeListener(checkedChangeListener);
        group6.setOnCheckedChangeListener(checkedChangeListener);
        group7.setOnCheckedChangeListener(checkedChangeListener);
        group8.setOnCheckedChangeListener(checkedChangeListener);
        group9.setOnCheckedChangeListener(checkedChangeListener);
        swatchesRgs.add(group1);
        swatchesRgs.add(group2);
        swatchesRgs.add(group3);
        swatchesRgs.add(group4);
        swatchesRgs.add(group5);
        swatchesRgs.add(group6);
        swatchesRgs.add(group7);
        swatchesRgs.add(group8);
        swatchesRgs.add(group9);
    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = (radioGroup, checkId) -> {
        selected(radioGroup, checkId);
    };

    /**
     * Keeps a single selection across nine independent RadioGroups and applies the picked swatch.
     * Clearing the other groups re-enters this method through their listeners, with checkId -1.
     * The guard makes those nested calls return at once.
     */
    private void selected(RadioGroup radioGroup, int checkId) {
        if (isSwatchesClear) {
            isSwatchesClear = false;
            for (RadioGroup group : swatchesRgs) {
                LogUtils.w("radioGroup: " + group.getId() + "   group: " + radioGroup.getId());
                if (group != radioGroup) {
                    LogUtils.w("radioGroup: " + group.getId());
                    group.clearCheck();
                }
            }
            isSwatchesClear = true;
            RadioButton rb = radioGroup.findViewById(checkId);
            // Button position plus row offset. For example, the 5th button in the 3rd group gives
            // 4 + 2 × 13 = 30.
            int index = radioGroup.indexOfChild(rb);
            index += swatchesRgs.indexOf(radioGroup) * 13;
            // Selecting a swatch also switches the colour mode to swatch, which saveChange reads.
            selectedColor = 9;
            swatchesSelectColor = index;
            // toHexString drops leading zeros, so the string is left-padded to six digits. For
            // example, 0x00FF00 gives "ff00", padded to "00ff00" for parseColor.
            String colorString = Integer.toHexString(swatchesColors[index]);
            StringBuilder colorStr = new StringBuilder();
            if (colorString.length() < 6) {
                for (int i = 0; i < 6 - colorString.length(); i++) {
                    colorStr.append("0");
                }
            }
            colorStr.append(colorString);
            LogUtils.e("colorStr: " + colorStr);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timeTv.setTextColor(Color.parseColor("#" + colorStr));
                    dateTv.setTextColor(Color.parseColor("#" + colorStr));
                }
            });
        }
    }

    /**
     * Install requires a temp wallpaper name. Only setFilePath stores one, and onDestroy clears
     * it; otherwise a toast is shown and nothing is sent.
     */
    @OnClick({R.id.tv_install, R.id.watch_face_edit_text_swatches_rb, R.id.iv_switch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_install:
                if (TextUtils.isEmpty((String) SpUtils.getData("watch_face_paper_temp", ""))) {
                    ToastTool.showNormalLong(getContext(), "壁纸选择为空!");
                } else {
                    saveChange();
                }
                break;
            case R.id.iv_switch:
                pickImg();
                break;
            case R.id.watch_face_edit_text_swatches_rb:
                swatchesDialog.show();
                break;
        }
    }

    /**
     * Handles three result sources: a picked image under request 2015, which is sent on to UCrop;
     * a PictureSelector pick; and a UCrop result. A result with PUSH_PAPER_REQUEST_CODE only
     * reloads the saved bean.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == 2015) {
            if (null != data) {
                Uri uri = data.getData();
                if (uri != null) {
                    LogUtils.d("PhotoPicker Selected URI: " + uri);
                    final String fileName = System.currentTimeMillis() +".png";
                    LogUtils.d("PhotoPicker Selected URI: " + fileName);

                    UCrop uCrop;
                    String path = parseImgPath(uri);
                    if (TextUtils.isEmpty(path)) {
                        uCrop = UCrop.of(uri, Uri.fromFile(new File(mActivity.getCacheDir(),fileName)));
                    } else {
                        uCrop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(mActivity.getCacheDir(),fileName)));
                    }
                    uCrop.withOptions(buildOptions());
                    uCrop.start(mActivity, this, UCrop.REQUEST_CROP);
                } else {
                    LogUtils.d("PhotoPicker No media selected");
                }
            }
        }
        // The branches below write into customizeBean, so they are skipped until init has made it.
        if (customizeBean == null)
            return;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                customizeBean.setBgUpdate(1);
                // Uses the cropped file of the first (single-mode) selection and marks the
                // wallpaper as changed.
                setFilePath(PictureSelector.obtainSelectorList(data).get(0).getCutPath());
            } else if (requestCode == PUSH_PAPER_REQUEST_CODE) {
                customizeBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
    }

    /**
     * Turns a cropped image into the temp wallpaper and the device pixel data. It compresses a
     * JPEG under a size budget for the preview and for later install. It then scales and, when
     * rotation is supported, turns the bitmap 90°, packs it into a 24-bit BMP, and converts that
     * to PAR on is565Bmp devices.
     */
    private void setFilePath(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (TextUtils.equals("C09",Utils.getDeviceType())) {
            // Corner radius is 26% of the image height; for a 295 px tall image that is about 76.7
            // px.
            bitmap = BitmapUtils.toRoundCorner(bitmap, bitmap.getHeight() * 0.26F);
        }

        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        long picSize = 100L * 1024L;
        if (watchFaceBean != null) {
            picSize = watchFaceBean.getDefaultPaperSize();
        }
        // The JPEG target is the device paper size minus 8 KB, but never less than 8 KB. For
        // example, the default 100 KB gives 92 KB, while a 10 KB paper size gives the 8 KB floor.
        long lastPicSize = 8L * 1024L;

        // Epoch seconds plus "Temp". updateFaceBg later strips "Temp" to make the permanent name,
        // and onDestroy clears this key.
        String facePatg = System.currentTimeMillis() / 1000 + "Temp";
        SpUtils.saveData("watch_face_paper_temp", facePatg);
        String spaceFilePath = mActivity.getFilesDir() + "/watch face";
        BitmapUtils.compressAndSaveImage(bitmap, spaceFilePath, facePatg, Math.max(picSize - lastPicSize, lastPicSize));
        if (TextUtils.equals("C09",Utils.getDeviceType())) {
            Glide.with(getContext())
                    .load(spaceFilePath + File.separator + facePatg + ".jpg")
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(QMUIDisplayHelper.dpToPx(30))))
                    .into(previewImg);
        } else {
            Glide.with(getContext()).load(spaceFilePath + File.separator + facePatg + ".jpg").into(previewImg);
        }

        // With rotation on, the pair is swapped to match the ratioY:ratioX crop from buildOptions.
        // The 90° turn below then brings the image back to the device orientation.
        int scaleWidth = cropWidth;
        int scaleHeight = cropHeight;
        boolean rotaPicture = AppConfig.getInstance().getDeviceFun().isSupportDiyRotate();
        if (rotaPicture) {
            scaleWidth = cropHeight;
            scaleHeight = cropWidth;
        }
        IdPicBean idPicBean = SpUtils.getShareData("key_custom_id_pic", IdPicBean.class);
        // A stored resolution from key_custom_id_pic takes priority, and scaling happens only when
        // it differs from the crop size. Without that data, the bitmap is scaled to the crop size.
        if (idPicBean != null && idPicBean.getExtraData() != null && idPicBean.getExtraData().getResolutionSize() != null) {
            if (scaleWidth != idPicBean.getExtraData().getResolutionSize().getWidth() || scaleHeight != idPicBean.getExtraData().getResolutionSize().getHeight()) {
                bitmap = BitmapUtils.scaleBitmap(bitmap, idPicBean.getExtraData().getResolutionSize().getWidth(), idPicBean.getExtraData().getResolutionSize().getHeight());
            }
        } else {
            bitmap = BitmapUtils.scaleBitmap(bitmap, scaleWidth, scaleHeight);
        }

        // The crop was taken in swapped orientation, so turning 90° restores the device's width
        // and height.
        if (rotaPicture) {
            bitmap = BitmapUtils.rotateBitmap(bitmap, 90.0F);
        }
        LogUtils.d("bitmap: " + bitmap.getWidth() +" " + bitmap.getHeight());
        int[] pix = BitmapUtils.getPicturePixel(bitmap);
        byte[] data = BitmapUtils.addBMP_RGB_888(pix, bitmap.getWidth(), bitmap.getHeight());
        // BMP layout: a 14-byte file header at offset 0, a 40-byte info header at 14, and the
        // pixel rows from offset 54.
        byte[] header = BitmapUtils.addBMPImageHeader(data.length + 54, 54);
        byte[] infos = BitmapUtils.addBMPImageInfosHeader(bitmap.getWidth(), bitmap.getHeight(), data.length);
        byte[] byteFile = new byte[data.length + 54];
        System.arraycopy(header, 0, byteFile, 0, header.length);
        System.arraycopy(infos, 0, byteFile, 14, infos.length);
        System.arraycopy(data, 0, byteFile, 54, data.length);

        // Only 565-BMP devices use the BMP bytes, by converting them to PAR.
        if (AppConfig.getInstance().getDeviceFun().isIs565Bmp()) {
            convertPar(byteFile);
        }
    }

    /**
     * Converts the UCrop output Uri to a File and passes it to setFilePath. It returns early on a
     * null intent or an unparsable Uri. bgUpdate is set to 1 before parsing, so an early return
     * after that point still marks the wallpaper as changed.
     */
    protected void handleCropResult(Intent data) {
        if (data == null) {
            return;
        }
        Uri resultUri = UCrop.getOutput(data);
        Log.d("PhotoPicker","handleCropResult URI: " + resultUri);

        URI uri = null;
        customizeBean.setBgUpdate(1);
        try {
            uri = new URI(resultUri.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if(uri == null){
            return;
        }

        // File(URI) accepts only file: URIs; the crop destinations here are all built with
        // Uri.fromFile.
        File file = new File(uri);
        LogUtils.d("resultUri: " + file.getAbsolutePath());
        setFilePath(file.getAbsolutePath());
    }

    /**
     * Decodes the BMP built in setFilePath back into a bitmap and starts the PAR size search at
     * quality 100. An undecodable buffer leaves the stored PAR data as it was.
     */
    private void convertPar(byte[] bmpFile) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bmpFile, 0, bmpFile.length);
        if (bitmap == null) {
            return;
        }
        compressParBitmap = bitmap;
        options = 100;
        compressParData(bitmap);
    }

    /**
     * Converts a bitmap to PAR and stores it with BitmapUtils.setBmp565Bytes (null on failure).
     * While the PAR is larger than the device paper size, it lowers options by 5 and retries from
     * compressParBitmap. Quality runs 100, 95, … 5. An oversize result at 5 sets options to 0 and
     * stops, which saveChange reports as too large on 8-byte devices.
     */
    private void compressParData(Bitmap bitmap) {
        byte[] data = ImageUtils.getRawImageData(bitmap);
        String msg = String.format(Locale.US, "rawImageData.size=%d, (%d, %d), hasAlpha=%s", data.length,
                bitmap.getWidth(), bitmap.getHeight(), bitmap.hasAlpha());
        byte[] par =  ParTool.rawToPar(data, bitmap.getWidth(), bitmap.getHeight(), false, false, false);
        // Each attempt overwrites the stored bytes, so the last attempt's PAR, or null, is what
        // updateFaceBg checks.
        BitmapUtils.setBmp565Bytes(par);
        if (par != null) {
            msg += "\nConvert image to PAR successfully.";
            msg += "\nPAR info: size=" + par.length;
            msg += "\nFirst 16 bytes: " + HexUtil.formatHexString(Arrays.copyOfRange(par, 0, 16));
        } else {
            msg += "\nFailed to convert image to PAR.";
        }
        LogUtils.d("convertPar: " + msg);
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // recompress with lower quality until the PAR data fits the device wallpaper size
        if (par != null && par.length > watchFaceBean.getDefaultPaperSize()) {
            options = options - 5;
            if (options >= 5) {
                compressParData(BitmapUtils.compressImage2(compressParBitmap, options));
            }
        }
    }

    /**
     * Sends the text colour and time position as one command, but only while the device is idle.
     * The colour is stored as RGB565, taken from a preset for 0–8 or from the current swatch for
     * 9. On 8-byte devices, a PAR search that ended at quality 0 shows the too-large dialog and
     * sends nothing.
     */
    public void saveChange() {
        if (tipDialog == null) {
            return;
        }

        if (AppConfig.getInstance().getDeviceFun().isIs8Bytes()) {
            if (options == 0) {
                new QMUIDialog.MessageDialogBuilder(getContext())
                        .setTitle(R.string.text_pic_too_large)
                        .addAction(R.string.text_confirm, (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();

                return;
            }
        }

        if (BleUtils.isDeviceIdle()) {
            if (tipDialog != null) {
                tipDialog.show();
            }
            // Guards against the array not having been loaded, since the colour lookup below
            // indexes into it.
            if (swatchesColors == null) {
                swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);
            }
            LogUtils.d("swatchesColors: " + selectedColor + " " + swatchesColors[selectedColor]);
            if (selectedColor < 9) {
                customizeBean.setColor(getRGB565(colorValues[selectedColor]));
            } else {
                customizeBean.setColor(getRGB565(swatchesColors[swatchesSelectColor]));
            }
            // 8-byte devices get the setCustomWatchFace8 encoding; all others get
            // setCustomWatchFace.
            NotifyWriteUtils.getInstance().write(AppConfig.getInstance().getDeviceFun().isIs8Bytes()? CommandUtils.setCustomWatchFace8(customizeBean):CommandUtils.setCustomWatchFace(customizeBean));
            LogUtils.d("customizeBean: " + JsonUtils.toJson(customizeBean));
            // Fallback close after 3 s in case no acknowledgement event arrives; a device event
            // may close it earlier.
            handler.postDelayed(() -> {
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }, 3000);
        }
    }

    /**
     * Device replies arrive as plain String events on the main thread. "update" hides the loading
     * dialog and starts the wallpaper transfer. "ack" hides it and persists the bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void customSettingUpdate(String event) {
        switch (event) {
            case "event_custom_watch_face_update":
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                updateFaceBg();
                break;
            case "event_custom_watch_face_ack":
                if (tipDialog.isShowing()) {
                    tipDialog.dismiss();
                }
                SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                // With bgUpdate 1, the success message is left to the wallpaper push callbacks.
                if (customizeBean.getBgUpdate() != 1) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.setting_success_text));
                }
                break;
        }
    }

    /**
     * Promotes the temp JPEG to its permanent name, for example "12345Temp.jpg" copied to
     * "12345.jpg", and records that name. On platforms other than 2 it also builds watchBg.bin
     * through DialGenerateUtils. It then calls pushFaceBg.
     */
    private void updateFaceBg() {
        String oldValue = (String) SpUtils.getData("watch_face_paper_temp", "");
        String newValue = oldValue.replace("Temp", "");

        File srcFile = new File(mActivity.getFilesDir() + "/watch face/" + oldValue + ".jpg");
        File destFile = new File(mActivity.getFilesDir() + "/watch face/" + newValue + ".jpg");
        // The name is saved before the copy, so pushFaceBg reads "<newValue>.jpg" even if the copy
        // fails.
        SpUtils.saveData("watch_face_paper", newValue);

        if (destFile.exists()) {
            destFile.delete();
        }
        try (FileInputStream fileInputStream = new FileInputStream(srcFile);
             FileOutputStream fileOutputStream = new FileOutputStream(destFile);
             FileChannel inC = fileInputStream.getChannel();
             FileChannel outC = fileOutputStream.getChannel()) {
            inC.transferTo(0, inC.size(), outC);
            fileInputStream.close();
            inC.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            outC.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String bgfilePath = "";
        // Platform 2 skips the bin file and leaves the path empty; pushFaceBg sends its JPEG bytes
        // instead.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() != 2 ) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(destFile.getAbsolutePath(), options);

            int deviceWidth = cropWidth;
            int deviceHeight = cropHeight;
            boolean rotaPicture = AppConfig.getInstance().getDeviceFun().isSupportDiyRotate();
            // Same swap as setFilePath, so the scaled size matches the crop orientation.
            if (rotaPicture) {
                deviceHeight = cropWidth;
                deviceWidth = cropHeight;
            }
            bitmap = BitmapUtils.scaleBitmap(bitmap, deviceWidth, deviceHeight);

            // 8-byte devices stop here without pushing when no PAR data was produced.
            if (AppConfig.getInstance().getDeviceFun().isIs8Bytes()) {
                if (BitmapUtils.getBmp565Bytes() == null) {
                    ToastTool.showNormalLong(getContext(), "壁纸选择为空!");
                    return;
                }
            }

            WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
            long picSize = 100 * 1024;
            if (watchFaceBean != null) {
                picSize = watchFaceBean.getDefaultPaperSize();
            }
            // Quality search: start at 100 and drop by 5 while the buffer exceeds picSize and
            // quality is above 20. For example, if 100 and 95 are too big and 90 fits, 90 is used;
            // if nothing fits, it stops at 20.
            int quality = 100;
            int bufferLen = getBufferLength(bitmap, quality);
            while (bufferLen > picSize && quality > 20) {
                quality -= 5;
                bufferLen = getBufferLength(bitmap, quality);
            }
            // Run once more at the chosen quality, so the last getPicLen call just before
            // getPicData is at that quality.
            bufferLen = getBufferLength(bitmap, quality);
            LogUtils.e("picSize == " + picSize + "   bufferLen == " + bufferLen + "   options == " + quality);
            // getPicData fills an int buffer of the computed length, and getBinBuffer turns it
            // into the bytes written to watchBg.bin.
            int[] pixels = new int[bufferLen];
            DialGenerateUtils.INSTANCE.getPicData(pixels, bufferLen);
            byte[] outbuffer = DialGenerateUtils.INSTANCE.getBinBuffer(pixels);

            String filePath = mActivity.getFilesDir() + "/watch face/watchBg.bin";
            File fileBg = new File(filePath);
            if (fileBg.exists()) {
                fileBg.delete();
            }
            // Mode "rwd" writes file content synchronously to storage. A write failure reports a
            // failed sync and skips the push.
            try (RandomAccessFile rf = new RandomAccessFile(fileBg, "rwd")) {
                rf.write(outbuffer);
                rf.close();
            } catch (IOException e) {
                e.printStackTrace();
                otaError();
                return;
            }
            if (fileBg != null) {
                bgfilePath = fileBg.getAbsolutePath();
            }

        }

        pushFaceBg(bgfilePath);
    }

    /**
     * Compresses the bitmap to the given JPEG quality (keeping the original if that throws) and
     * reads its pixels. It passes them to getPicLen with the device's panel size. The size
     * defaults to 240×240: for example, ratio 4 gives 320×385, and ratio 9 gives 172×320, or
     * 320×172 with rotation.
     */
    private int getBufferLength(Bitmap bitmap, int options) {
        Bitmap pic = bitmap;
        try {
            pic = BitmapUtils.compressImage(pic, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int[] pixels = BitmapUtils.getPicturePixel(pic);
        int picWidth = 240;
        int picHeight = 240;
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 21:
                picHeight = 320;
                break;
            case 4:
                picWidth = 320;
                picHeight = 385;
                break;
            case 8:
                picWidth = 320;
                picHeight = 320;
                break;
            case 7:
                picWidth = 320;
                picHeight = 380;
                break;
            case 14:
                picWidth = 320;
                picHeight = 386;
                break;
            case 6:
                picHeight = 288;
                break;
            case 5:
                picHeight = 360;
                picWidth = 360;
                break;
            case 2:
                picHeight = 280;
                break;
            case 3:
                picHeight = 295;
                break;
            case 13:
                picHeight = 283;
                break;
            case 10:
                picHeight = 286;
                break;
            case 11:
                picHeight = 284;
                break;
            case 12:
                picHeight = 297;
                break;
            case 15:
                picHeight = 298;
                break;
            // Ratio 16 keeps the 240×240 default here.
            case 16:

                break;
            case 9:
                picHeight = 320;
                picWidth = 172;
                if (AppConfig.getInstance().getDeviceFun().isSupportDiyRotate()) {
                    picWidth = 320;
                    picHeight = 172;
                }
                break;


        }
        LogUtils.e("pixels=" + pixels.length + "  picWidth=" + picWidth + "   picHeight=" + picHeight);
        return DialGenerateUtils.INSTANCE.getPicLen(pixels, picWidth, picHeight);
    }

    /**
     * Chooses how the wallpaper is sent. Platforms 0, 1, 2 or 565-BMP devices send the raw JPEG
     * bytes. Platform 8 sends RGB565 pixels behind a 16-byte header. Everything else sends the
     * path of watchBg.bin built by updateFaceBg. Every path reports through the same callback.
     */
    private void pushFaceBg(String wallpaperPath) {
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 0 || AppConfig.getInstance().getDeviceFun().getPlatform() == 1
                || AppConfig.getInstance().getDeviceFun().getPlatform() == 2 || AppConfig.getInstance().getDeviceFun().is565Bmp) {
            progressDialog.show();
            progressBar.setProgress(0);
            String filePath = mActivity.getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg";
            try (InputStream is = new FileInputStream(filePath)) {
                // available() is used as the full file length, and a single read fills the buffer.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                int period = 60000;
                // Any earlier timeout is cancelled before a fresh 60 s is armed for the first
                // progress report.
                handler.removeCallbacks(timeoutRun);
                handler.postDelayed(timeoutRun, period);
                new OTAUtils(mActivity, (byte) 2, (byte) 1, buffer, getString(R.string.device_synchronous_text), false, AppConfig.getInstance().getDeviceFun().is8Bytes)
                        .setCallback(callback);

            } catch (IOException e) {
                // Reading the JPEG failed: the dialog is closed, the link is dropped, and the
                // wallpaper is marked as pending (unless bgUpdate is 2) before saving.
                mActivity.runOnUiThread(() -> {
                    progressDialog.dismiss();
                    MBleManager.getInstance().disconnect();
                    if (customizeBean.getBgUpdate() != 2) {
                        customizeBean.setBgUpdate(1);
                    }
                    SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                    ToastTool.showNormalLong(mActivity, R.string.contact_synchronize_fail);
                });
            }
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 8) {
            // Panel size for the header; the switch gives 240×240 by default. For example, ratio 8
            // gives w 320, with h kept at 320.
            int w = 172;
            int h = 320;
            switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
                case 21:
                    w = 240;
                    break;
                case 7:
                    w = 320;
                    h = 380;
                    break;
                case 14:
                    w = 320;
                    h = 386;
                    break;
                case 6:
                    h = 288;
                    w = 240;
                    break;
                case 5:
                    h = 360;
                    w = 360;
                    break;
                case 2:
                    w = 240;
                    h = 280;
                    break;
                case 3:
                    h = 295;
                    w = 240;
                    break;
                case 4:
                    w = 320;
                    h = 385;
                    break;
                case 8:
                    w = 320;
                    break;
                case 13:
                    w = 240;
                    h = 283;
                    break;
                case 10:
                    w = 240;
                    h = 286;
                    break;
                case 11:
                    w = 240;
                    h = 284;
                    break;
                case 12:
                    w = 240;
                    h = 297;
                    break;
                case 15:
                    w = 240;
                    h = 298;
                    break;
                case 9:
                    if (AppConfig.getInstance().getDeviceFun().isSupportDiyRotate()) {
                        w = 320;
                        h = 172;
                    }
                    break;
                default:
                    w = 240;
                    h = 240;
                    break;
            }

            String filePath = mActivity.getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg";
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            byte[] bytes = BitmapUtils.get565PicturePixel(bitmap);

            // 16-byte header: type, width, height (little endian) and pixel data length
            byte[] byteFile = new byte[bytes.length + 16];
            // Little-endian fields: type at byte 0, width at 4–5, height at 6–7 and pixel byte
            // count at 8–11; the other header bytes stay 0. For example, w = 320 gives bytes 0x40,
            // 0x01.
            byteFile[0] = 0x02;
            byteFile[4] = (byte) (w & 0xff);
            byteFile[5] = (byte) ((w & 0xff00) >> 8);
            byteFile[6] = (byte) (h & 0xff);
            byteFile[7] = (byte) ((h & 0xff00) >> 8);
            byteFile[8] = (byte) (bytes.length & 0xff);
            byteFile[9] = (byte) ((bytes.length & 0xff00) >> 8);
            byteFile[10] = (byte) ((bytes.length & 0xff0000) >> 16);
            byteFile[11] = (byte) ((bytes.length & 0xff000000) >> 24);
            System.arraycopy(bytes, 0, byteFile, 16, bytes.length);
            // This path arms no initial timeout; the first progress callback starts the 10 s
            // watchdog.
            new OTAUtils(mActivity, (byte) 2, (byte) 1, byteFile, getString(R.string.device_synchronous_text), false)
                    .setCallback(callback);
        } else {
            new OTAUtils(mActivity, (byte) 2, (byte) 1, wallpaperPath, getString(R.string.device_synchronous_text), false)
                    .setCallback(callback);
        }
    }

    /**
     * Shared by all push paths. Each progress report pushes the timeout 10 s further out. Finish
     * and error cancel it before updating the UI and the saved bean.
     */
    private OTAUtils.Callback callback = new OTAUtils.Callback() {

        @Override
        public void progress(int progress) {
            handler.removeCallbacks(timeoutRun);
            handler.postDelayed(timeoutRun, 10 * 1000);
            mActivity.runOnUiThread(() -> progressBar.setProgress(progress));
        }

        @Override
        public void OTAFinish() {
            handler.removeCallbacks(timeoutRun);
            mActivity.runOnUiThread(() -> {
                progressDialog.dismiss();
                // 0 marks the wallpaper as delivered, so an interrupted later session does not
                // treat it as pending.
                customizeBean.setBgUpdate(0);
                SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
                ToastTool.showNormalLong(mActivity, R.string.contact_synchronize_success);
            });
        }

        @Override
        public void OTAError() {
            handler.removeCallbacks(timeoutRun);
            otaError();
        }
    };

    /**
     * Shared failure path for timeouts, OTA errors and bin-write errors. bgUpdate becomes 1 so the
     * wallpaper stays marked as changed, except when it is 2. The bean is saved either way.
     */
    private void otaError() {
        mActivity.runOnUiThread(() -> {
            progressDialog.dismiss();
            if (customizeBean.getBgUpdate() != 2) {
                customizeBean.setBgUpdate(1);
            }
            SpUtils.saveJsonData("customize_watch_face_setting", customizeBean);
            ToastTool.showNormalLong(mActivity, R.string.contact_synchronize_fail);
        });
    }

    /**
     * Clears the static PAR bytes and the temp wallpaper name, so a new session starts with
     * nothing to install, and stops EventBus delivery.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapUtils.setBmp565Bytes(null);
        SpUtils.saveData("watch_face_paper_temp", "");
        EventBus.getDefault().unregister(this);
    }

    /**
     * Crop size and ratio are refreshed before the album opens, because buildOptions and
     * setFilePath read them when the result comes back.
     */
    private void pickImg() {
        getDeviceScreean();
        PhotoAlbumPicker.openAlbumPicker(getActivity());
    }

    /**
     * Sets the crop size in pixels and the aspect ratio for the device resolution ratio, after
     * resetting to 240×240 at 1:1. Unlisted ratios keep those defaults. For example, ratio 3 gives
     * 240 × 59 / 48 = 295 px at 48:59, and ratio 10 gives 240 × 143 / 120 = 286 px at 120:143.
     */
    private void getDeviceScreean() {
        cropWidth = 240;
        cropHeight = 240;
        ratioX = 1;
        ratioY = 1;
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 2:
                cropWidth = 240;
                cropHeight = (int) (240 * 7 / 6d);
                ratioX = 6;
                ratioY = 7;
                break;
            case 3:
                cropWidth = 240;
                cropHeight = (int) (240 * 59 / 48d);
                ratioX = 48;
                ratioY = 59; //  48: 59
                break;
            case 4:
                cropHeight =  (int) (320 * 77 / 64d);
                cropWidth = 320;
                ratioX = 64;
                ratioY = 77;
                break;
            case 5:
                cropWidth = 360;
                cropHeight = 360;
                break;
            case 6:
                cropHeight =  (int) (240 * 6 / 5d);;
                cropWidth = 240;
                ratioX = 5;
                ratioY = 6;
                break;
            case 7:
                cropHeight =  (int) (320 * 19 / 16d);
                cropWidth = 320;
                ratioX = 16;
                ratioY = 19;
                break;
            case 8:
                cropWidth = 320;
                cropHeight = 320;
                break;
            case 9:
                // 172 × 320 / 172 is simply 320; the crop is 172×320 at 172:320.
                cropHeight =  (int) (172 * 320 / 172d);
                cropWidth = 172;
                ratioX = 172;
                ratioY = 320;
                break;
            case 10:
                cropHeight =  (int) (240 * 143 / 120d);
                cropWidth = 240;
                ratioX = 120;
                ratioY = 143;
                break;
            case 11:
                cropHeight =  (int) (240 * 71 / 60d);
                cropWidth = 240;
                ratioX = 60;
                ratioY = 71;//60：71
                break;
            case 12:
                cropHeight =  (int) (240 * 99 / 80d);
                cropWidth = 240;
                ratioX = 80;
                ratioY = 99; // 80：99
                break;
            case 13:
                cropHeight =  (int) (240 * 283 / 240d);
                cropWidth = 240;
                ratioX = 240;
                ratioY = 283; // 240：283
                break;
            case 14:
                cropHeight =  (int) (320 * 193 / 160d);
                cropWidth = 320;
                ratioX = 160;
                ratioY = 193; // 160：193
                break;
            case 15:
                cropHeight =  (int) (240 * 149 / 120d);
                cropWidth = 240;
                ratioX = 120;
                ratioY = 149; // 120：149
                break;
            case 16:
                // 240 × 149 / 120 = 298, and the ratio 240:298 has the same proportion as 120:149.
                cropHeight =  (int) (240 * 149 / 120d);
                cropWidth = 240;
                ratioX = 240;
                ratioY = 298; // 240：298,
                break;
            case 21:
                cropHeight =  320;
                cropWidth = 240;
                ratioX = 240;
                ratioY = 320; // 240：320,
                break;
        }
    }

    /**
     * 打开相册选择并裁剪图片
     */
    private void galleryPick() {
        // Width and height are swapped when rotation is supported, to match the swapped ratio in
        // buildOptions. ImageFileCropEngine uses them only as the preview load size, while the
        // crop shape comes from buildOptions.
        int cropWidth = 1;
        int cropHeight = 1;
        boolean rotaPicture = AppConfig.getInstance().getDeviceFun().isSupportDiyRotate();
        if (rotaPicture) {
            cropWidth = this.cropHeight;
            cropHeight = this.cropWidth;
        } else {
            cropWidth = this.cropWidth;
            cropHeight = this.cropHeight;
        }
        PictureSelector.create(CustomFragment.this)
                .openGallery(SelectMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .setSelectionMode(SelectModeConfig.SINGLE)// 多选 or 单选
                .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setCropEngine(new ImageFileCropEngine(cropWidth, cropHeight))//图片裁剪
                .setCompressEngine(new BasePictureActivity.ImageFileCompressEngine())//图片压缩
                .isPreviewImage(true)
                .setSandboxFileEngine(new MeSandboxFileEngine())
                .isOnlyObtainSandboxDir(false)
                .isPageSyncAlbumCount(true)
                .isDisplayTimeAxis(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 裁剪的配置
     */
    private UCrop.Options buildOptions() {
        // The crop frame is locked to the device ratio, swapped when rotation is supported. For
        // example, ratio 2 (6:7) becomes a 7:6 landscape crop, which setFilePath later turns 90°
        // back. Bar colours come from selectorStyle when it has a valid status bar colour, else
        // grey with white widgets.
        boolean rotaPicture = AppConfig.getInstance().getDeviceFun().isSupportDiyRotate();
        boolean isOnlyCrop = false;
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true); // 是否隐藏底部控制栏
        options.setFreeStyleCropEnabled(false);// 禁止自由缩放裁剪框
        options.setShowCropFrame(true); // 是否显示裁剪框
        options.setShowCropGrid(true); // 是否显示裁剪框内的网格
        options.setCircleDimmedLayer(false); // 是否裁剪成圆形图
        if (rotaPicture) {
            options.withAspectRatio(ratioY, ratioX);
        } else {
            options.withAspectRatio(ratioX, ratioY);
        }
        options.isCropDragSmoothToCenter(false); // 设置拖动裁剪框，是否移动到中心位置
        options.isForbidCropGifWebp(isOnlyCrop); // 是否禁止裁剪Gif和Webp图片
        options.isForbidSkipMultipleCrop(true);// 是否禁止跳过多图裁剪
        options.setMaxScaleMultiplier(100);// 设置最大放大比例
        if (selectorStyle != null && selectorStyle.getSelectMainStyle().getStatusBarColor() != 0) {
            SelectMainStyle mainStyle = selectorStyle.getSelectMainStyle();
            boolean isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack();
            int statusBarColor = mainStyle.getStatusBarColor();
            options.isDarkStatusBarBlack(isDarkStatusBarBlack);
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor);
                options.setToolbarColor(statusBarColor);
            } else {
                options.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
                options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
            }
            TitleBarStyle titleBarStyle = selectorStyle.getTitleBarStyle();
            if (StyleUtils.checkStyleValidity(titleBarStyle.getTitleTextColor())) {
                options.setToolbarWidgetColor(titleBarStyle.getTitleTextColor());
            } else {
                options.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.ps_color_white));
            }
        } else {
            options.setStatusBarColor(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
            options.setToolbarColor(ContextCompat.getColor(mActivity, R.color.ps_color_grey));
            options.setToolbarWidgetColor(ContextCompat.getColor(mActivity, R.color.ps_color_white));
        }
        return options;
    }

    /**
     * 自定义裁剪引擎
     */
    private class ImageFileCropEngine implements CropFileEngine {
        /**
         * Used only as the Glide override size for images UCrop displays, not as the crop output
         * size.
         */
        private int width = 240;

        private int height = 240;

        public ImageFileCropEngine(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    Glide.with(context).load(url).override(width, height).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }
                    });
                }
            });
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * 自定义沙盒文件处理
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
     * Storage permission before picking. Up to Android 9 it asks for write and read. On newer
     * versions it asks for read only when isWriteSDCard is true, and otherwise goes straight to
     * pickImg.
     */
    public void requestSDPermission(boolean isWriteSDCard) {
        permissionType = 2;
        RequestPermissionInfo permissionInfo = new RequestPermissionInfo();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissionInfo.setPermissionArr(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE});
        } else {
            if (!isWriteSDCard) {
                pickImg();
                return;
            }
            permissionInfo.setPermissionArr(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        }

        permissionInfo.setPermissionTitle(getResources().getString(R.string.permission_agin_title));
        permissionInfo.setPermissionMessage(getString(R.string.permission_no_read_sdcard_msg));
        permissionInfo.setPermissionCancelText(getString(android.R.string.cancel));
        permissionInfo.setPermissionSureText(getString(android.R.string.ok));
        permissionInfo.setAgainPermissionMessage(getString(R.string.permission_no_read_sdcard_msg));
        permissionInfo.setAgainPermissionSureText(getString(android.R.string.ok));
        permissionInfo.setAgainPermissionCancelText(getString(android.R.string.cancel));
        requestPermission(permissionInfo);
    }

    /**
     * Keeps the requester in a field, so onRequestPermissionsResult and onPermissionsDenied can
     * use the same instance.
     */
    public void requestPermission(RequestPermissionInfo info) {
        if (info == null) {
            LogUtils.e("权限列表为空，不请求");
            return;
        }
        ycPermissionRequester = new YCPermissionRequester(info);
        ycPermissionRequester.requestPermission(this, this);
    }

    @Override
    public void onGetAllPermission() {
        pickImg();
    }

    /**
     * A denied READ_EXTERNAL_STORAGE calls requestSDPermission(false). On Android 10 and newer
     * that opens the picker directly; on older versions it asks again. Other denials run the
     * never-ask-again check when a follow-up message is configured.
     */
    @Override
    public void onPermissionsDenied(int requestCode,
                                    List<String> permissions) {
        boolean isHaveREAD_EXTERNAL_STORAGE = false;
        for (String string : permissions) {
            if (string.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                isHaveREAD_EXTERNAL_STORAGE = true;
                LogUtils.i("拒绝了READ_EXTERNAL_STORAGE权限");
                break;
            }
        }
        if (isHaveREAD_EXTERNAL_STORAGE) {
            requestSDPermission(false);
            return;
        }

        RequestPermissionInfo info = ycPermissionRequester.getPermissionInfo();
        if (info != null && !TextUtils.isEmpty(info.getAgainPermissionMessage())) {
            ycPermissionRequester.checkDeniedPermissionsNeverAskAgain(this, permissions);
        }
    }

    /**
     * Forwards the system result to the requester, which calls back into this fragment's
     * PermissionCallback methods.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (ycPermissionRequester != null) {
            ycPermissionRequester.onRequestPermissionsResult(this,requestCode,permissions,grantResults,this);
        }
    }
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Packs 24-bit RGB into RGB565 by keeping the top 5, 6 and 5 bits. For example, 0xF7D717 gives
     * red 30, green 53 and blue 2, which is 30 × 2048 + 53 × 32 + 2 = 0xF6A2, and 0xFFFFFF gives
     * 0xFFFF. Alpha bits are ignored.
     */
    private int getRGB565(int color) {
        int red =  (color & 0xff0000) >> 19;
        int green =  (color & 0x00ff00) >> 10;
        int blue =  (color & 0x0000ff) >> 3;

        return (red << 11) + (green << 5) + blue;
    }

}
