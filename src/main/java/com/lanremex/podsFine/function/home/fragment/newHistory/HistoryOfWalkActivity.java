/*
 * Shows one day's steps for the bound device as a header line of totals and a row per hour. The
 * day comes from the intent, the device MAC from stored device info, and the totals are summed
 * from the hour entries rather than read from a day field.
 */
package com.lanremex.podsFine.function.home.fragment.newHistory;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lhzl.database.bean.health.StepDataBean;
import com.lhzl.database.bean.health.StepHourData;
import com.lhzl.database.manager.DataManagerFactory;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.DateUtil;
import com.lanremex.podsFine.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The step history of one day (extra "dayIndex": days before today, 0 today) of the bound device:
 * the day's steps, distance and calories, and the steps of each hour.
 */
public class HistoryOfWalkActivity extends BaseActivity {

    @Override
    protected void beforeContent() {
        super.beforeContent();
        setTheme(skinType == 0 ? R.style.NoTitleTheme_CardDark : R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_o1_record_list;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.home_tab_two_text, skinType == 0 ? -1 : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        Calendar day = Calendar.getInstance();
        // dayIndex is subtracted from today: 2 gives the day before yesterday and a missing extra
        // gives today.
        day.add(Calendar.DAY_OF_MONTH, -getIntent().getIntExtra("dayIndex", 0));
        String date = DateUtil.yyyy_MM_dd.format(day.getTime());
        // With no stored device or no MAC the query is made with an empty MAC.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        StepDataBean stepDataBean = DataManagerFactory.getInstance().getStepManager().queryByDate(AppConfig.getInstance().getLoginInfo().getUid(),
                date, deviceBean != null && deviceBean.getMac() != null ? deviceBean.getMac() : "");
        // With no record for the day the totals stay 0, the header shows 0 steps and 0.00 for
        // distance and calories, and the list shows its empty text.
        int step = 0, distance = 0, calorie = 0;
        List<String> rows = new ArrayList<>();
        if (stepDataBean != null) {
            // Each hour adds to all three totals and gives one row.
            for (StepHourData hour : stepDataBean.getHourData()) {
                step += hour.getStep();
                distance += hour.getDistance();
                calorie += hour.getCalorie();
                // The hour is padded to two digits: hour 7 gives "07:00".
                rows.add(String.format(Locale.US, "%02d:00", hour.getHour()) + "  " + getString(R.string.value_steps, hour.getStep()));
            }
        }
        // Distance is divided by 1000 for kilometres: 2500 gives 2.5 km, or 2.5 * 0.621 = 1.5525
        // shown as "1.55" miles when not metric; calories are divided the same way, so 45300 shows
        // as "45.30".
        float km = distance / 1000f;
        ((TextView) findViewById(R.id.record_head_tv)).setText(getString(R.string.walk_day, date, step,
                StringUtils.formatStr("%.2f", AppConfig.getInstance().isMetric() ? km : km * 0.621),
                getString(AppConfig.getInstance().isMetric() ? R.string.text_km : R.string.text_miles),
                StringUtils.formatStr("%.2f", calorie / 1000f)));
        ListView listView = findViewById(R.id.record_list_lv);
        // The empty text replaces the list while rows is empty.
        listView.setEmptyView(findViewById(R.id.record_empty_tv));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
