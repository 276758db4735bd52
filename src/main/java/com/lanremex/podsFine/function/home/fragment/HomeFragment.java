/*
 * Runs the home screen, which shows today's step, distance and calorie totals against a step
 * target, a weather line and two recycler lists of feature cards, and follows the Bluetooth device
 * state. Totals come from the local step store at start and after a day change, then from
 * TodayStepEvent pushes, and every path draws through updateStepDataAndProgress. Weather comes
 * either from a cached WeatherBean or from a location fix turned into a city by the Geocoder and
 * then a signed network request; the result is shown and then written to the band. getWeatherRun
 * and sendWeatherRun reschedule themselves on the shared main-thread handler. init registers this
 * fragment with EventBus and several helper singletons, and onDestroy must undo each of those
 * registrations and clear the handler.
 */
package com.lanremex.podsFine.function.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lhzl.database.bean.health.StepDataBean;
import com.lhzl.database.bean.health.StepHourData;
import com.lhzl.database.manager.DataManagerFactory;
import com.lhzl.sportmodule.observer.SportEndHelper;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.MyApp;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.bean.WeatherBean;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.enums.DataStatus;
import com.lanremex.podsFine.ble.listener.BleStateListener;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.enums.DataStorageType;
import com.lanremex.podsFine.event.DataSyncCompleteEvent;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.event.HomeScrollStopEvent;
import com.lanremex.podsFine.event.SyncDataEvent;
import com.lanremex.podsFine.event.TodayStepEvent;
import com.lanremex.podsFine.event.UnitChangeEvent;
import com.lanremex.podsFine.function.device.BleScanActivity;
import com.lanremex.podsFine.function.device.ScanCodeActivity;
import com.lanremex.podsFine.function.healthcare.activity.HealthCareActivity;
import com.lanremex.podsFine.function.home.activity.BoMeasureActivity;
import com.lanremex.podsFine.function.home.activity.BpMeasureActivity;
import com.lanremex.podsFine.function.home.activity.DataStorageActivity;
import com.lanremex.podsFine.function.home.activity.EditCardActivity;
import com.lanremex.podsFine.function.home.activity.HrMeasureActivity;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.function.home.fragment.adapter.HomeBottomTabTwoAdapter;
import com.lanremex.podsFine.function.home.fragment.adapter.NewHomeBottomTabAdapter;
import com.lanremex.podsFine.function.home.fragment.adapter.SpaceItemDecoration;
import com.lanremex.podsFine.function.home.fragment.newHistory.DeviceSportRecordActivity;
import com.lanremex.podsFine.function.home.fragment.newHistory.HealthHistoryActivity;
import com.lanremex.podsFine.function.home.fragment.newHistory.HistoryOfWalkActivity;
import com.lanremex.podsFine.function.sport.SportHistoryTotalActivity;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.NetWeatherBean;
import com.lanremex.podsFine.network.request.RequestUtils;
import com.lanremex.podsFine.observerModule.TargetHelper;
import com.lanremex.podsFine.service.UploadDeviceDataService;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.skin.SkinChangeHelper;
import com.lanremex.podsFine.skin.SkinManager;
import com.lanremex.podsFine.utils.ChooserUtils;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.DateUtil;
import com.lanremex.podsFine.utils.StringUtils;
import com.lanremex.podsFine.utils.TypefaceUtils;
import com.lanremex.podsFine.utils.Utils;
import com.lanremex.podsFine.view.HomeProgressView;
import com.lanremex.podsFine.view.StepTargetProgressView;
import com.lanremex.podsFine.view.dialog.ConnectStatesDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for BLE connection state, step target changes, pull-to-refresh, skin changes
 * and sport end; each registration made in init has a matching removal in onDestroy.
 */
public class HomeFragment extends BaseFragment implements BleStateListener, TargetHelper.TargetListener, SwipeRefreshLayout.OnRefreshListener, SkinChangeHelper.SkinChangeListener, SportEndHelper.SportEndListener {
    /**
     * Preference keys under which todayStepUpdate saves the latest pushed totals; being public
     * static, other classes can read the same keys.
     */
    public static String SHARE_SPORT_STEPS = "STEPS";
    public static String SHARE_SPORT_DISTANCE = "DISTANCE";
    public static String SHARE_SPORT_CALORIE = "CALORIE";

    /**
     * ButterKnife fills these fields from the layout ids; they stay null until binding, which is
     * why onConnectSuccess and onDisConnected check todayBurnedTv before touching views.
     */
    @BindView(R.id.home_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.home_today_step_tv)
    TextView todayStepTv;

    @BindView(R.id.home_today_distance_tv)
    TextView todayDistanceTv;

    @BindView(R.id.home_today_distance_unit_tv)
    TextView todayDistanceUnitTv;

    @BindView(R.id.home_today_step_progress_tv)
    TextView stepProgressTv;

    /**
     * Ring showing today's steps as a percent of the target; every update gives progressView the
     * same percent.
     */
    @BindView(R.id.home_target_progress)
    StepTargetProgressView stepProgress;

    @BindView(R.id.home_today_burned_tv)
    TextView todayBurnedTv;

    @BindView(R.id.today_burned_iv)
    ImageView todayBurnedIv;

    @BindView(R.id.today_target_num_tv)
    TextView todayTargetNum;


    /**
     * Made visible by showWeatherInfo once it receives a non-null day.
     */
    @BindView(R.id.home_weather_container_ll)
    LinearLayout weatherContainerLl;

    @BindView(R.id.home_weather_icon_img)
    ImageView weatherIconImg;

    @BindView(R.id.home_weather_city_temp_tv)
    TextView weatherCityTempTv;

    @BindView(R.id.home_bottom_tab_recycler)
    RecyclerView bottomTabRecycler;


    @BindView(R.id.home_bottom_tab_two_recycler)
    RecyclerView bottomTabTwoRecycler;

    @BindView(R.id.home_progress_view)
    HomeProgressView progressView;

    @BindView(R.id.home_device_status_img)
    ImageView deviceStatusImg;

    @BindView(R.id.home_health_care_banner_img)
    ImageView home_health_care_banner_img;

    @BindView(R.id.home_scan_img)
    ImageView home_scan_img;

    @BindView(R.id.home_set_target_img)
    ImageView setTargetImg;


    @BindView(R.id.home_nested_scroll)
    NestedScrollView scrollView;

    @BindView(R.id.home_root_layout)
    View rootLayout;

    /**
     * Day last seen in onResume, compared as yyyy-MM-dd text so a resume on another calendar day
     * reloads the totals.
     */
    private Date date;

    private NewHomeBottomTabAdapter homeBottomTabAdapter;
    private HomeBottomTabTwoAdapter homeBottomTabTwoAdapter;
    /**
     * Message what used by the step target chooser to post the picked list index back to handler.
     */
    private final int SELECT_STEP_TARGET_CODE = 10002;
    /**
     * Request code for ScanCodeActivity; onActivityResult parses the scan only when it returns
     * RESULT_OK.
     */
    private final int REQUEST_SCAN_QRCODE = 10003;
    /**
     * Message what queued 200 ms after each scroll change; when it finally fires, handler posts
     * HomeScrollStopEvent with the last offsets.
     */
    private final int SCROLL_STOP_CODE = 10003;
    /**
     * Gate for onRefresh. It is cleared when a sync starts and set again 5 s later, so pulls
     * inside that window send no second battery or today-data request.
     */
    private boolean isRefreshTime = true;

