/*
 * Scans for Bluetooth LE devices, lists each address once and hands the tapped device to
 * PodsBleConnectActivity. scanBle gates every scan in turn on permissions, Bluetooth on, location
 * on and a limit on how often scans may start. Only when all of these pass does it clear the list
 * and start a scan with scanListener. A shared main-thread handler stops each scan after 15 s and
 * resets the static scan counter 15 s after the latest scan start. A successful connect result
 * finishes this screen, and turning Bluetooth on from the prompt retries the scan.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.os.HandlerCompat;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.listener.BleScanListener;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.function.device.adapter.BleSearchResultAdapter;
import com.lanremex.podsFine.function.device.bean.BluetoothPeripheralAndScan;
import com.lanremex.podsFine.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.welie.blessed.BluetoothPeripheral;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.HashSet;
import java.util.Set;

public class PodsBleScanActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.ble_search_result_list)
    ListView resultList;

    private boolean is5610Type;
    /**
     * Request code for the system Bluetooth-enable prompt; the connect screen uses 1000.
     */
    private final int REQUEST_ENABLE_BT = 1001;
    private BleSearchResultAdapter resultAdapter;
    /**
     * Static, so the count survives closing and reopening this screen. scanBle refuses while the
     * count is above 3: starting from 0, four scans raise it to 4, and the fifth attempt is
     * refused until a what 0 message resets it.
     */
    private static int BLE_SCAN_TIMES;
    /**
     * Addresses already shown in the current scan; it is emptied together with the list at each
     * scan start.
     */
    private Set<String> bleSet = new HashSet<>();

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme must be set before the content view is inflated; skin type 0 picks the dark
        // card theme.
        setTheme(skinType == 0 ? R.style.NoTitleTheme_CardDark : R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pods_ble_scan;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.scan_device_text, skinType == 0 ? -1 : getResources().getColor(R.color.title_textColor_light));
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        // The first scan attempt runs 800 ms after init; the next one when Bluetooth is turned on
        // from the prompt.
        HandlerCompat.postDelayed(mHandler, this::scanBle, this, 800);
        resultAdapter = new BleSearchResultAdapter(this);
        resultList.setAdapter(resultAdapter);
        // Stops scanning before leaving and opens the connect screen with the name, address and
        // raw scan record. It also stores in AppConfig the same 5610 flag the connect screen
        // computes, plus its DFU variant.
        resultList.setOnItemClickListener((parent, view, position1, id) -> {
            AppConfig.getInstance().setPerformUnbind(false);
            BluetoothPeripheralAndScan item = (BluetoothPeripheralAndScan) resultAdapter.getItem(position1);
            MBleManager.getInstance().stopScan();
            LogUtils.e("BleScanActivity getName == " + item.getBluetoothPeripheral().getName() + " getAddress == " + item.getBluetoothPeripheral().getAddress());
            Intent intent = new Intent(PodsBleScanActivity.this, PodsBleConnectActivity.class);
            intent.putExtra("device_name", item.getBluetoothPeripheral().getName());
            intent.putExtra("device_address", item.getBluetoothPeripheral().getAddress());
            intent.putExtra("byteStr", item.getScanResult().getScanRecord().getBytes());
            // Request 1000 lets onActivityResult close this screen once pairing succeeds.
            startActivityForResult(intent, 1000);
            AppConfig.getInstance().setOtaUniqueCode("");
            is5610Type = HexUtil.toHexString(item.getScanResult().getScanRecord().getBytes()).contains(":56:10");
            LogUtils.d("is5610Type: " + is5610Type);
            AppConfig.getInstance().setIs5610Type(is5610Type);
            AppConfig.getInstance().setIs5610TypeAndDFU(is5610Type);
        });
    }

    @Override
    protected void onDestroy() {
        // Stops only a scan that is running; the handler's delayed stop is removed further down.
        if (MBleManager.getInstance().isScanning()) {
            MBleManager.getInstance().stopScan();
        }
        MBleManager.getInstance().setReconnect(true);
        super.onDestroy();
        // Drops this screen's pending scanBle and the stop-scan message, so neither runs after
        // destroy. The counter reset stays armed: the limit lifts 15 s after the latest scan start.
        mHandler.removeCallbacksAndMessages(this);
        mHandler.removeMessages(1);
    }

    private final BleScanListener scanListener = new BleScanListener() {
        @Override
        public void onScanStart() {
            LogUtils.e("onScanStart ------- onScanStart");
            // Replacing the reset on the main thread keeps just one what 0 message queued, timed
            // from this start.
            runOnUiThread(() -> {
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 15 * 1000);
            });
        }

        @Override
        public void onScanStop() {
        }

        @Override
        public void onDiscoverDevice(BluetoothPeripheral bluetoothPeripheral, ScanResult scanResult) {
            LogUtils.e("deviceAddress ------- " + bluetoothPeripheral.getAddress() + "  name  " + bluetoothPeripheral.getName());
            String mac = bluetoothPeripheral.getAddress();
            // Deduplicates by address, so a device that advertises again during the same scan is
            // not added twice.
            if (!bleSet.contains(mac)) {
                bleSet.add(mac);
                // 先不过滤
                resultAdapter.addDevice(new BluetoothPeripheralAndScan(bluetoothPeripheral, scanResult));
            }
        }

        @Override
        public void onScanFail() {
            LogUtils.e("onScanFail ------- onScanFail");
        }
    };

    /**
     * what 0 resets the scan counter. what 1 stops the scan started by scanBle. Static like the
     * counter, so a reset armed by a closed screen still runs and a later screen re-arms it.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    LogUtils.e("扫描清零");
                    BLE_SCAN_TIMES = 0;
                    break;
                case 1:
                    MBleManager.getInstance().stopScan();
                    break;
            }
        }
    };

    private void scanBle() {
        LogUtils.e("scanBle ----- ");
        // Fine location is always required. On Android 12 and later the screen also needs either
        // BLUETOOTH or BLUETOOTH_ADMIN, plus both BLUETOOTH_SCAN and BLUETOOTH_CONNECT.
        boolean granted = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            granted = granted && (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH)==PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN)== PackageManager.PERMISSION_GRANTED );
            granted = granted && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED;
            granted = granted && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }


        // The checks run in order and the first failure stops the scan. A missing permission opens
        // a dialog leading to app settings, Bluetooth off opens the enable prompt, location off
        // opens the location dialog, and a count above 3 shows a toast.
        if (!granted) {
            String msg = getString(R.string.permission_no_location_msg);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                msg = getString(R.string.permission_bluetooth_android12_msg);
            }
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.permission_denied_title))
                .setMessage(msg)
                .addAction(getString(R.string.cancenl), (dialog1, index) -> dialog1.dismiss())
                .addAction(getString(R.string.go_set), (dialog12, index) -> {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                        dialog12.dismiss();
                    }).create();

            // Not cancelable, so the user must pick cancel or settings.
            dialog.setCancelable(false);
            dialog.show();
        } else if (!MBleManager.getInstance().isBluetoothEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The prompt's answer comes back in onActivityResult, which rescans on RESULT_OK.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        } else if (!Utils.isLocationOn(this)) {
            showOpenLocation();
        } else if (BLE_SCAN_TIMES > 3) {
            ToastTool.showNormalLong(this, getString(R.string.scan_too_frequently));
        } else {
            // Counted before the scan starts, so even a scan that then fails uses up one of the
            // allowed starts.
            BLE_SCAN_TIMES++;
            resultAdapter.clearData();
            bleSet.clear();
            // Queues the what 1 stop 15 s out; onScanStart in scanListener arms the counter reset
            // separately.
            mHandler.sendEmptyMessageDelayed(1, 15 * 1000);
            MBleManager.getInstance().startScan(scanListener);
        }
    }

    /**
     * Asks the user to turn on location services and can open the system location settings.
     */
    private void showOpenLocation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PodsBleScanActivity.this);
        builder.setInverseBackgroundForced(true);
        builder.setTitle(R.string.hint_text);
        builder.setMessage(R.string.open_location);
        builder.setNegativeButton(R.string.cancenl, null);
        builder.setPositiveButton(R.string.go_set, (dialogInterface, i) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
            dialogInterface.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Even though it is set after show, the dialog can then be closed only by its buttons, not
        // by back or an outside tap.
        dialog.setCancelable(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The connect screen's RESULT_OK finishes this screen; Bluetooth turned on from the prompt
        // starts the scan.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            scanBle();
        }
    }
}
