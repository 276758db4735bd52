/*
 * Drives pairing with one Bluetooth LE device picked on the scan screen. init reads the device
 * name, address and raw scan record from the intent and starts the connection. It also sets the
 * 5610 flag in AppConfig when the record's hex form contains :56:10. Progress arrives two ways, as
 * MBleManager state callbacks and as EventBus string events, and both drive the same status text,
 * image, hint and retry/cancel buttons. A bind-success event saves the device under DEVICE_INFO
 * and finishes with RESULT_OK. onDestroy releases both listeners and the delayed check.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.BleConstants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.listener.BleStateListener;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.ys.module.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PodsBleConnectActivity extends BaseActivity implements BleStateListener {

    @BindView(R.id.iv_connect_status)
    ImageView ivConnectStatus;
    @BindView(R.id.tv_connect_status)
    TextView tvConnectStatus;
    @BindView(R.id.ll_connect_btn)
    LinearLayout llConnectBtn;
    @BindView(R.id.tv_connect_hint)
    TextView tvConnectHint;
    @BindView(R.id.iv_pods_ble_connect_type)
    ImageView ivConnectType;

    // 正在连接
    private final int CONNECTING = 1003;
    // 连接成功
    private final int CONNECT_SUCCESS = 1004;
    // 连接失败
    private final int CONNECT_FAIL = 1005;

    /**
     * Starts as CONNECTING, is set again by onStartConnect, becomes CONNECT_SUCCESS after a bind
     * event and CONNECT_FAIL from connectFail.
     */
    private int connectState = CONNECTING;

    private String clickName, clickMac;
    private boolean is5610Type;
    /**
     * Main-looper handler that holds only the delayed check posted by onConnectSuccess; onDestroy
     * empties it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pods_ble_connect;
    }

    @Override
    protected void init() {
        // Registered before connect is called, so the state callbacks from this attempt reach the
        // screen.
        MBleManager.getInstance().addConnectStateListener(this);
        EventBus.getDefault().register(this);
        clickName = getIntent().getStringExtra("device_name");
        clickMac = getIntent().getStringExtra("device_address");
        byte[] bytes = getIntent().getByteArrayExtra("byteStr");
        LogUtils.e("BleScanActivity getName == " + clickName + " getAddress == " + clickMac);
        MBleManager.getInstance().connect(clickMac);
        AppConfig.getInstance().setOtaUniqueCode("");
        // True only when the hex text of the scan record contains the substring :56:10; the value
        // is pushed to AppConfig for use elsewhere.
        is5610Type = HexUtil.toHexString(bytes).contains(":56:10");
        LogUtils.d("is5610Type: " + is5610Type);
        AppConfig.getInstance().setIs5610Type(is5610Type);
        tvConnectStatus.setText(R.string.pairing_text);
        ivConnectStatus.setImageResource(R.mipmap.icon_ble_connect_status_1);
        tvConnectHint.setVisibility(View.VISIBLE);
        ivConnectType.setImageResource(R.mipmap.icon_ble_connect_device);
    }

    @OnClick({R.id.btn_connect_cancel, R.id.btn_connect_retry})
    public void onClick(View view) {
        // Cancel drops the connection and leaves. Retry reconnects to the same address and hides
        // the buttons until the next failure shows them again.
        if (view.getId() == R.id.btn_connect_cancel) {
            MBleManager.getInstance().disconnect();
            finish();

        } else if (view.getId() == R.id.btn_connect_retry) {
            MBleManager.getInstance().connect(clickMac);
            tvConnectStatus.setText(R.string.pairing_text);
            ivConnectStatus.setImageResource(R.mipmap.icon_ble_connect_status_1);
            tvConnectHint.setVisibility(View.VISIBLE);
            llConnectBtn.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MBleManager.getInstance().removeConnectStateListener(this);
        EventBus.getDefault().unregister(this);
        // Drops the pending 25 s check so it cannot update views or report a failure after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on the main thread, so views are changed directly; strings other than the two handled
     * cases are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceBind(String type) {
        switch (type) {
            case "event_device_bind_success":
                DeviceBean deviceInfo = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                // First bind ever: a new record is stored, already marked as bound.
                if (null == deviceInfo) {
                    DeviceBean deviceBean = new DeviceBean(clickMac, clickName, true);
                    SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                } else {
                    LogUtils.e("clickName : " + clickName + "   clickMac: " + clickMac);
                    //更换设备清空升级标记
                    if (!MBleManager.getInstance().getDeviceAddress().equals(deviceInfo.getMac())) {
                        deviceInfo.setUpdate(false);
                    }
                    // The stored record is reused, so fields not set here carry over to the new
                    // device, such as the update flag when the address matches.
                    deviceInfo.setMac(clickMac);
                    deviceInfo.setName(clickName);
                    deviceInfo.setBind(true);
                    SpUtils.saveJsonData("DEVICE_INFO", deviceInfo);

                }
                connectState = CONNECT_SUCCESS;
                tvConnectStatus.setText(R.string.pairing_success_text);
                ivConnectStatus.setImageResource(R.mipmap.icon_ble_connect_status_3);
                tvConnectHint.setVisibility(View.GONE);
                // RESULT_OK also makes the scan screen, which started this one with request 1000,
                // finish.
                setResult(RESULT_OK);
                finish();
                break;
            case "event_device_connect_fail":
                tvConnectStatus.setText(R.string.pairing_failed_text);
                ivConnectStatus.setImageResource(R.mipmap.icon_ble_connect_status_2);
                tvConnectHint.setVisibility(View.GONE);
                llConnectBtn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartConnect() {
        connectState = CONNECTING;
        tvConnectStatus.setText(R.string.pairing_text);
        ivConnectStatus.setImageResource(R.mipmap.icon_ble_connect_status_1);
        tvConnectHint.setVisibility(View.VISIBLE);
        llConnectBtn.setVisibility(View.GONE);
    }

    @Override
    public void onConnectSuccess() {
        // Success is confirmed only after 25 s. If the link is still up, the value read from
        // OTAServerUuid5610/OTANotifyUuid5610 is logged; otherwise the screen shows failure.
        mHandler.postDelayed(() -> {
            if (MBleManager.getInstance().isConnect()) {
                LogUtils.d("onConnectSuccess: " + MBleManager.getInstance().readData(BleConstants.OTAServerUuid5610, BleConstants.OTANotifyUuid5610));
            } else {
                connectFail();
            }
        }, 25000);

    }

    @Override
    public void onConnectFail() {
        connectFail();
    }

    /**
     * A drop at any stage is shown as a failed pairing, and retry is offered.
     */
    @Override
    public void onDisConnected() {
        connectFail();
    }

    private void connectFail() {
        // Wrapped in runOnUiThread because it is reached from the BLE state callbacks as well as
        // from the handler, and the view changes must run on the main thread.
        runOnUiThread(() -> {
            connectState = CONNECT_FAIL;
            tvConnectStatus.setText(R.string.pairing_failed_text);
            ivConnectStatus.setImageResource(R.mipmap.icon_ble_connect_status_2);
            tvConnectHint.setVisibility(View.GONE);
            llConnectBtn.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Notification results are not used on this screen.
     */
    @Override
    public void onNotifySuccess(String s) {

    }

    @Override
    public void onNotifyFail(String s) {

    }
}
