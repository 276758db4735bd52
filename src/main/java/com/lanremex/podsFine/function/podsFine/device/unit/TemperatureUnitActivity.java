/*
 * Shows a screen for choosing Celsius or Fahrenheit and keeps the choice as temp_unit in the user
 * info record stored under "key_user_info". init loads that record, or a new one if none is
 * stored, registers for EventBus events and marks the current choice through showView. Each tap
 * updates the check marks and the record, then updateTempUnit does four things in turn: it sends
 * the unit command to the device when supported and connected, saves the record, updates AppConfig
 * and posts a UnitChangeEvent. Device replies arrive as DeviceSettingEvent and show as a toast.
 */
package com.lanremex.podsFine.function.podsFine.device.unit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
 * 温度单位设置
 */
public class TemperatureUnitActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.tv_celsius)
    TextView tv_celsius;
    @BindView(R.id.iv_celsius)
    ImageView iv_celsius;
    @BindView(R.id.tv_fahrenheit)
    TextView tv_fahrenheit;
    @BindView(R.id.iv_fahrenheit)
    ImageView iv_fahrenheit;

    /**
     * Working copy of the stored user record. temp_unit 1 is treated as Celsius and every other
     * value is shown as Fahrenheit.
     */
    private UserInfoBean userInfoBean;
    /**
     * Device-side code, numbered differently from temp_unit: temp_unit 1 maps to 0 here and
     * temp_unit 2 maps to 1.
     */
    private int temperatureUnit = 0;//0:摄氏   1：华氏


    @Override
    protected int setLayoutId() {
        return R.layout.activity_temperature_unit;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so settingResult receives device replies
        // only while this screen exists.
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.temperature_unit_text, ContextCompat.getColor(this,R.color.black));
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        tv_celsius.setText(getString(R.string.text_celsius)+"(℃)");
        tv_fahrenheit.setText(getString(R.string.text_fahrenheit)+"(℉)");
        // A missing record falls back to a new UserInfoBean, so later getters and setters never
        // touch null. Whatever temp_unit that new bean carries then decides the first check mark.
        userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if(userInfoBean==null){
            userInfoBean = new UserInfoBean();
        }
        showView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Derives temperatureUnit from the stored temp_unit and shows exactly one check mark.
     * temp_unit 1 gives 0 and the Celsius mark; any other value, such as 0 or 2, gives 1 and the
     * Fahrenheit mark.
     */
    private void showView() {
        if (userInfoBean.getTemp_unit() == 1) {
            temperatureUnit = 0;
            iv_celsius.setVisibility(View.VISIBLE);
            iv_fahrenheit.setVisibility(View.GONE);
        } else {
            temperatureUnit = 1;
            iv_celsius.setVisibility(View.GONE);
            iv_fahrenheit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both rows share this handler. Each case sets the marks, the device code and the stored code
     * together so the three stay in step: tapping Fahrenheit gives temperatureUnit 1 and temp_unit
     * 2. updateTempUnit runs even when the unit did not change.
     */
    @OnClick({R.id.rl_celsius, R.id.rl_fahrenheit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_celsius:
                iv_celsius.setVisibility(View.VISIBLE);
                iv_fahrenheit.setVisibility(View.GONE);
                temperatureUnit = 0;
                userInfoBean.setTemp_unit(1);
                break;
            case R.id.rl_fahrenheit:
                iv_celsius.setVisibility(View.GONE);
                iv_fahrenheit.setVisibility(View.VISIBLE);
                temperatureUnit = 1;
                userInfoBean.setTemp_unit(2);
                break;
        }
        updateTempUnit();
    }

    /**
     * 更新单位
     */
    private void updateTempUnit() {
        // The command is written only when the device reports unit-setting support and
        // isConnectForNull passes. Otherwise the choice is still saved locally below.
        if(AppConfig.getInstance().getDeviceFun().isSupportUnitSetting()){
            if (isConnectForNull()) {
                // setUnit takes the distance code first. institution 1 sends 0 and any other value
                // sends 1, paired with the current temperatureUnit, so one write carries both
                // settings.
                NotifyWriteUtils.getInstance().write(CommandUtils.setUnit(userInfoBean.getInstitution() == 1 ? 0 : 1, temperatureUnit));
            }
        }
        // Saving, the AppConfig update and the event run whether or not the device write happened,
        // so the app-wide unit changes even while disconnected.
        SpUtils.saveJsonData("key_user_info", userInfoBean);
        AppConfig.getInstance().setCelsius(userInfoBean.getTemp_unit() == 1);
        // The metric flag comes from AppConfig rather than from this record, and the Celsius flag
        // is true only for temp_unit 1.
        EventBus.getDefault().post(new UnitChangeEvent(AppConfig.getInstance().isMetric(), userInfoBean.getTemp_unit() == 1));
    }


    /**
     * 设置结果
     *
     * @param deviceSettingEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent deviceSettingEvent) {
        // Both branches show the same toast, so a reply for any setting key produces a success or
        // failure message here.
        if (deviceSettingEvent.getKey() == CommandUtils.SETTING_UNIT) {
            ToastTool.showNormalShort(this, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        }else{
            ToastTool.showNormalShort(this, deviceSettingEvent.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        }
    }
}
