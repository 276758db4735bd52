/*
 * Lets the user set the device volume with a seek bar and two step buttons, starting from the
 * EpVolumeBean held by AppConfig. Every user change goes through sendEpVolume, which checks the
 * battery and volume data, sets the bean's current rank and writes it with
 * CommandUtils.sendEpVolume. A string event reloads the bar when the volume bean changes, and
 * write results with key 5 show a success or failure toast.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.EpVolumeBean;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.Ep27SettingEvent;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VolumeSetActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.volume_seekBar)
    SeekBar volumeSeekBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_volume_set;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.volume_set_text), Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        EventBus.getDefault().register(this);
        setVolume();

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only a drag made by the user sends a value, and only when the finger lifts, so a
                // drag does not write once per step.
                if (!volumeSeekBar.isPressed()) {
                    return;
                }
                sendEpVolume(seekBar.getProgress());
            }
        });
    }





    /**
     * The max is set before the progress so the current rank is not clamped to the bar's previous
     * max; with no bean, the bar keeps its layout values.
     */
    private void setVolume() {
        EpVolumeBean epVolumeBean = AppConfig.getInstance().getEpVolumeBean();
        if (epVolumeBean != null) {
            volumeSeekBar.setMax(epVolumeBean.getMaxRank());
            volumeSeekBar.setProgress(epVolumeBean.getCurRank());
        }
    }

    @OnClick({R.id.volume_down_img, R.id.volume_up_img})
    public void onClick(View view) {
        // The bar keeps its range, so the value sent is the bar's progress, never -1 or max+1.
        int progress = 0;
        switch (view.getId()) {
            case R.id.volume_down_img://减
                // Example: at progress 0, the down button leaves the bar at 0, and 0 is still
                // sent.
                progress = volumeSeekBar.getProgress() - 1;
                volumeSeekBar.setProgress(progress);
                break;
            case R.id.volume_up_img://加
                progress = volumeSeekBar.getProgress() + 1;
                volumeSeekBar.setProgress(progress);
                break;
            default:
                break;
        }
        // Runs for both buttons, so each tap sends one write even when the value did not change.
        sendEpVolume(volumeSeekBar.getProgress());
    }

    private void sendEpVolume(int progress) {
        // Nothing is sent while battery or volume info is missing. At battery 5 or below nothing
        // is written and a toast explains why.
        if (AppConfig.getInstance().getEpBatteryBean() == null || AppConfig.getInstance().getEpVolumeBean() == null) return;
        if (AppConfig.getInstance().getEpBatteryBean().getEpBattery() <= 5) {
            ToastTool.showNormalLong(this, "低电模式，不可以设置音量");
            return;
        }
        EpVolumeBean epVolumeBean = AppConfig.getInstance().getEpVolumeBean();
        // The bean from AppConfig gets the new rank before the write, so it holds the requested
        // rank whether or not the device accepts it.
        epVolumeBean.setCurRank(progress);
        NotifyWriteUtils.getInstance().write(CommandUtils.sendEpVolume(epVolumeBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        switch (event) {
            // Reloads the bar's range and position from the bean.
            case "event_EpVolumeBean":
                setVolume();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(Ep27SettingEvent event) {

        if (event.getKey() == 5) {
            if (event.isSuccess()) {
                ToastTool.showNormalShort(this, R.string.setting_success_text);
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call made in init.
        EventBus.getDefault().unregister(this);
    }
}
