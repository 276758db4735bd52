/*
 * Shows hour, minute and AM/PM wheels for picking an alarm time and returns the pick to the
 * caller. init styles the wheels, builds their item lists, preselects the incoming "hour" and
 * "minute" extras, and shows or hides the AM/PM wheel depending on isHour24. The hour wheel always
 * has 24 entries whose index is the 24-hour hour. For that reason the AM/PM wheel is disabled and
 * is driven only from the hour wheel. Confirm returns both indices, plus an "hh:mm" label built
 * from the displayed text.
 */
package com.lanremex.podsFine.function.podsFine.device.alarm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.view.NewLoopView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemScrollListener;

import java.util.ArrayList;
import java.util.List;

public class AlarmTimeActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.loopview_hour)
    LoopView loopHour;
    @BindView(R.id.loopview_minute)
    LoopView loopMinute;
    @BindView(R.id.loopview_am)
    NewLoopView loopApm;
    private List<String> hourList = new ArrayList<>();
    private List<String> minuteList = new ArrayList<>();
    private List<String> apmList = new ArrayList<>();//am pm

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarm_time;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.tv_power_warn_time, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setRightImage(R.mipmap.icon_pods_confirm);
        titleBar.setRightCallback(v -> {
            Intent intent = new Intent();
            intent.putExtra("hour", loopHour.getSelectedItem());
            intent.putExtra("minute", loopMinute.getSelectedItem());
            // Built from the list text, not the indices: in 12-hour display, hour index 15 and
            // minute 5 give "03:05" while "hour" is 15.
            intent.putExtra("alarm_time",hourList.get(loopHour.getSelectedItem())+":"+minuteList.get(loopMinute.getSelectedItem()));
            setResult(Activity.RESULT_OK, intent);
            finish();
        });

        loopHour.setDividerColor(Color.TRANSPARENT);
        loopHour.setCenterTextColor(ContextCompat.getColor(this, R.color.color_gray_19));
        loopHour.setOuterTextColor(Color.parseColor("#A6BFD1"));
        loopMinute.setDividerColor(Color.TRANSPARENT);
        loopMinute.setCenterTextColor(ContextCompat.getColor(this, R.color.color_gray_19));
        loopMinute.setOuterTextColor(Color.parseColor("#A6BFD1"));
        loopApm.setDividerColor(Color.TRANSPARENT);
        loopApm.setCenterTextColor(ContextCompat.getColor(this, R.color.color_gray_19));
        loopApm.setOuterTextColor(Color.parseColor("#A6BFD1"));

        loopApm.setEnabled(false);
        loopHour.setOnItemScrollListener(new OnItemScrollListener() {
            @Override
            public void onItemScrollStateChanged(LoopView recyclerView, int index, int scrollState, int x, int y) {
                Log.e("onItemScrolling: ", "===" + index);
                // Keeps AM/PM in step with the hour wheel: index 11 (shown "11") selects AM, and
                // index 12 (shown "12") selects PM.
                loopApm.setCurrentPosition(index < 12 ? 0 : 1);
            }

            @Override
            public void onItemScrolling(LoopView recyclerView, int index, int x, int y) {

            }
        });

        for (int i = 0; i < 24; i++) {
            // When isHour24 is 1 the labels are "00" to "23". Otherwise index 0 shows "12", 1 to
            // 12 show themselves, and 13 to 23 show i % 12, so 13 shows "01". Two entries then
            // read "12" but stay distinct by index.
            if (isHour24 == 1) {
                hourList.add(String.format("%02d", i));
            } else {
                if (i == 0) {
                    hourList.add(String.format("%02d", 12));
                } else if (i < 12) {
                    hourList.add(String.format("%02d", i));
                } else if (i == 12) {
                    hourList.add(String.format("%02d", i));
                } else {
                    hourList.add(String.format("%02d", i % 12));
                }
            }

        }

        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d", i));
        }

        apmList.add("AM");
        apmList.add("PM");

        loopHour.setItems(hourList);
        loopMinute.setItems(minuteList);
        loopApm.setItems(apmList);

        Intent intent = getIntent();
        int hour = intent.getIntExtra("hour", -1);
        int minute = intent.getIntExtra("minute", -1);
        // The default of -1, or any value outside the wheel's range, leaves the wheel at its
        // initial position.
        if (hour > -1 && hour < 24) {
            loopHour.setCurrentPosition(hour);
        }
        if (minute > -1 && minute < 60) {
            loopMinute.setCurrentPosition(minute);
        }
        if (isHour24 == 1) {
            loopApm.setVisibility(View.GONE);
            //设置loopMinute的margin
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loopMinute.getLayoutParams();
            layoutParams.setMargins(0, 0, QMUIDisplayHelper.dpToPx(50), 0);
            loopMinute.setLayoutParams(layoutParams);
        } else {
            loopApm.setVisibility(View.VISIBLE);
            // Set here explicitly because, apart from this branch, the AM/PM wheel is updated only
            // by the hour wheel's scroll listener; an unset or pre-noon hour stays AM.
            loopApm.setCurrentPosition(0);
            if (hour > -1) {
                if (hour >= 12) {
                    loopApm.setCurrentPosition(1);
                }
            }
        }
    }
}
