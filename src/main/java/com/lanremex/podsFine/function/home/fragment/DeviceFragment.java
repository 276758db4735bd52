/*
 * Fills the device tab from the saved device info. When a bound device is stored, it shows that
 * device's name, address and whether MBleManager reports it connected; otherwise it shows only the
 * add area. onClick routes taps by view id to the scan, code-scan, profile, time-format and
 * notification screens. Ids it does not list do nothing.
 */
package com.lanremex.podsFine.function.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseStatusBarFragment;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.function.device.ScanCodeActivity;
import com.lanremex.podsFine.function.podsFine.account.UserInfoActivity;
import com.lanremex.podsFine.function.podsFine.device.MessageNotificationActivity;
import com.lanremex.podsFine.function.podsFine.device.PodsBleScanActivity;
import com.lanremex.podsFine.function.podsFine.device.unit.TimeFormatActivity;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

/**
 * The device tab of the watch variant (its views are bound by DeviceFragment_ViewBinding): the
 * bound device with its connection state, and rows that open the device screens the app has.
 */
public class DeviceFragment extends BaseStatusBarFragment {
    /**
     * Package-private rather than private so that a binding class in the same package can assign
     * them; no code here sets them.
     */
    View rootLayout, event_line_v;
    LinearLayout bindTextLl, deviceInfoLl, addLl, deviceProfileLl, device_set_ll;
    ImageView deviceInfoImg, batteryImg, deviceStatesImg, profileImg, hourSystemImg, wearingImg, deviceScanImg;
    RelativeLayout bindRl, smartReminderRl;
    TextView deviceNameTv, deviceMacTv, deviceStatesTv, deviceUnbindTv, profileTv, hourSystemTv, wearingTv;
    RecyclerView functionRecycler;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void init() {
        // null when nothing has been saved. Both null and a device whose isBind is false count as
        // not bound.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        boolean bound = deviceBean != null && deviceBean.isBind();
        deviceInfoLl.setVisibility(bound ? View.VISIBLE : View.GONE);
        addLl.setVisibility(bound ? View.GONE : View.VISIBLE);
        if (bound) {
            deviceNameTv.setText(deviceBean.getName());
            deviceMacTv.setText(deviceBean.getMac());
            // Read once in init, so the text does not follow connection changes while the tab
            // stays open.
            deviceStatesTv.setText(MBleManager.getInstance().isConnect() ? R.string.text_connect : R.string.device_disconnect);
        }
    }

    /**
     * Package-private so that a binding class in this package can route click listeners here.
     */
    void onClick(View v) {
        switch (v.getId()) {
            // Three entry points (the bind row, the disconnected add area and the add row) all
            // open the same scan screen.
            case R.id.fragment_device_bind_rl:
            case R.id.fragment_device_disconnect_add_ll:
            case R.id.device_info_add_rl:
                showActivity(PodsBleScanActivity.class);
                break;
            case R.id.fragment_device_scan_img:
                showActivity(ScanCodeActivity.class);
                break;
            case R.id.fragment_device_profile_ll:
                showActivity(UserInfoActivity.class);
                break;
            case R.id.fragment_device_hour_system_ll:
                showActivity(TimeFormatActivity.class);
                break;
            case R.id.fragment_device_notification_rl:
                showActivity(MessageNotificationActivity.class);
                break;
        }
    }
}
