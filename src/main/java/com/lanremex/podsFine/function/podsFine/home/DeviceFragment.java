/*
 * Runs the device tab for a paired Bluetooth device. The header shows the bound device's name, the
 * end of its address, its connection state and its battery level. Below it are a horizontal strip
 * of dial previews and a grid of function cards that open settings screens or send commands. The
 * views are rebuilt from three sources: the "DEVICE_INFO" and "home_pod_card_order" entries in
 * SpUtils, the connection callbacks from MBleManager, and EventBus events. Each source ends in
 * setConnect() and/or getBottomGrid(). Binding starts from a QR scan or from the scan screen and
 * finishes on the "event_device_bind_success" event, which also starts a weather chain that moves
 * from location to geocoding, to network weather, to a Bluetooth write. init() must run first,
 * because it registers the listeners and creates funAdapter and tipDialog, which later methods use
 * without null checks; onDestroy() undoes those registrations.
 */
package com.lanremex.podsFine.function.podsFine.home;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lhzl.database.manager.DataManagerFactory;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseStatusBarFragment;
import com.lanremex.podsFine.bean.WeatherBean;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.ble.listener.BleStateListener;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.enums.DataStorageType;
import com.lanremex.podsFine.event.DataSyncCompleteEvent;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.lanremex.podsFine.event.ReadDeviceNameEvent;
import com.lanremex.podsFine.function.camera.activity.BaseCameraTakePhotoActivity;
import com.lanremex.podsFine.function.device.Device5610OtaActivity;
import com.lanremex.podsFine.function.device.ScanCodeActivity;
import com.lanremex.podsFine.function.home.fragment.dial.adapter.DialCategoryAdapter;
import com.lanremex.podsFine.function.podsFine.device.DevEditCardActivity;
import com.lanremex.podsFine.function.podsFine.device.DeviceDetailsActivity;
import com.lanremex.podsFine.function.podsFine.device.DeviceSetActivity;
import com.lanremex.podsFine.function.podsFine.device.KeySettingActivity;
import com.lanremex.podsFine.function.podsFine.device.MessageNotificationActivity;
import com.lanremex.podsFine.function.podsFine.device.PodsBleScanActivity;
import com.lanremex.podsFine.function.podsFine.device.WeatherPushActivity;
import com.lanremex.podsFine.function.podsFine.device.alarm.AlarmReminderActivity;
import com.lanremex.podsFine.function.podsFine.device.contact.ContactActivity;
import com.lanremex.podsFine.function.podsFine.device.dial.DialDetailsActivity;
import com.lanremex.podsFine.function.podsFine.device.dial.WallpaperActivity;
import com.lanremex.podsFine.function.podsFine.device.logopower.CustomLogoActivity;
import com.lanremex.podsFine.function.podsFine.device.timeZone.TimeZoneActivity;
import com.lanremex.podsFine.function.podsFine.home.adapter.PodsFunAdapter;
import com.lanremex.podsFine.function.podsFine.home.adapter.PodsFunBean;
import com.lanremex.podsFine.function.podsFine.home.adapter.PodsFunction;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.DialListBean;
import com.lanremex.podsFine.network.bean.NetWeatherBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.network.request.RequestUtils;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.DateUtil;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.Utils;
import com.lanremex.podsFine.view.CusPermissionPop;
import com.lanremex.podsFine.view.dialog.ConnectStatesDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as a BleStateListener in init(). These callbacks only close popups and redraw the
 * header; binding itself moves forward through the string events handled in onDeviceBindSuccess.
 */
public class DeviceFragment extends BaseStatusBarFragment implements BleStateListener {
    @BindView(R.id.fragment_device_name_mac_tv)
    TextView deviceNameMacTv;
    @BindView(R.id.fragment_device_battery_img)
    ImageView batteryImg;
    @BindView(R.id.fragment_device_states_tv)
    TextView deviceStatesTv;
    @BindView(R.id.fragment_device_bind_rl)
    RelativeLayout bindRl;

    @BindView(R.id.dial_recycler)
    RecyclerView dialRecycler;
    @BindView(R.id.dial_placeholder_ll)
    LinearLayout dialPlaceholderLl;
    /**
     * Adapter for the dial strip. It is filled only by getDialList, which runs after a successful
     * bind, so it stays empty until then.
     */
    private DialCategoryAdapter adapter;

    @BindView(R.id.fragment_device_function_recycler)
    RecyclerView funRecycler;
    /**
     * Holds only the cards that getShowList keeps, so a click position indexes this filtered list
     * and not the saved card order.
     */
    private PodsFunAdapter funAdapter;
    @BindView(R.id.iv_device_type)
    ImageView iv_device_type;

    @BindView(R.id.ll_device_info)
    LinearLayout llDeviceInfo;
    @BindView(R.id.ll_add_device)
    LinearLayout llAddDevice;

    @BindView(R.id.fragment_device_remove_rl)
    LinearLayout deviceRemoveLl;
    @BindView(R.id.fragment_device_edit_card_tv)
    TextView deviceEditCardLl;
    /**
     * Non-cancelable loading spinner, created at the end of init(). Unbind and factory reset show
     * it. Their timeout runnables, onDisConnected, settingResult or onDestroy close it, and
     * whichever comes first makes the later checks of isShowing() skip their work.
     */
    private QMUITipDialog tipDialog;
    @BindView(R.id.dial_mall_img)
    ImageView dial_mall_img;

    @BindView(R.id.fragment_pods_device)
    LinearLayout podsDeviceLl;
    /**
     * Find-device popup. showFind() builds a new one on each call. The handler timeout or any
     * connection callback closes it.
     */
    private PopupWindow popupWindow;
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    /**
     * Address parsed from the last QR scan. It is non-null only from onActivityResult until the
     * bind-success or connect-fail event, and that window lets onDeviceBindSuccess tell a
     * scan-started bind from any other.
     */
    private String scanMac;
    /**
     * Created lazily on the first valid scan and reused after that; it shows the scan-and-connect
     * progress through the states 0, 1 and 2 set in this class.
     */
    private ConnectStatesDialog connectStatesDialog;
    /**
     * Message.what for the 3-second find-device timeout. It goes through the same handler as the
     * weather and scan runnables, but as a message rather than a runnable.
     */
    private final int FIND_BRACELET_TIMEOUT = 1007;
    private final int REQUEST_SCAN_QRCODE = 1005;
    /**
     * Time of the last startSearch that opened the scan screen; used for an 800 ms debounce.
     */
    private long lastScanActTime;

