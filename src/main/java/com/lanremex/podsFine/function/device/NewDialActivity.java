/*
 * Shows a preview of the watch face currently set on the device and opens four screens for
 * choosing or editing faces. init waits for the first global layout so initSize can read idImg's
 * measured width, then initShow fills the preview; isLoadView limits this to once, and onResume
 * later repeats only initShow. initShow reads saved face settings from shared preferences and
 * takes one of two paths. A customized face gets a tinted time area placed by setTimeArea over a
 * background from a file, a mipmap or an asset. A catalogue face is loaded by Glide from a
 * thumbnail URL that getDetail fetches and caches.
 */
package com.lanremex.podsFine.function.device;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.CustomizeWatchFaceBean;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.ImageTintUtils;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.lanremex.podsFine.utils.Utils;
import com.lanremex.podsFine.view.CoverView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ys.module.log.LogUtils;
import com.ys.module.utils.StatusBarUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class NewDialActivity extends BaseActivity {

    @BindView(R.id.new_dial_preview_rl)
    CoverView previewRl;
    @BindView(R.id.new_dial_preview_img)
    QMUIRadiusImageView2 previewImg;
    @BindView(R.id.new_dial_id_img)
    ImageView idImg;
    //key： index   value ： color
    private int[] colors;
    /**
     * RGB values paired by index with the color resources in colors, so colorValues[i] and
     * colors[i] describe one preset. initShow converts each with Utils.getRGB565 before comparing,
     * since the saved customized color is matched against that converted form.
     */
    private int[] colorValues = {0xffffff, 0x080808, 0xf7d717, 0xf78f4f, 0xf76f7f, 0xb787e7, 0x67a7f7, 0x7fe7df, 0x7fe797};

    @BindView(R.id.new_dial_time_area_ll)
    LinearLayout timeAreaLl;
    @BindView(R.id.new_dial_time_img)
    ImageView timeImg;
    @BindView(R.id.new_dial_time_above_img)
    ImageView timeAboveImg;
    @BindView(R.id.new_dial_time_below_img)
    ImageView timeBelowImg;

    @BindView(R.id.new_dial_title)
    LinearLayout titleLl;
    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.new_dial_mall_ll)
    LinearLayout mallLl;
    @BindView(R.id.new_dial_local_ll)
    LinearLayout localLl;
    @BindView(R.id.new_dial_my_ll)
    LinearLayout myLl;
    @BindView(R.id.new_dial_gallery_ll)
    LinearLayout galleryLl;


    /**
     * Preview container size in pixels, derived from idImg's measured width in initSize; both stay
     * 0 until the first layout pass.
     */
    private int previewWidth;
    private int previewHeight;

    /**
     * Second palette read from a resource array in init; initShow searches it only when the saved
     * color matches none of the colorValues presets.
     */
    private int[] swatchesColors;

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_dial;
    }

    @Override
    protected void init() {
        // The title row is 45dp high and gets a top margin equal to the status bar height, so the
        // row starts below the status bar instead of under it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                QMUIDisplayHelper.dp2px(this, 45));
        layoutParams.setMargins(0,
                StatusBarUtil.getStatusBarHeight(this),
                0,
                0);
        titleLl.setLayoutParams(layoutParams);
        titleBar.setTitle(R.string.text_watch_face_setting, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);

        colors = new int[]{
                R.color.watch_face_text_white,
                R.color.watch_face_text_black,
                R.color.watch_face_text_yellow,
                R.color.watch_face_text_orange,
                R.color.watch_face_text_red,
                R.color.watch_face_text_purple,
                R.color.watch_face_text_blue,
                R.color.watch_face_text_indigo,
                R.color.watch_face_text_green
        };

        swatchesColors = getResources().getIntArray(R.array.watch_face_time_swatches_arr);

        // Shape 2 switches the preview and its frame to circular drawing. Only non-circular
        // devices with resolution ratio 9 get the ratio-9 frame and loading image; every other
        // device keeps the images from the layout.
        if (AppConfig.getInstance().getDeviceFun().getDeviceShape() == 2) {
            previewRl.setCircle(true);
            idImg.setImageResource(R.mipmap.watch_id_no_border_circle);
            previewImg.setCircle(true);
            previewImg.postInvalidate();
        } else if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 9) {
            idImg.setImageResource(R.mipmap.watch_id_no_border_9);
            previewImg.setImageResource(R.mipmap.default_dial_loading_9);
        }

        // idImg has zero width until it is laid out, so sizing waits for the global layout
        // callback. The listener stays registered and fires on later layout passes too, which is
        // why isLoadView turns every call after the first into a no-op.
        idImg.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isLoadView) {
                return;
            }
            isLoadView = true;
            initSize();
            initShow();

        });

        // The catalogue and my-faces entries show only when the device supports pushed faces, and
        // the gallery entry only when it supports customized faces; the local entry is always
        // shown.
        myLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFacePush() ? View.VISIBLE : View.GONE);
        mallLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFacePush() ? View.VISIBLE : View.GONE);
        galleryLl.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportWatchFaceCustomize() ? View.VISIBLE : View.GONE);

    }

    /**
     * Sets the preview container size from idImg's measured width; it must run after layout,
     * otherwise getWidth returns 0 and the container collapses to 0 by 0.
     */
    private void initSize() {
        // Square by default at two thirds of the frame width: a 300 px wide idImg gives a 200 by
        // 200 preview.
        previewWidth = (int) (idImg.getWidth() / 1.5f);
        previewHeight = (int) (idImg.getWidth() / 1.5f);
        timeAreaLl.setVisibility(View.GONE);

        // For ratio 9 the frame itself is shrunk to two thirds and moved 30dp down. The new params
        // apply on the next layout pass, so the getWidth calls below still see the old measured
        // width.
        if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 9) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (idImg.getWidth() / 1.5f),
                    (int) (idImg.getHeight() / 1.5f));
            params.setMargins(0, QMUIDisplayHelper.dp2px(this, 30), 0, 0);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            idImg.setLayoutParams(params);

            // Tall narrow preview: with an idImg width of 300 px, previewWidth is 120 and
            // previewHeight is 204.
            previewWidth = (int) (idImg.getWidth() / 2.5f);
            previewHeight = (int) (previewWidth * 1.7f);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        previewRl.setLayoutParams(lp);
    }

    /**
     * Catalogue title that url belongs to; starting as an empty string lets initShow call equals
     * on it before any fetch has happened.
     */
    private String pushDialTitle = "";
    /**
     * Thumbnail URL for pushDialTitle, null until getDetail succeeds and reset to null whenever a
     * different title is requested.
     */
    private String url;

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped before the first layout, because the layout callback does the first initShow.
        // Later resumes, such as returning from one of the face screens, refresh the preview with
        // whatever settings were saved meanwhile.
        if (isLoadView) {
            initShow();
        }
    }

    /**
     * Rebuilds the preview from the saved settings. With no saved watch face bean, or when neither
     * branch matches, the preview keeps its current image and the time area stays hidden.
     */
    private void initShow() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        CustomizeWatchFaceBean customizeWatchFaceBean = SpUtils.getShareData("customize_watch_face_setting", CustomizeWatchFaceBean.class);

        // Hidden first so a customized-face overlay from an earlier call disappears when the
        // current face is no longer the customized one.
        timeAreaLl.setVisibility(View.GONE);
        if (null != watchFaceBean) {
            // The last entry of the saved face code array is taken as the catalogue face; the push
            // branch below uses it only when it equals the current code.
            String currentId = watchFaceBean.getWatchFaceCodeArr()[watchFaceBean.getWatchFaceCodeArr().length - 1];

            // The customized path needs device support, a saved customized bean, and that bean's
            // face code to be the one currently set.
            if (AppConfig.getInstance().getDeviceFun().isSupportWatchFaceCustomize() && customizeWatchFaceBean != null && watchFaceBean.getCurrentCode().equals(customizeWatchFaceBean.getFaceCode())) {
                timeAreaLl.setVisibility(View.VISIBLE);
                timeImg.setImageResource(R.mipmap.watch_face_time);
                setOtherItemImg(timeAboveImg, customizeWatchFaceBean.getAboveTime());
                setOtherItemImg(timeBelowImg, customizeWatchFaceBean.getBelowTime());

                // -1 marks no preset match. The first preset whose RGB565 form equals the saved
                // color tints the time image and both side items through its color resource, then
                // the loop stops.
                int color = -1;
                for (int i = 0; i < colorValues.length; i++) {
                    if (customizeWatchFaceBean.getColor() == Utils.getRGB565(colorValues[i])) {
                        color = colors[i];
                        ImageTintUtils.changeImageTint(this, timeImg, color);
                        ImageTintUtils.changeImageTint(this, timeAboveImg, color);
                        ImageTintUtils.changeImageTint(this, timeBelowImg, color);
                        break;
                    }
                }

                if (color == -1) {
                    // Not one of the preset colors: look it up in the swatch palette
                    for (int i = 0; i < swatchesColors.length; i++) {
                        if (customizeWatchFaceBean.getColor() == Utils.getRGB565(swatchesColors[i])) {
                            // The swatch is turned into a hex string left-padded with zeros to six
                            // digits: 0x00ff00 gives "ff00", which becomes "00ff00". Strings of
                            // six or more characters pass as they are. If no swatch matches
                            // either, the three images keep whatever tint they already had.
                            String hexColor = Integer.toHexString(swatchesColors[i]);
                            StringBuilder stringBuilder = new StringBuilder();
                            if (hexColor.length() < 6) {
                                for (int j = 0; j < 6 - hexColor.length(); j++) {
                                    stringBuilder.append("0");
                                }
                            }
                            stringBuilder.append(hexColor);

                            ImageTintUtils.changeImageTintRGB(timeImg, stringBuilder.toString());
                            ImageTintUtils.changeImageTintRGB(timeAboveImg, stringBuilder.toString());
                            ImageTintUtils.changeImageTintRGB(timeBelowImg, stringBuilder.toString());
                            break;
                        }
                    }
                }
                // Places the time area from the customized face's X and Y, given in device screen
                // units and scaled to the preview by setTimeArea.
                setTimeArea(customizeWatchFaceBean.getTimeX(), customizeWatchFaceBean.getTimeY());

                // Any bgUpdate value other than 2 uses a background image file stored in the app's
                // files directory, named by the watch_face_paper preference; if that file is
                // missing the preview keeps its previous image.
                if (customizeWatchFaceBean.getBgUpdate() != 2) {
                    File file = new File(this.getFilesDir() + "/watch face/" + SpUtils.getData("watch_face_paper", "") + ".jpg");
                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        previewImg.setImageBitmap(bitmap);
                    }
                } else {
                    int id;
                    // Otherwise the background is a built-in image looked up by name. Ratio 1 uses
                    // watch_face_ plus the lowercased code; other ratios insert the ratio, so
                    // ratio 4 with face code A1 looks for watch_face_4_a1. getIdentifier returns 0
                    // when no such mipmap exists.
                    if (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() == 1) {
                        id = this.getResources().getIdentifier("watch_face_" + customizeWatchFaceBean.getFaceCode().toLowerCase(), "mipmap", this.getPackageName());
                    } else {
                        id = this.getResources().getIdentifier("watch_face_" + AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio() + "_" + customizeWatchFaceBean.getFaceCode().toLowerCase(), "mipmap", this.getPackageName());
                    }

                    if (id != 0) {
                        previewImg.setImageResource(id);
                    } else {
                        // Fallback to an asset named by the lowercase MD5 of the lowercased code
                        // plus ".png". The asset holds Base64 text that is decoded to image bytes
                        // before BitmapFactory. Any exception, such as a missing asset, is
                        // swallowed and leaves the preview unchanged.
                        String imgFileName = customizeWatchFaceBean.getFaceCode() + ".png";
                        try {
                            String imgPath = "preview/" + StringUtils.md5Encode32(imgFileName.toLowerCase()).toLowerCase();
                            InputStream open = getAssets().open(imgPath);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int len;
                            while (-1 != (len = open.read(buffer, 0, buffer.length))) {
                                baos.write(buffer, 0, len);
                            }
                            open.close();
                            byte[] imgBytes = Base64.decode(baos.toByteArray(), Base64.DEFAULT);
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);

                            previewImg.setImageBitmap(bitmap);
                        } catch (Exception e) {

                        }
                    }
                }

            } else if (AppConfig.getInstance().getDeviceFun().isSupportWatchFacePush() && !TextUtils.isEmpty(currentId) && currentId.equals(watchFaceBean.getCurrentCode())) {
                // Reached only when the customized path did not apply, the device supports pushed
                // faces, and the last saved code is the current one.
                LogUtils.w("当前为表盘商城的表盘： " + currentId);

                // Reuses the cached thumbnail URL when it belongs to this same title, avoiding a
                // new request on every resume; otherwise the cache is reset to the new title and
                // the details are fetched again.
                if (!TextUtils.isEmpty(url) && pushDialTitle.equals(currentId)) {
                    Glide.with(this).load(url).into(previewImg);
                } else {
                    pushDialTitle = currentId;
                    url = null;
                    getDetail(currentId);
                }
            }
        }

    }

    /**
     * Decodes a Base64 preview asset, named by the lowercase MD5 of the lowercased title, into
     * previewImg; open and read failures are printed and leave the preview unchanged.
     */
    private void setImg(String title) {
        try {
            String icoPath = "preview/" + StringUtils.md5Encode32(title.toLowerCase()).toLowerCase();

            InputStream open = getAssets().open(icoPath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len;
            while (-1 != (len = open.read(buffer, 0, buffer.length))) {
                baos.write(buffer, 0, len);
            }
            open.close();
            byte[] bytes = Base64.decode(baos.toByteArray(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            previewImg.setImageBitmap(bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests catalogue details for one face title and loads its thumbnail into the preview.
     * pushDialTitle must already hold that title so the next initShow can reuse url.
     */
    private void getDetail(String title) {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("title", title);
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        // The sign is computed from the map after title and rid are added, so it is put last; an
        // entry put after it would not be part of what it was derived from.
        map.put("sign", SignUtils.getSign(map, true));

        // On success the URL is cached before loading. On failure nothing changes and url stays
        // null, so the next initShow sends the request again.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialDetail(map), watchFaceBean -> {
            url = watchFaceBean.getThumb();
            Glide.with(NewDialActivity.this).load(url).into(previewImg);

        }, responseException -> {
        });
    }

    /**
     * Each entry opens its own screen, and the preview refreshes through onResume when the user
     * comes back. The catalogue screen is opened for a result with request code 41000.
     */
    @OnClick({R.id.new_dial_gallery_ll, R.id.new_dial_local_ll, R.id.new_dial_mall_ll, R.id.new_dial_my_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_dial_gallery_ll:
                showActivity(WatchFaceEditActivity.class);
                break;
            case R.id.new_dial_local_ll:
                showActivity(WatchFaceActivity.class);
                break;
            case R.id.new_dial_mall_ll:
                showActivityForResult(OnlineDialActivity.class, 41000);
                break;
            case R.id.new_dial_my_ll:
                showActivity(MyDialActivity.class);
                break;
            default:
                break;
        }
    }


    /**
     * Set once the first layout pass has sized the preview; until then onResume leaves initShow to
     * the layout callback.
     */
    private boolean isLoadView;

    /**
     * Types 1 to 4 pick the icon shown above or below the time. Type 0 hides the view but keeps
     * its space with INVISIBLE, and any other value leaves the view as it was.
     */
    private void setOtherItemImg(ImageView imageView, int type) {
        switch (type) {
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
            default:
                break;
        }
    }

    // Scales the time area from device screen coordinates to the preview size
    private void setTimeArea(int marginLeft, int marginTop) {
        // Defaults used when a ratio case does not override them: the preview box x by y in dp,
        // the device screen size the coordinates are measured in, and the time area size w by h in
        // screen units. Cases 2, 3 and 15 keep w 100 and h 80 from here.
        int x = 140;
        int y = 190;
        int screenWidth = 360;
        int screenHeight = 320;
        int w = 100;
        int h = 80;
        // Each listed ratio except 9 also resizes the preview container to x by y dp, centered, so
        // the container and the scale factors below share one size. The default case leaves the
        // container as initSize set it.
        switch (AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()) {
            case 2:
                x = 160;
                y = 187;
                screenWidth = 240;
                screenHeight = 280;

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp);
                break;
            case 3:
                x = 160;
                y = 197;
                screenWidth = 240;
                screenHeight = 295;

                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp3.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp3);
                break;
            case 4:
                x = 160;
                y = 193;
                screenWidth = 320;
                screenHeight = 385;
                w = 100;
                h = 80;

                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp4);
                break;
            case 5:
                x = 160;
                y = 160;
                screenWidth = 360;
                screenHeight = 360;
                w = 100;
                h = 80;

                RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp5.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp5);
                break;
            case 6:
                x = 160;
                y = 192;
                screenWidth = 240;
                screenHeight = 288;
                w = 100;
                h = 80;

                RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp6.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp6);
                break;
            case 7:
                x = 160;
                y = 190;
                screenWidth = 320;
                screenHeight = 380;
                w = 100;
                h = 80;

                RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp7.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp7);
                break;
            case 8:
                x = 160;
                y = 160;
                screenWidth = 320;
                screenHeight = 320;
                w = 100;
                h = 80;

                RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp8.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp8);
                break;
            case 9:
                x = 86;
                y = 160;
                screenWidth = 172;
                screenHeight = 320;
                w = 130;
                h = 112;

                // Ratio 9 sizes the container from its current height instead, with a width of
                // 0.53 of it, while the scale below still uses x 86 and y 160 dp.
                int w9 = (int) (previewRl.getHeight() * 0.53f);
                RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(w9, previewRl.getHeight());
                lp9.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp9);
                break;
            case 10:
                x = 160;
                y = 190;
                screenWidth = 240;
                screenHeight = 286;
                w = 100;
                h = 80;

                RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp10.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp10);
                break;
            case 11:
                x = 160;
                y = 189;
                screenWidth = 240;
                screenHeight = 284;
                w = 100;
                h = 80;

                RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp11.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp11);
                break;
            case 12:
                x = 140;
                y = 173;
                screenWidth = 240;
                screenHeight = 297;
                w = 100;
                h = 80;

                RelativeLayout.LayoutParams lp12 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp12.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp12);
                break;
            case 13:
                x = 140;
                y = 165;
                screenWidth = 240;
                screenHeight = 283;
                w = 100;
                h = 80;

                RelativeLayout.LayoutParams lp13 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp13.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp13);
                break;
            case 14:
                x = 160;
                y = 193;
                screenWidth = 320;
                screenHeight = 386;
                w = 100;
                h = 80;

                RelativeLayout.LayoutParams lp14 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp14.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp14);
                break;
            case 15:
                x = 140;
                y = 174;
                screenWidth = 240;
                screenHeight = 298;

                RelativeLayout.LayoutParams lp15 = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, x), QMUIDisplayHelper.dp2px(this, y));
                lp15.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                previewRl.setLayoutParams(lp15);
                break;
            default:
                x = 160;
                y = 160;
                screenWidth = 240;
                screenHeight = 240;
                break;
        }

        int px1 = QMUIDisplayHelper.dp2px(this, x);
        int px2 = QMUIDisplayHelper.dp2px(this, y);

        // a and b are pixels per screen unit on each axis. For ratio 2 at a density of 3, px1 is
        // 480 and px2 is 561, so a is 480 / 240 = 2.0 and b is 561 / 280, about 2.004.
        double a = px1 / (double) screenWidth;
        double b = px2 / (double) screenHeight;

        // Continuing that example, the 100 by 80 time area becomes 200 by 160 px, and a saved X of
        // 40 gives a start margin of 80 px; the int casts truncate toward zero.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (w * a),
                (int) (h * b));
        params.setMargins(0, (int) (marginTop * b), 0, 0);
        // A start margin rather than a left margin, so the horizontal offset follows the layout
        // direction.
        params.setMarginStart((int) (marginLeft * a));
        timeAreaLl.setLayoutParams(params);
    }
}
