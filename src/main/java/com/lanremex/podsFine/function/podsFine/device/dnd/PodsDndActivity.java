/*
 * Do-not-disturb screen for the connected device: it shows the on/off switch and the start and end
 * times held in a DNDRaiseBean, and sends each change over BLE. Times are edited in
 * DndTimeSetActivity. Its result passes through a main-looper Handler that validates and applies
 * it. Each send shows a blocking loading dialog until a DeviceSettingEvent arrives over EventBus,
 * and on success the bean is saved into AppConfig's device settings. A "set_setting_states" event
 * reloads the screen from that stored bean.
 */
package com.lanremex.podsFine.function.podsFine.device.dnd;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.DNDRaiseBean;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.DateShowUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.TimeSelectBean;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PodsDndActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.dnd_raise_switch_cb)
    CheckBox switchCb;
    @BindView(R.id.dnd_start_setting_time_tv)
    TextView startTimeTv;
    @BindView(R.id.dnd_end_setting_time_tv)
    TextView endTimeTv;
    /**
     * Working copy of the settings; start and end times are minutes since midnight, so 1350 is
     * 22:30.
     */
    private DNDRaiseBean dndRaiseBean;
    /**
     * These codes tag Handler messages; the activity requests add 10000 to them.
     */
    private final int SELECT_START_TIME_CODE = 0;
    private final int SELECT_END_TIME_CODE = 1;

    private QMUITipDialog tipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pods_dnd;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.do_not_disturb_text, ContextCompat.getColor(this, R.color.black));
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);

        // With no stored settings a fresh bean is used, and the views keep their layout defaults.
        dndRaiseBean = AppConfig.getInstance().getDeviceSettingInfo().getDndBean();
        if (dndRaiseBean != null) {
            switchCb.setChecked(dndRaiseBean.getPowerSwitch() == 1);
            setTimeShow();
        } else {
            dndRaiseBean = new DNDRaiseBean();
        }
        // Registered here and unregistered in onDestroy, so the settingResult and
        // onDeviceBindSuccess subscribers only run while the screen exists.
        EventBus.getDefault().register(this);
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Not cancelable, so the user waits for the device reply before changing anything else.
        tipDialog.setCancelable(false);
    }

    /**
     * Splits minutes into hour and minute. For 1350, 24-hour mode shows "22:30". 12-hour mode
     * passes hour 22, minute 30 and a PM flag of 1 (set for hour 12 or later) to DateShowUtils.
     */
    private void setTimeShow() {
        if (isHour24 == 1) {
            startTimeTv.setText(String.format("%02d:%02d", dndRaiseBean.getStartTime() / 60, dndRaiseBean.getStartTime() % 60));
            endTimeTv.setText(String.format("%02d:%02d", dndRaiseBean.getEndTime() / 60, dndRaiseBean.getEndTime() % 60));
        } else {
            startTimeTv.setText(DateShowUtils.show12Time(dndRaiseBean.getStartTime() / 60, dndRaiseBean.getStartTime() % 60, dndRaiseBean.getStartTime() / 60 >= 12 ? 1 : 0));
            endTimeTv.setText(DateShowUtils.show12Time(dndRaiseBean.getEndTime() / 60, dndRaiseBean.getEndTime() % 60, dndRaiseBean.getEndTime() / 60 >= 12 ? 1 : 0));
        }
    }

    @OnClick({R.id.dnd_raise_switch_cb,
            R.id.dnd_start_time_rl,
            R.id.dnd_end_setting_rl})
    public void onClick(View view) {
        Intent intent = null;
        int amPm;
        int hour;
        switch (view.getId()) {
            // The picker expects a 12-hour hour in 12-hour mode, so hours 13 to 23 drop by 12 and
            // 0 becomes 12. For example, 0:15 goes out as 12, 15, AM (0), and 780 minutes goes out
            // as 1, 0, PM (1).
            case R.id.dnd_start_time_rl:
                intent = new Intent(this, DndTimeSetActivity.class);
                intent.putExtra("type", 1);
                hour = dndRaiseBean.getStartTime() / 60;
                if (isHour24 == 1) {
                    int min = dndRaiseBean.getStartTime() % 60;
                    intent.putExtra("startTime", JsonUtils.toJson(new TimeSelectBean(0, hour, min)));
                } else {
                    amPm = dndRaiseBean.getStartTime() / 60 >= 12 ? 1 : 0;
                    if (hour > 12) {
                        hour = hour - 12;
                    } else {
                        if (hour == 0) {
                            hour = 12;
                        }
                    }
                    int min = dndRaiseBean.getStartTime() % 60;
                    intent.putExtra("startTime", JsonUtils.toJson(new TimeSelectBean(amPm, hour, min)));
                }
                startActivityForResult(intent, SELECT_START_TIME_CODE + 10000);
                break;
            // Same conversion as the start branch, applied to the end time.
            case R.id.dnd_end_setting_rl:
                intent = new Intent(this, DndTimeSetActivity.class);
                intent.putExtra("type", 2);
                hour = dndRaiseBean.getEndTime() / 60;
                if (isHour24 == 1) {
                    int min = dndRaiseBean.getEndTime() % 60;
                    intent.putExtra("endTime", JsonUtils.toJson(new TimeSelectBean(0, hour, min)));
                } else {
                    amPm = dndRaiseBean.getEndTime() / 60 >= 12 ? 1 : 0;
                    if (hour > 12) {
                        hour = hour - 12;
                    } else {
                        if (hour == 0) {
                            hour = 12;
                        }
                    }
                    int min = dndRaiseBean.getEndTime() % 60;
                    intent.putExtra("endTime", JsonUtils.toJson(new TimeSelectBean(amPm, hour, min)));
                }
                startActivityForResult(intent, SELECT_END_TIME_CODE + 10000);
                break;
            // The checkbox has already flipped itself when this runs; if the device is busy, the
            // flip is undone and nothing is sent.
            case R.id.dnd_raise_switch_cb:
                if (BleUtils.isDeviceIdle()) {
                    dndRaiseBean.setPowerSwitch(switchCb.isChecked() ? 1 : 0);
                    setDNDRaise();
                } else {
                    switchCb.setChecked(!switchCb.isChecked());
                }
                break;

        }
    }

    /**
     * Runs on the main looper. It rejects a time equal to the other end of the window with a
     * toast. Otherwise it stores the time as hour*60+minute, refreshes the labels and sends the
     * bean.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_START_TIME_CODE) {
                TimeSelectBean tt = (TimeSelectBean) msg.obj;

                // Compares against the other bound; a start of 22:30 is refused when the end is
                // 1350.
                if (tt.getHour() == dndRaiseBean.getEndTime() / 60 && tt.getMinutes() == dndRaiseBean.getEndTime() % 60) {
                    ToastTool.showNormalLong(PodsDndActivity.this, getString(R.string.same_start_end_time));
                } else {
                    dndRaiseBean.setStartTime(tt.getHour() * 60 + tt.getMinutes());
                    setTimeShow();
                    setDNDRaise();
                }

            } else if (msg.what == SELECT_END_TIME_CODE) {
                TimeSelectBean tt = (TimeSelectBean) msg.obj;
                if (tt.getHour() == dndRaiseBean.getStartTime() / 60 && tt.getMinutes() == dndRaiseBean.getStartTime() % 60) {
                    ToastTool.showNormalLong(PodsDndActivity.this, getString(R.string.same_start_end_time));
                } else {
                    dndRaiseBean.setEndTime(tt.getHour() * 60 + tt.getMinutes());
                    setTimeShow();
                    setDNDRaise();
                }

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 表示从作息时间的设置页面跳转过来，接收选择之后的时间
            if (requestCode == SELECT_START_TIME_CODE + 10000) {
                // The picker already returns a 0–23 hour, so the handler can turn it straight into
                // minutes.
                TimeSelectBean tt = JsonUtils.fromJson(data.getStringExtra("setTime"), TimeSelectBean.class);
                Message message = new Message();
                message.obj = tt;
                message.what = SELECT_START_TIME_CODE;
                handler.sendMessage(message);
            } else if (requestCode == SELECT_END_TIME_CODE + 10000) {
                TimeSelectBean tt = JsonUtils.fromJson(data.getStringExtra("setTime"), TimeSelectBean.class);
                Message message = new Message();
                message.obj = tt;
                message.what = SELECT_END_TIME_CODE;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * The working copy is changed before the send, so the labels show the new value whatever the
     * reply; only AppConfig's copy waits for success.
     */
    private void setDNDRaise() {
        tipDialog.show();
        NotifyWriteUtils.getInstance().write(CommandUtils.setDND(dndRaiseBean));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent deviceSettingEvent) {
        // Events keyed 0 are handled here too, so either key closes the dialog.
        if (deviceSettingEvent.getKey() == CommandUtils.SETTING_DND || deviceSettingEvent.getKey() == 0) {
            tipDialog.dismiss();
            if (deviceSettingEvent.isSuccess()) {
                ToastTool.showNormalShort(PodsDndActivity.this, R.string.setting_success_text);
                // Only a confirmed write updates the stored settings.
                AppConfig.getInstance().getDeviceSettingInfo().setDndBean(dndRaiseBean);
            } else {
                ToastTool.showNormalShort(PodsDndActivity.this, R.string.setting_fail_text);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBindSuccess(String msg) {
        if ("set_setting_states".equals(msg)) {
            // Replaces the working copy with the stored one; a null stored bean leaves the screen
            // as it is.
            DNDRaiseBean storedBean = AppConfig.getInstance().getDeviceSettingInfo().getDndBean();
            if (storedBean != null) {
                dndRaiseBean = storedBean;
                switchCb.setChecked(dndRaiseBean.getPowerSwitch() == 1);
                setTimeShow();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog in case the screen closes while a reply is still pending.
        EventBus.getDefault().unregister(this);
        tipDialog.dismiss();
        super.onDestroy();
    }
}
