/*
 * Shows a screen for choosing 12-hour or 24-hour time on the connected device, reading and storing
 * the flag in AppConfig's device setting info, where 1 means 24-hour. A tap updates the marks.
 * When the device is idle it also shows a non-cancelable loading dialog and writes the set24Hour
 * command, recording the requested value in pendingSetting24Hour. The DeviceSettingEvent reply for
 * that key closes the dialog, stores the value only on success and redraws from the stored flag,
 * so a failed reply puts the marks back to the previous choice.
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
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 时间格式
 */
public class TimeFormatActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.iv_time_12)
    ImageView ivTime12;
    @BindView(R.id.iv_time_24)
    ImageView ivTime24;
    /**
     * Loading dialog shown between the write and the device reply. It is made non-cancelable in
     * init, so only settingResult closes it.
     */
    private QMUITipDialog tipDialog;
    // value last sent to the device, applied once the device confirms it
    private int pendingSetting24Hour;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_time_format;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        titleBar.setTitle(getString(R.string.time_setting_text), Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
        pendingSetting24Hour = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour() == 1 ? 0 : 1;
        showView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Draws only from the stored flag: 1 shows the 24-hour mark and any other value shows the
     * 12-hour mark.
     */
    private void showView() {
        if(AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour()==1){
            ivTime24.setVisibility(View.VISIBLE);
            ivTime12.setVisibility(View.GONE);
        }else{
            ivTime24.setVisibility(View.GONE);
            ivTime12.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({R.id.rl_time_12, R.id.rl_time_24})
    public void onClick(View view) {
        // Starts from the stored value. Both handled ids overwrite it, with 0 for 12-hour and 1
        // for 24-hour.
        int time = AppConfig.getInstance().getDeviceSettingInfo().getSetting24Hour();
        switch (view.getId()) {
            case R.id.rl_time_12:
                time=0;
                ivTime12.setVisibility(View.VISIBLE);
                ivTime24.setVisibility(View.GONE);
                break;
            case R.id.rl_time_24:
                time=1;
                ivTime12.setVisibility(View.GONE);
                ivTime24.setVisibility(View.VISIBLE);
                break;
        }
        // When BleUtils reports the device as not idle, no dialog appears and nothing is written.
        // The marks set above are left as tapped.
        if(BleUtils.isDeviceIdle()){
            tipDialog.show();
            // Set before the write so the reply handler knows which value to commit. For example,
            // tapping 24-hour records 1, and a successful reply stores 1.
            pendingSetting24Hour = time;
            NotifyWriteUtils.getInstance().write(CommandUtils.set24Hour(time));
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent deviceSettingEvent) {
        if (deviceSettingEvent.getKey() == CommandUtils.SETTING_24_HOUR) {
            tipDialog.dismiss();
            ToastTool.showNormalShort(this, deviceSettingEvent.isSuccess() ?  R.string.setting_success_text: R.string.setting_fail_text);
            // On failure the stored flag keeps its old value, and the showView call below puts the
            // marks back to match it.
            if(deviceSettingEvent.isSuccess()){
                AppConfig.getInstance().getDeviceSettingInfo().setSetting24Hour(pendingSetting24Hour);
            }
            showView();

        }
    }


    /**
     * Receives plain String events. Only "set_setting_states" triggers a redraw, which picks up a
     * flag that was changed elsewhere while this screen is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBindSuccess(String deviceBindSuccess) {
        if ("set_setting_states".equals(deviceBindSuccess)) {//设置状态成功
            showView();
        }
    }


}
