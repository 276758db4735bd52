/*
 * Mirrors the device's alarm slots in a list. The cached AlarmBean from AppConfig is shown first,
 * then the device is asked for its alarms, and any AlarmBean posted on the event bus replaces the
 * list on the main thread. Edits go through AlarmTimeActivity and AlarmRingTypeActivity, with
 * editPosition recording which row a returned result belongs to, or -1 for a new alarm. Every
 * change renumbers the list, stores it in AppConfig and writes the whole bean to the device, whose
 * ack arrives as a DeviceSettingEvent.
 */
package com.lanremex.podsFine.function.podsFine.device.alarm;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.AlarmBean;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's alarm list. It asks the device for its alarms (6/8) and shows each one's time,
 * ring mode and switch. A tap edits the time (AlarmTimeActivity), a tap on the ring mode edits it
 * (AlarmRingTypeActivity), a long press deletes, the title's + adds one (up to the device's
 * maximum), and the switch turns it on or off. Every change writes the whole list (2/16).
 */
public class AlarmReminderActivity extends BaseActivity {
    private static final int REQUEST_TIME = 1;
    private static final int REQUEST_RING = 2;
    /**
     * Backs the adapter directly, so every change to it must be followed by refresh or sendAlarms
     * for the rows to update.
     */
    private final List<AlarmBean.Alarm> alarms = new ArrayList<>();
    /**
     * Stays null until showAlarms runs. addAlarm refuses to add while it is null, and sendAlarms
     * writes into it.
     */
    private AlarmBean alarmBean;
    private BaseQuickAdapter<AlarmBean.Alarm, BaseViewHolder> adapter;
    private View emptyView;
    /**
     * Row being edited; -1 while a new alarm waits for its time.
     */
    private int editPosition;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarm_reminder;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.text_alarm_setting, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setRightImage(R.mipmap.icon_contact_add_img);
        titleBar.setRightCallback(v -> addAlarm());
        emptyView = findViewById(R.id.alarm_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.alarm_recycler);
        adapter = new BaseQuickAdapter<AlarmBean.Alarm, BaseViewHolder>(R.layout.item_alarm_reminder, alarms) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, AlarmBean.Alarm alarm) {
                holder.setText(R.id.item_alarm_time_tv, formatTime(alarm.getHour(), alarm.getMinute()));
                holder.setText(R.id.item_alarm_ring_tv, ringModeName(alarm.getRingMode()));
                CheckBox switchCb = holder.getView(R.id.item_alarm_switch_cb);
                // Detaching the old listener first stops setChecked on a rebound row from firing
                // the previous alarm's listener and sending a write.
                switchCb.setOnCheckedChangeListener(null);
                switchCb.setChecked(alarm.getPowerSwitch() == 1);
                switchCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Changes the shared Alarm object in place, then writes the whole list.
                    alarm.setPowerSwitch(isChecked ? 1 : 0);
                    sendAlarms();
                });
            }
        };
        adapter.addChildClickViewIds(R.id.item_alarm_ring_tv);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The position is kept because the ring screen's answer comes back later in
            // onActivityResult.
            editPosition = position;
            Intent intent = new Intent(this, AlarmRingTypeActivity.class);
            intent.putExtra("ring_mode", alarms.get(position).getRingMode());
            startActivityForResult(intent, REQUEST_RING);
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            editPosition = position;
            openTime(alarms.get(position).getHour(), alarms.get(position).getMinute());
        });
        adapter.setOnItemLongClickListener((a, view, position) -> {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.hint_text)
                    .setMessage(R.string.alarm_delete_msg)
                    .addAction(R.string.cancenl, (dialog, index) -> dialog.dismiss())
                    .addAction(R.string.text_confirm, (dialog, index) -> {
                        dialog.dismiss();
                        // Removing shifts later rows down, and sendAlarms then renumbers them. For
                        // example, deleting row 1 of three gives the old row 2 index 1.
                        alarms.remove(position);
                        sendAlarms();
                    }).create().show();
            return true;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The cached list fills the screen at once, and the device's answer to the request below
        // replaces it through onAlarmBean.
        showAlarms(AppConfig.getInstance().getAlarmBean());
        NotifyWriteUtils.getInstance().write(CommandUtils.getAlarm());
    }

    private String formatTime(int hour, int minute) {
        // isHour24 comes from the base activity, and 1 selects the 24-hour text.
        if (isHour24 == 1) {
            return String.format("%02d:%02d", hour, minute);
        }
        // The 12-hour form maps hour 0 to 12 AM, hour 12 to 12 PM and hour 13 to 01 PM.
        return String.format("%02d:%02d %s", hour % 12 == 0 ? 12 : hour % 12, minute, hour < 12 ? "AM" : "PM");
    }

    private String ringModeName(int ringMode) {
        if (ringMode == 1) {
            return getString(R.string.text_vibrate_only);
        } else if (ringMode == 2) {
            return getString(R.string.text_ring_and_vibrate);
        }
        // Any ring mode other than 1 or 2, including 0, is shown as ring only.
        return getString(R.string.text_ring_only);
    }

    private void showAlarms(AlarmBean bean) {
        alarmBean = bean;
        alarms.clear();
        // A null bean or a null alarm map leaves the list empty, which shows the empty view.
        if (bean != null && bean.getAlarmList() != null) {
            List<Integer> keys = new ArrayList<>(bean.getAlarmList().keySet());
            // Slots are shown in ascending key order, so keys 2, 0, 1 list as 0, 1, 2 whatever the
            // map's iteration order.
            java.util.Collections.sort(keys);
            for (Integer key : keys) {
                alarms.add(bean.getAlarmList().get(key));
            }
        }
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(alarms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void addAlarm() {
        if (alarmBean == null) {
            // The device has not reported its alarm slots yet: ask again.
            NotifyWriteUtils.getInstance().write(CommandUtils.getAlarm());
            return;
        }
        // The limit is the device's maximum from the bean. With a maximum of 5, for example, a
        // sixth add shows the full toast.
        if (alarms.size() >= alarmBean.getMaxNum()) {
            ToastTool.showNormalShort(this, R.string.alarm_full);
            return;
        }
        editPosition = -1;
        // A new alarm's time picker opens at 08:00, and the alarm itself is only created when a
        // time comes back.
        openTime(8, 0);
    }

    private void openTime(int hour, int minute) {
        Intent intent = new Intent(this, AlarmTimeActivity.class);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        startActivityForResult(intent, REQUEST_TIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves the list unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TIME) {
            AlarmBean.Alarm alarm;
            if (editPosition == -1) {
                alarm = new AlarmBean.Alarm();
                // A new alarm gets repeat 0x7F, is switched on and is appended, so it takes the
                // last index.
                alarm.setRepeat(0x7F);
                alarm.setPowerSwitch(1);
                alarms.add(alarm);
            } else if (editPosition >= 0 && editPosition < alarms.size()) {
                alarm = alarms.get(editPosition);
            } else {
                return;
            }
            // Missing extras keep the alarm's current hour and minute.
            alarm.setHour(data.getIntExtra("hour", alarm.getHour()));
            alarm.setMinute(data.getIntExtra("minute", alarm.getMinute()));
            sendAlarms();
        } else if (requestCode == REQUEST_RING && editPosition >= 0 && editPosition < alarms.size()) {
            // Without a "ringMode" extra the mode becomes 0.
            alarms.get(editPosition).setRingMode(data.getIntExtra("ringMode", 0));
            sendAlarms();
        }
    }

    /**
     * Renumbers the alarms 0..n-1 (the order setAlarm reads them in) and writes the whole list.
     */
    private void sendAlarms() {
        // Keys are rebuilt as 0..n-1 so that index and key match after any add or delete.
        Map<Integer, AlarmBean.Alarm> map = new HashMap<>();
        for (int i = 0; i < alarms.size(); i++) {
            alarms.get(i).setIndex(i);
            map.put(i, alarms.get(i));
        }
        alarmBean.setAlarmList(map);
        alarmBean.setCurrentNum(alarms.size());
        // Caching the bean lets the next visit show the change before the device answers.
        AppConfig.getInstance().setAlarmBean(alarmBean);
        NotifyWriteUtils.getInstance().write(CommandUtils.setAlarm(alarmBean));
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmBean(AlarmBean bean) {
        showAlarms(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Only the alarm setting's ack is reported here, and other settings' events are ignored.
        if (event.getKey() == CommandUtils.SETTING_ALARM) {
            ToastTool.showNormalShort(this, event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering matches the registration in init, so events stop reaching a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
