/*
 * Builds the about and settings screen: it shows the app version, marks a new version when the
 * caller says there is one, and sends each row to another screen, a web page or an update check.
 * beforeContent reads the skin from AppConfig and applies the matching theme; init then uses the
 * stored value for the status-view colour.
 */
package com.lanremex.podsFine.function.setting.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lhzl.sportmodule.utils.SystemUtils;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.home.activity.DataStorageActivity;
import com.lanremex.podsFine.utils.AppUpdateUtils;
import com.lanremex.podsFine.utils.PhoneDeviceUtil;
import com.ys.module.utils.AppUtils;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;

    @BindView(R.id.tv_vesion_name)
    TextView tv_vesion_name;

    @BindView(R.id.setting_new_app_version_img)
    ImageView mNewVersionImg;

    @BindView(R.id.tvRegister)
    TextView tvRegister;

    /**
     * This class's own copy of the skin setting, written in beforeContent and read in init; 0
     * means the dark skin here.
     */
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            // setTheme only affects views inflated after it is called, so this must happen before
            // the layout is set.
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(option);
            }
        }
    }

    @Override
    protected void init() {
        // The title is black on both skins.
        tb_title.setTitle(R.string.text_about, Color.BLACK);
        tb_title.setTitleBg(R.color.trans);
        tb_title.setLeftImage(R.mipmap.icon_pods_back);
        // Dark skin uses bg_status_view; every other value uses the light variant.
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        tv_vesion_name.setText(AppUtils.getVersion(this));
        initShow();
        // tvRegister is only ever made visible here; otherwise it keeps whatever visibility the
        // layout gives it.
        if(SystemUtils.getSystemLanguageStatus()){
            tvRegister.setVisibility(View.VISIBLE);
        }
    }

    private void initShow() {
        // A missing extra counts as no new version, so the marker stays as the layout sets it.
        boolean newVersion = getIntent().getBooleanExtra("hasNewVersion", false);
        if (newVersion) {
            mNewVersionImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.setting_cancel_account_rl, R.id.setting_feedback_rl, R.id.setting_agreement_rl, R.id.setting_privacy_rl, R.id.setting_data_storage_rl, R.id.rl_vesion})
    public void click(View v) {
        // All six rows share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.setting_cancel_account_rl://cancel account
                showActivity(CancelAccountActivity.class);
                break;
            case R.id.setting_feedback_rl://feedback
                showActivity(FeedbackActivity.class);
                break;
            case R.id.setting_agreement_rl://agreement
                // Any language containing "zh" gets the Chinese agreement page, all others the
                // English one; the privacy row below does the same.
                String language = PhoneDeviceUtil.getSystemLanguage();
                if (language.contains("zh")) {
                    showActivityForWebView(getString(R.string.user_agreement), "https://privacy.vendor.example/static/podsfine/useragreement_cn.html");
                } else {
                    showActivityForWebView(getString(R.string.user_agreement), "https://privacy.vendor.example/static/podsfine/useragreement_en.html");
                }
                break;
            case R.id.setting_privacy_rl://隐私协议
                String language2 = PhoneDeviceUtil.getSystemLanguage();
                if (language2.contains("zh")) {
                    showActivityForWebView(getString(R.string.user_privacy), "https://privacy.vendor.example/static/podsfine/privacypolicy_cn.html");
                } else {
                    showActivityForWebView(getString(R.string.user_privacy), "https://privacy.vendor.example/static/podsfine/privacypolicy_en.html");
                }
                break;
            case R.id.setting_data_storage_rl:
                showActivity(DataStorageActivity.class);
                break;
            case R.id.rl_vesion://update app
                // The update check is left to the AppUpdateUtils constructor with this activity;
                // the object is not kept.
                new AppUpdateUtils(this,true);
                break;
        }
    }
}