    /**
     * Last TodayStepEvent received. Once it is set, queryData stops reading the database, and
     * receiveUnitChange redraws from it.
     */
    private TodayStepEvent todayStep = null;
    /**
     * Filled in init with twenty targets; the chooser reports an index into this list, not the
     * value.
     */
    private List<String> itemTargetList = new ArrayList<>();
    /**
     * Current target as text; the 5000 default matches the fallback used whenever step_target is
     * read.
     */
    private String strTargetValue = "5000";
    private ConnectStatesDialog connectStatesDialog;
    /**
     * City from the Geocoder or from cached weather. getWeather sends nothing while it is empty,
     * and dataSyncComplete treats a non-empty value as a past successful location.
     */
    private String cityName = "";
    /**
     * Coordinates rounded to one decimal by getAddress; getWeatherRun returns at once while either
     * one is empty.
     */
    private String positionLon = "";
    private String positionLat = "";

    /**
     * Day currently on screen; sendWeatherRun writes nothing to the band while this is null.
     */
    private NetWeatherBean.DayWeatherBean weatherBean = null;
    /**
     * Last step count drawn, kept so onCurrentTarget can recompute the percent when only the
     * target changes.
     */
    private int currentStep = 0;
    private int scrollX = 0;
    private int scrollY = 0;
    /**
     * MAC parsed from the last QR scan. A bind success stores it in DEVICE_INFO and a connect
     * failure clears it.
     */
    private String scanMac;
    /**
     * Skin read once in init; 0 picks the first icon of each pair in the ternaries below.
     */
    private int skinType = 0;

    /**
     * Set only by getLocation; null means no updates were ever requested, which onDestroy checks
     * before removing the listener.
     */
    private LocationManager locationManager;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        // Each registration here must be undone in onDestroy, or the singleton keeps a reference
        // to this fragment and goes on calling it.
        SkinChangeHelper.getInstance().registerListener(this);
        setConnectIcon();
        EventBus.getDefault().register(this);
        SportEndHelper.getInstance().registerListener(this);
        MBleManager.getInstance().addConnectStateListener(this);
        TargetHelper.getInstance().registerListener(this);
        refreshLayout.setOnRefreshListener(this);
        TypefaceUtils.setNumTypeface(todayStepTv, todayDistanceTv, todayBurnedTv);
        bottomTabRecycler.setFocusable(false);
        setBottomGrid();
        setBottomLine();
        skinType = AppConfig.getInstance().getSkinType();

        // Saved step target, or 5000 when none was saved.
        strTargetValue = String.valueOf(SpUtils.getData("step_target", 5000));
        todayTargetNum.setText(strTargetValue);
        itemTargetList.clear();
        // i = 1 gives "1000" and i = 20 gives "20000", so the chooser offers 1000 to 20000 in
        // steps of 1000.
        for (int i = 1; i <= 20; i++) {
            itemTargetList.add(i * 1000 + "");
        }
        if (AppConfig.getInstance().isMetric()) {
            todayDistanceUnitTv.setText(R.string.unit_distance);
        } else {
            todayDistanceUnitTv.setText(R.string.text_miles);
        }
        // The first totals load is deferred by 500 ms. queryData ends with
        // homeBottomTabAdapter.refreshData, which relies on setBottomGrid above having built the
        // adapter.
        handler.postDelayed(() -> updateSelect(), 500);