    /**
     * Bound to the main looper, so every message and runnable posted here runs on the UI thread,
     * including getWeather posted from the geocoding worker thread. onDestroy clears it all at
     * once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //寻找设备超时，关闭弹窗
            if (msg.what == FIND_BRACELET_TIMEOUT) {
                // Clearing the flag makes the FIND_DEVICE card react to taps again, since it
                // returns early while the flag is true.
                isFindBracelet = false;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        }
    };

    private boolean isAdd;
    /**
     * One shared top banner that explains a pending permission request. Whichever path needs it
     * first creates it, each path replaces its text, and onRequestPermissionsResult closes it for
     * every request code.
     */
    private CusPermissionPop cusPermissionPop;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_pods_device;
    }

    @Override
    protected void init() {
        // Both registrations are undone in onDestroy. Without them the @Subscribe methods and the
        // BleStateListener callbacks would never reach this fragment.
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);

        adapter = new DialCategoryAdapter(R.layout.item_device_dial);
        dialRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        dialRecycler.setAdapter(adapter);
        // Tapping a dial opens its detail screen, passing the dial id as a string under "value".
        adapter.setOnItemClickListener((view, bean) -> {
            Intent intent = new Intent(mActivity, DialDetailsActivity.class);
            intent.putExtra("value", String.valueOf(bean.getId()));
            startActivityForResult(intent, 1001);
        });

        funAdapter = new PodsFunAdapter(R.layout.item_pods_device_function);
        funRecycler.setAdapter(funAdapter);
        funRecycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Every card except CUSTOM_LOGO first asks BleUtils.isDeviceIdle() and does nothing when
        // it returns false; CUSTOM_LOGO opens its screen without that check.
        funAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (funAdapter.getData().get(position).getFunction()) {
                case KEY_SETTING:
                    if (BleUtils.isDeviceIdle())
                    showActivity(KeySettingActivity.class);
                    break;
                case PUSH_WEATHER:
                    if (BleUtils.isDeviceIdle())
                    showActivity(WeatherPushActivity.class);
                    break;
                case TIME_ZONE:
                    if (BleUtils.isDeviceIdle())
                    showActivity(TimeZoneActivity.class);
                    break;
                case SETTING:
                    if (BleUtils.isDeviceIdle())
                    showActivity(DeviceSetActivity.class);
                    break;
                case CAMERA:
                    // Camera permission is requested on every tap, even when it is already
                    // granted. The result arrives in onRequestPermissionsResult with code 1015,
                    // which opens the camera screen or offers the app settings page.
                    if (BleUtils.isDeviceIdle()) {
                        if (cusPermissionPop == null) {
                            cusPermissionPop = new CusPermissionPop(getContext());
                        }
                        cusPermissionPop.setContent(getString(R.string.permission_camera_tip));
                        cusPermissionPop.showAtLocation(view_status_bar, Gravity.TOP, 0, 0);
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1015);
                    }
                    break;
                case MESSAGE:
                    if (BleUtils.isDeviceIdle())
                    showActivity(MessageNotificationActivity.class);
                    break;

                case FIND_DEVICE:
                    // A second tap is ignored while a find is active. The flag is cleared by the
                    // 3-second timeout message or by onStartConnect, onConnectSuccess,
                    // onNotifySuccess or onDisConnected, whichever comes first.
                    if (!BleUtils.isDeviceIdle() || isFindBracelet) {
                        return;
                    }
                    isFindBracelet = true;
                    // The timeout is queued before the command is written and the popup shown, so
                    // the flag is always released even if the device never answers.
                    handler.sendEmptyMessageDelayed(FIND_BRACELET_TIMEOUT, 3000);
                    NotifyWriteUtils.getInstance().write(CommandUtils.findWatch());
                    showFind();
                    break;
                case ALARM_SETTING:
                    if (BleUtils.isDeviceIdle())
                    showActivity(AlarmReminderActivity.class);
                    break;
                case CUSTOM_LOGO:
                    showActivity(CustomLogoActivity.class);
                    break;
                case CONTACT:
                    if (BleUtils.isDeviceIdle()) {
                        // Unlike the camera case, contacts checks the permission first and only
                        // shows the banner and requests it when missing; otherwise it opens the
                        // contact screen at once.
                        int status = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS);
                        if (status != PackageManager.PERMISSION_GRANTED) {
                            if (cusPermissionPop == null) {
                                cusPermissionPop = new CusPermissionPop(getContext());
                            }
                            cusPermissionPop.setContent(getString(R.string.contact_tip_permission_text)+getString(R.string.permission_no_contact_msg));
                            cusPermissionPop.showAtLocation(view_status_bar, Gravity.TOP, 0, 0);
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1003);
                        } else {
                            showActivity(ContactActivity.class);
                        }
                    }
                    break;

                default:
                    break;
            }
        });

        // Needs funAdapter, so it has to stay after the adapter is created above.
        getBottomGrid();

        setConnect();
        tipDialog = new QMUITipDialog.Builder(mActivity).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        tipDialog.setCancelable(false);
    }

    /**
     * Redraws the header from the stored DEVICE_INFO and the live connection. Nothing stored shows
     * the add-device panel; a stored but unbound device shows the same panel; a bound device shows
     * the info panel. Wrapped in runOnUiThread so the Bluetooth callbacks and event handlers that
     * call it may do so from any thread.
     */
    private void setConnect() {
        mActivity.runOnUiThread(() -> {
            DeviceBean deviceInfo = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);

            AppConfig.getInstance().getFirmwareName();

            // No device has ever been stored, so the bind row is made clickable and the dial
            // header gets the neutral image.
            if (deviceInfo == null) {
                bindRl.setClickable(true);
                llAddDevice.setVisibility(View.VISIBLE);
                llDeviceInfo.setVisibility(View.GONE);
                deviceRemoveLl.setVisibility(View.GONE);
                dial_mall_img.setImageResource(R.mipmap.icon_pods_dial_neutral);

                return;
            }
            if (deviceInfo.isBind()) {
                llAddDevice.setVisibility(View.GONE);
                llDeviceInfo.setVisibility(View.VISIBLE);
                // The device picture comes from Utils.getDeviceType(). C03 is split further by
                // Utils.checkDMPB25Box(), and any other type, an empty one included, gets the
                // default picture.
                switch (Utils.getDeviceType()) {
                    case "C09":
                        iv_device_type.setImageResource(R.mipmap.icon_pods_device_c09);
                        break;
                    case "SE-ONE":
                        iv_device_type.setImageResource(R.mipmap.icon_pods_device_se_one);
                        break;
                    case "SE-TWO":
                        iv_device_type.setImageResource(R.mipmap.icon_pods_device_se_two);
                        break;

                    case "C03":
                        if (Utils.checkDMPB25Box()) {
                            iv_device_type.setImageResource(R.mipmap.icon_pods_device_c03dmpb25);
                        } else {
                            iv_device_type.setImageResource(R.mipmap.icon_pods_device_c03);
                        }
                        break;

                    default:
                        iv_device_type.setImageResource(R.mipmap.icon_pods_device_default);
                        break;
                }
                batteryImg.setVisibility(View.VISIBLE);

                deviceRemoveLl.setVisibility(View.VISIBLE);

                // While a device is bound the bind row ignores taps; onClick's bind case also
                // checks the stored bind flag before doing anything.
                bindRl.setClickable(false);
                String name = deviceInfo.getName();
                String mac = deviceInfo.getMac();
                String macTest = "";
                // Keeps the last five characters as the short address, e.g. "AA:BB:CC:DD:EE:FF"
                // gives "EE:FF". A stored value of five characters or fewer falls back to the live
                // connection address, or to "" when not connected.
                if (mac != null && mac.length() > 5) {
                    // 提取最后5个字符（冒号分隔形式）
                    macTest = mac.substring(mac.length() - 5);
                } else {
                    // 如果 mac 为 null 或长度不足5，检查蓝牙连接状态
                    if (MBleManager.getInstance().isConnect()) {
                        macTest = MBleManager.getInstance().getDeviceAddress().substring(MBleManager.getInstance().getDeviceAddress().length() - 5);
                    } else {
                        // 如果未连接蓝牙，保持空字符串
                        macTest = "";
                    }
                }
                if (name == null) {
                    name = "";
                }
                // This first draw uses the stored name; the connected branch below may draw the
                // label again with a better name.
                deviceNameMacTv.setText(String.format("%s | %s", name.trim(), macTest));

                //设备已连接
                if (MBleManager.getInstance().isConnect()) {
                    deviceStatesTv.setTextColor(Color.parseColor("#04DE71"));
                    deviceStatesTv.setText(R.string.text_connect);

                    // An empty stored name falls back to the name MBleManager holds for the
                    // current connection.
                    if (TextUtils.isEmpty(name)) {
                        name = MBleManager.getInstance().getDeviceName();
                    }
                    // The read targets the Device Name characteristic of the standard Bluetooth
                    // Generic Access service. Until a name arrives, the label shows only "|
                    // EE:FF".
                    if (TextUtils.isEmpty(name) || name.equalsIgnoreCase(mac)) {
                        //读取设备名称
                        NotifyWriteUtils.getInstance().read("00001800-0000-1000-8000-00805F9B34FB", "00002a00-0000-1000-8000-00805F9B34FB");
                        deviceNameMacTv.setText(String.format("| %s", macTest));
                    } else {
                        // The name is written back only when none was stored, so a name saved
                        // earlier, for example by onReadDeviceName, is not replaced by
                        // MBleManager's name.
                        if (TextUtils.isEmpty(deviceInfo.getName())) {
                            deviceInfo.setName(name);
                            SpUtils.saveJsonData("DEVICE_INFO", deviceInfo);
                        }
                        deviceNameMacTv.setText(String.format("%s | %s", name.trim(), macTest));
                    }
                    // setDeviceBattery returns early unless batteryImg is visible, which is why
                    // the image is made visible above before this call.
                    setDeviceBattery();
                } else {
                    // While disconnected the battery image is hidden, so the battery events
                    // handled in onDeviceBindSuccess have no effect until a reconnect redraws the
                    // header.
                    batteryImg.setVisibility(View.GONE);
                    deviceStatesTv.setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                    deviceStatesTv.setText(R.string.device_disconnect);
                }
            } else {
                bindRl.setClickable(true);
                llDeviceInfo.setVisibility(View.GONE);
                deviceRemoveLl.setVisibility(View.GONE);
                llAddDevice.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Dims the activity window to 50% while the popup shows. The dismiss listener restores full
     * opacity, so every path that closes the popup also undims the window.
     */
    private void showFind() {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_find_device_house, null);
        popupWindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        Utils.backgroundAlpha(0.5f, mActivity);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.backgroundAlpha(1f, mActivity);
            }
        });
        popupWindow.showAtLocation(podsDeviceLl, Gravity.CENTER, 0, 0);
    }

    /**
     * Draws the received name with the live connection address and stores it in DEVICE_INFO, so
     * the next setConnect finds a name and does not start another read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadDeviceName(ReadDeviceNameEvent event) {
        String mac = MBleManager.getInstance().getDeviceAddress();
        deviceNameMacTv.setText(String.format("%s | %s", event.getDeviceName().trim(), mac.substring(mac.length() - 5)));

        DeviceBean deviceInfo = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceInfo != null) {
            deviceInfo.setName(event.getDeviceName());
            SpUtils.saveJsonData("DEVICE_INFO", deviceInfo);
        }

    }

    /**
     * Rebuilds the card grid from the device's feature flags and the saved card order, stores the
     * merged order back under "home_pod_card_order", then shows only the cards marked to show.
     * When AppConfig has no DeviceFunEvent the map stays empty and the saved order becomes an
     * empty list.
     */
    public void getBottomGrid() {
        // Null on first use and after unbind, which clears this key; mergeSupportedCards then
        // builds the order from the map instead.
        List<PodsFunBean> list = SpUtils.getShareData("home_pod_card_order", new com.google.gson.reflect.TypeToken<List<PodsFunBean>>() {
        }.getType());
        LinkedHashMap<PodsFunction, Boolean> funMap = new LinkedHashMap<>();
        DeviceFunEvent eDeviceSettingEvent = AppConfig.getInstance().getDeviceFun();
        if (eDeviceSettingEvent!=null) {
            // Each value becomes that card's visibility in mergeSupportedCards. SETTING is always
            // true, and the two branches differ only in that CUSTOM_LOGO is added when the device
            // type is not 1.
            if(eDeviceSettingEvent.getDeviceType() == 1){
                funMap.put(PodsFunction.MESSAGE, !eDeviceSettingEvent.isSupportMessageReminder());
                funMap.put(PodsFunction.FIND_DEVICE, !eDeviceSettingEvent.isSupportFindDevice());
                funMap.put(PodsFunction.PUSH_WEATHER, !eDeviceSettingEvent.isSupportWeather());
                funMap.put(PodsFunction.SETTING, true);
                funMap.put(PodsFunction.TIME_ZONE, eDeviceSettingEvent.isSupportEpWorldTime());
                funMap.put(PodsFunction.ALARM_SETTING, eDeviceSettingEvent.isSupportAlarm());
                funMap.put(PodsFunction.CAMERA, !eDeviceSettingEvent.isSupportCamera());
                funMap.put(PodsFunction.CONTACT, eDeviceSettingEvent.isSupportContact());
                funMap.put(PodsFunction.KEY_SETTING, !eDeviceSettingEvent.isSupportHeadsetKEY());

            }else{
                funMap.put(PodsFunction.MESSAGE, !eDeviceSettingEvent.isSupportMessageReminder());
                funMap.put(PodsFunction.FIND_DEVICE, !eDeviceSettingEvent.isSupportFindDevice());
                funMap.put(PodsFunction.PUSH_WEATHER, !eDeviceSettingEvent.isSupportWeather());
                funMap.put(PodsFunction.SETTING, true);
                funMap.put(PodsFunction.TIME_ZONE, eDeviceSettingEvent.isSupportEpWorldTime());
                funMap.put(PodsFunction.ALARM_SETTING, eDeviceSettingEvent.isSupportAlarm());
                funMap.put(PodsFunction.CAMERA, !eDeviceSettingEvent.isSupportCamera());
                funMap.put(PodsFunction.CONTACT, eDeviceSettingEvent.isSupportContact());
                funMap.put(PodsFunction.KEY_SETTING, !eDeviceSettingEvent.isSupportHeadsetKEY());
                funMap.put(PodsFunction.CUSTOM_LOGO, eDeviceSettingEvent.isSupportOnOffLogo());
            }

        }
        List<PodsFunBean> newList = mergeSupportedCards(funMap, list);
        SpUtils.saveJsonData("home_pod_card_order", newList);
        funAdapter.setList(getShowList(newList));

    }
    /**
     * 将新的支持功能合并到列表中
     *
     * @param supportMap 新的展示的 map
     * @param localList  本地的 list
     */
    private List<PodsFunBean> mergeSupportedCards(LinkedHashMap<PodsFunction, Boolean> supportMap, List<PodsFunBean> localList) {
        // Keeps the saved order and appends newly shown cards at the end. Trace: saved [SETTING,
        // MESSAGE, CAMERA] with map {MESSAGE:true, FIND_DEVICE:true, SETTING:true, CAMERA:false}.
        // The filter gives [SETTING, MESSAGE]; the loop adds FIND_DEVICE because it is not in the
        // saved list; the CAMERA removal finds nothing left. The result is [SETTING, MESSAGE,
        // FIND_DEVICE].
        List<PodsFunBean> showList = new ArrayList<>();
        Set<PodsFunction> funSet = supportMap.keySet();

        if (localList != null) {

            //过滤掉不在supportMap中的项目
            showList.addAll(fliterContainsBean(supportMap, localList));

            for (PodsFunction podsfun : funSet) {
                // The keys come from the map's own key set, so get never returns null here and
                // unboxing is safe.
                if (supportMap.get(podsfun)) {
                    if (!containsKey(podsfun, localList)) {
                        showList.add(new PodsFunBean(podsfun, true));
                    }
                } else {
                    // getItemBean returns null when the card is not in showList, and remove(null)
                    // then leaves the list unchanged.
                    showList.remove(getItemBean(podsfun, showList));
                }
            }
        } else {
            // Without a saved order, the map's insertion order, which the LinkedHashMap keeps,
            // becomes the card order.
            for (PodsFunction podsfun : funSet) {
                if (supportMap.get(podsfun)) {
                    showList.add(new PodsFunBean(podsfun, true));
                }
            }
        }
        return showList;
    }

    /**
     * 从本地列表中过滤出需要展示的项目
     *
     * @param supportMap 新的展示的 map
     * @param localList  本地的 list
     */
    private List<PodsFunBean> fliterContainsBean(LinkedHashMap<PodsFunction, Boolean> supportMap, List<PodsFunBean> localList) {
        // Keeps saved cards whose function maps to true, in saved order. Functions missing from
        // the map count as false. The bean's own isShow flag is copied untouched, so cards the
        // user hid stay in the stored list.
        List<PodsFunBean> showList = new ArrayList<>();
        PodsFunBean queryItem;
        Boolean isShow;
        for (int i = 0; i < localList.size(); i++) {
            queryItem = localList.get(i);
            isShow = supportMap.get(queryItem.getFunction());
            if (isShow != null && isShow) {
                showList.add(queryItem);
            }
        }
        return showList;
    }

    /**
     * Shows the saved order as is, without merging it with the device's feature flags. It runs
     * when the edit-card screen returns, and it expects that getBottomGrid has already stored a
     * list under this key.
     */
    private void refreshEditCard() {
        List<PodsFunBean> list = SpUtils.getShareData("home_pod_card_order", new TypeToken<List<PodsFunBean>>() {
        }.getType());
        List<PodsFunBean> newList = getShowList(list);
        funAdapter.setList(newList);
    }

    /**
     * Compares enum values by identity; true on the first bean with this function.
     */
    private boolean containsKey(PodsFunction key, List<PodsFunBean> sourceList) {
        for (int i = 0; i < sourceList.size(); i++) {
            if (key == sourceList.get(i).getFunction()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first bean with this function, or null when none has it.
     */
    private PodsFunBean getItemBean(PodsFunction key, List<PodsFunBean> sourceList) {
        for (int i = 0; i < sourceList.size(); i++) {
            if (key == sourceList.get(i).getFunction()) {
                return sourceList.get(i);
            }
        }

        return null;
    }

    //声明一个仅获取显示list的方法
    private List<PodsFunBean> getShowList(List<PodsFunBean> sourceList) {
        List<PodsFunBean> showList = new ArrayList<>();
        PodsFunBean queryItem;
        for (int i = 0; i < sourceList.size(); i++) {
            queryItem = sourceList.get(i);
            if (queryItem.isShow()) {
                showList.add(queryItem);
            }

        }

        return showList;
    }
    @OnClick({R.id.fragment_device_edit_card_tv, R.id.fragment_device_ota_rl, R.id.fragment_device_scan_img, R.id.fragment_device_bind_rl, R.id.fragment_device_remove_rl, R.id.fragment_device_reset_rl,R.id.dial_mall_more_ll,R.id.ll_device_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_device_info:
                if (!BleUtils.isDeviceIdle()) {
                    return;
                }
                DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();

                // && binds tighter than ||, so the details screen opens when the type is C03 or
                // SE-TWO, or when the DeviceFunEvent reports device type 1.
                if(!TextUtils.isEmpty(Utils.getDeviceType()) && (Utils.getDeviceType().equals("C03") || Utils.getDeviceType().equals("SE-TWO")) || (deviceFun!=null &&deviceFun.getDeviceType() == 1) )
                showActivity(DeviceDetailsActivity.class);
                break;
            case R.id.dial_mall_more_ll:
                if (!BleUtils.isDeviceIdle()) {
                    return;
                }
                showActivity(WallpaperActivity.class);

                break;
            case R.id.fragment_device_scan_img:
                // Starting a QR scan needs a disconnected device and Bluetooth switched on; each
                // failure shows its own toast and stops.
                if (MBleManager.getInstance().isConnect()) {
                    ToastTool.showNormalShort(mActivity, R.string.text_bracelet_connect);
                    return;
                }
                if (!MBleManager.getInstance().isBluetoothEnabled()) {
                    ToastTool.showNormalShort(mActivity, getString(R.string.text_enable_ble));
                    return;
                }
                //检测是否有相机权限和位置权限
                String permissionMsg = getString(R.string.permission_no_scan_connect);
                // Despite the name, this flag also covers fine location, and from API 31 on it
                // also needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT; the banner text is switched to
                // match.
                boolean cameraPermission = ActivityCompat.checkSelfPermission(mActivity,
                        Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(mActivity,
                                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= 31) {
                    permissionMsg = getString(R.string.permission_no_scan_connect12);
                    if (cameraPermission) {
                        cameraPermission = ActivityCompat.checkSelfPermission(mActivity,
                                Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(mActivity,
                                        Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                    }
                }
                if (!cameraPermission) {
                    if (cusPermissionPop == null) {
                        cusPermissionPop = new CusPermissionPop(getContext());
                    }
                    cusPermissionPop.setContent(getString(R.string.tip_permission_text) + permissionMsg);
                    cusPermissionPop.showAtLocation(view_status_bar, Gravity.TOP, 0, 0);
                    List<String> permissionsList = new ArrayList<>();
                    permissionsList.add(Manifest.permission.CAMERA);
                    permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
                    if (Build.VERSION.SDK_INT >= 31) {
                        permissionsList.add(Manifest.permission.BLUETOOTH_SCAN);
                        permissionsList.add(Manifest.permission.BLUETOOTH_CONNECT);
                    }
                    // Code 11001 ties the answer to the branch in onRequestPermissionsResult that
                    // opens the scanner when everything is granted.
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 11001);
                    return;
                }
                // Cleared before scanning; the unbind confirm action sets it back to true.
                AppConfig.getInstance().setPerformUnbind(false);
                startActivityForResult(new Intent(getContext(), ScanCodeActivity.class), REQUEST_SCAN_QRCODE);
                break;
            case R.id.fragment_device_bind_rl:
                DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (!MBleManager.getInstance().isConnect()) {
                    // Only a disconnected device with no stored record, or with one not marked
                    // bound, starts the scan path.
                    if (deviceBean == null || (deviceBean != null && !deviceBean.isBind())) {
                        checkScanPermission(true);
                    }
                }
                break;
            case R.id.fragment_device_remove_rl:
                DeviceBean deviceData = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (deviceData.isBind()) {
                    if (MBleManager.getInstance().isConnect()) {
                        // Unbinding is blocked while a data sync runs. When disconnected, the sync
                        // state is not checked and the unbind goes ahead offline.
                        if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.SYNCHRONIZE) {
                            ToastTool.showNormalLong(getContext(), R.string.wait_sync_finish_text);
                            return;
                        }
                    }
                    new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.unbind_device_text)
                            .addAction(R.string.cancenl, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction(R.string.text_confirm, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    //清空今天数据
                                    tipDialog.show();
                                    // Deletes today's stored device data for the logged-in user,
                                    // keyed by today's date in the yyyy_MM_dd format.
                                    DataManagerFactory.getInstance().clearTodayDeviceData(AppConfig.getInstance().getLoginInfo().getUid(), DateUtil.yyyy_MM_dd.format(new Date()));
                                    SpUtils.clearShareData("last_heart_rate");
                                    SpUtils.clearShareData("last_blood_pressure");
                                    SpUtils.clearShareData("last_blood_oxygen");
                                    SpUtils.clearShareData("key_sf_ota_info");
                                    SpUtils.clearShareData("home_card_order");
                                    // Clearing the saved card order makes getBottomGrid below
                                    // rebuild the cards from the feature flags alone.
                                    SpUtils.clearShareData("home_pod_card_order");
                                    SpUtils.clearShareData("city_time");
                                    SpUtils.clearShareData("key_logo");
                                    //解绑
                                    DeviceBean deviceInfo = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                                    if (deviceInfo != null) {
                                        // The record is kept but marked unbound with an empty bind
                                        // code. setConnect then shows the add-device panel, and
                                        // the stored address stays for the comparison in
                                        // onDeviceBindSuccess.
                                        deviceInfo.setBind(false);
                                        deviceInfo.setBindCode("");
                                        SpUtils.saveJsonData("DEVICE_INFO", deviceInfo);
                                    }
                                    DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
                                    // The feature flags stay in AppConfig with the heart-rate
                                    // field set to 0, while their saved copy under
                                    // "device_fun_event" is removed.
                                    deviceFunEvent.setHrFun(0);
                                    AppConfig.getInstance().setDeviceFun(deviceFunEvent);
                                    SpUtils.clearShareData("device_fun_event");
                                    SpUtils.clearShareData("pods_fun_edit");


                                    getBottomGrid();
                                    LogUtils.w("isConnect: " + MBleManager.getInstance().isConnect());
                                    // A connected device is sent the unbind command and left to
                                    // answer; without a connection, the manager is simply
                                    // disconnected.
                                    if (MBleManager.getInstance().isConnect()) {
                                        NotifyWriteUtils.getInstance().write(CommandUtils.sendUnbindDevice());
                                    } else {
                                        MBleManager.getInstance().disconnect();
                                    }
                                    // A separately stored address under "key_bt_mac" has its
                                    // system bond removed through BluetoothDevice's removeBond
                                    // method, called by reflection. Any failure is printed and
                                    // ignored, and the key is cleared either way.
                                    String btMac = (String) SpUtils.getData("key_bt_mac", "");
                                    LogUtils.d("btMac: " + btMac);
                                    if (!TextUtils.isEmpty(btMac)) {
                                        try {
                                            BluetoothDevice bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(btMac);
                                            Method m = BluetoothDevice.class.getMethod("removeBond");
                                            m.invoke(bluetoothDevice);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    SpUtils.clearShareData("key_bt_mac");
                                    // Fallback 3 seconds later. If the spinner is still showing,
                                    // meaning neither settingResult nor onDisConnected closed it,
                                    // it finishes the unbind locally with the same steps
                                    // settingResult uses.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (tipDialog.isShowing()) {
                                                ToastTool.showNormalLong(mActivity, getString(R.string.text_unbind_bluetooth_3));
                                                MBleManager.getInstance().disconnect();
                                                EventBus.getDefault().post("event_unbind_device");
                                                setConnect();
                                                tipDialog.dismiss();
                                            }
                                        }
                                    }, 3000);
                                    dialog.dismiss();
                                    AppConfig.getInstance().setPerformUnbind(true);
                                }
                            })
                            .create()
                            .show();
                }

                break;
            case R.id.fragment_device_reset_rl:
                if (!BleUtils.isDeviceIdle()) {
                    return;
                }
                new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(R.string.hint_text)
                        .setMessage(R.string.restore_factory_text)
                        .addAction(R.string.cancenl, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(R.string.text_confirm, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // Only a connected device gets the reset command; otherwise
                                // confirming just closes the dialog.
                                if (MBleManager.getInstance().isConnect()) {
                                    NotifyWriteUtils.getInstance().write(CommandUtils.sendRestoreFactory());
                                    tipDialog.show();
                                    SpUtils.clearShareData("key_select_contact");
                                    SpUtils.clearShareData("city_time");
                                    // The spinner stays up for 13 seconds (13 * 1000 ms) unless
                                    // onDisConnected closes it first.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tipDialog.dismiss();
                                        }
                                    }, 13 * 1000);
                                }
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                break;

            case R.id.fragment_device_ota_rl:
                if(BleUtils.isDeviceIdle()){
                    showActivity(Device5610OtaActivity.class);
                }

                break;
            case R.id.fragment_device_edit_card_tv:

                Intent intent = new Intent(mActivity, DevEditCardActivity.class);
                // Code 10001 makes onActivityResult call refreshEditCard when the edit screen
                // returns.
                startActivityForResult(intent, 10001);

                break;
            default:
                break;

        }
    }

    /**
     * Checks fine location, and from API 31 on also BLUETOOTH_SCAN and BLUETOOTH_CONNECT. With all
     * granted it opens the scan screen, through startSearch when isAdd is true or directly
     * otherwise. When any is missing it shows the banner and requests them with code 1001, whose
     * result calls startSearch(true).
     */
    private void checkScanPermission(boolean isAdd) {
        boolean isHavePermission = ActivityCompat.checkSelfPermission(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= 31) {
            isHavePermission = isHavePermission && ActivityCompat.checkSelfPermission(mActivity,
                    Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity,
                    Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        }
        if (isHavePermission) {
            this.isAdd = isAdd;
            if (isAdd) {
                startSearch(true);
            } else {
                if (!MBleManager.getInstance().isConnect()) {
                    if (MBleManager.getInstance().isScanning()) {
                        MBleManager.getInstance().stopScan();
                    }
                    if (MBleManager.getInstance().isConnecting()) {
                        MBleManager.getInstance().disconnect();
                    }
                    MBleManager.getInstance().setReconnect(false);
                    showActivity(PodsBleScanActivity.class);
                }
            }
        } else {
            //没位置权限
            String permissionMsg = getString(R.string.permission_no_location_msg);
            if (Build.VERSION.SDK_INT >= 31) {
                permissionMsg = getString(R.string.dialog_msg_permission_ble_android12);
            }
            if (cusPermissionPop == null) {
                cusPermissionPop = new CusPermissionPop(getContext());
            }
            cusPermissionPop.setContent(getString(R.string.tip_permission_text) + permissionMsg);
            cusPermissionPop.showAtLocation(view_status_bar, Gravity.TOP, 0, 0);
            List<String> permissionsList = new ArrayList<>();
            permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (Build.VERSION.SDK_INT >= 31) {
                permissionsList.add(Manifest.permission.BLUETOOTH_SCAN);
                permissionsList.add(Manifest.permission.BLUETOOTH_CONNECT);
            }

            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 1001);
        }
    }

    /**
     * Stops any scan or pending connection, turns off auto-reconnect, then opens the scan screen.
     * A false needSearch also refuses while a connection is in progress.
     */
    private void startSearch(boolean needSearch) {
        if (!needSearch && MBleManager.getInstance().isConnecting()) {
            ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
            return;
        }
        if (!MBleManager.getInstance().isConnect()) {
            if (MBleManager.getInstance().isScanning()) {
                MBleManager.getInstance().stopScan();
            }
            if (MBleManager.getInstance().isConnecting()) {
                MBleManager.getInstance().disconnect();
            }
            MBleManager.getInstance().setReconnect(false);
            // Debounce: taps 500 ms apart open the screen once, while taps 900 ms apart open it
            // twice. The time is stamped only when the screen actually opens.
            if (System.currentTimeMillis() - lastScanActTime < 800) {
                return;
            }
            lastScanActTime = System.currentTimeMillis();
            showActivity(PodsBleScanActivity.class);
        } else {
            ToastTool.showNormalShort(getActivity(), getString(R.string.text_bracelet_connect));
        }
    }

    /**
     * Fetches the first page of dial previews that match the connected device and fills the strip,
     * or shows the placeholder on a null response, no data or an error. It returns at once when
     * mActivity.isConnect() is false.
     */
    private void getDialList() {
        if (!mActivity.isConnect()) {
            return;
        }
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        Map<String, String> pubQueryMap = Constants.getPubQueryMap();
        // Without a saved watch-face setting, the size sent is 51200.
        pubQueryMap.put("binsize", String.valueOf(watchFaceBean != null ? watchFaceBean.getDefaultDialSize() : 51200L));
        pubQueryMap.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        // limit 3 with page 1 asks for the first three dials, which fills the short preview strip.
        pubQueryMap.put("limit", "3");
        pubQueryMap.put("is_payment", "0");
        pubQueryMap.put("page", String.valueOf(1));
        int codeFormat = AppConfig.getInstance().getDeviceFun().getCodeFormat();
        // format_id is added only when the device's code format is 8 or more; lower values leave
        // the key out of the query.
        if (codeFormat >= 8) {
            pubQueryMap.put("format_id", String.valueOf(codeFormat));
        }
        pubQueryMap.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        pubQueryMap.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        pubQueryMap.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        // The sign is computed over the map as it stands, so it must stay the last key added; a
        // parameter put in after it would not be covered.
        pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getDialList(pubQueryMap),
                dialListBean -> {
                    LogUtils.e("dial: " + JsonUtils.toJson(dialListBean));
                    if (dialListBean == null) {
                        dialRecycler.setVisibility(View.GONE);
                        dialPlaceholderLl.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (dialListBean.getData() != null && dialListBean.getData() != null) {
                        dialRecycler.setVisibility(View.VISIBLE);
                        dialPlaceholderLl.setVisibility(View.GONE);
                        List<DialListBean.DataBean> list = dialListBean.getData();
                        // A non-null but empty list shows the recycler without updating the
                        // adapter, so any dials loaded earlier stay visible.
                        if (list.size() > 0) {
                            adapter.updateData(list);
                        }
                        dialRecycler.requestLayout();
                    } else {
                        dialRecycler.setVisibility(View.GONE);
                        dialPlaceholderLl.setVisibility(View.VISIBLE);
                    }
                },
                e -> {
                    // The error is cast to ApiException. Code "1002" shows the generic network
                    // message; any other code shows the exception's own display text.
                    ApiException throwable = (ApiException) e;
                    if (throwable.getCode().equals("1002")) {
                        ToastTool.showNormalLong(mActivity, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(mActivity, throwable.getDisplayMessage());
                    }
                    dialRecycler.setVisibility(View.GONE);
                    dialPlaceholderLl.setVisibility(View.VISIBLE);
                }
        );

    }


    /**
     * True from a FIND_DEVICE tap until the timeout or a connection callback; while it is set,
     * further taps on the card are ignored.
     */
    private boolean isFindBracelet = false;

    /**
     * onStartConnect, onConnectSuccess and onNotifySuccess each end a pending find by clearing the
     * flag and closing its popup; onDisConnected does the same and more.
     */
    @Override
    public void onStartConnect() {
        isFindBracelet = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onConnectSuccess() {
        isFindBracelet = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDisConnected() {
        // Closes every dialog this fragment may have open, which also stops the unbind fallback
        // from running its steps, since that checks tipDialog.isShowing(), then redraws the header
        // as disconnected.
        if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
            connectStatesDialog.dismiss();
        }
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        isFindBracelet = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        setConnect();
    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onNotifySuccess(String key) {
        isFindBracelet = false;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onNotifyFail(String key) {

    }

    /**
     * Read once when the fragment is constructed, with true as the default; only the
     * "event_push_weather" event reloads it.
     */
    private boolean isPush = (boolean) SpUtils.getData("isPushWeather", true);

    /**
     * Dispatches the app-wide string events. Bind success and connect failure end the QR flow, two
     * battery events redraw the battery icon, and the weather-push event starts or stops the
     * weather chain.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBindSuccess(String key) {
        if ("event_device_bind_success".equals(key)) {
            // The scanned address is saved only while the QR connect dialog is showing, which
            // means the bind came from the scan flow. A bind through another path leaves
            // DEVICE_INFO as it is. Only the first bind after the scan saves it: the re-bind at the
            // end of the first sync comes while "paired" still shows, after scanMac was cleared.
            if (connectStatesDialog != null && connectStatesDialog.isShowing() && scanMac != null) {
                DeviceBean deviceInfo = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (deviceInfo == null) {
                    SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(scanMac, null, true));//扫码获取设备mac
                } else {
                    // When the live connection address differs from the stored one, the record's
                    // update flag is reset before the new address replaces it.
                    if (!MBleManager.getInstance().getDeviceAddress().equals(deviceInfo.getMac())) {
                        deviceInfo.setUpdate(false);
                    }
                    deviceInfo.setMac(scanMac);
                    deviceInfo.setName(null);
                    deviceInfo.setBind(true);
                    SpUtils.saveJsonData("DEVICE_INFO", deviceInfo);
                }
                // State 1 is set on bind success, state 2 on connect failure, and state 0 when the
                // dialog first opens after a scan.
                connectStatesDialog.setConnectStates(1);
                scanMac = null;
            }

            getDialList();
            RequestUtils.postBindMac();
            // Waits 1 second before redrawing the header and, when push is on, starting the
            // weather chain.
            handler.postDelayed(() -> {
                setConnect();
                if (isPush) {
                    getWeatherInfo();
                }
            }, 1000);
            // A finished bind cancels the 90-second scan timeout, so the dialog stays open to show
            // the result.
            handler.removeCallbacks(scanQrRun);
        } else if ("event_device_connect_fail".equals(key)) {
            // Clearing scanMac means a late bind event after this failure will not save the
            // scanned address.
            scanMac = null;
            if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
                connectStatesDialog.setConnectStates(2);
            }
            handler.removeCallbacks(scanQrRun);
        } else if ("event_refresh_device_battery".equals(key)) {
            setDeviceBattery();
        }else if ("event_EpBatteryBean".equals(key)) {
            setDeviceBattery();
        }else if (key.equals("event_push_weather")) {
            // Turning push off removes both queued weather runnables. A request already in flight
            // can still call showWeatherInfo, which would queue them again.
            isPush = (boolean) SpUtils.getData("isPushWeather", true);
            if (isPush) {
                getWeatherInfo();
            } else {
                handler.removeCallbacks(getWeather);
                handler.removeCallbacks(sendWeather);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Key 9 does the same disconnect, "event_unbind_device" broadcast, header redraw and
        // spinner close as the 3-second fallback in the unbind flow. Whichever runs first closes
        // the spinner, which makes the fallback skip its steps.
        if (event.getKey() == 9) {
            MBleManager.getInstance().disconnect();
            EventBus.getDefault().post("event_unbind_device");
            setConnect();
            tipDialog.dismiss();
        }
    }
    /**
     * Picks one of six icons from the battery percentage, and only while the battery image is
     * visible. Thresholds: 85 and up gives 6, 70–84 gives 5, 50–69 gives 4, 30–49 gives 3, 10–29
     * gives 2, and 9 or below, negatives included, gives 1. With no battery reading yet, the
     * current icon is left as it is.
     */
    private void setDeviceBattery() {
        if (batteryImg.getVisibility() == View.VISIBLE) {

            if (AppConfig.getInstance().getEpBatteryBean() == null){


                return;
            }
            int battery = AppConfig.getInstance().getEpBatteryBean().getEpBattery();
            if (battery > 84) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_6);
            } else if (battery > 69) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_5);
            } else if (battery > 49) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_4);
            } else if (battery > 29) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_3);
            } else if (battery > 9) {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_2);
            } else {
                batteryImg.setImageResource(R.mipmap.icon_device_battery_1);
            }
        }
    }

    /**
     * 同步数据完成
     *
     * @param event 同步数据事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSyncComplete(DataSyncCompleteEvent event) {
        setConnect();
    }



    /**
     * Handles every permission request this fragment makes. The shared banner is closed first, and
     * grant is true only when every returned result is granted; grant also stays true when
     * grantResults is empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cusPermissionPop != null) {
            cusPermissionPop.dismiss();
        }
        boolean grant = true;
        for (int gr : grantResults) {
            if (gr != PackageManager.PERMISSION_GRANTED) {
                grant = false;
                break;
            }
        }
        // Code 1015 comes from the CAMERA card; a refusal shows a non-cancelable dialog that can
        // open this app's system settings page.
        if (requestCode == 1015) {
            if (grant) {
                //授权成功，执行相机的开启工作
                showActivity(BaseCameraTakePhotoActivity.class);
            } else {
                //授权失败，为了避免下次二次申请，用户操作不方便的问题，这里可以弹出一个提示弹框
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(getString(R.string.permission_agin_title))
                        .setMessage(getString(R.string.take_photo_message))
                        .addAction(getString(R.string.cancenl), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(getString(R.string.go_set), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // FLAG_ACTIVITY_NEW_TASK plus a "package:" Uri opens the system
                                // details page for this app, where the user can grant the
                                // permission by hand.
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        // Code 1003 comes from the CONTACT card and opens the contact screen once the permission
        // is granted.
        if (requestCode == 1003) {
            if (grant) {
                //授权成功，打开联系人页面
                showActivity(ContactActivity.class);
            } else {
                //授权失败，为了避免下次二次申请，用户操作不方便的问题，这里可以弹出一个提示弹框
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(getString(R.string.hint_text))
                        .setMessage(getString(R.string.permission_no_contact_msg))
                        .addAction(getString(R.string.cancenl), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(getString(R.string.go_set), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        // Code 1001 comes from checkScanPermission. From API 31 on it checks only the first two
        // results, location and BLUETOOTH_SCAN, before startSearch(true); on older versions
        // location alone is enough.
        if (requestCode == 1001) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (Build.VERSION.SDK_INT >= 31) {
                    if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        //授权成功
                        startSearch(true);
                    }
                } else {
                    //授权成功
                    startSearch(true);
                }
            }
        }

        // Code 11001 comes from the QR scan button. It opens the scanner only when every
        // permission was granted; otherwise it explains what is missing.
        if (requestCode == 11001) {
            if (grant) {
                //授权成功
                AppConfig.getInstance().setPerformUnbind(false);
                startActivityForResult(new Intent(getContext(), ScanCodeActivity.class), REQUEST_SCAN_QRCODE);
            } else {
                String permissionMsg = getString(R.string.permission_no_scan_connect);
                if (Build.VERSION.SDK_INT >= 31) {
                    permissionMsg = getString(R.string.permission_no_scan_connect12);
                }
                //授权失败，为了避免下次二次申请，用户操作不方便的问题，这里可以弹出一个提示弹框
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(getString(R.string.permission_not_obtained))
                        .setMessage(permissionMsg)
                        .addAction(getString(R.string.cancenl), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(getString(R.string.go_set), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }

    }

    /**
     * New feature flags from the device redraw both the header and the card grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFunction(DeviceFunEvent event) {
        setConnect();
        getBottomGrid();
    }


    /**
     * Unregisters what init registered, stops location updates, and drops every pending runnable
     * and message from the main-thread handler.
     */
    @Override
    public void onDestroy() {
        if (tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        handler.removeCallbacks(getWeather);
        handler.removeCallbacks(sendWeather);
        handler.removeCallbacks(scanQrRun);
        handler.removeCallbacksAndMessages(null);
        // locationManager stays null until getLocation has run at least once.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Longitude and latitude with at most one fraction digit, set by getAddress. While either is
     * empty the getWeather runnable does nothing.
     */
    private String positionLon = "";
    private String positionLat = "";
    private LocationManager locationManager;
    /**
     * City name sent with weather requests and to the device. getWeather(lon, lat) makes no
     * request while it is empty.
     */
    private String cityName = "";
    /**
     * The day's weather most recently shown; sendWeather does nothing while it is null.
     */
    private NetWeatherBean.DayWeatherBean weatherBean = null;

    /**
     * Decides between cached weather and a new location fix. When more than 12 h (43,200,000 ms)
     * have passed since AppConfig's limit time, a cache saved within the last hour is reused; a
     * cache saved 40 minutes ago is reused, one saved 65 minutes ago triggers getLocation. Within
     * those 12 h any cache is reused and nothing is fetched.
     */
    private void getWeatherInfo() {
        WeatherBean saveWeatherBean = SpUtils.getShareData("key_last_weather", WeatherBean.class);
        if (System.currentTimeMillis() - AppConfig.getInstance().getLimitTime() > 12 * 60 * 60 * 1000) {
            if (saveWeatherBean != null && System.currentTimeMillis() - saveWeatherBean.getTimeMillis() <= 60 * 60 * 1000) {
                cityName = saveWeatherBean.getCityName();
                showWeatherInfo(saveWeatherBean.getWeatherBean());
            } else {
                getLocation();
            }
        } else {
            if (saveWeatherBean != null) {
                cityName = saveWeatherBean.getCityName();
                showWeatherInfo(saveWeatherBean.getWeatherBean());
            }
        }
    }

    /**
     * Returns when neither fine nor coarse location is granted. Otherwise it asks for updates from
     * the network provider, or from GPS when the network provider is not enabled, and does nothing
     * when neither is available.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        String locationProvider = null;
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;//是否为网络位置控制器
        } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;//是否为GPS位置控制器
        }
        if (locationProvider != null) {
            // Asks for updates at most every 1000 ms and after at least 1 m of movement; the
            // listener unregisters after the first fix.
            locationManager.requestLocationUpdates(locationProvider, 1000, 1, locationListener);
        }

    }

    /**
     * Works as a one-shot listener. On the first non-null fix it stops updates and
     * reverse-geocodes on a new thread, because Geocoder.getFromLocation blocks while it does its
     * lookup.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                locationManager.removeUpdates(locationListener);
                String locationStr = "纬度为：" + location.getLatitude() + ",经度为：" + location.getLongitude();
                LogUtils.e("onLocationChanged: " + locationStr);
                new Thread(() -> getAddress(location)).start();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Runs on the worker thread. Two lookups each set cityName from the first address's locality,
     * or "" when the locality is empty; when the second returns an address it decides the final
     * city. Only a result from the second lookup stores the coordinates and posts getWeather 5
     * seconds later on the main handler; an IOException is logged and ends the chain.
     */
    private void getAddress(Location location) {
        Geocoder gc = new Geocoder(mActivity, Locale.getDefault());
        LogUtils.e("Geocoder.isPresent: " + Geocoder.isPresent());
        Geocoder gc2 = new Geocoder(mActivity, Locale.getDefault());
        try {
            List<Address> locationCity = gc2.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (locationCity != null) {
                if (locationCity.size() > 0) {
                    if (!TextUtils.isEmpty(locationCity.get(0).getLocality())) {
                        cityName = locationCity.get(0).getLocality();
                    } else {
                        cityName = "";
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            List<Address> locationAddress = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            LogUtils.e("address size: " + (locationAddress == null ? 0 : locationAddress.size()));
            if (locationAddress != null && locationAddress.size() > 0) {
                Address address = locationAddress.get(0);
                if (!TextUtils.isEmpty(address.getLocality())) {
                    cityName = address.getLocality();
                } else {
                    cityName = "";
                }
                String addressInfo = address.getAddressLine(0);
                // The position, in seconds since the epoch together with the first address line,
                // is uploaded only when data storage is set to NETWORK.
                if (AppConfig.getInstance().getDataStorageType() == DataStorageType.NETWORK) {
                    RequestUtils.postSelfPosition(System.currentTimeMillis() / 1000, location.getLatitude(), location.getLongitude(), addressInfo);
                }
                AppConfig.getInstance().setCityName(cityName);
                // "#.#" keeps at most one fraction digit, e.g. 113.2745 becomes "113.3" and 22.0
                // becomes "22".
                positionLon = Utils.getDecimalFormat("#.#").format(location.getLongitude());
                positionLat = Utils.getDecimalFormat("#.#").format(location.getLatitude());
                handler.removeCallbacks(getWeather);
                handler.postDelayed(getWeather, 5000);
            }
        } catch (IOException e) {
            LogUtils.e("getAddress Exception: " + e.toString());
        }
    }

    /**
     * Reuses a weather cache saved within the last hour, or else asks getWeather(lon, lat) for new
     * data. Devices with 7-day support also fetch the 7-day list when AppConfig has none yet.
     * Failures queue this runnable again after 60 s, and showWeatherInfo queues it again after 3
     * h.
     */
    private final Runnable getWeather = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(positionLon) && !TextUtils.isEmpty(positionLat)) {
                //一小时内的缓存天气直接使用
                WeatherBean saveWeatherBean = SpUtils.getShareData("key_last_weather", WeatherBean.class);
                if (saveWeatherBean != null && System.currentTimeMillis() - saveWeatherBean.getTimeMillis() <= 60 * 60 * 1000) {
                    cityName = saveWeatherBean.getCityName();
                    showWeatherInfo(saveWeatherBean.getWeatherBean());
                } else {
                    getWeather(positionLon, positionLat);
                }
                //支持7天天气的设备额外获取7天天气
                if (AppConfig.getInstance().getDeviceFun().isSupport7Weather()
                        && AppConfig.getInstance().getNetWeatherBean() == null) {
                    Map<String, String> queryMap = Constants.getQueryMap("YOUR_APP_ID");
                    queryMap.put("lat", positionLat);
                    queryMap.put("lon", positionLon);
                    queryMap.put("city", cityName);
                    queryMap.put("sign", SignUtils.getSign(queryMap, false, "YOUR_APP_SECRET"));
                    NetWorkManager.toSubscribe(NetWorkManager.getRequest().get7DayWeather(queryMap),
                            netWeatherBean -> {
                                AppConfig.getInstance().setNetWeatherBean(netWeatherBean);
                                // The 7-day result goes to the device at once when it is idle;
                                // otherwise sendWeather is queued again 10 seconds later.
                                if (BleUtils.isDeviceIdle(false)) {
                                    handler.removeCallbacks(sendWeather);
                                    handler.post(sendWeather);
                                } else {
                                    handler.removeCallbacks(sendWeather);
                                    handler.postDelayed(sendWeather, 10 * 1000);
                                }
                            },
                            throwable -> {
                                handler.removeCallbacks(getWeather);
                                handler.postDelayed(getWeather, 60 * 1000);
                            });
                }
            }
        }
    };

    /**
     * Requests weather only when both coordinates and cityName are non-empty and AppConfig's limit
     * time is 0; with any other limit time, no request is made here.
     */
    private void getWeather(String lon, String lat) {
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(cityName)) {

            positionLon = lon;
            positionLat = lat;
            Map<String, String> pubQueryMap = Constants.getQueryMap("YOUR_APP_ID");
            pubQueryMap.put("lat", lat);
            pubQueryMap.put("lon", lon);
            pubQueryMap.put("city", cityName);
            pubQueryMap.put("sign", SignUtils.getSign(pubQueryMap, false, "YOUR_APP_SECRET"));
            if (AppConfig.getInstance().getLimitTime() == 0) {
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().get7DayWeather(pubQueryMap),
                        netWeatherBean -> {
                            if (netWeatherBean.getList() != null && netWeatherBean.getList().size() > 0) {

                                // The first day is cached with the current time, which drives the
                                // one-hour reuse checks, and the whole list is saved under
                                // "key_7_days_weather".
                                SpUtils.saveJsonData("key_last_weather", new WeatherBean(System.currentTimeMillis(), cityName, netWeatherBean.getList().get(0)));
                                SpUtils.saveJsonData("key_7_days_weather", netWeatherBean);
                                AppConfig.getInstance().setNetWeatherBean(netWeatherBean);
                                showWeatherInfo(netWeatherBean.getList().get(0));
                            } else {

                                // An empty list is treated like a failure: getWeather runs again
                                // after 60 seconds.
                                handler.removeCallbacks(getWeather);
                                handler.postDelayed(getWeather, 60 * 1000);
                            }
                        },
                        throwable -> {

                            handler.removeCallbacks(getWeather);
                            handler.postDelayed(getWeather, 60 * 1000);
                        });
            }
        }
    }

    /**
     * Ignores null. Otherwise it stores the day's weather, queues the next refresh for 3 h later
     * (10,800,000 ms), and replaces any queued sendWeather with one that runs right away.
     */
    private void showWeatherInfo(NetWeatherBean.DayWeatherBean netWeatherBean) {
        if (netWeatherBean != null) {
            AppConfig.getInstance().setDayWeatherBean(netWeatherBean);
            weatherBean = netWeatherBean;
            handler.removeCallbacks(getWeather);
            handler.postDelayed(getWeather, 3 * 60 * 60 * 1000);
            handler.removeCallbacks(sendWeather);
            handler.post(sendWeather);
        }
    }

    /**
     * Writes weatherBean to the device once it is connected and idle, checking again every 15
     * seconds until then. Devices with 7-day support get the list, or first trigger getWeather
     * after 1 second when AppConfig has none. Then the single day is also sent, in the new or the
     * old format.
     */
    private final Runnable sendWeather = new Runnable() {
        @Override
        public void run() {
            if (weatherBean != null) {
                if (MBleManager.getInstance().isConnect()
                        && NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE) {
                    if (AppConfig.getInstance().getDeviceFun().isSupport7Weather()) {
                        if (AppConfig.getInstance().getNetWeatherBean() == null) {
                            handler.removeCallbacks(getWeather);
                            handler.postDelayed(getWeather, 1000);
                        } else {
                            NotifyWriteUtils.getInstance().write(CommandUtils.sendWeatherInfo(AppConfig.getInstance().getNetWeatherBean().getList(), cityName));
                        }
                    }
                    if (AppConfig.getInstance().getDeviceFun().isSupportNewWeather()) {
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendNewWeatherInfo(weatherBean, cityName));
                    } else {
                        // Old format: the high is rounded up and the low rounded down, so 28.3 and
                        // 18.7 become 29 and 18. Humidity 65.4 becomes the byte 65, and air
                        // quality is 0 when missing.
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendWeatherInfo(weatherBean.getDate(), weatherBean.getWeatherCode(), weatherBean.getAirPollution() != null ? (int) weatherBean.getAirPollution().getAir() : 0,
                                weatherBean.getTemperature(), (int) Math.ceil(weatherBean.getTempMax()), (int) Math.floor(weatherBean.getTempMin()),
                                0, (byte) ((int) weatherBean.getHumidity() & 0xff),
                                cityName));
                    }
                } else {
                    // removeCallbacks first keeps exactly one pending copy of this runnable, so
                    // each 15-second retry does not pile up.
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 15 * 1000);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes the device address from a scanned code, opens the connect-status dialog, arms a
        // 90-second timeout, and connects. An empty scan result or a code that yields no
        // 17-character address only shows a toast.
        if (requestCode == REQUEST_SCAN_QRCODE && Activity.RESULT_OK == resultCode) {
            if (data != null) {
                String scanResult = data.getStringExtra("scanResult");
                if (TextUtils.isEmpty(scanResult)) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.text_qrcode_cannot_recognize));
                    return;
                }

                String deviceMac = null;

                // 解析 "LE" 标识的 MAC 地址
                if (scanResult.startsWith("LE") && scanResult.length() >= 20) {
                    // "LE" codes carry the address after a single separator, e.g.
                    // "LE:AA:BB:CC:DD:EE:FF" (20 characters) gives "AA:BB:CC:DD:EE:FF"; longer
                    // codes are cut at index 20.
                    deviceMac = scanResult.substring(3, 20); // 提取 MAC 地址部分
                }

                // 解析 "?para=" 标识的 MAC 地址
                else if (scanResult.contains("?para=")) {
                    // Adding 6 skips the "?para=" marker itself, and the address is everything
                    // after it.
                    int startIndex = scanResult.indexOf("?para=") + 6;
                    deviceMac = scanResult.substring(startIndex);
                }

                // 校验 MAC 地址长度
                if (TextUtils.isEmpty(deviceMac) || deviceMac.length() != 17) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.text_wrong_qrcode));
                    return;
                }

                LogUtils.e("deviceMac: " + deviceMac);
                scanMac = deviceMac;

                // 显示连接状态对话框
                if (connectStatesDialog == null) {
                    initConnectStatesDialog();
                }
                connectStatesDialog.show();
                connectStatesDialog.setConnectStates(0);

                // 执行扫描和连接操作
                handler.removeCallbacks(scanQrRun);
                // Restarts the 90-second (90 * 1000 ms) timeout for this attempt; bind success or
                // connect failure cancels it.
                handler.postDelayed(scanQrRun, 90 * 1000);

                // Any scan or pending connection is stopped first, so connectWithScan starts from
                // an idle manager.
                if (MBleManager.getInstance().isScanning()) {
                    MBleManager.getInstance().stopScan();
                }
                if (MBleManager.getInstance().isConnecting()) {
                    MBleManager.getInstance().disconnect();
                }
                MBleManager.getInstance().connectWithScan(deviceMac);
            }
        }

        if(requestCode == 10001){

            refreshEditCard();

        }


    }

    private void initConnectStatesDialog() {
        connectStatesDialog = new ConnectStatesDialog(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Timeout for a QR connect attempt: it closes the connect-status dialog if no bind or failure
     * event has arrived within 90 seconds. Closing it also stops onDeviceBindSuccess from saving
     * scanMac.
     */
    private final Runnable scanQrRun = new Runnable() {
        @Override
        public void run() {
            if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
                connectStatesDialog.dismiss();
            }
        }
    };
}
