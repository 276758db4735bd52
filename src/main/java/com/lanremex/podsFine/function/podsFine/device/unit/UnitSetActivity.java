/*
 * Shows a screen for choosing metric or imperial units. The choice is kept as institution in the
 * user info record under "key_user_info", where 1 means metric and 2 means imperial. init loads
 * that record, or a new one that defaults to metric, and marks the current choice. A tap updates
 * the marks, the record and isMetric. updateUnit then writes the combined unit command to a
 * connected device that supports it, saves the record, updates AppConfig and posts a
 * UnitChangeEvent; device replies appear as toasts.
 */
package com.lanremex.podsFine.function.podsFine.device.unit;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.lanremex.podsFine.event.UnitChangeEvent;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公制英制
 */
public class UnitSetActivity extends BaseActivity {


    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.iv_unit_metric)
    ImageView ivUnitMetric;
    @BindView(R.id.iv_unit_imperial)
    ImageView ivUnitImperial;
    private UserInfoBean userInfoBean;
    /**
     * Recomputed from temp_unit in showView, so the unit command carries the current temperature
     * choice unchanged; temp_unit 1 becomes 0 here.
     */
    private int temperatureUnit = 0;//0:摄氏   1：华氏
    /**
     * Starts true, so a missing record shows metric. Otherwise init sets it from institution,
     * where only 1 counts as metric.
     */
    private boolean isMetric = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_unit_set;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.unit_text, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        } else {
            isMetric = userInfoBean.getInstitution() == 1;
        }
        showView();
    }

    /**
     * Runs once, from init. It fills temperatureUnit for later writes and shows exactly one check
     * mark based on isMetric.
     */
    private void showView() {
        if (userInfoBean.getTemp_unit() == 1) {
            temperatureUnit = 0;
        } else {
            temperatureUnit = 1;
        }
        if (isMetric) {
            ivUnitMetric.setVisibility(View.VISIBLE);
            ivUnitImperial.setVisibility(View.GONE);
        } else {
            ivUnitMetric.setVisibility(View.GONE);
            ivUnitImperial.setVisibility(View.VISIBLE);
        }
    }

    /**
     * institution and isMetric are set together, so the command, the saved record and the event in
     * updateUnit agree. For example, tapping imperial stores institution 2 and isMetric false, and
     * the device receives distance code 1.
     */
    @OnClick({R.id.rl_unit_metric, R.id.rl_unit_imperial})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_unit_metric:
                ivUnitMetric.setVisibility(View.VISIBLE);
                ivUnitImperial.setVisibility(View.GONE);
                userInfoBean.setInstitution(1);
                isMetric = true;
                break;
            case R.id.rl_unit_imperial:
                ivUnitMetric.setVisibility(View.GONE);
                ivUnitImperial.setVisibility(View.VISIBLE);
                userInfoBean.setInstitution(2);
                isMetric = false;
                break;
        }
        updateUnit();
    }

    /**
     * 更新单位
     */
    private void updateUnit() {
        if(AppConfig.getInstance().getDeviceFun().isSupportUnitSetting()){
            if (isConnectForNull()) {
                // The distance code comes from institution: 1 sends 0 and any other value sends 1.
                // temperatureUnit is passed along as loaded.
                NotifyWriteUtils.getInstance().write(CommandUtils.setUnit(userInfoBean.getInstitution() == 1 ? 0 : 1, temperatureUnit));
            }
        }

        // Saved and announced even when the device write was skipped, so app-wide units follow the
        // tap while disconnected.
        SpUtils.saveJsonData("key_user_info", userInfoBean);
        AppConfig.getInstance().setMetric(userInfoBean.getInstitution() == 1);
        // The temperature flag is true only for temp_unit 1, matching how TemperatureUnitActivity
        // reads the same field.
        EventBus.getDefault().post(new UnitChangeEvent(isMetric, userInfoBean.getTemp_unit() == 1));
    }

    /**
     * 设置结果
     *
     * @param deviceSettingEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent deviceSettingEvent) {
        // Both branches show the same toast, so any setting reply that arrives while this screen
        // is registered produces a message.
        if (deviceSettingEvent.getKey() == CommandUtils.SETTING_UNIT) {
            ToastTool.showNormalShort(this, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        }else{
            ToastTool.showNormalShort(this, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
