/*
 * Lets the user design a custom logo, either two lines of text or a chosen picture, preview it,
 * and send it to the connected Bluetooth device. The push button packs the choice into a
 * WallpaperUIItem, stores it as the button's tag and in shared preferences under "key_logo", then
 * writes a logo settings command. When the "event_onoff_logo" EventBus event arrives, pushLogo
 * reads that tag back, converts the image to the device's PAR byte format and starts an OTAUtils
 * transfer. One main-looper Handler runs a single timeout that either ends with a failure toast or
 * is cancelled by the transfer callback. Item types: 0 is the default logo, 1 and 2 are bundled
 * resources, 3 is text and negative values are album pictures.
 */
package com.lanremex.podsFine.function.podsFine.device.logopower;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.bluetrum.abpartool.ParTool;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lhzl.sportmodule.utils.SportTypefaceUtils;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BasePictureActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.ble.ota.OTAUtils;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.podsFine.device.bean.LogoFunBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.BitmapUtils;
import com.lanremex.podsFine.utils.ImageLoaderUtils;
import com.lanremex.podsFine.utils.ImageUtils;
import com.lanremex.podsFine.utils.PhotoAlbumPicker;
import com.lanremex.podsFine.utils.PodFileUtil;
import com.lanremex.podsFine.utils.ViewScreenshotUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义logo
 */
