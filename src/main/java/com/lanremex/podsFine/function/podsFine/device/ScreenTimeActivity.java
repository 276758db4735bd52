/*
 * Lets the user pick how long the device screen stays on from a wheel of six choices, and writes
 * the choice out through NotifyWriteUtils. Wheel positions and device values differ: positions 0
 * to 4 map to device values 1 to 5, position 5 maps to 255, and two places convert values back to
 * positions. A touch on the wheel arms writing, so scrolling by the user sends commands, while a
 * settings push from the device disarms it and moves the wheel. After a successful write result,
 * the sent value is copied into the stored device settings.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.graphics.Color;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.DeviceSettingInfoBean;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.lanremex.podsFine.view.NewLoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenTimeActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.loopView)
    NewLoopView loopView;

    private List<String> items = new ArrayList<>();

    /**
     * Set to true by a touch on the wheel and to false by a device settings push; while it is
     * false, a selection moves the wheel without writing.
     */
    private volatile boolean iUserUiEvent;

    /**
     * Holds a wheel position after setCurrentPosition and onDeviceBindSuccess, but holds the
     * device value once onItemSelected has run.
     */
    private int curIndex;

    /** Device value of the last screen-time write sent to the device. */
    private int sentScreenTime;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_screen_time;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.screen_time_text), Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        EventBus.getDefault().register(this);
        items.add("5s");
        items.add("10s");
        items.add("15s");
        items.add("30s");
        items.add("60s");
        // The order of these six entries fixes the position-to-value mapping in onItemSelected and
        // the reverse conversions below.
        items.add(getString(R.string.always_on_text));

        loopView.setCenterTextColor(Color.parseColor("#8BA9C0"));
        loopView.setDividerColor(Color.TRANSPARENT);//设置分割线的颜色
        loopView.setOuterTextColor(Color.parseColor("#A5BFD1"));
        loopView.setItems(items);

        // Must run before setInitPosition so the wheel opens on the stored setting; with no stored
        // settings, curIndex stays 0, the first entry.
        setCurrentPosition();

        loopView.setInitPosition(curIndex);

        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                LogUtils.d("onItemSelected: " + index);
                // Example: position 2 ("15s") gives device value 3, and position 5 (always on)
                // gives 255.
                curIndex = index == 5 ? 255 : index + 1;
                if (iUserUiEvent) {
                    sentScreenTime = curIndex;
                    NotifyWriteUtils.getInstance().write(CommandUtils.sendScreenTime(curIndex));
                }
            }
        });

        loopView.setOnTouchListener((view, motionEvent) -> {
            // a touch marks following selections as made by the user
            iUserUiEvent = true;
            return false;
        });

    }

    /**
     * Turns the stored screen time into a wheel position for init; for example, 255 gives position
     * 5 and 3 gives position 2.
     */
    private void setCurrentPosition() {
        DeviceSettingInfoBean deviceSettingInfo = AppConfig.getInstance().getDeviceSettingInfo();
        if (deviceSettingInfo != null) {
            int screenTime = deviceSettingInfo.getScreenTime();
            if (screenTime == 255) {
                screenTime = 5;
            } else {
                screenTime = screenTime - 1;
            }
            curIndex = screenTime;
            LogUtils.e("curIndex: " + curIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(DeviceSettingEvent event) {
        // Only results for the screen-time key are handled; other setting results arriving as the
        // same event type are ignored.
        if (event.getKey() == CommandUtils.SETTING_SCREEN_TIME) {
            // The stored settings change only on success, so a failed write leaves the cached
            // value as it was.
            if (event.isSuccess()) {
                ToastTool.showNormalShort(this, R.string.setting_success_text);
                DeviceSettingInfoBean deviceSettingInfo = AppConfig.getInstance().getDeviceSettingInfo();
                if (deviceSettingInfo != null) {
                    // Stores the device value from the last write.
                    deviceSettingInfo.setScreenTime(sentScreenTime);
                    AppConfig.getInstance().setDeviceSettingInfo(deviceSettingInfo);
                }
            } else {
                ToastTool.showNormalShort(this, R.string.setting_fail_text);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBindSuccess(DeviceSettingInfoBean event) {
        if (event != null) {
            // Clearing the flag first keeps any selection callback caused by the position change
            // below from writing back to the device.
            iUserUiEvent = false;
            int screenTime = event.getScreenTime();
            if (screenTime == 255) {
                screenTime = 5;
            } else {
                screenTime = screenTime - 1;
            }
            curIndex = screenTime;
            loopView.setCurrentPosition(screenTime);
        }
    }


    @Override
    protected void onDestroy() {
        // Balances the register call made in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
