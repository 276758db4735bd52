/*
 * Lets the user pick the device brightness rank on an arc seek bar and sends each change over BLE.
 * init registers with EventBus, fills the bar from the stored EpBrightnessBean, and then listens
 * for user drags. Each accepted drag updates the thumb icon, writes the new rank into that shared
 * bean and sends a command. The "event_EpBrightnessBean" string event refills the bar, and a
 * settings event with key 0x02 shows a success or failure toast. The bar is zero-based while the
 * bean's ranks start at 1.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.graphics.Color;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.EpBrightnessBean;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.Ep27SettingEvent;
import com.lanremex.podsFine.view.ArcSeekBar;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrightnessSetActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.brightness_seekBar)
    ArcSeekBar arcSeekBar;

    @Override
    protected int setLayoutId() {
        return R.layout.setting_brightness_set;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.brightness_text), Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        // This registration is matched by the unregister in onDestroy; both subscriber methods
        // below run on the main thread.
        EventBus.getDefault().register(this);
        // Bar setup happens after registration, so a brightness event arriving afterwards can
        // still refresh the bar.
        setEpBrightness();
        arcSeekBar.setOnChangeListener(new ArcSeekBar.OnChangeListener() {
            @Override
            public void onProgressChanged(float progress, float maxValue, boolean bbt) {
                // Only changes reported with bbt set to true are acted on; all others are ignored.
                if (bbt) {
                    if (AppConfig.getInstance().getEpBatteryBean() == null) return;
                    LogUtils.d("onProgressChanged: " + progress);
                    // At a battery level of 5 or less, a low-battery toast is shown and no command
                    // is sent.
                    if (AppConfig.getInstance().getEpBatteryBean().getEpBattery() <= 5) {
                        ToastTool.showNormalLong(BrightnessSetActivity.this, "低电模式，不可以设置亮度");
                        return;
                    }
                    // The thumb icon is updated before the bean check, so the icon follows the
                    // drag even when no brightness bean is stored.
                    brightnessLevel((int) progress);
                    EpBrightnessBean epBrightnessBean = AppConfig.getInstance().getEpBrightnessBean();
                    if (epBrightnessBean == null) return;
                    // Converts the zero-based position to a one-based rank, so progress 2 becomes
                    // rank 3. The stored bean is changed in place before the command is built from
                    // it.
                    epBrightnessBean.setCurRank((int) progress + 1);
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendEpBrightness(epBrightnessBean));
                }
            }

            @Override
            public void onStartTrackingTouch(boolean bbt) {

            }

            @Override
            public void onSingleTapUp() {

            }

            @Override
            public void onStopTrackingTouch(boolean bbt) {

            }
        });
    }

    private void setEpBrightness() {
        EpBrightnessBean epBrightnessBean = AppConfig.getInstance().getEpBrightnessBean();
        if (epBrightnessBean != null) {
            // The maximum position is maxRank minus 1, so maxRank 5 gives positions 0 to 4, which
            // matches the five icon cases.
            arcSeekBar.setMax(epBrightnessBean.getMaxRank() - 1);
            arcSeekBar.setProgress(epBrightnessBean.getCurRank() -1 );
            brightnessLevel(epBrightnessBean.getCurRank() - 1);
        }
    }

    /**
     * Maps positions 0 to 4 to brightness icons 1 to 5; any other value leaves the current thumb
     * unchanged.
     */
    private void brightnessLevel(int progress) {
        switch (progress) {
            case 0:
                arcSeekBar.setThumbDrawable(R.mipmap.icon_brightness_1);
                break;
            case 1:
                arcSeekBar.setThumbDrawable(R.mipmap.icon_brightness_2);
                break;
            case 2:
                arcSeekBar.setThumbDrawable(R.mipmap.icon_brightness_3);
                break;
            case 3:
                arcSeekBar.setThumbDrawable(R.mipmap.icon_brightness_4);
                break;
            case 4:
                arcSeekBar.setThumbDrawable(R.mipmap.icon_brightness_5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        switch (msg) {
            case "event_EpBrightnessBean":
                // Refills the bar, its maximum and the thumb icon from the stored bean.
                setEpBrightness();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(Ep27SettingEvent event) {
        switch (event.getKey()) {
            // Only results for key 0x02 produce a toast; other keys are ignored.
            case 0x02:
                if (event.isSuccess()) {
                    ToastTool.showNormalShort(this, R.string.setting_success_text);
                } else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
                break;
        }
    }

}
