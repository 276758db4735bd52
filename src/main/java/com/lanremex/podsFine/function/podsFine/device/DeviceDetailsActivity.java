/*
 * Shows the connected earphone's details, with images chosen by device type, battery levels, name,
 * ANC and 3D audio mode, and links to the find-device, EQ and squelch screens. The values are read
 * from the AppConfig singleton: init fills the screen from it and writes request commands through
 * NotifyWriteUtils, and when a string event arrives over EventBus the matching setter reads
 * AppConfig again. Taps on the ANC and 3D radio buttons write setting commands, and
 * Ep25SettingEvent results for some keys are shown as toasts. The EventBus registration made in
 * init is removed in onDestroy.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.Ep3DAudioSetBean;
import com.lanremex.podsFine.ble.bean.EpANCSettingBean;
import com.lanremex.podsFine.ble.bean.EpBatteryBean;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.Ep25SettingEvent;
import com.lanremex.podsFine.utils.Utils;
import com.ys.module.toast.ToastTool;

import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceDetailsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.iv_pods_detail_type)
    ImageView iv_pods_detail_type;
    @BindView(R.id.iv_pods_detail_left)
    ImageView ivPodsLeft;
    @BindView(R.id.iv_pods_detail_right)
    ImageView ivPodsRight;
    @BindView(R.id.pods_device_name_tv)
    TextView pods_device_name_tv;
    @BindView(R.id.tvBatteryLeft)
    TextView tvBatteryLeft;
    @BindView(R.id.pbBatteryLeft)
    ProgressBar pbLeft;
    @BindView(R.id.tvBatteryRight)
    TextView tvBatteryRight;
    @BindView(R.id.pbBatteryRight)
    ProgressBar pbRight;
    @BindView(R.id.tvBatteryEp)
    TextView tvBatteryEp;
    @BindView(R.id.pbBatteryHouse)
    ProgressBar pbHouse;

    @BindView(R.id.llAnc)
    LinearLayout llAnc;

    @BindView(R.id.rbAnc1)
    RadioButton rbAnc1;
    @BindView(R.id.rbAnc2)
    RadioButton rbAnc2;
    @BindView(R.id.rbAnc3)
    RadioButton rbAnc3;

    @BindView(R.id.rb3d1)
    RadioButton rb3d1;
    @BindView(R.id.rb3d2)
    RadioButton rb3d2;
    @BindView(R.id.rb3d3)
    RadioButton rb3d3;
    @BindView(R.id.rlsquelch)
    RelativeLayout rlsquelch;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_pods_device_details;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.model, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        iv_pods_detail_type.setImageResource(TextUtils.equals("C03", Utils.getDeviceType()) ? R.mipmap.icon_pods_house_c03 : R.mipmap.icon_pods_house_c01);

        // Any type other than C03, SE-ONE and SE-TWO gets the C01 case image and the generic left
        // and right images.
        switch (Utils.getDeviceType()) {
            default:
                iv_pods_detail_type.setImageResource(R.mipmap.icon_pods_house_c01);
                ivPodsLeft.setImageResource(R.mipmap.icon_pods_left);
                ivPodsRight.setImageResource(R.mipmap.icon_pods_right);
                break;
            case "C03":
                // For C03 the case image depends on checkDMPB25Box, while the bud images depend on
                // the separate checkDMPB25BoxAndTF20BOX check.
                iv_pods_detail_type.setImageResource(Utils.checkDMPB25Box() ? R.mipmap.icon_pods_device_c03dmpb25 : R.mipmap.icon_pods_house_c03);
                if (Utils.checkDMPB25BoxAndTF20BOX()) {
                    ivPodsLeft.setImageResource(R.mipmap.icon_pods_left_c03);
                    ivPodsRight.setImageResource(R.mipmap.icon_pods_right_c03);
                } else {
                    ivPodsLeft.setImageResource(R.mipmap.icon_pods_left);
                    ivPodsRight.setImageResource(R.mipmap.icon_pods_right);
                }
                break;
            case "SE-ONE":
                iv_pods_detail_type.setImageResource(R.mipmap.icon_pods_house_se_one);
                ivPodsLeft.setImageResource(R.mipmap.icon_pods_left_se_one);
                ivPodsRight.setImageResource(R.mipmap.icon_pods_right_se_one);
                break;
            case "SE-TWO":
                iv_pods_detail_type.setImageResource(R.mipmap.icon_pods_house_se_two);
                ivPodsLeft.setImageResource(R.mipmap.icon_pods_left_se_two);
                ivPodsRight.setImageResource(R.mipmap.icon_pods_right_se_two);
                break;
        }

        // Registered before the request commands below are written, so update events that arrive
        // after a request reach onEvent.
        EventBus.getDefault().register(this);
        setEpBattery();
        setEpName();
        setEpAnc();
        setEp3DAudio();
        // Listeners are attached after the setters have checked the initial buttons;
        // onCheckedChanged also ignores changes that were not pressed, so that setup sends no
        // commands.
        rbAnc1.setOnCheckedChangeListener(this);
        rbAnc2.setOnCheckedChangeListener(this);
        rbAnc3.setOnCheckedChangeListener(this);
        rb3d1.setOnCheckedChangeListener(this);
        rb3d2.setOnCheckedChangeListener(this);
        rb3d3.setOnCheckedChangeListener(this);
        NotifyWriteUtils.getInstance().write(CommandUtils.requestEpBattery());
        llAnc.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportANC() ? View.GONE : View.VISIBLE);
        rlsquelch.setVisibility(AppConfig.getInstance().getDeviceFun().isSupportSquelch() ? View.GONE: View.VISIBLE);
    }

    /**
     * Does nothing until a battery bean is cached. Each bar switches to the low-battery drawable
     * below 29, e.g. 28 is shown as low while 29 uses the normal drawable.
     */
    private void setEpBattery() {
        EpBatteryBean epBatteryBean = AppConfig.getInstance().getEpBatteryBean();
        if (epBatteryBean != null) {
            tvBatteryLeft.setText(epBatteryBean.getLeftBattery() + "%");
            tvBatteryRight.setText(epBatteryBean.getRightBattery() + "%");
            tvBatteryEp.setText(epBatteryBean.getEpBattery() + "%");

            pbLeft.setProgress(epBatteryBean.getLeftBattery());
            pbRight.setProgress(epBatteryBean.getRightBattery());
            pbHouse.setProgress(epBatteryBean.getEpBattery());
            if (epBatteryBean.getLeftBattery() < 29) {
                pbLeft.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_low_battery_progress));
            } else {
                pbLeft.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_battery_progress));
            }
            if (epBatteryBean.getRightBattery() < 29) {
                pbRight.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_low_battery_progress));
            } else {
                pbRight.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_battery_progress));
            }
            if (epBatteryBean.getEpBattery() < 29) {
                pbHouse.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_low_battery_progress));
            } else {
                pbHouse.setProgressDrawable(getResources().getDrawable(R.drawable.layer_list_battery_progress));
            }
        }
    }

    /**
     * An empty or missing name leaves the text view as it was.
     */
    private void setEpName() {
        String epDeviceName = AppConfig.getInstance().getEpDeviceName();
        if (TextUtils.isEmpty(epDeviceName)) {
            return;
        }
        pods_device_name_tv.setText(epDeviceName);
    }

    /**
     * With no cached ANC bean, the first option is checked as a default and the device is asked
     * for its setting; a later "event_EpANCSettingBean" runs this method again. A value outside 1
     * to 3 leaves the buttons as they are.
     */
    private void setEpAnc() {
        EpANCSettingBean epANCSettingBean = AppConfig.getInstance().getEpANCSettingBean();
        if (epANCSettingBean == null) {
            rbAnc1.setChecked(true);
            NotifyWriteUtils.getInstance().write(CommandUtils.requestEpANCSetting());
        } else {
            switch (epANCSettingBean.getCurAncNum()) {
                case 1:
                    rbAnc1.setChecked(true);
                    break;
                case 2:
                    rbAnc2.setChecked(true);
                    break;
                case 3:
                    rbAnc3.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Same as setEpAnc but for the 3D audio mode: the first option is the default while the
     * request is pending.
     */
    private void setEp3DAudio() {
        Ep3DAudioSetBean ep3DAudioSetBean = AppConfig.getInstance().getEp3DAudioSetBean();
        if (ep3DAudioSetBean == null) {
            rb3d1.setChecked(true);
            NotifyWriteUtils.getInstance().write(CommandUtils.requestEp3DAudioSetting());
        } else {
            switch (ep3DAudioSetBean.getCur3DAudioNum()) {
                case 1:
                    rb3d1.setChecked(true);
                    break;
                case 2:
                    rb3d2.setChecked(true);
                    break;
                case 3:
                    rb3d3.setChecked(true);
                    break;
            }
        }
    }

    /**
     * One handler for the four clickable rows; three of them only open another screen.
     */
    @OnClick({R.id.ivNameEdit, R.id.pods_find_device_rl, R.id.rlEq,R.id.rlsquelch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivNameEdit:
                showEpNameDlg();
                break;
            case R.id.pods_find_device_rl:
                showActivity(FindDeviceActivity.class);
                break;
            case R.id.rlEq:
                showActivity(EQSetActivity.class);
                break;
            case R.id.rlsquelch:
                showActivity(SquelchSetActivity.class);
                break;
        }
    }

    /**
     * Builds the rename dialog, filled with the current name. Confirm rejects an empty name and
     * any name longer than 30 UTF-8 bytes, e.g. 30 ASCII letters pass, 10 Chinese characters at 3
     * bytes each make exactly 30 and pass, and 11 make 33 and are rejected. On a valid name the
     * command is written and the dialog closes at once, without waiting for a reply.
     */
    private void showEpNameDlg() {
        Dialog dialog = new Dialog(this, R.style.AlertDialogStyle);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_edit_earphone_name, null);
        EditText etName = (EditText) contentView.findViewById(R.id.etName);
        String epDeviceName = AppConfig.getInstance().getEpDeviceName();
        etName.setText(TextUtils.isEmpty(epDeviceName) ? "" : epDeviceName);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);
        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tvConfirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastTool.showNormalShort(DeviceDetailsActivity.this, "耳机名称为空！");
                    return;
                }
                if (name.getBytes(StandardCharsets.UTF_8).length > 30) {
                    ToastTool.showNormalShort(DeviceDetailsActivity.this, "耳机名称超过指定长度！");
                    return;
                }
                NotifyWriteUtils.getInstance().write(CommandUtils.sendEpDeviceName(name));
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
        // The dialog ignores outside touches and Back, so only Cancel or a valid Confirm closes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }

    /**
     * Events are plain strings, and a string not listed here is ignored. ThreadMode.MAIN delivers
     * them on the UI thread, so the setters can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String action) {
        switch (action) {
            case "event_EpBatteryBean":
                setEpBattery();
                break;
            case "event_EpDeviceName":
                setEpName();
                break;
            case "event_EpANCSettingBean":
                setEpAnc();
                break;
            case "event_Ep3DAudioSetBean":
                setEp3DAudio();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(Ep25SettingEvent ep25SettingEvent) {
        // Only results whose key is 8, 11 or 28 produce a toast; all others are ignored here.
        if (ep25SettingEvent.getKey() == 8 || ep25SettingEvent.getKey() == 11 || ep25SettingEvent.getKey() == 28) {
            if (ep25SettingEvent.isSuccess()) {
                ToastTool.showNormalShort(DeviceDetailsActivity.this, R.string.setting_success_text);
            } else {
                ToastTool.showNormalShort(DeviceDetailsActivity.this, R.string.setting_fail_text);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so this activity stops receiving events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only for a change made by the user's touch. This skips the setChecked
        // calls from setEpAnc and setEp3DAudio and the automatic uncheck of the previous button in
        // the group.
        if (!buttonView.isPressed()) {
            return;
        }
        // Both beans are read, though only the one matching the tapped button is used. If it is
        // still null because the earlier request has not been answered, nothing is sent, but the
        // tapped button stays checked.
        EpANCSettingBean epANCSettingBean = AppConfig.getInstance().getEpANCSettingBean();
        Ep3DAudioSetBean ep3DAudioSetBean = AppConfig.getInstance().getEp3DAudioSetBean();
        switch (buttonView.getId()) {
            case R.id.rbAnc1:
                if (epANCSettingBean == null) {
                    return;
                }
                epANCSettingBean.setCurAncNum(1);
                NotifyWriteUtils.getInstance().write(CommandUtils.setEpANCSetting(epANCSettingBean));
                break;
            case R.id.rbAnc2:
                if (epANCSettingBean == null) {
                    return;
                }
                epANCSettingBean.setCurAncNum(2);
                NotifyWriteUtils.getInstance().write(CommandUtils.setEpANCSetting(epANCSettingBean));
                break;
            case R.id.rbAnc3:
                if (epANCSettingBean == null) {
                    return;
                }
                epANCSettingBean.setCurAncNum(3);
                NotifyWriteUtils.getInstance().write(CommandUtils.setEpANCSetting(epANCSettingBean));
                break;
            case R.id.rb3d1:
                if (ep3DAudioSetBean == null) {
                    return;
                }
                ep3DAudioSetBean.setCur3DAudioNum(1);
                NotifyWriteUtils.getInstance().write(CommandUtils.setEp3DAudioSetting(ep3DAudioSetBean));
                break;
            case R.id.rb3d2:
                if (ep3DAudioSetBean == null) {
                    return;
                }
                ep3DAudioSetBean.setCur3DAudioNum(2);
                NotifyWriteUtils.getInstance().write(CommandUtils.setEp3DAudioSetting(ep3DAudioSetBean));
                break;
            case R.id.rb3d3:
                if (ep3DAudioSetBean == null) {
                    return;
                }
                ep3DAudioSetBean.setCur3DAudioNum(3);
                NotifyWriteUtils.getInstance().write(CommandUtils.setEp3DAudioSetting(ep3DAudioSetBean));
                break;
        }
    }
}
