/*
 * Shows the device's squelch setting as an on/off checkbox plus a wheel of allowed squelch levels,
 * both filled from the EpSquelchSetBean held by AppConfig. Changing either control updates that
 * bean and writes it with CommandUtils.setEpSquelchSetting. A string event rebuilds the controls
 * when the bean changes, and write results with key 14 show a success or failure toast. The layout
 * holding the wheel is visible only while the checkbox is on.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.EpSquelchSetBean;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.Ep25SettingEvent;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquelchSetActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.notification_app_ignore_cb)
    CheckBox notification_app_ignore_cb;
    @BindView(R.id.lv)
    LoopView lv;
    @BindView(R.id.rlSet)
    RelativeLayout rlSet;
    /**
     * Wheel labels, one per allowed squelch level and in the same order as getCanSetSquelchMaps,
     * so a wheel position is also an index into that list.
     */
    private List<String> items;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_squelch_set;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.pods_squelch_text, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);

        setEpSquelchSetting();
        lv.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                // Both the current checkbox state and the chosen level go into the bean, because
                // the command is built from the whole bean.
                EpSquelchSetBean epSquelchSetBean = AppConfig.getInstance().getEpSquelchSetBean();
                epSquelchSetBean.setOn(notification_app_ignore_cb.isChecked() ? 1 : 0);
                // The label is parsed back to its number; for example, with labels "3" and "5",
                // position 1 sends level 5.
                epSquelchSetBean.setCurSquelchNum(Integer.parseInt(items.get(position)));
                NotifyWriteUtils.getInstance().write(CommandUtils.setEpSquelchSetting(epSquelchSetBean));
            }
        });

        notification_app_ignore_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only presses count, so the setChecked call in setEpSquelchSetting does not send
                // a write.
                if (!buttonView.isPressed()) {
                    return;
                }
                rlSet.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                EpSquelchSetBean epSquelchSetBean = AppConfig.getInstance().getEpSquelchSetBean();
                if (epSquelchSetBean != null) {
                    epSquelchSetBean.setOn(isChecked ? 1 : 0);
                    NotifyWriteUtils.getInstance().write(CommandUtils.setEpSquelchSetting(epSquelchSetBean));
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    private void setEpSquelchSetting() {
        EpSquelchSetBean epSquelchSetBean = AppConfig.getInstance().getEpSquelchSetBean();
        if (epSquelchSetBean != null) {
            boolean isOn = epSquelchSetBean.getOn() == 1;
            notification_app_ignore_cb.setChecked(isOn);
            // Here visibility follows the stored flag; when the user toggles the checkbox, its
            // listener updates visibility instead.
            rlSet.setVisibility(isOn ? View.VISIBLE : View.GONE);
            List<Integer> canSetSquelchMaps = epSquelchSetBean.getCanSetSquelchMaps();
            items = new ArrayList<>();
            for (Integer item : canSetSquelchMaps) {
                items.add(String.valueOf(item));
            }
            lv.setItems(items);
            if (canSetSquelchMaps != null && canSetSquelchMaps.size() > 0) {
                // Opens the wheel on the stored current level by finding that level's position in
                // the allowed list.
                lv.setInitPosition(canSetSquelchMaps.indexOf(epSquelchSetBean.getCurSquelchNum()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        switch (event) {
            // Rebuilds both controls from the bean, which replaces the items list used by the
            // wheel listener.
            case "event_EpSquelchSetBean":
                setEpSquelchSetting();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(Ep25SettingEvent event) {
        // Key 14 is the result this screen treats as the answer to its squelch write.
        if (event.getKey() == 14) {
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
        // Balances the register call made at the end of init.
        EventBus.getDefault().unregister(this);
    }
}
