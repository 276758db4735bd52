/*
 * Shows the phone's current local time and a list of up to eight saved world-clock cities, and
 * keeps a paired device's world-time settings in step with that list. init sets up the
 * swipe-to-delete list, loads the saved cities from shared preferences and starts a one-second
 * Timer. The Timer's task posts clock and list refreshes to the main thread. The cities field is
 * the one list that the adapter shows, that is saved under the "city_time" key, and that
 * sendEpWorldTimeZone packs into a device command. Adding a city through CityActivity or deleting
 * one by swipe updates, saves and sends that list, in that order.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.EpWorldTimeZoneBean;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.podsFine.device.timeZone.adapter.CityTimeAdapter;
import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.CityTimeBean;
import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.TimeZoneCityBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.JsonUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class TimeZoneActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.time_tv)
    TextView nowTimeTv;
    @BindView(R.id.date_tv)
    TextView nowDateTv;
    @BindView(R.id.zone_recycler_view)
    SwipeRecyclerView recyclerView;

    @BindView(R.id.time_zone_add_tv)
    TextView addTimeZoneTv;

    @BindView(R.id.time_zone_add_img)
    ImageView addTimeZoneImg;

    @BindView(R.id.no_city_time_zone_img)
    ImageView noTimeIv;

    private CityTimeAdapter adapter;


    /**
     * Ordered saved cities; index 0 is the reference city whose full local date-time is sent, and
     * every other entry is sent as an offset from it.
     */
    private List<CityTimeBean> cities = new ArrayList<>();


    /**
     * Reassigned on every clock tick by updateShowTime.
     */
    private Date date;
    /**
     * Bound to the main looper so that Timer callbacks, which run on the Timer's own thread, reach
     * the views only through timeRun and timeListRun.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer = null;
    /**
     * Ticks since the last list refresh; only the Timer thread changes it, and it wraps back to 0
     * at 60.
     */
    private int timerCount = 0;
    private final Runnable timeRun = this::updateShowTime;
    private final Runnable timeListRun = this::updateTimeZone;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_time_zone;
    }

    /**
     * The adapter is created before getDate because getDate both clears and updates it, and the
     * timer starts last so its immediate first tick finds the views ready.
     */
    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.time_zone_text), ContextCompat.getColor(this, R.color.black));
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        date = new Date();
        adapter = new CityTimeAdapter(R.layout.item_city_time_zone);

        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        cityTv.setText(getString(R.string.city_beijing_text));
        getDate();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 每秒刷新当前时间，每60秒刷新城市时间列表
                handler.post(timeRun);
                timerCount++;
                // With a 1000 ms period this refreshes the city list about once a minute, which is
                // enough because each row shows only hours and minutes.
                if (timerCount == 60) {
                    timerCount = 0;
                    handler.post(timeListRun);
                }
            }
        };
        timer = new Timer();
        timer.schedule(task, 0, 1000);//立即执行，之后每1000ms执行一次
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops any refresh still queued on the main looper so none touches views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Formats the default-zone time once and splits it at the space: the first part is the date
     * and the second is the HH:mm:ss clock shown in nowTimeTv. An hour of 12 or more picks the
     * afternoon label, so 11:59:59 is forenoon and 12:00:00 is afternoon.
     */
    private void updateShowTime() {
        date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String d = sf.format(date).split(" ")[0];
        String t = sf.format(date).split(" ")[1];
        int hour = Integer.parseInt(t.split(":")[0]);

        nowDateTv.setText(String.format("%s%s%s", getString(R.string.local_time_text), d, hour >= 12 ? getText(R.string.afternoon_text) : getText(R.string.forenoon_text)));

        nowTimeTv.setText(t);
    }

    /**
     * Restores the saved city list. A null result (nothing saved) shows the empty image and add
     * text and clears the adapter. A saved but empty list still takes the first branch, so it
     * shows the list with the add image.
     */
    private void getDate() {
        EpWorldTimeZoneBean epWorldTimeZoneBean = AppConfig.getInstance().getEpWorldTimeZoneBean();
        if (epWorldTimeZoneBean != null) {
            List<EpWorldTimeZoneBean.CityItem> cityItemList = epWorldTimeZoneBean.getCityItemList();
            if (cityItemList.size() > 0) {
                EpWorldTimeZoneBean.CityItem local = cityItemList.get(0);
            }
        }
        List<CityTimeBean> datas = (List<CityTimeBean>) SpUtils.getShareData("city_time", new TypeToken<List<CityTimeBean>>() {
        }.getType());
        if (datas != null) {
            // Eight is the cap: with eight or more saved cities the add image is hidden.
            setWidgetVisible(datas.size() >= 8);
            cities.addAll(datas);
            updateTimeZone();
        } else {
            noTimeIv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            addTimeZoneTv.setVisibility(View.VISIBLE);
            addTimeZoneImg.setVisibility(View.GONE);
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the list and hides the empty-state widgets; isAll only decides whether the add image
     * stays available.
     */
    private void setWidgetVisible(boolean isAll) {
        noTimeIv.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        addTimeZoneTv.setVisibility(View.GONE);
        if (isAll) {
            addTimeZoneImg.setVisibility(View.GONE);
        } else {
            addTimeZoneImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes each city's display time from its stored zone id rather than from elapsed time,
     * then hands the whole list to the adapter.
     */
    private void updateTimeZone() {
        for (int i = 0; i < cities.size(); i++) {
            cities.get(i).setTime(printCurrentTimeInTimeZone(cities.get(i).getTimeZoneId()));
        }
        adapter.updateData(cities);

    }

    //创建菜单：
    private final SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {

        // Every row gets one right-side item, 95 dp wide, converted to pixels for the current
        // screen density.
        SwipeMenuItem deleteItem = new SwipeMenuItem(TimeZoneActivity.this)
                .setWidth(QMUIDisplayHelper.dp2px(TimeZoneActivity.this, 95))
                .setImage(R.mipmap.icon_time_zone_delete);

        rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个删除菜单。

    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    private final OnItemMenuClickListener listener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            // The bean is read from the adapter's data at the swiped position and then removed
            // from cities by equality, so the two lists need matching entries in the same order.
            CityTimeBean map = adapter.getData().get(position);
            cities.remove(map);
            adapter.updateData(cities);
            // Only the add controls change here; when the last city is removed, the count of 0
            // shows the add text and hides the add image.
            if (cities.size() < 8) {
                if (cities.size() == 0) {
                    addTimeZoneTv.setVisibility(View.VISIBLE);
                    addTimeZoneImg.setVisibility(View.GONE);
                } else {
                    addTimeZoneTv.setVisibility(View.GONE);
                    addTimeZoneImg.setVisibility(View.VISIBLE);
                }

            }
            // The shrunken list is saved and then sent, so the stored list and the device see the
            // same cities.
            SpUtils.saveJsonData("city_time", cities);
            menuBridge.closeMenu();
            sendEpWorldTimeZone();

        }
    };

    @OnClick({R.id.time_zone_add_img, R.id.time_zone_add_tv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.time_zone_add_img:
            case R.id.time_zone_add_tv:
                // Request code 1000 is checked again in onActivityResult.
                showActivityForResult(CityActivity.class, 1000);
                break;


        }
    }


    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //通过requestCode来区别请求的是哪一个Request
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // CityActivity returns the chosen city as JSON in the "City" extra. Its zone id feeds
            // the offset label, the stored id and the first display time.
            TimeZoneCityBean cityBean = JsonUtils.fromJson(data.getStringExtra("City"), TimeZoneCityBean.class);
            CityTimeBean cityTimeBean = new CityTimeBean();
            cityTimeBean.setCity(cityBean.getCity());
            cityTimeBean.setTimeDiff(printUtcOffsetForTimeZone(cityBean.getTimeZoneCity()));
            cityTimeBean.setTimeZoneId(cityBean.getTimeZoneCity());
            cityTimeBean.setTime(printCurrentTimeInTimeZone(cityBean.getTimeZoneCity()));
            boolean isAdd = false;
            // Duplicates are matched by time zone id, not by city name, so two cities sharing one
            // zone id count as the same entry and only a toast is shown.
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getTimeZoneId().equals(cityTimeBean.getTimeZoneId())) {
                    isAdd = true;
                    break;
                }
            }
            if (isAdd) {
                ToastTool.showNormalShort(this, getString(R.string.time_zone_city_text));
            } else {
                cities.add(cityTimeBean);
                setWidgetVisible(cities.size() >= 8);
                LogUtils.e("addCity:" + JsonUtils.toJson(cityTimeBean));
                LogUtils.e("cities:" + JsonUtils.toJson(cities));

                if (cities.size() == 8) {
                    addTimeZoneImg.setVisibility(View.GONE);
                }
                // The list is saved, shown and then sent, in the same order as the delete path.
                SpUtils.saveJsonData("city_time", cities);
                adapter.updateData(cities);
                sendEpWorldTimeZone();

            }

        }
    }

    /**
     * Builds one CityItem per saved city, each with a 4-byte time field, and writes the resulting
     * command to the device; an empty list still sends a command with a city count of 0.
     */
    private void sendEpWorldTimeZone() {
        EpWorldTimeZoneBean epWorldTimeZoneBean = new EpWorldTimeZoneBean();
        List<EpWorldTimeZoneBean.CityItem> cityItemList = new ArrayList<>();
        long baseTime = 0;
        for (int i = 0; i < cities.size(); i++) {
            EpWorldTimeZoneBean.CityItem cityItem = new EpWorldTimeZoneBean.CityItem();
            cityItem.setFirst(i == 0);
            CityTimeBean cityTimeBean = cities.get(i);
            cityItem.setCityNameLength(cityTimeBean.getCity().length());
            cityItem.setCityName(cityTimeBean.getCity());
            TimeZone tz = TimeZone.getTimeZone(cityTimeBean.getTimeZoneId());
            Calendar calendar = Calendar.getInstance(tz);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int second = calendar.get(Calendar.SECOND);
            byte[] time = new byte[4];

            // Offset from UTC in milliseconds at this instant, so daylight saving is included.
            long offset = tz.getOffset(calendar.getTimeInMillis());
            if (i == 0) {
                // 第一个城市：打包本地日期时间
                baseTime = offset / 1000;
                // The 32 bits hold, from the top, year minus 2000 (6 bits), month (4), day (5),
                // hour (5), minute (6) and second (6); month and hour straddle byte boundaries.
                // For hour 13, minute 45 and second 30, time[2] is (13 << 4) + (45 >> 2) = 208 +
                // 11 = 219, and time[3] is ((45 & 3) << 6) + 30 = 94.
                time[0] = (byte) ((((year - 2000) << 2) & 0xff) + ((month & 0xff) >> 2));
                time[1] = (byte) (((month & 0x03) << 6) + (day << 1) + (hour >> 4));
                time[2] = (byte) (((hour & 0x0f) << 4) + (minute >> 2));
                time[3] = (byte) (((minute & 0x03) << 6) + second);
            } else {
                // 其他城市：与第一个城市的时差（秒），最高位为符号位
                long value = offset / 1000 - baseTime;
                LogUtils.d("diff: " + value);
                int sign = value < 0 ? 1 : 0;
                value = Math.abs(value);
                // The difference is stored as sign and magnitude, not two's complement. If the
                // first city is at +8 h (28800 s) and this one at +1 h (3600 s), value is -25200,
                // so sign is 1, the magnitude 25200 is 0x6270 and the bytes are 0x80, 0x00, 0x62,
                // 0x70.
                time[0] = (byte) ((sign << 7) + (value >> 24 & 0x7f));
                time[1] = (byte) (value >> 16 & 0xff);
                time[2] = (byte) (value >> 8 & 0xff);
                time[3] = (byte) (value & 0xff);

            }


            cityItem.setTime(time);
            cityItemList.add(cityItem);
        }
        epWorldTimeZoneBean.setCityItemList(cityItemList);
        epWorldTimeZoneBean.setCityNum(cityItemList.size());
        LogUtils.d(JsonUtils.toJson(epWorldTimeZoneBean));
        NotifyWriteUtils.getInstance().write(CommandUtils.sendEpWorldTimeZone(epWorldTimeZoneBean));
    }

    /**
     * Returns the whole-hour UTC offset as text. The cast binds before the division, giving
     * seconds, and integer division then truncates, so +5:30 gives "+5", -5 h gives "-5" and UTC
     * gives "0" with no sign.
     */
    public String printUtcOffsetForTimeZone(String timeZoneId) {
        TimeZone tz = TimeZone.getTimeZone(timeZoneId);
        Calendar calendar = Calendar.getInstance(tz);
        long offset = tz.getOffset(calendar.getTimeInMillis());
        int offsetHours = (int) offset / 1000;
        offsetHours = offsetHours / 3600;
        return offsetHours > 0 ? "+" + offsetHours : offsetHours + "";
    }

    /**
     * Formats the current instant in the given zone as date plus hours and minutes. It uses
     * 24-hour form when isHour24 is 1 and adds an AM/PM marker otherwise, and Locale.ENGLISH keeps
     * that marker in English.
     */
    public String printCurrentTimeInTimeZone(String timeZoneId) {
        // An unknown id falls back to GMT, as TimeZone.getTimeZone does.
        TimeZone tz = TimeZone.getTimeZone(timeZoneId);
        Calendar calendar = Calendar.getInstance(tz);
        SimpleDateFormat sdf;
        if (isHour24 == 1) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
        }
        sdf.setTimeZone(tz);
        LogUtils.e("Current time in " + timeZoneId + ": " + sdf.format(calendar.getTime()));
        return sdf.format(calendar.getTime());
    }
}
