/*
 * Explains why one permission is needed and lets the user change it. init reads the permission
 * string from the intent's "value" extra, keeps it in the permission field and picks a picture,
 * title and description for it. onClick later uses that same field to choose between a permission
 * request and the app's system settings page. The privacy text opens a Chinese or English page in
 * a web view, chosen by the system language.
 */
package com.lanremex.podsFine.function.setting.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.utils.PhoneDeviceUtil;

public class PermissionDetailActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.permission_detail_img)
    ImageView permissionImg;

    @BindView(R.id.permission_detail_reason_title_tv)
    TextView reasonTitleTv;

    @BindView(R.id.permission_detail_reason_des_tv)
    TextView reasonDesTv;

    /**
     * The permission shown on this screen, kept from init for the check and request in onClick.
     */
    private String permission;

    @Override
    protected void beforeContent() {
        super.beforeContent();
    }

    @Override
    protected void init() {
        // Same light-skin status-bar setup as the permission list.
        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }
        }
        // Skin 0 gets white text and a white back arrow; any other value gets the black ones.
        titleBar.setLeftBtnText(R.string.text_permission_management, ContextCompat.getColor(this, skinType == 0 ? R.color.white : R.color.black));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(R.color.trans);

        // Fixed white page background, whatever the skin.
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        String permission = getIntent().getStringExtra("value");
        this.permission = permission;

        // A switch on a String compares with equals, so the extra must exactly match one of the
        // Manifest constants to get its own content; getStringExtra returns null when the extra is
        // absent, and switching on null throws a NullPointerException.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_location);
                reasonTitleTv.setText(R.string.permission_detail_location_title);
                reasonDesTv.setText(R.string.permission_detail_location_des);
                break;
            case Manifest.permission.READ_CALL_LOG:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_call_log);
                reasonTitleTv.setText(R.string.permission_detail_call_log_title);
                reasonDesTv.setText(R.string.permission_detail_call_log_des);
                break;
            case Manifest.permission.READ_CONTACTS:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_contact);
                reasonTitleTv.setText(R.string.permission_detail_read_contact_title);
                reasonDesTv.setText(R.string.permission_detail_read_contact_des);
                break;
            case Manifest.permission.ACTIVITY_RECOGNITION:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_activity_recognition);
                reasonTitleTv.setText(R.string.permission_detail_activity_recognition_title);
                reasonDesTv.setText(R.string.permission_detail_activity_recognition_des);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_read_external_storage);
                reasonTitleTv.setText(R.string.permission_detail_read_external_storage_title);
                reasonDesTv.setText(R.string.permission_detail_read_external_storage_des);
                break;
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_request_install_packages);
                reasonTitleTv.setText(R.string.permission_detail_request_install_packages_title);
                reasonDesTv.setText(R.string.permission_detail_request_install_packages_des);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_phone_state);
                reasonTitleTv.setText(R.string.permission_detail_read_phone_state_title);
                reasonDesTv.setText(R.string.permission_detail_read_phone_state_des);
                break;
            case Manifest.permission.CAMERA:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_camera);
                reasonTitleTv.setText(R.string.permission_detail_camera_title);
                reasonDesTv.setText(R.string.permission_detail_camera_des);
                break;
            // Any other permission string reuses the phone-state picture and texts.
            default:
                permissionImg.setImageResource(R.mipmap.img_permission_detail_phone_state);
                reasonTitleTv.setText(R.string.permission_detail_read_phone_state_title);
                reasonDesTv.setText(R.string.permission_detail_read_phone_state_des);
                break;
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_permission_detail;
    }

    @OnClick({R.id.permission_detail_go_setting_ll, R.id.permission_detail_read_privacy_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.permission_detail_go_setting_ll:
                // Already granted: there is nothing to request, so open the app's settings page,
                // where the user can turn it off.
                if (ActivityCompat.checkSelfPermission(PermissionDetailActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {//已经被授权了
                    goSettingPage();
                } else {//被拒绝了
                    // True after an earlier denial without "don't ask again", so the system dialog
                    // can still appear. False while not granted means either "don't ask again" or
                    // a permission never asked for; both cases go to the settings page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(PermissionDetailActivity.this, permission)) {//点击了拒绝，没有点击不再提示
                        // Shows the system dialog for this single permission; 70001 is the request
                        // code the result callback receives.
                        ActivityCompat.requestPermissions(PermissionDetailActivity.this, new String[]{permission}, 70001);

                    } else {//点击了拒绝，且不再提示
                        //说明之前申请过，且点击了“不在提醒”
                        goSettingPage();
                    }
                }
                break;
            case R.id.permission_detail_read_privacy_tv:
                String language = PhoneDeviceUtil.getSystemLanguage();
                // Any system language containing "zh" gets the Chinese page, all others the
                // English one.
                if (language.contains("zh")) {
                    showActivityForWebView(getString(R.string.user_privacy), "https://privacy.vendor.example/static/podsfine/privacypolicy_cn.html");
                } else {
                    showActivityForWebView(getString(R.string.user_privacy), "https://privacy.vendor.example/static/podsfine/privacypolicy_en.html");
                }
                break;
        }
    }

    /**
     * 跳转到设置页面，授权权限
     */
    private void goSettingPage() {
        // Opens this app's own details page in system settings, addressed by a package: URI built
        // from getPackageName(); FLAG_ACTIVITY_NEW_TASK starts it in a new task.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