public class CustomLogoActivity extends BasePictureActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    //文字或图片
    @BindView(R.id.rbtn_group)
    RadioGroup checkGroupVIew;

    /**
     * Preview label that shows the second text input; it is hidden while that input is empty.
     */
    @BindView(R.id.pod_two_line)
    TextView twoLineTextView;
    @BindView(R.id.pod_one_line)
    TextView oneLineTextView;
    /**
     * Placeholder in the preview, visible only while both text inputs are empty.
     */
    @BindView(R.id.pod_def_textview)
    TextView defTextView;

    //预览边框布局
    @BindView(R.id.logo_frame_layout)
    RelativeLayout frameLogoLayout;
    //预览边框布局
    @BindView(R.id.text_frame_layout)
    LinearLayout frameTextLayout;

    //文字页面
    @BindView(R.id.pod_text_pageView)
    LogoTextView textPageView;

    //图片页面
    @BindView(R.id.pod_img_pageView)
    LogoImageView imgPageView;
    //预览图片
    @BindView(R.id.pod_frame_img)
    QMUIRadiusImageView2 previewImage;

    /**
     * Besides starting the push, its tag carries the WallpaperUIItem from the click handler to
     * pushLogo, which runs later from an EventBus event.
     */
    @BindView(R.id.pod_custom_push_button)
    Button pushButton;

    //更新进度显示
    private PushProgressDialog progressDialog;
    //文件或图册选择
    private AlbumBottomDialog bottomDialog;
    /**
     * Bound to the main looper, so timeoutRun and the delayed pushLogo run on the UI thread
     * whichever thread schedules them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    // 超时处理
    private Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            otaError();
        }
    };


    /**
     * Registered in a field initializer because AndroidX only accepts registerForActivityResult
     * before the activity is started; a picked image goes straight into UCrop with this screen's
     * crop options.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                // Callback is invoked after the user selects a media item or closes the
                // photo picker.
                if (uri != null) {
                    LogUtils.d("PhotoPicker Selected URI: " + uri);
                    // A timestamp name gives each crop its own output file in the cache directory,
                    // so a new crop does not reuse an earlier file name.
                    String pngName = System.currentTimeMillis() + ".png";
                    LogUtils.d("PhotoPicker Selected URI: " + pngName);
                    // 启动裁剪， 并设置裁剪输出的uri
                    UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), pngName)));
                    // 设置裁剪的参数
                    uCrop.withOptions(buildOptions());
                    uCrop.start(CustomLogoActivity.this, UCrop.REQUEST_CROP);
                } else {
                    LogUtils.d("PhotoPicker No media selected");
                }
            });

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy; the bundled reference logo is then copied
        // into files/oflogo, which pushLogo sends for the default item on devices that support
        // rotation.
        EventBus.getDefault().register(this);
        //拷贝参考的logo
        PodFileUtil.copAssetFile(getAssets(), "oflogo/logo_h240.bin", getFilesDir() + "/oflogo");
        titleBar.setTitle(R.string.pods_cs_switch_power_text, 0xFF000000);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        progressDialog = new PushProgressDialog(CustomLogoActivity.this);
        // Sets up the image page's item list before initPreview below restores a saved selection
        // into it.
        imgPageView.iniData();
        //文字和图片button监听
        checkGroupVIew.setOnCheckedChangeListener((group, checkedId) -> {
            // The text tab clears the preview image and paints it black so that only the text
            // frame shows on it.
            if (checkedId == R.id.pod_rbtn_text) {
                //文字页面
                textPageView.setVisibility(View.VISIBLE);
                imgPageView.setVisibility(View.GONE);
                //设置边框的背景
                frameTextLayout.setVisibility(View.VISIBLE);
                previewImage.setImageDrawable(null);
                previewImage.setBackgroundResource(R.color.black);
            } else if (checkedId == R.id.pod_rbtn_img) {
                textPageView.setVisibility(View.GONE);
                imgPageView.setVisibility(View.VISIBLE);
                frameTextLayout.setVisibility(View.GONE);
                previewImage.setBackground(null);
                // In the image tab, a negative type means a stored album file path; otherwise the
                // preview shows the item's bundled resource.
                WallpaperUIItem selectItem = imgPageView.getSelectPicture();
                if (selectItem != null && selectItem.getType() < 0) {
                    loadPreviewImage(-1, selectItem.getImgPath());
                } else {
                    loadPreviewImage(selectItem.getResId(), null);
                }
            }
        });
        // Runs after the listener is attached, so the check() calls inside it also switch the
        // visible pages.
        initPreview();
        //加粗显示
        SportTypefaceUtils.setPingFangBold(oneLineTextView, twoLineTextView);
        //设置文字变化监听
        textPageView.setOneTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The placeholder and the one-line preview are kept in step with the first input;
                // the second input is read directly so the placeholder reflects both.
                String oneText = s.toString();
                String twoText = textPageView.getTwoEditView().getText().toString();
                defTextView.setVisibility(oneText.length() == 0 && twoText.length() == 0 ? View.VISIBLE : View.GONE);
                oneLineTextView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                oneLineTextView.setText(s);
                // Called on every change so the gap between the preview lines follows the current
                // contents.
                setTextPadding();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //设置文字变化监听
        textPageView.setTwoTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the first watcher for the second input.
                String twoText = s.toString();
                String oneText = textPageView.getOneEditView().getText().toString();
                defTextView.setVisibility(oneText.length() == 0 && twoText.length() == 0 ? View.VISIBLE : View.GONE);
                twoLineTextView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                twoLineTextView.setText(s);
                setTextPadding();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Any dialog that is still open is dismissed first, so only one selection dialog exists at
        // a time.
        imgPageView.setOnAddAlbumPictureListener(view -> {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
                bottomDialog = null;
            }
            bottomDialog = new AlbumBottomDialog(CustomLogoActivity.this);
            bottomDialog.setOnSelectListener((dialog, which) -> {
                dialog.dismiss();
                //从相册中获取
                if (which == 0) {
                    // Option 0 opens the album picker and option 1 the camera; a cropped album
                    // result comes back through handleCropResult, a camera result through
                    // onImageSelect.
                    PhotoAlbumPicker.openAlbumPicker(this);
                } else if (which == 1) {
                    //打开相机
                    openCamera();
                }
            });
            bottomDialog.show();
        });
        // Album items (negative type) load from their file path, the others from their resource
        // id.
        imgPageView.setOnItemSelectListener((item, position) -> {
            if (item.getType() < 0) {
                Glide.with(previewImage).load(imgPageView.getSelectPicture().getImgPath()).apply(RequestOptions.bitmapTransform(new RoundedCorners(QMUIDisplayHelper.dpToPx(30)))).into(previewImage);
                loadPreviewImage(-1, imgPageView.getSelectPicture().getImgPath());
            } else {
                loadPreviewImage(imgPageView.getSelectPicture().getResId(), null);
            }
        });
        // Builds the item to send from the active tab; with neither tab checked pushItem stays
        // null.
        pushButton.setOnClickListener(v -> {
            WallpaperUIItem pushItem = null;
            // Text mode: with both lines empty it only shows a toast, otherwise it renders the
            // preview frame to an image first.
            if (checkGroupVIew.getCheckedRadioButtonId() == R.id.pod_rbtn_text) {
                String oneLineStr = textPageView.getOneEditView().getText().toString();
                String twoLineStr = textPageView.getTwoEditView().getText().toString();
                if (TextUtils.isEmpty(oneLineStr) && TextUtils.isEmpty(twoLineStr)) {
                    ToastTool.showNormalLong(CustomLogoActivity.this, "文字未设置");
                    return;
                }
                // 获取背景图
                Bitmap bitmap = screenSotTextView();
                // 保存图片
                String basePath = getFilesDir() + "/watch logo";
                // Saved at JPEG quality 100 to a fixed file name, so each text push overwrites the
                // previous text image.
                BitmapUtils.saveBitmap(bitmap, basePath, "textpic_Temp.jpg", 100);
                // Type 3 marks a text logo; both strings are stored so initPreview can refill the
                // inputs later.
                pushItem = new WallpaperUIItem(basePath + File.separator + "textpic_Temp.jpg", oneLineStr, twoLineStr, 3);
            }
            if (checkGroupVIew.getCheckedRadioButtonId() == R.id.pod_rbtn_img) {
                pushItem = imgPageView.getSelectPicture();
            }
            // The tag must be set before saveChange, because pushLogo reads it once the device
            // answers with the EventBus event.
            pushButton.setTag(pushItem);
            saveChange(pushItem);
        });
    }

    private void initPreview() {
        // Screens whose shape value is not 2 get a 135 by 180 dp preview, a 3:4 frame; shape 2
        // keeps the layout's own size.
        DeviceResolution deviceResolution = DeviceResolution.getDeviceScreen();
        if (deviceResolution.getScreenShapeExpansion() != 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
            layoutParams.width = QMUIDisplayHelper.dpToPx(135);
            layoutParams.height = QMUIDisplayHelper.dpToPx(180);
            previewImage.setLayoutParams(layoutParams);
        }
        // 获取选项
        WallpaperUIItem surfaceItem = SpUtils.getShareData("key_logo", WallpaperUIItem.class);
        if (surfaceItem != null) {
            // Types below 3 (default, bundled and album) reopen the image tab; only type 3 reopens
            // the text tab.
            if (surfaceItem.getType() < 3) {
                imgPageView.setSelectItem(surfaceItem);
                checkGroupVIew.check(R.id.pod_rbtn_img);
                if (surfaceItem.getType() < 0) {
                    loadPreviewImage(-1, surfaceItem.getImgPath());
                    imgPageView.setAlbumPicture(surfaceItem.getImgPath());
                } else {
                    loadPreviewImage(surfaceItem.getResId(), null);
                    imgPageView.setSelectItem(surfaceItem.getType());
                }
            } else {
                checkGroupVIew.check(R.id.pod_rbtn_text);
                // Text is restored only when a rendered image path was saved; each label is shown,
                // and the placeholder hidden, only for non-empty text.
                if (!TextUtils.isEmpty(surfaceItem.getImgPath())) {
                    loadPreviewImage(-1, surfaceItem.getImgPath());
                    textPageView.setOneText(surfaceItem.getOneText());
                    textPageView.setTwoText(surfaceItem.getTwoText());
                    if (!TextUtils.isEmpty(surfaceItem.getOneText())) {
                        defTextView.setVisibility(View.GONE);
                        oneLineTextView.setVisibility(View.VISIBLE);
                        oneLineTextView.setText(surfaceItem.getOneText());
                    }
                    if (!TextUtils.isEmpty(surfaceItem.getTwoText())) {
                        defTextView.setVisibility(View.GONE);
                        twoLineTextView.setVisibility(View.VISIBLE);
                        twoLineTextView.setText(surfaceItem.getTwoText());
                    }
                }
            }
        } else {
            // With nothing saved, the screen opens on the text tab.
            checkGroupVIew.check(R.id.pod_rbtn_text);
        }
    }

    /**
     * A non-empty path wins over resId; with an empty path and resId -1 the preview keeps its
     * current image. Both paths round the corners by 30 dp.
     */
    private void loadPreviewImage(int resId, String pathStr) {
        if (!TextUtils.isEmpty(pathStr)) {
            Glide.with(previewImage).load(pathStr).apply(RequestOptions.bitmapTransform(new RoundedCorners(QMUIDisplayHelper.dpToPx(30)))).into(previewImage);
        } else {
            if (resId != -1) {
                Glide.with(previewImage).load(resId).apply(RequestOptions.bitmapTransform(new RoundedCorners(QMUIDisplayHelper.dpToPx(30)))).into(previewImage);
            }
        }
    }

    /**
     * When both lines have text, 4 dp goes below the first line and 4 dp above the second, 8 dp
     * apart in all; otherwise both margins are reset to 0 so a single line sits centred without
     * extra space.
     */
    private void setTextPadding() {
        String oneLineStr = textPageView.getOneEditView().getText().toString();
        String twoLineStr = textPageView.getTwoEditView().getText().toString();
        LinearLayout.LayoutParams layoutParamsOne = (LinearLayout.LayoutParams) oneLineTextView.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsTwo = (LinearLayout.LayoutParams) twoLineTextView.getLayoutParams();
        if (oneLineStr.length() > 0 && twoLineStr.length() > 0) {
            int padding = QMUIDisplayHelper.dpToPx(4);
            layoutParamsOne.setMargins(0, 0, 0, padding);
            layoutParamsTwo.setMargins(0, padding, 0, 0);
            oneLineTextView.setLayoutParams(layoutParamsOne);
            twoLineTextView.setLayoutParams(layoutParamsTwo);
        } else {
            layoutParamsOne.setMargins(0, 0, 0, 0);
            layoutParamsTwo.setMargins(0, 0, 0, 0);
            oneLineTextView.setLayoutParams(layoutParamsOne);
            twoLineTextView.setLayoutParams(layoutParamsTwo);
        }

    }

    /**
     * Camera capture is cropped to the device's landscape size and copied into the app sandbox;
     * request code 909 routes the result back through the base activity.
     */
    private void openCamera() {
        DeviceResolution resolution = DeviceResolution.getDeviceScreen();
        PictureSelector.create(this).
                //图片
                        openCamera(SelectMimeType.ofImage()).
                //设置裁剪
                        setCropEngine(new ImageFileCropEngine(resolution.getLandscapeWidth(), resolution.getLandscapeHeight())).
                //设置压缩
                        setCompressEngine(new ImageFileCompressEngine()).
                //设置拷贝
                        setSandboxFileEngine(new MeSandboxFileEngine()).
                // 设置压缩
                        setCompressEngine(new ImageFileCompressEngine()).
                //选择回调
                        forResultActivity(909); // 设置结果回调到onActivityResult方法里
    }

    /**
     * Copies the source into app-private storage and reports the pair (source path, sandbox path);
     * with a null callback nothing is copied.
     */
    private static class MeSandboxFileEngine implements UriToFileTransformEngine {
        @Override
        public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
            if (call != null) {
                String sandboxPath = SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType);
                call.onCallback(srcPath, sandboxPath);
            }
        }
    }

    /**
     * Crop engine for the camera flow; width and height cap the size at which Glide loads the
     * image shown in the crop screen.
     */
    private class ImageFileCropEngine implements CropFileEngine {
        private int width;
        private int height;

        public ImageFileCropEngine(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
            // Uses the same options as the album flow, so both crop to the device's aspect ratio.
            UCrop.Options options = buildOptions();
            UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    if (!ImageLoaderUtils.assertValidRequest(context)) {
                        return;
                    }
                    // Skips loading when ImageLoaderUtils rejects the context, so Glide is not
                    // started for it.
                    Glide.with(context).load(url).override(width, height).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                    // Gives the cropper a bitmap no larger than maxWidth by maxHeight; when Glide
                    // clears the target the callback gets null.
                    Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (call != null) {
                                call.onCall(resource);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            if (call != null) {
                                call.onCall(null);
                            }
                        }
                    });
                }
            });
            // Started from the fragment, so the crop result goes back to that fragment with the
            // given request code.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2015 is handled here; a returned image URI is sent into UCrop in the
        // same way as pickMedia.
        if (requestCode == 2015) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    LogUtils.d("PhotoPicker Selected URI: " + uri);
                    String pngName = System.currentTimeMillis() + ".png";
                    LogUtils.d("PhotoPicker Selected URI: " + pngName);
                    // 启动裁剪， 并设置裁剪输出的uri
                    UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), pngName)));
                    // 设置裁剪的参数
                    uCrop.withOptions(buildOptions());
                    uCrop.start(this, UCrop.REQUEST_CROP);
                } else {
                    LogUtils.d("PhotoPicker No media selected");
                }
            }
        }
    }

    @Override
    protected void handleCropResult(Intent resultIntent) {
        // The cropped file becomes the album item and the preview shows it with the same rounded
        // corners.
        final Uri uri = UCrop.getOutput(resultIntent);
        imgPageView.setAlbumPicture(uri.getPath());
        Glide.with(previewImage).load(uri.getPath()).apply(RequestOptions.bitmapTransform(new RoundedCorners(QMUIDisplayHelper.dpToPx(30)))).into(previewImage);
    }

    @Override
    protected void onImageSelect(List<LocalMedia> result) {
        // Only the first selected item is used; its cropped path is also saved to the system
        // album.
        LocalMedia media = result.get(0);
        imgPageView.setAlbumPicture(media.getCutPath());
        Glide.with(previewImage).load(media.getCutPath()).apply(RequestOptions.bitmapTransform(new RoundedCorners(QMUIDisplayHelper.dpToPx(30)))).into(previewImage);
        ViewScreenshotUtil.saveSysAlbum(CustomLogoActivity.this, BitmapFactory.decodeFile(media.getCutPath()));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_custom_switch_power;
    }

    /**
     * Needs an idle device connection; otherwise it shows a toast and returns before anything is
     * saved or sent.
     */
    public void saveChange(WallpaperUIItem surfaceItem) {
        if (!BleUtils.isDeviceIdle()) {
            ToastTool.showNormalLong(CustomLogoActivity.this, getString(R.string.device_unconnect_text));
            return;
        }
        // Only the default item (type 0) is sent as an animation: 10 frames, 500 ms per frame,
        // played once. Every other type is a still image: 1 frame, period 0, repeat 0.
        LogoFunBean logoFunBean = new LogoFunBean();
        //开机屏显示设置
        logoFunBean.setOpenPower(0);
        //锁屏logo图片ID
        logoFunBean.setImageId(0x01);
        //Logo锁屏显示
        logoFunBean.setLogoShow(1);
        //是否显示分享ID
        logoFunBean.setOnOffShareLogo(1);
        //动画显示
        logoFunBean.setAnimLogo(surfaceItem.getType() == 0 ? 1 : 0);
        //帧数
        logoFunBean.setAnimLogoFrameNum(surfaceItem.getType() == 0 ? 10 : 1);
        //帧时间(单位:毫秒)
        logoFunBean.setAnimLogoPeriod(surfaceItem.getType() == 0 ? 500 : 0);
        //播放次数
        logoFunBean.setAnimLogoRepeatCount(surfaceItem.getType() == 0 ? 1 : 0);
        // The dialog cannot be cancelled, so it stays until OTAFinish or otaError closes it.
        progressDialog.setProgress(0);
        progressDialog.show();
        progressDialog.setCancelable(false);
        // The choice is saved before the device answers, so initPreview restores it next time even
        // if the transfer fails.
        SpUtils.saveJsonData("key_logo", surfaceItem);

        // 60 seconds covers the wait for the device's reply and the start of the transfer; the
        // first progress callback replaces it with a 10 second timeout.
        handler.removeCallbacks(timeoutRun);
        handler.postDelayed(timeoutRun, 60000);
        NotifyWriteUtils.getInstance().write(CommandUtils.sendLogoValue(logoFunBean));
    }

    // 获取当前预览的图片+文字bitmap
    private Bitmap screenSotTextView() {
        // Renders the text frame, scales it to 1.2 times its size and converts that from pixels to
        // dp; a 300 px wide frame becomes 360 px and, on a 3x density screen, 120. The result is
        // then fitted to the device's rotated size.
        DeviceResolution deviceResolution = DeviceResolution.getDeviceScreen();
        Bitmap bitmap1 = ViewScreenshotUtil.createBitmapFromView(frameTextLayout);
        bitmap1 = BitmapUtils.scaleBitmap(bitmap1, QMUIDisplayHelper.pxToDp(bitmap1.getWidth() * 1.2f), QMUIDisplayHelper.pxToDp(bitmap1.getHeight() * 1.2f));
        return ViewScreenshotUtil.creatSizeBitmap(bitmap1, deviceResolution.getRotateWidth(), deviceResolution.getRotateHeight());
    }

    /**
     * Delivered on the main thread; any other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomLogoEvent(String event) {
        if ("event_onoff_logo".equals(event)) {
            // The push starts 300 ms after the event.
            handler.postDelayed(() -> pushLogo(), 300);
        }
    }

    /**
     * 同步logo
     */
    public void pushLogo() {
        // With no tagged item, for example when the event arrives without a prior push click, the
        // attempt is reported as failed.
        DeviceResolution deviceResolution = DeviceResolution.getDeviceScreen();
        WallpaperUIItem sItem = (WallpaperUIItem) pushButton.getTag();
        if (sItem == null) {
            otaError();
            return;
        }
        // Restarts the 60 second window for the transfer itself.
        handler.removeCallbacks(timeoutRun);
        handler.postDelayed(timeoutRun, 60000);
        if (sItem.getType() == 0) {
            //默认图片
            String path = deviceResolution.isSupRotate() ? getFilesDir() + "/oflogo/logo_h240.bin" : getDefaultLogo();
            // Devices that support rotation get the copied reference logo file; other devices get
            // a file generated from the bundled image.
            new OTAUtils(CustomLogoActivity.this, (byte) 0x02, (byte) 0x03, path, getString(R.string.device_synchronous_text), false).setCallback(callback);
        } else if (sItem.getType() > 0 && sItem.getType() < 3) {
            // Bundled types 1 and 2 are decoded from resources and converted in memory; the
            // device's is8Bytes flag is passed on to the transfer.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), sItem.getResId());
            byte[] parData = handleAnimBitmap(bitmap);
            new OTAUtils(CustomLogoActivity.this, (byte) 0x02, (byte) 0x03, parData, getString(R.string.device_synchronous_text), false, AppConfig.getInstance().getDeviceFun().is8Bytes).setCallback(callback);
        } else {
            // Text (type 3) is rendered again from the current frame rather than read from the
            // saved JPEG; album type -1 is decoded from its stored path.
            byte[] parData = null;
            if (sItem.getType() == 3) {
                Bitmap bitmap2 = screenSotTextView();
                parData = handleAnimBitmap(bitmap2);
            }
            if (sItem.getType() == -1) {
                Bitmap bitmap = BitmapFactory.decodeFile(sItem.getImgPath());
                parData = handleAnimBitmap(bitmap);
            }
            new OTAUtils(CustomLogoActivity.this, (byte) 0x02, (byte) 0x03, parData, getString(R.string.device_synchronous_text), false, AppConfig.getInstance().getDeviceFun().is8Bytes).setCallback(callback);

        }

    }


    //默认文件生效
    private String getDefaultLogo() {
        // Converts the bundled picture to PAR bytes without rotation, replaces any previous
        // watchlogo.bin and returns its path.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.anim_logo_pic);
        byte[] picData = ImageUtils.getRawImageData(bitmap);
        byte[] parData = ParTool.rawToPar(picData, bitmap.getWidth(), bitmap.getHeight(), false, false, false);
        File file = new File(getFilesDir() + "/watchlogo.bin");
        if (file.exists()) {
            file.delete();
        }
        // Mode "rwd" writes file content synchronously; on an IOException the trace is printed and
        // the path is still returned.
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd")) {
            randomAccessFile.write(parData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Turns a bitmap into PAR bytes. It scales to the device's rotated size, rotates 90 degrees
     * where supported, builds a 24-bit BMP in memory, decodes it, compresses it to a size limit
     * and converts the raw pixels.
     */
    private byte[] handleAnimBitmap(Bitmap bitmap2) {
        DeviceResolution deviceResolution = DeviceResolution.getDeviceScreen();
        byte[] parData = null;
        bitmap2 = BitmapUtils.scaleBitmap(bitmap2, deviceResolution.getRotateWidth(), deviceResolution.getRotateHeight());
        //旋转90
        if (deviceResolution.isSupRotate()) {
            bitmap2 = BitmapUtils.rotateBitmap(bitmap2, 90);
        }
        // Raw 24-bit pixel bytes; the BMP headers are added separately below.
        byte[] bmpData = BitmapUtils.addBMP_RGB_888(BitmapUtils.getPicturePixel(bitmap2), bitmap2.getWidth(), bitmap2.getHeight());

        // A standard BMP has a 14-byte file header and a 40-byte info header, so pixels start at
        // offset 54 and the stated file size is the pixel length plus 54.
        byte[] bmpHead = BitmapUtils.addBMPImageHeader(bmpData.length + 54,
                54);
        byte[] infosHead = BitmapUtils.addBMPImageInfosHeader(bitmap2.getWidth(), bitmap2.getHeight(),
                bmpData.length);
        // 由于png存在透明区域，因此用bitmap处理bmp565时，会出现bmp565变成透明，因此使用byte解决
        byte[] byte565 = new byte[bmpData.length + 54];
        System.arraycopy(bmpHead, 0, byte565, 0, bmpHead.length);
        // For 1000 pixel bytes the array holds 1054 bytes: file header at 0 to 13, info header at
        // 14 to 53, pixels from 54.
        System.arraycopy(infosHead, 0, byte565, 14, infosHead.length);
        System.arraycopy(bmpData, 0, byte565, 54, bmpData.length);
        // Decoding the 24-bit BMP bytes yields a bitmap without an alpha channel.
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(byte565, 0, byte565.length);
        WatchFaceBean watchFaceSpace = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // Limit comes from the saved watch face setting, or 100 * 1024 = 102400 when none is
        // stored.
        bitmap = BitmapUtils.compressImage3(bitmap, watchFaceSpace != null ? watchFaceSpace.getDefaultPaperSize() : 100 * 1024);
        byte[] picData = ImageUtils.getRawImageData(bitmap);
        // The final flag asks the converter for the rotated layout, matching the rotation applied
        // above.
        parData = ParTool.rawToPar(picData, bitmap.getWidth(), bitmap.getHeight(), false, false, deviceResolution.isSupRotate());
        // Passes the finished PAR bytes to BitmapUtils.setBmp565Bytes before they are returned.
        BitmapUtils.setBmp565Bytes(parData);
        return parData;
    }

    /**
     * Posted to the UI thread because the timeout and the transfer callbacks may arrive from other
     * threads.
     */
    private void otaError() {
        runOnUiThread(() -> {
            progressDialog.dismiss();
            ToastTool.showNormalLong(CustomLogoActivity.this, R.string.contact_synchronize_fail);
        });
    }

    /**
     * Transfer callback that also drives the timeout: each progress report pushes the deadline 10
     * seconds ahead, so a transfer that stalls for longer than that fails.
     */
    private OTAUtils.Callback callback = new OTAUtils.Callback() {
        @Override
        public void progress(int progress) {
            handler.removeCallbacks(timeoutRun);
            // 10 秒超时
            handler.postDelayed(timeoutRun, 10000);
            runOnUiThread(() -> {
                progressDialog.setProgress(progress);
            });
        }

        @Override
        public void OTAFinish() {
            // On finish the pending timeout is removed first, so it cannot show a failure toast
            // after the success toast.
            handler.removeCallbacks(timeoutRun);
            runOnUiThread(() -> {
                progressDialog.dismiss();
                ToastTool.showNormalLong(CustomLogoActivity.this, R.string.contact_synchronize_success);
            });
        }

        @Override
        public void OTAError() {
            // On error the timeout is removed before the failure is reported, so the failure toast
            // is not shown a second time later.
            handler.removeCallbacks(timeoutRun);
            otaError();
        }
    };

    @Override
    protected UCrop.Options buildOptions() {
        // Crop options used by pickMedia, onActivityResult and ImageFileCropEngine: the base
        // options with the device's rotated aspect ratio.
        DeviceResolution deviceResolution = DeviceResolution.getDeviceScreen();
        UCrop.Options options = super.buildOptions();
        //设置裁剪的宽高比例
        options.withAspectRatio(deviceResolution.getRotateRatioX(), deviceResolution.getRotateRatioY());
        // No grid is drawn over the crop area.
        options.setShowCropGrid(false);
        return options;
    }

    @Override
    protected void onDestroy() {
        // Removing every pending callback stops a late timeoutRun or pushLogo from running after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Balances the register call in init so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
