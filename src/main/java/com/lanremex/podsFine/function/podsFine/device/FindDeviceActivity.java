/*
 * Lets the user start and stop a find search for the left or right earbud. A master switch, saved
 * under "isFind_ignore" and on by default, shows or hides the panel that holds the two side
 * checkboxes. Turning the switch off writes close commands for any side still checked. Each user
 * toggle of a side writes a start or stop command. Replies arrive as StringValueEvent
 * "event_EpFindLeft" or "event_EpFindRight", and their value picks a toast. Leaving the screen
 * sends stop commands for any side still checked.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.StringValueEvent;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.Utils;
import com.ys.module.toast.ToastTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
查找设备
 */
public class FindDeviceActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {


    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.notification_app_ignore_cb)
    CheckBox notification_app_ignore_cb;//查找设备开关
    @BindView(R.id.ll_find_device)
    LinearLayout ll_find_device;
    @BindView(R.id.find_device_left_cb)
    CheckBox find_device_left_cb;//查找左耳
    @BindView(R.id.find_device_right_cb)
    CheckBox find_device_right_cb;//查找右耳
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_find_device;
    }

    @Override
    protected void init() {
        //设置标题
        titleBar.setTitle(R.string.pods_find_device_text, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);

        // Defaults to true when nothing is saved, so the panel starts visible.
        boolean isIgnore = (boolean) SpUtils.getData("isFind_ignore", true);
        ll_find_device.setVisibility(isIgnore ? View.VISIBLE : View.INVISIBLE);
        notification_app_ignore_cb.setChecked(isIgnore);
        // Listeners are attached after setChecked, so restoring the saved state fires no callback.
        notification_app_ignore_cb.setOnCheckedChangeListener(this);
        find_device_left_cb.setOnCheckedChangeListener(this);
        find_device_right_cb.setOnCheckedChangeListener(this);

        EventBus.getDefault().register(this);
        if (Utils.checkDMPB25BoxAndTF20BOX()) {
            iv_left.setImageResource(R.mipmap.icon_pods_left_c03);
            iv_right.setImageResource(R.mipmap.icon_pods_right_c03);
        } else if ("SE-ONE".equals(Utils.getDeviceType())) {
            iv_left.setImageResource(R.mipmap.icon_pods_left_se_one);
            iv_right.setImageResource(R.mipmap.icon_pods_right_se_one);
        } else if ("SE-TWO".equals(Utils.getDeviceType())) {
            iv_left.setImageResource(R.mipmap.icon_pods_left_se_two);
            iv_right.setImageResource(R.mipmap.icon_pods_right_se_two);
        } else {
            iv_left.setImageResource(R.mipmap.icon_pods_left);
            iv_right.setImageResource(R.mipmap.icon_pods_right);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only touches by the user get past this guard. setChecked calls made in code, as below
        // and in showToast, still reach this listener but return here and send nothing. E.g.
        // switching the master off unchecks the left box, whose callback returns here, so the
        // close command written right after it is the only one sent.
        if (!buttonView.isPressed()) return;
        switch (buttonView.getId()) {
            case R.id.notification_app_ignore_cb:
                //设置属性
                ll_find_device.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                // Saves the switch's current state, which equals isChecked here.
                SpUtils.saveData("isFind_ignore", notification_app_ignore_cb.isChecked());
                // Switching off closes each side that was checked, unchecking it and writing its
                // close command.
                if (!isChecked) {
                    if (find_device_left_cb.isChecked()) {
                        find_device_left_cb.setChecked(false);
                        NotifyWriteUtils.getInstance().write(CommandUtils.requestEpFindLeftClose());
                    }
                    if (find_device_right_cb.isChecked()) {
                        find_device_right_cb.setChecked(false);
                        NotifyWriteUtils.getInstance().write(CommandUtils.requestEpFindRightClose());
                    }
                }
                break;
            case R.id.find_device_left_cb:
                // Checked starts the search on that side, unchecked stops it.
                NotifyWriteUtils.getInstance().write(isChecked ? CommandUtils.requestEpFindLeft() :
                        CommandUtils.requestEpFindLeftClose());
                break;
            case R.id.find_device_right_cb:
                NotifyWriteUtils.getInstance().write(isChecked ? CommandUtils.requestEpFindRight() :
                        CommandUtils.requestEpFindRightClose());
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValueEvent stringValueEvent) {
        String event = stringValueEvent.getEvent();
        // Left and right replies go through the same handler; other event names are ignored.
        switch (event) {
            case "event_EpFindLeft":
            case "event_EpFindRight":
                showToast(stringValueEvent);
                break;
        }
    }

    /**
     * Value 1 (earbud not connected) and 3 (earbud found) uncheck both sides whichever side
     * replied, 2 (searching) keeps them, and any other value does nothing. The unchecking sends no
     * command because onCheckedChanged drops calls not made by a press.
     */
    private void showToast(StringValueEvent stringValueEvent) {
        switch (stringValueEvent.getValue()) {
            case 1:
                ToastTool.showNormalLong(this, "耳机未连接");
                find_device_left_cb.setChecked(false);
                find_device_right_cb.setChecked(false);
                break;
            case 2:
                ToastTool.showNormalLong(this, "耳机查找中");
                break;
            case 3:
                ToastTool.showNormalLong(this, "耳机已找到");
                find_device_left_cb.setChecked(false);
                find_device_right_cb.setChecked(false);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Any side still checked gets a close command, so a search started here is told to stop
        // when the screen goes away.
        if (find_device_left_cb.isChecked()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.requestEpFindLeftClose());
        }
        if (find_device_right_cb.isChecked()) {
            NotifyWriteUtils.getInstance().write(CommandUtils.requestEpFindRightClose());
        }
    }


}
