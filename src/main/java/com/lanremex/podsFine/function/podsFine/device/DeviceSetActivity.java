/*
 * Settings screen for the connected device. It shows rows only for features that the stored
 * DeviceFunEvent reports as supported. The touch-wake toggle, shutdown and restart send commands
 * through NotifyWriteUtils, and the other rows open their own setting screens. init registers with
 * EventBus, and onDestroy unregisters. While registered, the screen re-reads the stored touch-wake
 * state when told to, and shows a toast for setting results.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.event.Ep25SettingEvent;
import com.lanremex.podsFine.function.podsFine.device.dnd.PodsDndActivity;
import com.lanremex.podsFine.function.podsFine.device.unit.TimeFormatActivity;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.rl_dnd)
    RelativeLayout rlDnd;
    @BindView(R.id.rl_brightness)
    RelativeLayout rlBrightness;
    @BindView(R.id.rl_shutdown)
    RelativeLayout rlShutdown;
    @BindView(R.id.rl_reboot)
    RelativeLayout rlReboot;
    @BindView(R.id.rl_volume)
    RelativeLayout rlVolume;
    @BindView(R.id.cb_touch_wake)
    CheckBox cbTouchWake;
    @BindView(R.id.rl_screen_time)
    RelativeLayout rl_screen_time;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_pods_device_set;
    }


    @Override
    protected void init() {
        titleBar.setTitle(R.string.setting_text, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);

        initShow();

        // The checkbox is set from stored state before the listener is attached, so the initial
        // value is not sent back to the device as a command.
        setCbTouchWake();

        cbTouchWake.setOnCheckedChangeListener(this);

        // Needed for onEvent and receiveSetResult to receive posts; must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void setCbTouchWake(){
        // The checkbox is checked only when the stored value is exactly 1; 0 or any other value
        // shows it unchecked.
        cbTouchWake.setChecked(AppConfig.getInstance().getEpTouchWakeupSwitch() == 1);
    }


    private void initShow() {
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();

        // With no stored feature info, every row keeps the visibility the layout gives it.
        if (deviceFunEvent != null) {
            rlDnd.setVisibility(deviceFunEvent.isSupportDND() ? View.VISIBLE : View.GONE);
            rlReboot.setVisibility(deviceFunEvent.isSupportEpRestart() ? View.VISIBLE : View.GONE);
            rlShutdown.setVisibility(deviceFunEvent.isSupportEpShutdown() ? View.VISIBLE : View.GONE);
            rlBrightness.setVisibility(deviceFunEvent.isSupportEpBrightScreen() ? View.VISIBLE : View.GONE);
            rlVolume.setVisibility(deviceFunEvent.isSupportEpVolume() ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only react to user taps, not to programmatic setChecked calls
        if (!buttonView.isPressed())
            return;
        // Only the touch-wake box is handled. It writes the new state at once, and the checkbox
        // changes again only when event_EpTouchWakeupSwitch triggers a re-read.
        switch (buttonView.getId()) {
            case R.id.cb_touch_wake:
                NotifyWriteUtils.getInstance().write(CommandUtils.setEpTouchWakeupSwitch(isChecked));
                break;
        }
    }


    /**
     * Every id listed here must have a case below; rl_language and rl_time have no fields and are
     * reached only through this binding.
     */
    @OnClick({R.id.rl_dnd, R.id.rl_brightness, R.id.rl_shutdown, R.id.rl_reboot, R.id.rl_volume, R.id.rl_language, R.id.rl_time,R.id.rl_screen_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_dnd:
                showActivity(PodsDndActivity.class);
                break;
            case R.id.rl_brightness:
                // Low-battery gate: a reported level of 5 shows the toast and stays on this
                // screen, while 6 opens BrightnessSetActivity; with no battery bean stored, the
                // check is skipped and the screen opens.
                if (AppConfig.getInstance().getEpBatteryBean() != null && AppConfig.getInstance().getEpBatteryBean().getEpBattery() <= 5) {
                    ToastTool.showNormalLong(DeviceSetActivity.this, "低电模式，不可以设置亮度");
                    return;
                }
                showActivity(BrightnessSetActivity.class);
                break;
            case R.id.rl_shutdown:
                // Shutdown and restart send their commands immediately, without confirmation or
                // any local state change.
                NotifyWriteUtils.getInstance().write(CommandUtils.getEpShtudown());
                break;
            case R.id.rl_reboot:
                NotifyWriteUtils.getInstance().write(CommandUtils.getEpRestart());
                break;
            case R.id.rl_volume:
                // Same gate as brightness: a level of 5 or less blocks VolumeSetActivity, and no
                // battery bean lets it open.
                if (AppConfig.getInstance().getEpBatteryBean() != null && AppConfig.getInstance().getEpBatteryBean().getEpBattery() <= 5) {
                    ToastTool.showNormalLong(DeviceSetActivity.this, "低电模式，不可以设置音量");
                    return;
                }
                showActivity(VolumeSetActivity.class);
                break;
            case R.id.rl_language:
                showActivity(LanguageSetActivity.class);
                break;
            case R.id.rl_time:
                showActivity(TimeFormatActivity.class);
                break;
            case R.id.rl_screen_time:
                showActivity(ScreenTimeActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        switch (msg) {
            case "event_EpTouchWakeupSwitch":
                setCbTouchWake();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(Ep25SettingEvent event){
        // Only key 17 shows a toast, choosing the success or fail text from isSuccess; any other
        // key is ignored.
        switch (event.getKey()){
            case 17:
                if(event.isSuccess()) {
                    ToastTool.showNormalShort(DeviceSetActivity.this, R.string.setting_success_text);
                }else {
                    ToastTool.showNormalShort(DeviceSetActivity.this, R.string.setting_fail_text);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching an activity that has already been
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
