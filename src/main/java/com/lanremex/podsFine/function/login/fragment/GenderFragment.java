/*
 * Collects the user's sex and birth date during sign-up and passes them, with the user name
 * received from the previous screen, to the height-and-weight screen. init wires up the back link,
 * two check boxes that act as a single choice, and three scrolling pickers for year, month and
 * day. The picker listeners keep the year, month and day fields current, and dayList trims the day
 * picker to the chosen month's length. The next button will not move on until a sex is chosen,
 * then builds the navigation bundle from these fields.
 */
package com.lanremex.podsFine.function.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.utils.DateUtil;
import com.lanremex.podsFine.view.CalendarCheckView;
import com.ys.module.toast.ToastTool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GenderFragment extends BaseFragment {

    @BindView(R.id.next_btn)
    Button nextBtn;
    @BindView(R.id.man_rb)
    CheckBox manRb;
    @BindView(R.id.woman_rb)
    CheckBox womanRb;
    @BindView(R.id.back_tv)
    TextView backTv;

    @BindView(R.id.date_year_view)
    CalendarCheckView date_year_view;
    @BindView(R.id.date_month_view)
    CalendarCheckView date_month_view;
    @BindView(R.id.date_day_view)
    CalendarCheckView date_day_view;
    /**
     * Number of days in the month last parsed by dayList; 0 until the first year or month
     * selection.
     */
    private int actualMaximum;
    /**
     * Label lists handed to the three pickers; dayStr is cleared and refilled in place by dayList,
     * then set on the day picker again.
     */
    private List<String> yearStr = new ArrayList<>();
    private List<String> monthStr = new ArrayList<>();
    private List<String> dayStr = new ArrayList<>();

    /**
     * Current picker labels, joined as year-month-day for the birthday argument, so they keep the
     * lists' zero padding, e.g. "2000-02-09".
     */
    private String year;
    private String month;
    private String day;
    private String nickName;
    private int sex = 0; // 1 为男 2为女
    /**
     * Rebuilt on each next tap, so no values from an earlier tap carry over.
     */
    private Bundle bundle;
    private int skinType = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_gender;
    }

    @Override
    protected void init() {
        skinType = AppConfig.getInstance().getSkinType();
        backTv.setOnClickListener((v) -> {
            Navigation.findNavController(v).navigateUp();
        });
        // The fragment must be opened with an arguments bundle; a null from getArguments() would
        // throw here. The name is only passed through to the next screen.
        nickName = getArguments().getString("userName");
        // Each box's click handler is installed from its check-change callback. Once installed, a
        // tap clears the other box, checks this one, records sex and changes the next button's
        // background.
        manRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                button.setOnClickListener((v) -> {
                    womanRb.setChecked(false);
                    manRb.setChecked(true);
                    sex = 1;
                    nextBtn.setBackgroundResource(R.drawable.shape_blue9_corner16);
                });
            }
        });
        womanRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                button.setOnClickListener((v) -> {
                    manRb.setChecked(false);
                    womanRb.setChecked(true);
                    sex = 2;
                    nextBtn.setBackgroundResource(R.drawable.shape_blue9_corner16);
                });
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sex stays 0 until one box has been tapped, so navigation is blocked with a toast
                // until then.
                if (sex == 0) {
                    ToastTool.showNormalShort(getActivity(), R.string.pls_select_sex);
                    return;
                }
                // Single-top launch keeps a repeated navigate from stacking a duplicate
                // destination when it is already on top; the four animations slide forward to the
                // left and back to the right.
                NavOptions navOptions = new NavOptions.Builder()
                        .setLaunchSingleTop(true)
                        .setEnterAnim(R.anim.common_slide_in_right)
                        .setExitAnim(R.anim.common_slide_out_left)
                        .setPopEnterAnim(R.anim.common_slide_in_left)
                        .setPopExitAnim(R.anim.common_slide_out_right).build();
                bundle = new Bundle();
                // sex travels as the string "1" or "2"; HeightAndWeightFragment turns it back into
                // an int with Integer.valueOf.
                bundle.putString("sex", String.valueOf(sex));
                bundle.putString("userName", nickName);
                bundle.putString("birthday", year + "-" + month + "-" + day);
                Navigation.findNavController(getActivity(),
                        R.id.gender_fragment).navigate(R.id.heightAndWeightFragment,
                        bundle, navOptions);
            }
        });

        // Inclusive upper bound for the year list, so the list runs from 1900 and holds
        // currentYear - 1899 labels.
        int currentYear = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));//获取到当前的年份
        Integer.parseInt(new SimpleDateFormat("MM").format(new Date()));//获取到当前的月份
        Integer.parseInt(new SimpleDateFormat("dd").format(new Date()));//获取到当前的日

        for (int i = 1900; i <= currentYear; i++) {
            yearStr.add(i + "");
        }
        // Months and days are zero-padded to two characters, "01" to "12" and "01" to "31". This
        // gives the birthday string a fixed width and lets dayList parse year-month.
        for (int i = 1; i <= 12; i++) {
            if (i < 10) {
                monthStr.add("0" + i);
            } else {
                monthStr.add(i + "");
            }
        }
        // All 31 days are offered until a year or month selection calls dayList and cuts the list
        // to the real month length.
        for (int i = 1; i <= 31; i++) {
            if (i < 10) {
                dayStr.add("0" + i);
            } else {
                dayStr.add(i + "");
            }
        }
        date_year_view.setData(yearStr);
        date_month_view.setData(monthStr);
        date_day_view.setData(dayStr);

        // currentYear is reused here as an index. "2000" sits at index 100 because the list starts
        // at 1900, so the year picker opens on 2000.
        year = "2000";
        //根据当前值，获取item的index，以便于上下滚动实例化时位置对准。
        for (int i = 0; i < yearStr.size(); i++) {
            if (year.equals(yearStr.get(i))) {
                currentYear = i;
            }
        }
        date_year_view.setSelected(currentYear);
        //当前值
        year = date_year_view.getText();
        month = date_month_view.getText();
        day = date_day_view.getText();


        // A year change also rebuilds the days, since February's length depends on the year; a
        // month change does the same for 28- to 31-day months. A day change only stores the label.
        date_year_view.setOnSelectListener(onSelectListener -> {
            year = onSelectListener;
            dayList();
        });
        date_month_view.setOnSelectListener(onSelectListener -> {
            month = onSelectListener;
            dayList();
        });
        date_day_view.setOnSelectListener(onSelectListener -> {
            day = onSelectListener;
        });


    }

    /**
     * Rebuilds the day list to the real length of the month. For example, "2000-02" gives 29,
     * "1900-02" gives 28 and "2000-04" gives 30. The day field keeps its value unless it is past
     * the new month's last day, in which case it moves to that last day.
     */
    private void dayList() {

        Calendar calendar = Calendar.getInstance();
        new Date();
        try {
            // If parsing fails, the exception is caught before dayStr is cleared, so the day
            // picker keeps its old list.
            calendar.setTime(DateUtil.yyyyMMSmp.parse(year+ "-" + month));
            actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayStr.clear();
            for (int i = 1; i <= actualMaximum; i++) {


                if (i < 10) {
                    dayStr.add("0" + i);
                } else {
                    dayStr.add(i + "");
                }
            }

            date_day_view.setData(dayStr);
            // parseInt reads the padded label, e.g. "31" as 31. With 31 picked and a switch to
            // 2001-02, actualMaximum is 28, and index 27 holds "28", the last entry.
            if (day != null && Integer.parseInt(day) > actualMaximum) {
                day = dayStr.get(actualMaximum - 1);
                date_day_view.setSelected(actualMaximum - 1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
