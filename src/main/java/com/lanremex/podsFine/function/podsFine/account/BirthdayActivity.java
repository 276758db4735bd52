/*
 * Birthday picker built from three wheels for year, month and day. The wheels start on the
 * birthday passed in as JSON under "user_info", or on today's date when no birthday was passed.
 * The day wheel is rebuilt whenever the year or month changes, so its length always matches that
 * month. On confirm, a date later than today is rejected. Otherwise the date is uploaded. On
 * success it is saved locally, synced to the device and returned to the caller under "birthday"
 * before the screen closes. On error the loading dialog closes and a message is shown.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.DateUtil;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.weigan.loopview.LoopView;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class BirthdayActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.loopView_year)
    LoopView loopYear;
    @BindView(R.id.loopView_month)
    LoopView loopMonth;
    @BindView(R.id.loopView_day)
    LoopView loopDay;


    /**
     * The wheels show these strings, and each selected index is mapped back through the same list,
     * so a list and its wheel must stay in step.
     */
    private List<String> yearList = new ArrayList<>();
    private List<String> monthList = new ArrayList<>();
    private List<String> dayList = new ArrayList<>();

    private QMUITipDialog mTipDialog;
    /**
     * The current year, used as the last entry of the year list.
     */
    private int year;
    /**
     * Empty strings mean no birthday was passed in, which makes the pickers fall back to today's
     * date.
     */
    private String yearStr = "", monthStr = "", dayStr = "";
    private UserInfoBean userInfoBean;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_birthday;
    }

    @Override
    protected void init() {

        //标题栏
        titleBar.setTitle(R.string.birthday_date_text, ContextCompat.getColor(this, R.color.black));
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setRightImage(R.mipmap.icon_pods_confirm);
        // Joins the three selected entries as "yyyy-MM-dd"; for example, year index 0 gives "1902"
        // and month index 0 gives "01".
        titleBar.setRightCallback(view -> {
            String birthDay = yearList.get(loopYear.getSelectedItem()) + "-" +
                    monthList.get(loopMonth.getSelectedItem()) + "-" + dayList.get(loopDay.getSelectedItem());

            // Today is formatted the same way and compared, so today itself is accepted and only
            // later days are refused.
            if (DateUtils.strTransTimeInMinlls(birthDay) > DateUtils.strTransTimeInMinlls(DateUtil.yyyy_MM_dd.format(new Date()))) {
                //没有选择当前时间之前的日期
                ToastTool.showNormalLong(BirthdayActivity.this, getString(R.string.calendar_date_cant_choose));
                return;
            }

            // The result is set only when the upload succeeds, just before the screen closes.
            userInfoBean.setBirthday(birthDay);
            // uploadUserInfo dismisses this loading dialog in both its success and error
            // callbacks.
            mTipDialog.show();
            uploadUserInfo();
        });


        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Stops the user from dismissing the loading dialog while the request is running.
        mTipDialog.setCancelable(false);

        year = Integer.parseInt(DateUtil.yyyySmp.format(new Date()));
        // Years run from 1902 through the current year inclusive, padded to four digits.
        for (int i = 1902; i <= year; i++) {
            yearList.add(String.format("%04d", i));
        }
        for (int i = 1; i <= 12; i++) {
            monthList.add(String.format("%02d", i));
        }

        //传递个人信息
        userInfoBean = JsonUtils.fromJson(getIntent().getStringExtra("user_info"), UserInfoBean.class);
        if (userInfoBean != null) {
            yearStr = userInfoBean.getBirthday().split("-")[0];
            monthStr = userInfoBean.getBirthday().split("-")[1];
            dayStr = userInfoBean.getBirthday().split("-")[2];
        }

        initDateSelectView();
    }


    private void initDateSelectView() {

        loopYear.setDividerColor(0);
        loopYear.setTextSize(26);
        loopYear.setCenterTextColor(ContextCompat.getColor(this, R.color.color_gray_19));
        loopYear.setOuterTextColor(Color.parseColor("#A6BFD1"));

        loopMonth.setDividerColor(0);
        loopMonth.setTextSize(26);
        loopMonth.setCenterTextColor(ContextCompat.getColor(this, R.color.color_gray_19));
        loopMonth.setOuterTextColor(Color.parseColor("#A6BFD1"));

        loopDay.setDividerColor(0);
        loopDay.setTextSize(26);
        loopDay.setCenterTextColor(ContextCompat.getColor(this, R.color.color_gray_19));
        loopDay.setOuterTextColor(Color.parseColor("#A6BFD1"));

        // indexOf returns -1 when the stored year lies outside 1902 to the current year.
        // String.format with a single argument returns that text unchanged.
        int yearCurPosition = TextUtils.isEmpty(yearStr) ? yearList.indexOf(String.format(DateUtil.yyyySmp.format(new Date()))) : yearList.indexOf(yearStr);

        // Takes the first two characters of the MMddSmp text as the month; dayList takes
        // characters 3 to 5 of the same text as the day.
        int monthPosition = TextUtils.isEmpty(monthStr) ?
                monthList.indexOf(String.format(DateUtil.MMddSmp.format(new Date())).substring(0, 2)) :
                monthList.indexOf(monthStr);


        loopYear.setItems(yearList);
        loopMonth.setItems(monthList);
        loopYear.setInitPosition(yearCurPosition);
        loopMonth.setInitPosition(monthPosition);

        // Builds the first day list for the starting year and month before the listeners are
        // attached.
        dayList(yearList.get(loopYear.getSelectedItem()), monthList.get(loopMonth.getSelectedItem()));


        // A change on either wheel rebuilds the days for the new pair; for example, choosing month
        // "02" cuts the list to 28 or 29 entries, depending on the year.
        loopYear.setListener(index -> dayList(yearList.get(index), monthList.get(loopMonth.getSelectedItem())));
        loopMonth.setListener(index -> dayList(yearList.get(loopYear.getSelectedItem()), monthList.get(index)));


    }


    /**
     * Parses the year and month to get the number of days in that month, then refills dayList with
     * "01" up to that count and selects dayStr, or today's day when dayStr is empty.
     */
    private void dayList(String selectedYear, String selectedMonth) {

        Calendar c = Calendar.getInstance();
        Date date = new Date();
        int curDay;
        try {
            // If parsing fails, the exception is caught before clear runs, so the old day list
            // stays in place.
            c.setTime(DateUtil.yyyyMMSmp.parse(selectedYear + "-" + selectedMonth));
            int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            dayList.clear();
            for (int i = 1; i <= maxDay; i++) {
                if (i < 10) {
                    dayList.add("0" + i);
                } else {
                    dayList.add("" + i);
                }

            }
            // The day is chosen from the stored dayStr, not from the current wheel; for example,
            // "31" in a 30-day month gives -1.
            curDay = TextUtils.isEmpty(dayStr) ? dayList.indexOf(DateUtil.MMddSmp.format(date).substring(3, 5)) : dayList.indexOf(dayStr);

            loopDay.setItems(dayList);
            loopDay.setCurrentPosition(curDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * 上传个人中心
     */
    private void uploadUserInfo() {
        // The birthday is added to the shared query map, and the signature is added last because
        // it is computed over all the other parameters.
        Map params = Constants.getPubQueryMap();
        params.put("birthday", StringUtils.encodeInfo(userInfoBean.getBirthday()));
        params.put("sign", SignUtils.getSign(params, true));
        // On success, the birthday is saved locally and the shared user info is refreshed. It is
        // then written to the device, and the name is written too when supported. Only after that
        // does the result go back to the caller.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(params), objectBaseBean -> {
            mTipDialog.dismiss();
            ToastTool.showNormalLong(this, R.string.setting_success_text);
            SpUtils.saveJsonData("key_user_info", userInfoBean);
            UpdateInfoUtils.init().updateUserInfo();

            //同步个人信息
            NotifyWriteUtils.getInstance().write(CommandUtils.setUserInfo());
            //同步用户名
            if (AppConfig.getInstance().getDeviceFun().isSupportUserName()) {
                NotifyWriteUtils.getInstance().write(CommandUtils.settingUserName());
            }
            Intent intent = new Intent();
            intent.putExtra("birthday", userInfoBean.getBirthday());
            setResult(Activity.RESULT_OK, intent);
            finish();


        }, error -> {
            mTipDialog.dismiss();
            // The cast expects every error to be an ApiException. Code "1002" shows the generic
            // network-error text; any other code shows the server's message.
            ApiException e = (ApiException) error;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }


        });
    }

}
