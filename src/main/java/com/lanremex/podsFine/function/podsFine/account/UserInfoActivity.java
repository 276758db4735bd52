/*
 * Shows the user's profile (avatar, nickname, sex, birthday) and lets each part be edited. init
 * builds a local UserInfoBean from defaults or the copy stored under key_user_info. getUserInfo
 * then fetches the server copy, and initView fills the rows from whichever bean is current.
 * Tapping a row either opens an editor activity that receives the bean as JSON and whose answer
 * onActivityResult writes back into the same bean, or starts the avatar flow. That flow runs
 * through the camera permission, the album picker or the system photo picker plus UCrop, ending in
 * handleCropResult or onImageSelect, which store the head path and push a profile update. In
 * register mode a confirm button posts the bean through uploadUserInfo.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BasePictureActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.home.activity.DataStorageActivity;
import com.lanremex.podsFine.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.ChooserUtils;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.PhotoAlbumPicker;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.DateUtil;
import com.lanremex.podsFine.utils.StringUtils;
import com.lanremex.podsFine.utils.Utils;
import com.lanremex.podsFine.view.CusPermissionPop;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yalantis.ucrop.UCrop;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ImageUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import me.panpf.sketch.SketchImageView;

public class UserInfoActivity extends BasePictureActivity {
    /**
     * Request codes for the editor screens; onActivityResult matches them to pick which field of
     * userInfoBean to update. MY_USER_SEX is also the request code of the camera permission
     * request, so onRequestPermissionsResult treats that code as the camera case.
     */
    public static final int MY_USER_BIRTHDAY = 1003;
    public static final int MY_USER_NAME = 1001;
    public static final int MY_USER_SEX = 1002;

    /**
     * System photo picker launcher. The callback hands the chosen image to UCrop, which writes
     * into a new cache file named after the current time in milliseconds plus .png, and UCrop is
     * started with request code 69.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMedia =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
                if (uri != null) {
                    LogUtils.d("PhotoPicker Selected URI: " + uri);
                    String fileName = System.currentTimeMillis() + ".png";
                    LogUtils.d("PhotoPicker Selected URI: " + fileName);
                    String imgPath = parseImgPath(uri);
                    UCrop uCrop;
                    // When the URI cannot be resolved to a file path, UCrop reads the content URI
                    // itself; otherwise it gets a file URI built from the resolved path.
                    if (TextUtils.isEmpty(imgPath)) {
                        uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), fileName)));
                    } else {
                        uCrop = UCrop.of(Uri.fromFile(new File(imgPath)), Uri.fromFile(new File(getCacheDir(), fileName)));
                    }
                    uCrop.withOptions(buildOptions());
                    uCrop.start(UserInfoActivity.this, 69);
                } else {
                    LogUtils.d("PhotoPicker No media selected");
                }
            });


    @BindView(R.id.iv_head)
    SketchImageView iv_head;
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    /**
     * Set from the isRegister extra in init; in that mode the bean starts from defaults and the
     * title bar's right button uploads it.
     */
    private boolean isRegister = false;
    private CusPermissionPop cusPermissionPop;
    private QMUITipDialog mTipDialog;
    /**
     * The profile being edited. Every editor row receives it as JSON, their answers are written
     * back into it, and uploadUserInfo sends it.
     */
    private UserInfoBean userInfoBean;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_pods_user_info;
    }

    /**
     * Tries to turn a picker URI into a file path through the DATA column of a media query. A
     * media document id such as image:42 is split at the colon, giving the selection _id=42. Any
     * other URI yields an empty or null result, and the caller then falls back to the URI itself.
     */
    private String parseImgPath(Uri data) {
        String imgPath = "";
        if (DocumentsContract.isDocumentUri(this, data)) {
            String docId = DocumentsContract.getDocumentId(data);
            LogUtils.d("getDocumentId(uri) :" + docId);
            LogUtils.d("uri.getAuthority() " + data.getAuthority());
            if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                String id = docId.split(":")[1];
                imgPath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=" + id);
            } else if ("com.android,providers.downloads.documents".equals(data.getAuthority())) {
                // Download document ids are numeric and are appended to the public downloads
                // content URI; a non-numeric id makes Long.valueOf throw.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imgPath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(data.getScheme())) {
            imgPath = getImagePath(data, null);
        }
        LogUtils.d("imagePath: " + imgPath);
        return imgPath;
    }

    /**
     * Returns the DATA column of the first row, or null when the cursor is null or empty, or when
     * the query or column lookup throws. The cursor is closed in finally on every path.
     */
    public String getImagePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver().query(uri, null, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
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

    @Override
    protected void init() {
        titleBar.setTitle(R.string.personal_info_text, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        // Loading dialog used while getUserInfo runs; it cannot be cancelled, so the user waits
        // for the request to answer.
        mTipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        mTipDialog.setCancelable(false);
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        titleBar.setVis(!isRegister);
        if (isRegister) {
            // Registration starts from defaults: sex 1 (shown with the man label), a birthday
            // twenty years before today, stature 175 and weight 50.
            userInfoBean = new UserInfoBean();
            userInfoBean.setSex(1);
            //默认年龄
            Calendar now = Calendar.getInstance();
            now.add(Calendar.YEAR, -20);
            userInfoBean.setBirthday(DateUtil.yyyy_MM_dd.format(now.getTime()));
            userInfoBean.setStature(175);
            userInfoBean.setWeight(50);

            initView();
            // The confirm text is white when skinType is 0 and the light title colour otherwise;
            // clicking it uploads the bean.
            titleBar.setRightBtnText(R.string.text_confirm, skinType == 0 ? Color.WHITE : getResources().getColor(R.color.title_textColor_light));
            titleBar.setRightCallback(view -> {
                uploadUserInfo();
            });
        } else {
            // userInfoBean is still null on the first init, so this branch runs. The stored
            // profile, if any, replaces the new bean and its defaults until getUserInfo answers.
            if (userInfoBean == null) {
                userInfoBean = new UserInfoBean();
                userInfoBean.setSex(1);
                Calendar now = Calendar.getInstance();
                now.add(Calendar.YEAR, -20);
                userInfoBean.setBirthday(DateUtil.yyyy_MM_dd.format(now.getTime()));
                userInfoBean.setStature(175);
                userInfoBean.setWeight(50);
                // A profile that uploadUserInfo saved under key_user_info takes precedence over
                // these defaults.
                UserInfoBean saved = SpUtils.getShareData("key_user_info", UserInfoBean.class);
                if (saved != null) {
                    userInfoBean = saved;
                }
            }
        }
        // Runs in both modes, so in register mode a server profile can also replace the defaults.
        getUserInfo();
    }

    /**
     * A non-null server result replaces the local bean. On failure the bean is kept and shown.
     */
    private void getUserInfo() {
        mTipDialog.show();
        Map params = Constants.getPubQueryMap();
        // The sign entry is added last, computed from the public parameters already in the map.
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getUserInfo(params), result -> {
            mTipDialog.dismiss();
            //赋值
            UserInfoBean userInfoResult = result.getDecodeInfo();
            if (userInfoResult != null) {
                userInfoBean = userInfoResult;
            }
            // initView runs on success and on failure alike, so the rows always reflect the
            // current bean.
            initView();
        }, e -> {
            mTipDialog.dismiss();
            initView();
            ToastTool.showNormalLong(this, R.string.contact_synchronize_fail);
        });

    }

    /**
     * Fills the rows from userInfoBean and repairs missing values in the bean itself, so a later
     * upload always carries a sex and a birthday. The nickname row keeps its layout text when the
     * nickname is empty, and the avatar loads only when a head path was stored.
     */
    private void initView() {
        String headPath = (String) SpUtils.getData("key_user_head_path", "");
        if (!TextUtils.isEmpty(headPath)) {
            ImageUtils.loadHead(headPath, iv_head, R.mipmap.ico_head_def);
        }
        if (!TextUtils.isEmpty(userInfoBean.getNickname())) {
            tv_nickname.setText(userInfoBean.getNickname());
        }
        if (userInfoBean.getSex() != 0) {
            // Any non-zero value other than 1, for example 2, shows the woman label.
            tv_sex.setText(userInfoBean.getSex() == 1 ? getString(R.string.text_man) : getString(R.string.text_woman));
        } else {
            // A sex of 0 is treated as unset and becomes 1.
            userInfoBean.setSex(1);
            tv_sex.setText(userInfoBean.getSex() == 1 ? getString(R.string.text_man) : getString(R.string.text_woman));
        }
        if (!TextUtils.isEmpty(userInfoBean.getBirthday())) {
            tv_birthday.setText(userInfoBean.getBirthday());
        } else {
            //默认年龄
            Calendar now = Calendar.getInstance();
            now.add(Calendar.YEAR, -20);
            userInfoBean.setBirthday(DateUtil.yyyy_MM_dd.format(now.getTime()));
            tv_birthday.setText(userInfoBean.getBirthday());
        }

    }

    @OnClick({R.id.rl_head, R.id.rl_sex, R.id.rl_birthday, R.id.rl_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                // Option 0 requests the camera together with storage access: write access on
                // Android 9 and below, read access above. Option 1 opens the album picker, whose
                // result comes back through onActivityResult.
                ChooserUtils.creatDialogForPhoto(UserInfoActivity.this, which -> {
                    switch (which) {
                        case 0:
                            dialog.dismiss();
                            if (cusPermissionPop == null) {
                                cusPermissionPop = new CusPermissionPop(UserInfoActivity.this);
                            }
                            // The explanation popup is shown before the request and dismissed in
                            // onRequestPermissionsResult.
                            cusPermissionPop.showAtLocation(titleBar, Gravity.TOP, 0, 0);
                            cusPermissionPop.setContent(getResources().getString(R.string.permission_camera_tip));

                            ActivityCompat.requestPermissions(
                                    UserInfoActivity.this,
                                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ? new String[]{Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, MY_USER_SEX);
                            break;
                        case 1:
                            PhotoAlbumPicker.openAlbumPicker(UserInfoActivity.this);
                            break;
                    }
                });
                break;
            case R.id.rl_sex:
                // Each editor gets the whole bean as JSON under user_info and answers with a
                // single field.
                Intent intent1 = new Intent(this, GenderActivity.class);
                intent1.putExtra("user_info", JsonUtils.toJson(userInfoBean));
                startActivityForResult(intent1, MY_USER_SEX);
                break;
            case R.id.rl_birthday:
                Intent intent2 = new Intent(this, BirthdayActivity.class);
                intent2.putExtra("user_info", JsonUtils.toJson(userInfoBean));
                startActivityForResult(intent2, MY_USER_BIRTHDAY);
                break;
            case R.id.rl_nickname:
                Intent intent3 = new Intent(this, NickNameActivity.class);
                intent3.putExtra("user_info", JsonUtils.toJson(userInfoBean));
                startActivityForResult(intent3, MY_USER_NAME);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is offered to the album picker first, whatever its request code; the field
        // updates below apply only to RESULT_OK.
        PhotoAlbumPicker.onActivityResult(UserInfoActivity.this, requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == MY_USER_NAME) {
                // Each branch updates both the visible row and the bean, so a later upload sends
                // the edited value.
                String nickname = data.getStringExtra("name");
                tv_nickname.setText(nickname);
                userInfoBean.setNickname(nickname);
            } else if (requestCode == MY_USER_SEX) {
                // The sex falls back to 1 when the extra is missing.
                int sex = data.getIntExtra("sex", 1);
                tv_sex.setText(getString(sex == 1 ? R.string.text_man : R.string.text_woman));
                userInfoBean.setSex(sex);
            } else if (requestCode == MY_USER_BIRTHDAY) {
                String birthday = data.getStringExtra("birthday");
                tv_birthday.setText(birthday);
                userInfoBean.setBirthday(birthday);
            }
        }
    }

    @Override
    protected void handleCropResult(Intent result) {
        // A null result means nothing was cropped, so the avatar and the stored path stay as they
        // were.
        if (result == null) {
            return;
        }
        final Uri resultUri = UCrop.getOutput(result);
        LogUtils.d("PhotoPicker handleCropResult URI: " + resultUri);
        ImageUtils.loadHead(resultUri.getPath(), iv_head, R.mipmap.ico_head_def);
        try {
            // The cropped file URI is converted through java.net.URI so that File yields an
            // absolute path, which becomes the stored head path before updateUserInfo runs. On
            // URISyntaxException the avatar is already shown, but the previous stored path is
            // kept.
            URI resultUri2 = new URI(resultUri.toString());
            File file = new File(resultUri2);
            LogUtils.d("resultUri: " + file.getAbsolutePath());
            SpUtils.saveData("key_user_head_path", file.getAbsolutePath());
            UpdateInfoUtils.init().updateUserInfo();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onImageSelect(List<LocalMedia> list) {
        // Expects at least one item and uses only the first. Its cropped path is shown
        // circle-cropped and stored as the head path.
        LocalMedia result = list.get(0);
        RequestOptions myOptions = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(UserInfoActivity.this).load(result.getCutPath()).apply(myOptions).into(iv_head);
        SpUtils.saveData("key_user_head_path", result.getCutPath());
        UpdateInfoUtils.init().updateUserInfo();
    }

    /**
     * Launches the system photo picker restricted to images; if launching throws, it falls back to
     * gallery().
     */
    private void pickImg() {
        try {
            pickMedia.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
            gallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The explanation popup is dismissed whatever the outcome, and only the first grant result
        // is checked.
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        if (requestCode == MY_USER_SEX) {
            // A denial or an empty result leads to a non-cancellable dialog that offers the app
            // settings page; a grant opens the camera.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.permission_no_camera_msg))
                        .addAction(R.string.cancenl, (dialog1, index) -> dialog1.dismiss())
                        .addAction(getString(R.string.go_set), (dialog12, index) -> {
                            dialog12.dismiss();
                            Utils.goAppSettingPage(this);
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            } else {
                camera();
            }
        } else if (requestCode == MY_USER_BIRTHDAY) {
            // Here the code stands for the storage-read case: a denial shows the same settings
            // dialog with a storage message, and a grant does nothing further.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.hint_text)
                        .setMessage(getString(R.string.permission_no_read_sdcard_msg))
                        .addAction(R.string.cancenl, (dialog1, index) -> dialog1.dismiss())
                        .addAction(getString(R.string.go_set), (dialog12, index) -> {
                            dialog12.dismiss();
                            Utils.goAppSettingPage(this);
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }


    /**
     * Sends each field through StringUtils.encodeInfo, with numbers converted by String.valueOf
     * first (a stature of 175 is sent as the encoding of "175"). The map is then signed. On
     * success the bean is stored as key_user_info, which init reads next time; an update is
     * pushed, DataStorageActivity opens and this screen closes.
     */
    private void uploadUserInfo() {
        LogUtils.e("userinfo == " + JsonUtils.toJson(userInfoBean));
        Map params = Constants.getPubQueryMap();
        params.put("birthday", StringUtils.encodeInfo(userInfoBean.getBirthday()));
        params.put("institution", StringUtils.encodeInfo(String.valueOf(userInfoBean.getInstitution())));
        params.put("nickname", StringUtils.encodeInfo(userInfoBean.getNickname()));
        params.put("sex", StringUtils.encodeInfo(String.valueOf(userInfoBean.getSex())));
        params.put("stature", StringUtils.encodeInfo(String.valueOf(userInfoBean.getStature())));
        params.put("weight", StringUtils.encodeInfo(String.valueOf(userInfoBean.getWeight())));
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(params), result -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(UserInfoActivity.this, R.string.setting_success_text);
            SpUtils.saveJsonData("key_user_info", userInfoBean);
            UpdateInfoUtils.init().updateUserInfo();
            showActivity(DataStorageActivity.class, 1);
            finish();
        }, (e) -> {
            mTipDialog.dismiss();

            // The cast expects every error here to be an ApiException. Code 1002 gets the generic
            // network message, and any other code shows the exception's display message.
            if (((ApiException) e).getCode().equals("1002")) {
                ToastTool.showNormalLong(UserInfoActivity.this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(UserInfoActivity.this, ((ApiException) e).getDisplayMessage());
            }
        });
    }


}
