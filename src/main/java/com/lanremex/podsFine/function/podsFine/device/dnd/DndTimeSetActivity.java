/*
 * Shows wheel pickers for hour, minute and, in 12-hour mode, AM/PM. The wheels are preset from a
 * JSON TimeSelectBean passed in the launching intent. The chosen time goes back as JSON under
 * "setTime" with RESULT_OK. The "type" extra picks both the title and which extra, "startTime" or
 * "endTime", seeds the wheels. The returned hour is in 0–23 form, and the AM/PM wheel index is
 * sent alongside it.
 */
package com.lanremex.podsFine.function.podsFine.device.dnd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.TimeSelectBean;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class DndTimeSetActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.loopview_hour)
    LoopView hourLoop;
    @BindView(R.id.loopview_minute)
    LoopView minuteLoop;
    @BindView(R.id.loopview_am)
    LoopView amLoop;

    private List<String> hourList = new ArrayList<>();
    private List<String> minuteList = new ArrayList<>();
    private List<String> amList = new ArrayList<>();

    private TimeSelectBean time;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarm_time;
    }

    @Override
    protected void init() {
        // Type 1 is the default when the extra is absent, so a bare launch edits the start time.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            titleBar.setTitle(R.string.tv_power_start_time, ContextCompat.getColor(this, R.color.black));
            time = JsonUtils.fromJson(getIntent().getStringExtra("startTime"), TimeSelectBean.class);
        } else if (type == 2) {
            titleBar.setTitle(R.string.tv_power_end_time, ContextCompat.getColor(this, R.color.black));
            time = JsonUtils.fromJson(getIntent().getStringExtra("endTime"), TimeSelectBean.class);
        }
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setRightImage(R.mipmap.icon_pods_confirm);
        // The confirm button reads the wheel positions back through the same lists built below, so
        // the lists and the wheels must stay in step.
        titleBar.setRightCallback(v -> {
            int hour = Integer.parseInt(hourList.get(hourLoop.getSelectedItem()));
            int minute = Integer.parseInt(minuteList.get(minuteLoop.getSelectedItem()));
            // Converts the 12-hour wheel value to 0–23. PM adds 12 except at 12, so 3 PM gives 15
            // and 12 PM stays 12. AM maps 12 to 0, so 12 AM gives 0.
            if (isHour24 != 1) {
                if (amLoop.getSelectedItem() == 1) {
                    if (hour < 12) {
                        hour += 12;
                    }
                } else {
                    if (hour == 12) {
                        hour = 0;
                    }
                }
            }
            Intent intent = new Intent();
            intent.putExtra("setTime", JsonUtils.toJson(new TimeSelectBean(amLoop.getSelectedItem(), hour, minute)));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        // In 24-hour mode the hour wheel holds "00" to "23"; otherwise it holds "01" to "12",
        // matching the 12-hour hour the caller sends.
        if (isHour24 == 1) {
            for (int i = 0; i < 24; i++) {
                if (isHour24 == 1) {
                    hourList.add(String.format("%02d", i));
                }
            }
        } else {
            for (int i = 1; i <= 12; i++) {
                hourList.add(String.format("%02d", i));
            }
        }
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d", i));
        }
        // The AM/PM list is filled only in 12-hour mode, with index 0 for AM and 1 for PM.
        if (isHour24 != 1) {
            amList.add("AM");
            amList.add("PM");
            amLoop.setVisibility(View.VISIBLE);
        }
        time.getHour();
        hourLoop.setItems(hourList);
        // Presets each wheel by matching the two-digit text of the incoming hour and minute, so
        // the incoming hour must already be in the range of the list built above.
        hourLoop.setCurrentPosition(hourList.indexOf(String.format("%02d", time.getHour()))
        );
        minuteLoop.setItems(minuteList);
        minuteLoop.setInitPosition(minuteList.indexOf(String.format("%02d", time.getMinutes())));

        amLoop.setItems(amList);
        amLoop.setInitPosition(time.getAm());
    }


}