        // Asks to switch Bluetooth on when it is off; MBleManager decides how that request is
        // shown.
        if (!MBleManager.getInstance().isBluetoothEnabled()) {
            MBleManager.getInstance().enableBluetooth(mActivity);
        }
        // The QR scan shortcut is hidden while a device is connected.
        home_scan_img.setVisibility(MBleManager.getInstance().isConnect() ? View.GONE : View.VISIBLE);
        // Skin 0 takes the first resource of each pair; onSkinChange repeats these four lines.
        home_health_care_banner_img.setImageResource(skinType == 0 ? R.mipmap.img_health_care_banner_dark : R.mipmap.img_health_care_banner);
        home_scan_img.setImageResource(skinType == 0 ? R.mipmap.icon_home_scan_light : R.mipmap.icon_home_scan);
        setTargetImg.setImageResource(skinType == 0 ? R.mipmap.icon_home_set_target_light : R.mipmap.icon_home_set_target);
        todayBurnedIv.setImageResource(skinType == 0 ? R.mipmap.icon_today_burned_dark : R.mipmap.icon_today_burned);
        //确定scrollView真正滚动停止的时间间隔，上限为200毫秒。
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            this.scrollX = scrollX;
            this.scrollY = scrollY;
            // Each scroll change cancels the pending stop message and queues a new one, so the
            // stop event fires only after 200 ms with no further movement.
            handler.removeMessages(SCROLL_STOP_CODE);
            handler.sendEmptyMessageDelayed(SCROLL_STOP_CODE, 200);
        });
        // Weather comes last, so a fresh enough cached line can show at once.
        getWeatherInfo();
    }

    /**
     * Chooses between cached weather and a new location fix. When more than 12 hours have passed
     * since AppConfig's limit time, a cache under one hour old is shown and an older or missing
     * cache calls getLocation. Within 12 hours, any cached value is shown whatever its age, and
     * nothing is fetched. Example: limit time 13 h ago with a 2 h old cache goes to getLocation.
     */
    private void getWeatherInfo(){
        WeatherBean weatherBean = SpUtils.getShareData("key_last_weather", WeatherBean.class);
        if (System.currentTimeMillis() - AppConfig.getInstance().getLimitTime() > 12 * 60 * 60 * 1000) {
            if (weatherBean != null && System.currentTimeMillis() - weatherBean.getTimeMillis() <= 1000 * 60 * 60) {
                cityName = weatherBean.getCityName();
                showWeatherInfo(weatherBean.getWeatherBean());
            } else {
                getLocation();
            }
        } else {
            if (weatherBean != null) {
                cityName = weatherBean.getCityName();
                showWeatherInfo(weatherBean.getWeatherBean());
            }
        }
    }

    /**
     * Chooses among three icons: unbind when DEVICE_INFO is missing or not bound, otherwise
     * connect or unconnect from the live BLE state. It posts through runOnUiThread, so BLE
     * callbacks on any thread can call it.
     */
    private void setConnectIcon() {
        LogUtils.e("home ---- setConnectIcon");
        mActivity.runOnUiThread(() -> {
            DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
            if (deviceBean != null && deviceBean.isBind()) {
                if (MBleManager.getInstance().isConnect()) {
                    deviceStatusImg.setImageResource(R.mipmap.icon_device_connect);
                } else {
                    deviceStatusImg.setImageResource(R.mipmap.icon_device_unconnect);
                }
            } else {
                deviceStatusImg.setImageResource(R.mipmap.icon_device_unbind);
            }
        });
    }

    /**
     * The first resume only records the date. Later resumes call queryData when the day changed,
     * for example paused at 23:50 and resumed at 00:10. queryData still skips the database once a
     * TodayStepEvent has arrived.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.w("homeFragment onResume");
        if (date == null) {
            date = new Date();
        } else {
            Date now = new Date();
            if (!DateUtil.yyyy_MM_dd.format(date).equals(DateUtil.yyyy_MM_dd.format(now))) {
                date = now;
                queryData();
            }
        }
    }

    /**
     * One-shot listener. It removes itself on the first non-null fix, so each getLocation call
     * leads to one Geocoder lookup at most.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                locationManager.removeUpdates(locationListener);
                StringBuilder sb = new StringBuilder();
                sb.append("纬度为：").append(location.getLatitude());
                sb.append(",经度为：").append(location.getLongitude());
                LogUtils.e("onLocationChanged: " + sb.toString());
                getAddress(location);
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
     * Needs either location permission; without both it returns silently and no weather is
     * fetched. Among enabled providers, network wins over GPS. With neither enabled, nothing is
     * requested. Updates are asked for every 1000 ms or 1 m, but the listener stops after the
     * first fix.
     */
    private void getLocation() {
        //获取当前的location,需要有的权限ACCESS_FINE_LOCATION，ACCESS_COARSE_LOCATION
        //我这里是分别尝试了network和gps
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);

            List<String> providerList = locationManager.getProviders(true);
            String locationProvider = null;
            if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            }

            if (locationProvider != null) {
                locationManager.requestLocationUpdates(locationProvider, 1000, 1, locationListener);
            }
        }
    }

    /**
     * Resolves the fix to a city with two Geocoder lookups in the same locale. The first only sets
     * cityName. The second, when it returns an address, overwrites cityName and uploads the full
     * address line when storage is NETWORK. It then stores the city in AppConfig, rounds the
     * coordinates and schedules getWeatherRun in 5 s. An IOException in either lookup is only
     * logged; one in the second skips the scheduling.
     */
    private void getAddress(Location origin) {
        Geocoder gc = new Geocoder(mActivity, Locale.getDefault());
        LogUtils.e("Geocoder.isPresent: " + Geocoder.isPresent());

        Geocoder gcGoogle = new Geocoder(mActivity, Locale.getDefault());

        try {
            List<Address> locationList = gc.getFromLocation(origin.getLatitude(), origin.getLongitude(), 1);

            // An address with an empty locality resets the city to "", which later blocks
            // getWeather.
            if (null != locationList && locationList.size() > 0) {
                if (!TextUtils.isEmpty(locationList.get(0).getLocality())) {
                    cityName = locationList.get(0).getLocality();
                } else {
                    cityName = "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            List<Address> list = gcGoogle.getFromLocation(origin.getLatitude(), origin.getLongitude(), 1);
            LogUtils.e("address size: " + (list == null ? 0 : list.size()));
            if (list != null && list.size() > 0) {
                Address address = list.get(0);
                if (!TextUtils.isEmpty(address.getLocality())) {
                    cityName = address.getLocality();
                } else {
                    cityName = "";
                }
                String allAddress = address.getAddressLine(0);
                if (AppConfig.getInstance().getDataStorageType() == DataStorageType.NETWORK) {
                    // The position time goes out in seconds, from milliseconds divided by 1000.
                    RequestUtils.postSelfPosition(System.currentTimeMillis() / 1000, origin.getLatitude(), origin.getLongitude(), allAddress);
                }
                AppConfig.getInstance().setCityName(cityName);
                // "#.#" keeps at most one decimal, so a longitude of 121.4737 is stored as
                // "121.5".
                positionLon = Utils.getDecimalFormat("#.#").format(origin.getLongitude());
                positionLat = Utils.getDecimalFormat("#.#").format(origin.getLatitude());
                handler.removeCallbacks(getWeatherRun);
                // removeCallbacks first keeps only one pending getWeatherRun.
                handler.postDelayed(getWeatherRun, 5000L);
            }
        } catch (IOException e) {
            LogUtils.e("getAddress Exception: " + e.toString());
        }
    }

    /**
     * 获取天气信息
     */
    private void getWeather(String lon, String lat) {
        // Does nothing unless both coordinates and cityName are non-empty. Note that getAddress
        // can leave cityName empty.
        if (!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(cityName)) {
            positionLon = lon;
            positionLat = lat;
            Map<String, String> map = Constants.getQueryMap("YOUR_WEATHER_APP_ID");
            map.put("lat", lat);
            map.put("lon", lon);
            map.put("city", cityName);
            // The signature is computed over app id, lat, lon and city before "sign" is added, so
            // it does not cover itself.
            String sign = SignUtils.getSign(map, false, "YOUR_WEATHER_APP_KEY");
            map.put("sign", sign);
            // The request goes out only when AppConfig's limit time is 0; otherwise this method
            // changes only the stored coordinates.
            if (AppConfig.getInstance().getLimitTime() == 0) {
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().get7DayWeather(map), netWeatherBean -> {
                    // On a non-empty list, day 0 is cached with the current time under
                    // key_last_weather, and the whole list under key_7_days_weather and in
                    // AppConfig; getWeatherInfo and getWeatherRun later read that timestamp
                    // against their one-hour limit.
                    if (netWeatherBean.getList() != null && netWeatherBean.getList().size() > 0) {
                        SpUtils.saveJsonData("key_last_weather", new WeatherBean(System.currentTimeMillis(), cityName, netWeatherBean.getList().get(0)));
                        SpUtils.saveJsonData("key_7_days_weather", netWeatherBean);
                        AppConfig.getInstance().setNetWeatherBean(netWeatherBean);
                        showWeatherInfo(netWeatherBean.getList().get(0));
                    } else {
                        // An empty list and a failed request both retry getWeatherRun after 60 s.
                        handler.removeCallbacks(getWeatherRun);
                        handler.postDelayed(getWeatherRun, 60000L);
                    }

                }, error -> {
                    handler.removeCallbacks(getWeatherRun);
                    handler.postDelayed(getWeatherRun, 60000L);
                });
            }
        }
    }


    /**
     * Ignores null. Sets the icon from the weather code: 0 clear, 2 shower rain, 3 snow, and any
     * other code scattered clouds. Stores the day in AppConfig and in weatherBean, which
     * sendWeatherRun then writes to the band.
     */
    private void showWeatherInfo(NetWeatherBean.DayWeatherBean dayWeatherBean) {
        if (dayWeatherBean != null) {
            weatherContainerLl.setVisibility(View.VISIBLE);
            AppConfig.getInstance().setCityName(cityName);
            AppConfig.getInstance().setDayWeatherBean(dayWeatherBean);
            weatherBean = dayWeatherBean;
            int code = weatherBean.getWeatherCode();
            int imgResId;
            switch (code) {
                default:
                    imgResId = R.mipmap.icon_weather_scattered_clouds;
                    break;
                case 0:
                    imgResId = R.mipmap.icon_weather_clear;
                    break;
                case 2:
                    imgResId = R.mipmap.icon_weather_shower_rain;
                    break;
                case 3:
                    imgResId = R.mipmap.icon_weather_snow;
                    break;
            }
            weatherIconImg.setImageResource(imgResId);
            // The Celsius minimum is floored and the maximum ceiled, and the Fahrenheit conversion
            // truncates toward zero. Example: 20.4 to 25.2 °C gives 20~26, or 68~78 in Fahrenheit,
            // since 26 × 1.8 + 32 = 78.8.
            int minC = (int) Math.floor(weatherBean.getTempMin());
            int maxC = (int) Math.ceil(weatherBean.getTempMax());
            int minF = minC, maxF = maxC;
            if (!AppConfig.getInstance().isCelsius()) {
                minF = (int) (minC * 1.8d + 32);
                maxF = (int) (maxC * 1.8d + 32);
            }
            // Equal ends are widened by lowering the minimum, so 21~21 is shown as 20~21.
            if (maxF == minF) {
                minF--;
            }
            String temStr = "";
            if (AppConfig.getInstance().isCelsius()) {
                temStr = "℃";
            } else {
                temStr = "℉";
            }
            weatherCityTempTv.setText(cityName + " " + minF + temStr + "~" + maxF + temStr);
            // Each display resets the refresh timer to 3 hours and queues an immediate band send.
            handler.removeCallbacks(getWeatherRun);
            handler.postDelayed(getWeatherRun, 3 * 60 * 60 * 1000L);
            handler.removeCallbacks(sendWeatherRun);
            handler.post(sendWeatherRun);
        }
    }


    @OnClick({R.id.home_scan_img, R.id.home_target_tv, R.id.home_edit_card_tv, R.id.home_set_target_img, R.id.home_health_care_rl, R.id.home_device_status_img,R.id.home_progress_view})
    void click(View v) {
        // Card and icon taps; several of them check connection or permissions first.
        switch (v.getId()) {
            case R.id.home_progress_view:
                Intent intent = new Intent(getActivity(), HistoryOfWalkActivity.class);
                intent.putExtra("dayIndex", 0);
                startActivity(intent);
                break;
            case R.id.home_health_care_rl:
                // Health care needs network data storage; otherwise a dialog offers to open the
                // storage settings screen.
                if (AppConfig.getInstance().getDataStorageType() != DataStorageType.NETWORK) {
                    new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.msg_health_care_data_storage)
                            .addAction(R.string.cancenl, (dialog, index) -> {
                                dialog.dismiss();
                            })
                            .addAction(R.string.go_set, (dialog, index) -> {
                                showActivity(DataStorageActivity.class);
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                } else {
                    showActivity(HealthCareActivity.class);
                }
                break;
            case R.id.home_target_tv:
                // The target can change only while connected and with no transfer running, because
                // handler writes the new value to the band. The chooser returns the picked index
                // to handler with SELECT_STEP_TARGET_CODE.
                if (mActivity.isConnect()) {
                    if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE) {
                        ChooserUtils.showSingleDialog(getActivity(), getString(R.string.step_target_text),
                                SELECT_STEP_TARGET_CODE, handler, strTargetValue, itemTargetList,AppConfig.getInstance().getSkinType());
                    } else {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.device_synchronous_text));
                    }
                }
                break;
            case R.id.home_scan_img:
                // QR pairing is refused while connected. It needs Bluetooth on, camera and fine
                // location, plus BLUETOOTH_CONNECT on API 31 and above; otherwise a non-cancelable
                // dialog links to the app's settings page.
                if(MBleManager.getInstance().isConnect()) {
                    ToastTool.showNormalShort(mActivity, R.string.text_bracelet_connect);
                    return;
                }
                if (MBleManager.getInstance().isBluetoothEnabled()) {
                    String permissionMsg = getString(R.string.permission_no_scan_connect);
                    boolean result = ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                    if (Build.VERSION.SDK_INT >= 31) {
                        permissionMsg = getString(R.string.permission_no_scan_connect12);
                        result = result
                                && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                    }
                    if (result) {
                        AppConfig.getInstance().setPerformUnbind(false);
                        startActivityForResult(new Intent(getContext(), ScanCodeActivity.class), REQUEST_SCAN_QRCODE);
                    } else {
                        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                                .setTitle(getString(R.string.permission_not_obtained))
                                .setMessage(permissionMsg)
                                .addAction(getString(R.string.cancenl), (dialog1, index) -> {
                                    dialog1.dismiss();
                                })
                                .addAction(getString(R.string.go_set), (dialog1, index) -> {
                                    Intent intent1 = new Intent();
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent1.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                                    startActivity(intent1);
                                    dialog1.dismiss();
                                })
                                .create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                } else {
                    ToastTool.showNormalShort(mActivity, getString(R.string.text_enable_ble));
                }
                break;
            case R.id.home_device_status_img:
                // The scan screen needs fine location, plus BLUETOOTH_SCAN and BLUETOOTH_CONNECT
                // on API 31 and above.
                boolean result =  ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (Build.VERSION.SDK_INT >= 31) {
                    result = result
                            && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
                }
                if (!result) {
                    String permissionMsg = getString(R.string.permission_no_location_msg);
                    if (Build.VERSION.SDK_INT >= 31) {
                        permissionMsg = getString(R.string.permission_bluetooth_android12_msg);
                    }
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                            .setTitle(getString(R.string.permission_denied_title))
                            .setMessage(permissionMsg)
                            .addAction(getString(R.string.cancenl), (dialog1, index) -> {
                                dialog1.dismiss();
                            })
                            .addAction(getString(R.string.go_set), (dialog1, index) -> {
                                Intent intent1 = new Intent();
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent1.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
                                startActivity(intent1);
                            })
                            .create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // With permissions granted, a tap reports a connection in progress, reports an
                    // existing connection, or, when idle, stops scanning, turns off auto reconnect
                    // and opens BleScanActivity.
                    if (MBleManager.getInstance().isConnecting()) {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.connectting_text));
                    } else if (!MBleManager.getInstance().isConnect()) {
                        if (MBleManager.getInstance().isScanning()) {
                            MBleManager.getInstance().stopScan();
                        }
                        if (MBleManager.getInstance().isConnecting()) {
                            MBleManager.getInstance().disconnect();
                        }
                        MBleManager.getInstance().setReconnect(false);
                        showActivity(BleScanActivity.class);
                    } else {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.text_bracelet_connect));
                    }
                }
                break;
            case R.id.home_edit_card_tv:
                // Request code 1000 marks the card editor; onActivityResult rebuilds both card
                // lists when it returns, whatever the result code.
                Intent it = new Intent(mActivity, EditCardActivity.class);
                startActivityForResult(it, 1000);
                break;
            case R.id.home_set_target_img:
                if (mActivity.isConnect()) {
                    if (NotifyWriteUtils.getInstance().getDataStatus() == DataStatus.IDLE) {
                        ChooserUtils.showSingleDialog(getActivity(), getString(R.string.step_target_text),
                                SELECT_STEP_TARGET_CODE, handler, strTargetValue, itemTargetList,AppConfig.getInstance().getSkinType());
                    } else {
                        ToastTool.showNormalShort(getActivity(), getString(R.string.device_synchronous_text));
                    }

                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // The plain string event tells other subscribers to refresh their bottom views; both
            // lists here are then rebuilt.
            EventBus.getDefault().post("event_refresh_home_bottom_view");
            setBottomGrid();
            setBottomLine();
        } else if (requestCode == REQUEST_SCAN_QRCODE && Activity.RESULT_OK == resultCode) {
            if (null != data) {
                String result = data.getStringExtra("scanResult");
                if (TextUtils.isEmpty(result)) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.text_qrcode_cannot_recognize));
                    return;
                }
                String deviceMac = null;
                // Two QR formats are accepted. Text starting with "LE" and at least 20 characters
                // long gives characters 3 to 19, so "LE:AA:BB:CC:DD:EE:FF" gives
                // "AA:BB:CC:DD:EE:FF". Otherwise the text after "?para=" is taken. Only a
                // 17-character result, the length of a colon-separated MAC, is used.
                if (result.startsWith("LE") && result.length() >= 20) {
                    deviceMac = result.substring(3, 20);
                } else if(result.contains("?para=")) {
                    deviceMac = result.substring(result.indexOf("?para=") + 6);
                }
                if (TextUtils.isEmpty(deviceMac)) {
                    ToastTool.showNormalLong(mActivity, getString(R.string.text_wrong_qrcode));
                } else if(deviceMac.length() == 17) {
                    LogUtils.e("deviceMac: " + deviceMac);
                    scanMac = deviceMac;
                    // One dialog instance is reused across scans. State 0 is set as the connection
                    // starts; handleEvent later moves it to 1 on bind success or 2 on failure.
                    if (connectStatesDialog == null) {
                        connectStatesDialog = new ConnectStatesDialog(mActivity);
                    }
                    connectStatesDialog.show();
                    connectStatesDialog.setConnectStates(0);
                    // Any running scan or pending connection is dropped before connectWithScan
                    // starts on the new address.
                    if (MBleManager.getInstance().isScanning()) {
                        MBleManager.getInstance().stopScan();
                    }
                    if (MBleManager.getInstance().isConnecting()) {
                        MBleManager.getInstance().disconnect();
                    }
                    MBleManager.getInstance().connectWithScan(deviceMac);
                }else{
                    ToastTool.showNormalLong(mActivity, getString(R.string.text_wrong_qrcode));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFun(DeviceFunEvent event){
        // New device capabilities change which cards apply, so both lists are rebuilt.
        setBottomGrid();
        setBottomLine();
    }

    
    /**
     * Builds the grid cards. With a saved order under home_card_order, the user's order is kept,
     * and cards are only appended or removed according to isGluRecord and hrFun. Without a saved
     * order, the list starts with cards 1 and 2 and appends by hrFun. A new adapter, a 7 dp
     * spacing decoration and a two-column grid are set on every call. With a saved list and no
     * device features, the list is used as saved.
     */
    public void setBottomGrid(){
        List<Integer> bottomTabDataList = (List<Integer>) SpUtils.getShareData("home_card_order", new TypeToken<List<Integer>>() {
        }.getType());
        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        // 卡片类型: 0 心率, 1 健康历史, 2 运动, 3 血压, 4 血氧, 5 血糖
        Integer gluCard = 5;
        // Because these are Integer objects, List.remove(Integer) deletes the card value; passing
        // an int would remove by position instead.
        Integer boCard = 4;
        Integer bpCard = 3;
        Integer hrCard = 0;
        // hrFun: 0 无, 1 心率, 2 心率+血压, 3 心率+血氧, 4 心率+血压+血氧
        if (bottomTabDataList != null) {
            if (deviceFunEvent != null) {
                // Glucose card 5 follows isGluRecord alone in the saved-order branch, whatever
                // hrFun is.
                if (AppConfig.getInstance().getDeviceFun().isGluRecord()) {
                    if (!bottomTabDataList.contains(gluCard)) {
                        bottomTabDataList.add(gluCard);
                    }
                } else {
                    if (bottomTabDataList.contains(gluCard)) {
                        bottomTabDataList.remove(gluCard);
                    }
                }
                // Additions by hrFun: 1 adds heart rate, 2 adds pressure and heart rate, 3 adds
                // oxygen and heart rate, 4 adds all three. Cards already present keep their saved
                // place.
                if (deviceFunEvent.getHrFun() == 1) {
                    if (!bottomTabDataList.contains(hrCard)) {
                        bottomTabDataList.add(hrCard);
                    }
                } else if (deviceFunEvent.getHrFun() == 2) {
                    if (!bottomTabDataList.contains(bpCard)) {
                        bottomTabDataList.add(bpCard);
                    }
                    if (!bottomTabDataList.contains(hrCard)) {
                        bottomTabDataList.add(hrCard);
                    }
                } else if (deviceFunEvent.getHrFun() == 3) {
                    if (!bottomTabDataList.contains(boCard)) {
                        bottomTabDataList.add(boCard);
                    }
                    if (!bottomTabDataList.contains(hrCard)) {
                        bottomTabDataList.add(hrCard);
                    }
                } else if (deviceFunEvent.getHrFun() == 4) {
                    if (!bottomTabDataList.contains(boCard)) {
                        bottomTabDataList.add(boCard);
                    }
                    if (!bottomTabDataList.contains(bpCard)) {
                        bottomTabDataList.add(bpCard);
                    }
                    if (!bottomTabDataList.contains(hrCard)) {
                        bottomTabDataList.add(hrCard);
                    }
                }
                // A second pass drops what the level lacks: 0 drops all three, 1 drops oxygen and
                // pressure, 2 drops oxygen, 3 drops pressure, and 4 keeps all. Example: saved
                // [2,0,3,1] with hrFun 3 becomes [2,0,3,1,4], then [2,0,1,4].
                if (deviceFunEvent.getHrFun() == 0) {
                    bottomTabDataList.remove(bpCard);
                    bottomTabDataList.remove(boCard);
                    bottomTabDataList.remove(hrCard);
                } else if (deviceFunEvent.getHrFun() == 1) {
                    bottomTabDataList.remove(boCard);
                    bottomTabDataList.remove(bpCard);
                }else if (deviceFunEvent.getHrFun() == 2) {
                    bottomTabDataList.remove(boCard);
                }else if (deviceFunEvent.getHrFun() == 3) {
                    bottomTabDataList.remove(bpCard);
                }
            }
        } else {
            // With no saved order, health history (1) and sport (2) come first, then the cards for
            // the hrFun level.
            bottomTabDataList = new ArrayList<>();
            bottomTabDataList.add(1);
            bottomTabDataList.add(2);
            if (deviceFunEvent != null) {
                if (deviceFunEvent.getHrFun() == 1) {
                    bottomTabDataList.add(hrCard);
                } else if (deviceFunEvent.getHrFun() == 2) {
                    bottomTabDataList.add(hrCard);
                    bottomTabDataList.add(bpCard);
                } else if (deviceFunEvent.getHrFun() == 3) {
                    bottomTabDataList.add(hrCard);
                    bottomTabDataList.add(boCard);
                } else if (deviceFunEvent.getHrFun() == 4) {
                    bottomTabDataList.add(hrCard);
                    bottomTabDataList.add(bpCard);
                    bottomTabDataList.add(boCard);
                }
                // Here glucose is appended only when hrFun is not 0.
                if (deviceFunEvent.getHrFun() != 0) {
                    if (AppConfig.getInstance().getDeviceFun().isGluRecord()) {
                        bottomTabDataList.add(gluCard);
                    }
                }
            }
        }

        homeBottomTabAdapter = new NewHomeBottomTabAdapter(R.layout.item_new_home_bottom_tab, bottomTabDataList);
        // Existing decorations are removed by index before the spacing is added again.
        int num = bottomTabRecycler.getItemDecorationCount();
        if (num > 0) {
            for (int j = 0; j < num; j++) {
                bottomTabRecycler.removeItemDecorationAt(j);
            }
        }
        bottomTabRecycler.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dpToPx(7)));
        bottomTabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Taps read the card id at the position. Heart rate, glucose, oxygen and pressure cards
        // open only while connected; health history and sport always open.
        homeBottomTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            int data = (int) homeBottomTabAdapter.getData().get(position);
            switch (data) {
                case 0:
                    if (mActivity.isConnect()) {
                        showActivity(HrMeasureActivity.class);
                    }
                    break;
                case 2:
                    showActivity(SportHistoryTotalActivity.class);
                    break;
                case 1:
                    showActivity(HealthHistoryActivity.class, HealthHistoryActivity.HISTORY_OF_SLEEP);
                    break;
                case 5:
                    if (mActivity.isConnect()) {
                        showActivity(HealthHistoryActivity.class, HealthHistoryActivity.HISTORY_OF_GLU);
                    }
                    break;
                case 4:
                    if (mActivity.isConnect()) {
                        showActivity(BoMeasureActivity.class);
                    }
                    break;
                case 3:
                    if (mActivity.isConnect()) {
                        showActivity(BpMeasureActivity.class);
                    }
                    break;
            }
        });

        bottomTabRecycler.setAdapter(homeBottomTabAdapter);
        homeBottomTabAdapter.refreshData();
    }

    /**
     * The second list holds at most card 5, the device sport record. It shows only while connected
     * to a device that reports sport data upload, and it is rebuilt from scratch like the grid.
     */
    public void setBottomLine(){
        List<Integer> tmpList = new ArrayList<>();
        // 5: 设备运动记录卡片
        if (MBleManager.getInstance().isConnect() && AppConfig.getInstance().getDeviceFun().isSupportSportDataUpload()) {
            tmpList.add(5);
        }
        homeBottomTabTwoAdapter = new HomeBottomTabTwoAdapter(mActivity, R.layout.item_home_bottom_tab_two, tmpList);
        int itemDecorationCount = bottomTabTwoRecycler.getItemDecorationCount();
        if (itemDecorationCount > 0) {
            for (int j = 0; j < itemDecorationCount; j++) {
                bottomTabTwoRecycler.removeItemDecorationAt(j);
            }
        }
        bottomTabTwoRecycler.addItemDecoration(new SpaceItemDecoration(QMUIDisplayHelper.dpToPx(6)));
        bottomTabTwoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        homeBottomTabTwoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only card 5 has a tap action, and it opens only while connected.
            int data = (int) homeBottomTabTwoAdapter.getData().get(position);
            switch (data) {
                case 5:
                    if (mActivity.isConnect()) {
                        showActivity(DeviceSportRecordActivity.class);
                    }
                    break;
            }
        });
        bottomTabTwoRecycler.setAdapter(homeBottomTabTwoAdapter);
        homeBottomTabTwoAdapter.refreshData();
    }

    /**
     * Delayed entry point from init; it only forwards to queryData.
     */
    private void updateSelect() {
        queryData();

    }

    /**
     * Sums today's hourly rows from the step store for the logged-in uid and the saved device MAC,
     * or "" when none is saved, then draws them. For example, hours with 1200 and 800 steps give
     * 2000. A missing row or empty hour list draws zeros. The card adapter is refreshed in every
     * case.
     */
    private void queryData() {
        String date = DateUtil.yyyy_MM_dd.format(new Date());
        int step = 0;
        int distance = 0;
        int calorie = 0;
        String macAddress;
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        if (deviceBean != null && deviceBean.getMac() != null) {
            LogUtils.e("getMac: " + deviceBean.getMac());
            macAddress = deviceBean.getMac();
        } else {
            macAddress = "";
        }
        // Once a TodayStepEvent has arrived, the database is skipped and the pushed values stay on
        // screen.
        if (todayStep == null) {
            StepDataBean stepDataBean = DataManagerFactory.getInstance().getStepManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(), date, macAddress);
            if (stepDataBean != null && stepDataBean.getHourData() != null && stepDataBean.getHourData().size() > 0) {
                List<StepHourData> list = stepDataBean.getHourData();
                for (int i = 0; i < list.size(); i++) {
                    step += list.get(i).getStep();
                    distance += list.get(i).getDistance();
                    calorie += list.get(i).getCalorie();
                }
            }
            updateStepDataAndProgress(step, distance, calorie);
        }
        homeBottomTabAdapter.refreshData();
    }

    /**
     * Main-looper handler shared by the delayed tasks and both message codes; onDestroy clears it
     * completely.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECT_STEP_TARGET_CODE) {
                // msg.obj is the chosen index into itemTargetList; an index past the end is
                // ignored.
                int position = (int) msg.obj;
                if (position >= itemTargetList.size()) {
                    return;
                }
                strTargetValue = itemTargetList.get(position);
                int target = Integer.parseInt(strTargetValue);
                // The target goes to the band only when connected, but it is always saved locally
                // and passed to TargetHelper listeners, which include this fragment.
                if (mActivity.isConnectForNull()) {
                    NotifyWriteUtils.getInstance().write(CommandUtils.setStepTarget(target));
                }
                SpUtils.saveData("step_target", target);
                TargetHelper.getInstance().notify(strTargetValue);
            } else if (msg.what == SCROLL_STOP_CODE) {
                // Carries the offsets saved by the scroll listener at the last change before the
                // pause.
                EventBus.getDefault().post(new HomeScrollStopEvent(scrollX, scrollY));
            }
        }
    };

    /**
     * Undoes every registration from init and stops location updates. Clearing all handler
     * callbacks and messages keeps the weather loops and delayed posts from running after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        SportEndHelper.getInstance().unRegisterListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        TargetHelper.getInstance().unRegisterListener(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent event) {
        refreshLayout.setRefreshing(false);
        if (event.isSuccess()) {
            queryData();
        }
        uploadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dataSyncComplete(DataSyncCompleteEvent event) {
        refreshLayout.setRefreshing(false);
        // Weather is reconsidered only after a city was found before; the upload check runs in
        // every case.
        if (!TextUtils.isEmpty(cityName)) {//表示之前成功定位过
            getWeatherInfo();
        }
        uploadData();
    }

    /**
     * Needs coordinates from getAddress. When the cache is missing or more than an hour old, fresh
     * day weather is fetched through getWeather; otherwise the cache is shown, which also
     * reschedules this runnable 3 h later. For devices that take seven-day weather with none held
     * in AppConfig, the week is then requested.
     */
    private final Runnable getWeatherRun = new Runnable() {
        @Override
        public void run() {
            if (TextUtils.isEmpty(positionLon) || TextUtils.isEmpty(positionLat)) {
                return;
            }
            WeatherBean weatherBean = SpUtils.getShareData("key_last_weather", WeatherBean.class);
            if (weatherBean == null || System.currentTimeMillis() - weatherBean.getTimeMillis() > 60 * 60 * 1000) {
                    getWeather(positionLon, positionLat);
            } else {
                cityName = weatherBean.getCityName();
                showWeatherInfo(weatherBean.getWeatherBean());
            }
            if (AppConfig.getInstance().getDeviceFun().isSupport7Weather()) {
                if (AppConfig.getInstance().getNetWeatherBean() == null) {
                    Map<String, String> map = Constants.getQueryMap("YOUR_WEATHER_APP_ID");
                    map.put("lat", positionLat);
                    map.put("lon", positionLon);
                    map.put("city", cityName);
                    String sign = SignUtils.getSign(map, false, "YOUR_WEATHER_APP_KEY");
                    map.put("sign", sign);
                    // On success the week is stored and sent to the band now when idle or in 10 s
                    // otherwise; on failure this runnable retries after 60 s.
                    NetWorkManager.toSubscribe(NetWorkManager.getRequest().get7DayWeather(map), netWeatherBean -> {
                        AppConfig.getInstance().setNetWeatherBean(netWeatherBean);
                        if (BleUtils.isDeviceIdle(false)) {
                            handler.removeCallbacks(sendWeatherRun);
                            handler.post(sendWeatherRun);
                        } else {
                            handler.removeCallbacks(sendWeatherRun);
                            handler.postDelayed(sendWeatherRun, 10 * 1000L);
                        }
                    }, error -> {
                        handler.removeCallbacks(getWeatherRun);
                        handler.postDelayed(getWeatherRun, 60000L);
                    });
                }
            }
        }
    };

    /**
     * Writes the displayed weather to the band. While not connected or while a transfer runs, it
     * re-posts itself every 15 s until both conditions clear.
     */
    private final Runnable sendWeatherRun = new Runnable() {
        @Override
        public void run() {
            if (weatherBean != null) {
                if (!MBleManager.getInstance().isConnect() || NotifyWriteUtils.getInstance().getDataStatus() != DataStatus.IDLE) {
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 15 * 1000);
                } else {
                    // Seven-day devices get the stored week. When none is held, getWeatherRun is
                    // asked to fetch it in 1 s, and the week is not sent on this pass.
                    if (AppConfig.getInstance().getDeviceFun().isSupport7Weather()) {
                        if (AppConfig.getInstance().getNetWeatherBean() == null) {
                            handler.removeCallbacks(getWeatherRun);
                            handler.postDelayed(getWeatherRun, 1000L);
                        } else {
//                        7天数据
                             byte[] cmd = CommandUtils.sendWeatherInfo(AppConfig.getInstance().getNetWeatherBean().getList(), cityName);
                             NotifyWriteUtils.getInstance().write(cmd);
                        }
                    }
//        今日数据
                    if(AppConfig.getInstance().getDeviceFun().isSupportNewWeather()){
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendNewWeatherInfo(weatherBean, cityName));
                    }else{
                        // The older format uses the same ceiled maximum and floored minimum as the
                        // screen. The air value is truncated, or 0 when absent, and humidity is
                        // truncated and cut to its low byte, so 65.7 becomes 65.
                        NotifyWriteUtils.getInstance().write(CommandUtils.sendWeatherInfo(weatherBean.getDate(),
                                weatherBean.getWeatherCode(),
                                weatherBean.getAirPollution() != null ? (int) weatherBean.getAirPollution().getAir() : 0x00,
                                weatherBean.getTemperature(),
                                (int) Math.ceil(weatherBean.getTempMax()),
                                (int) Math.floor(weatherBean.getTempMin()),
                                0x00,
                                (byte) ((int) weatherBean.getHumidity() & 0xFF),
                                cityName));
                    }
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(String event) {
        // Zeroes the visible totals and currentStep; todayStep stays as it was, so a later unit
        // change redraws from the last pushed event.
        if ("event_clear_today_data".equals(event)) {
            currentStep = 0;
            stepProgress.setProgress(0);
            todayStepTv.setText("0");
            int target = (int) SpUtils.getData("step_target", 5000);
            stepProgressTv.setText("0/" + target);
            todayDistanceTv.setText("0");
            todayBurnedTv.setText("0");
            homeBottomTabAdapter.refreshData();
        } else if ("event_device_connected".equals(event)) {
            // After a connection, weather goes to the band 15 s later. onNotifySuccess does the
            // same, and removeCallbacks leaves one pending send.
            handler.removeCallbacks(sendWeatherRun);
            handler.postDelayed(sendWeatherRun, 15000L);
        } else if ("event_device_bind_success".equals(event)) {
            // Only a bind begun from the QR scan, with its dialog still open, saves the scanned
            // MAC as the bound device. The update flag is cleared when the address MBleManager
            // reports differs from the saved MAC.
            if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
                DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
                if (deviceBean == null) {
                    SpUtils.saveJsonData("DEVICE_INFO", new DeviceBean(scanMac, null, true));
                } else {
                    if (!MBleManager.getInstance().getDeviceAddress().equals(deviceBean.getMac())) {
                        deviceBean.setUpdate(false);
                    }
                    deviceBean.setMac(scanMac);
                    deviceBean.setName(null);
                    deviceBean.setBind(true);
                    SpUtils.saveJsonData("DEVICE_INFO", deviceBean);
                }
                connectStatesDialog.setConnectStates(1);
                scanMac = null;
            }
            // After any bind success, phone state permission is requested 1.5 s later with request
            // code 11000; any exception is printed and ignored.
            handler.postDelayed(() -> {
                try{
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 11000);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }, 1500);
        } else if ("event_device_connect_fail".equals(event)) {
            // A failure clears the scanned MAC and, if the dialog is open, shows state 2.
            scanMac = null;
            if (connectStatesDialog != null && connectStatesDialog.isShowing()) {
                connectStatesDialog.setConnectStates(2);
            }
        } else if (event.equals("event_get_weather_info")) {
            // Both pending weather tasks are cancelled, so the fresh decision starts without a
            // stale timer.
            handler.removeCallbacks(getWeatherRun);
            handler.removeCallbacks(sendWeatherRun);
            getWeatherInfo();
        }
    }

    @Override
    public void onCurrentTarget(String value) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            strTargetValue = "5000";
        } else {
            strTargetValue = value;
        }
        int target = Integer.parseInt(strTargetValue);
        todayTargetNum.setText(strTargetValue);
        int targetProgress = (int) (currentStep * 100f / target);
        stepProgress.setProgress(targetProgress);
        stepProgressTv.setText(currentStep + "/" + target);
        progressView.setProgress(targetProgress);
    }

    private void uploadData() {
        // Starts the upload service only when MainActivity.isNeedSync is set.
        if (MainActivity.isNeedSync) {
            mActivity.startService(new Intent(mActivity, UploadDeviceDataService.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void todayStepUpdate(TodayStepEvent todayStepEvent) {
        todayStep = todayStepEvent;
        updateStepDataAndProgress(todayStepEvent.getStep(), todayStepEvent.getDistance(), todayStepEvent.getCalorie());
        SpUtils.saveData(SHARE_SPORT_STEPS, todayStep.getStep());
        SpUtils.saveData(SHARE_SPORT_DISTANCE, todayStep.getDistance());
        SpUtils.saveData(SHARE_SPORT_CALORIE, todayStep.getCalorie());
    }

    @Override
    public void onConnectSuccess() {
        // These checks skip callbacks that arrive while detached or before the views are bound.
        if (getActivity() == null) {
            return;
        }
        if (todayBurnedTv == null) {
            return;
        }
        setConnectIcon();
    }

    @Override
    public void onDisConnected() {
        if (getActivity() == null) {
            return;
        }
        if (todayBurnedTv == null) {
            return;
        }
        // Cancels any pending band weather send, updates the icon and sends an app-wide broadcast
        // intent.
        handler.removeCallbacks(sendWeatherRun);
        setConnectIcon();
        MyApp.getApplication().sendBroadcast(new Intent("M2Wear.com.simpleCamera.exitCamera_for_app_with_disconnect"));
    }

    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onNotifySuccess(String uuid) {
        // Queues the band weather send 15 s after notification setup succeeds, replacing any
        // pending one.
        handler.removeCallbacks(sendWeatherRun);
        handler.postDelayed(sendWeatherRun, 15000L);
    }

    @Override
    public void onNotifyFail(String uuid) {

    }

    @Override
    public void onRefresh() {
        // Every pull records the current time through AppConfig.addLimitTime, which getWeatherInfo
        // and getWeather later read.
        AppConfig.getInstance().addLimitTime(System.currentTimeMillis());
        // A sync starts only when the band is idle and no sync began in the last 5 s. Status
        // becomes SYNC_TODAY_DATA, the battery is requested by command or, for devices other than
        // the one excluded by name, read directly from its GATT characteristic, and the today-data
        // command follows 1 s later.
        if (BleUtils.isDeviceIdle() && isRefreshTime) {
            isRefreshTime = false;
            NotifyWriteUtils.getInstance().setDataStatus(DataStatus.SYNC_TODAY_DATA);
            //请求电量
            if (AppConfig.getInstance().getDeviceFun().isSupportBatteryReport()) {
                NotifyWriteUtils.getInstance().write(CommandUtils.requestBattery());
            } else if (!MBleManager.getInstance().getDeviceName().equals("Engage")) {
                NotifyWriteUtils.getInstance().read("0000180F-0000-1000-8000-00805F9B34FB", "00002a19-0000-1000-8000-00805F9B34FB");
            }
            handler.postDelayed(() -> NotifyWriteUtils.getInstance().write(CommandUtils.getTodayData()), 1000L);
            handler.postDelayed(() -> isRefreshTime = true, 5000L);
        }
        // The spinner is hidden after 500 ms whether or not a sync started; the sync events hide
        // it again.
        handler.postDelayed(() -> refreshLayout.setRefreshing(false), 500L);
    }

    private void updateStepDataAndProgress(int step, int distance, int calorie) {
        // Returns while detached. The target comes from step_target (default 5000), and the
        // drawing is posted to the UI thread so any thread can call this method.
        if (getActivity() == null) {
            return;
        }
        int target = (int) SpUtils.getData("step_target", 5000);
        getActivity().runOnUiThread(() -> {
            currentStep = step;
            todayStepTv.setText(String.valueOf(step));
            // Distance is divided by 1000 and shown with two decimals, times 0.621 for miles. For
            // example, 3456 gives 3.46, or 2.15 imperial. Exact zero shows "0.0".
            float dis = distance / 1000f;
            if(dis == 0){
                todayDistanceTv.setText("" + dis);
            }else {
                if (AppConfig.getInstance().isMetric()) {
                    todayDistanceTv.setText(StringUtils.formatStr("%.2f", dis));
                } else {
                    todayDistanceTv.setText(StringUtils.formatStr("%.2f", dis * 0.621));
                }
            }
            // Calories are divided by 1000 the same way, so 85000 shows as 85.00.
            float cal = calorie / 1000f;
            if(cal == 0){
                todayBurnedTv.setText("" + cal);
            }else {
                todayBurnedTv.setText(StringUtils.formatStr("%.2f", cal));
            }
            // Truncated percent, so 4999 of 5000 draws 99.
            int targetProgress = (int) (step * 100f / target);
            stepProgress.setProgress(targetProgress);
            stepProgressTv.setText(step + "/" + target);
            progressView.setProgress(targetProgress);
        });
    }

    @Override
    public void onSportEnd() {
        showLastSport();
    }

    private void showLastSport() {
        homeBottomTabAdapter.refreshData();
    }


    @Override
    public void onSkinChange() {
        SkinManager.getInstance().changeSkin(rootLayout);
        setBottomGrid();
        setBottomLine();
        int skinType = AppConfig.getInstance().getSkinType();
        progressView.setDarkProgress(skinType);
        home_health_care_banner_img.setImageResource(skinType == 0 ? R.mipmap.img_health_care_banner_dark : R.mipmap.img_health_care_banner);
        home_scan_img.setImageResource(skinType == 0 ? R.mipmap.icon_home_scan_light : R.mipmap.icon_home_scan);
        setTargetImg.setImageResource(skinType == 0 ? R.mipmap.icon_home_set_target_light : R.mipmap.icon_home_set_target);
        todayBurnedIv.setImageResource(skinType == 0 ? R.mipmap.icon_today_burned_dark : R.mipmap.icon_today_burned);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveUnitChange(UnitChangeEvent event) {
        if (todayStep != null) {
            updateStepDataAndProgress(todayStep.getStep(), todayStep.getDistance(), todayStep.getCalorie());
        }
        if (event.isMetric()) {
            todayDistanceUnitTv.setText(R.string.unit_distance);
        } else {
            todayDistanceUnitTv.setText(R.string.text_miles);
        }
        if(weatherBean != null){
            showWeatherInfo(weatherBean);
        }
        homeBottomTabAdapter.notifyDataSetChanged();
    }
}
