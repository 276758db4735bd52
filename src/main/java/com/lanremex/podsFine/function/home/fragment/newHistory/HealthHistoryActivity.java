/*
 * Shows one health history screen (heart rate, blood pressure, sleep, blood oxygen or glucose) in
 * a single fragment container. The integer "value" extra picks the first screen, and a title
 * dropdown picks later ones. init builds every fragment once, sets the starting fragment and
 * header look through setTitleAndFragment, and builds the dropdown titles from the stored
 * DeviceFunEvent. The dropdown and the calendar button both work off the shared type field. The
 * calendar popup turns a picked date into a signed offset, stores it in selectIndex and hands it
 * to the fragment that matches type and the local-or-cloud setting, while DeviceFunEvent posts
 * received between init and onDestroy rebuild the dropdown list.
 */
package com.lanremex.podsFine.function.home.fragment.newHistory;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.function.home.fragment.newHistory.adapter.PreviewTitleSelectAdapter;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HistoryGluFragment;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HistoryLocalBoFragment;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HistoryLocalBpFragment;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HistoryLocalHrFragment;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HistoryOfBoFragment;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HistoryOfBpFragment;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HistoryOfHrFragment;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.NewHistoryOfSleepFragment;
import com.lanremex.podsFine.utils.DateUtil;
import com.lanremex.podsFine.utils.Utils;
import com.lanremex.podsFine.view.calendar.DialogCalendar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.ys.module.view.MarqueeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthHistoryActivity extends BaseActivity {
    @BindView(R.id.health_title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.health_history_back_img)
    ImageView backImg;
    @BindView(R.id.health_history_calendar_img)
    ImageView historyCalendarImg;
    @BindView(R.id.health_history_record_img)
    ImageView historyRecordImg;
    @BindView(R.id.health_history_toggle_img)
    ImageView historyToggleImg;
    @BindView(R.id.health_history_title_tv)
    MarqueeTextView titleTv;

    /**
     * Type codes carried by the "value" extra and held in type. Every screen switch, calendar mode
     * lookup and offset dispatch branches on these five values. For any other value,
     * setTitleAndFragment places no fragment.
     */
    public static final int HISTORY_OF_HR = 0;
    public static final int HISTORY_OF_BP = 1;
    public static final int HISTORY_OF_SLEEP = 2;
    public static final int HISTORY_OF_BO = 3;
    public static final int HISTORY_OF_GLU = 4;

    /**
     * Each fragment is created once in init and reused whenever its type is selected again. Heart
     * rate, blood pressure and blood oxygen each have a cloud form and a local form, and
     * localOrCloud decides which one is placed and which one receives calendar offsets.
     */
    private HistoryOfHrFragment hrFragment;
    private HistoryOfBpFragment bpFragment;
    private HistoryLocalHrFragment localHrFragment;
    private HistoryLocalBpFragment localBpFragment;
    private NewHistoryOfSleepFragment sleepFragment;

    private PreviewTitleSelectAdapter titleSelectAdapter;

    /**
     * Built on the first toggle click and reused afterwards, so it keeps the same adapter object
     * that onDeviceFunUpdate refills.
     */
    private QMUIPopup qmuiPopup;
    private final int REQUEST_CALENDAR = 1000;

    private int type = 0;// 默认跳转到心率界面
    /**
     * Signed offset from the current period to the picked date, written by the calendar popup. It
     * keeps its last value between popups, so a mode branch that writes nothing sends the previous
     * offset again.
     */
    private int selectIndex = 0;
    /**
     * 1代表本地 2代表云端
     */
    private int localOrCloud = 0;

    /**
     * 0 selects the dark card theme and dark header colors; any other value selects the light
     * ones.
     */
    private int skinType = 0;

    private AdapterView.OnItemClickListener itemClickListener;
    private HistoryGluFragment gluFragment;
    private HistoryLocalBoFragment localBoFragment;
    private HistoryOfBoFragment boFragment;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Applies the theme that matches the stored skin; init reads skinType again from AppConfig
        // for the header colors and icons.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_health_history;
    }

    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy, so onDeviceFunUpdate can run only within
        // that span.
        EventBus.getDefault().register(this);
        skinType = AppConfig.getInstance().getSkinType();
        hrFragment = new HistoryOfHrFragment();
        bpFragment = new HistoryOfBpFragment();
        localHrFragment = new HistoryLocalHrFragment();
        localBpFragment = new HistoryLocalBpFragment();
        sleepFragment = new NewHistoryOfSleepFragment();
        gluFragment = new HistoryGluFragment();
        localBoFragment = new HistoryLocalBoFragment();
        boFragment = new HistoryOfBoFragment();
        // Storage type code: 1 selects the local fragments, both in setTitleAndFragment and in the
        // offset dispatch; any other value selects the cloud ones.
        localOrCloud = AppConfig.getInstance().getDataStorageType().getType();
        Intent intent = getIntent();
        // A missing extra gives 0, the heart rate screen.
        type = intent.getIntExtra("value", 0);

        // The icon block below runs after this call, so its images are the ones shown first. For
        // glucose, the block below sets the same glucose calendar icon as this call.
        setTitleAndFragment();


        // Header icons for the starting screen. Only glucose shows the record button, and sleep
        // uses white icons whatever the skin. An unknown type falls into the last branch and gets
        // the heart-rate-style icons.
        if (type == HISTORY_OF_SLEEP) {
            historyCalendarImg.setImageResource(R.mipmap.icon_history_white_calendar);
            historyRecordImg.setVisibility(View.GONE);
            backImg.setImageResource(R.mipmap.icon_back_white);
        } else {
            if (type == HISTORY_OF_GLU) {
                backImg.setImageResource(skinType != 0 ? R.mipmap.icon_set_back : R.mipmap.icon_back_white);
                historyCalendarImg.setImageResource(skinType == 0 ? R.mipmap.fgm_home_history : R.mipmap.fgm_home_history_light);
                historyRecordImg.setVisibility(View.VISIBLE);
                historyRecordImg.setImageResource(skinType == 0 ? R.mipmap.icon_glu_record_dark : R.mipmap.icon_glu_record);
            } else {
                backImg.setImageResource(skinType != 0 ? R.mipmap.icon_set_back : R.mipmap.icon_back_white);
                historyRecordImg.setVisibility(View.GONE);
                historyCalendarImg.setImageResource(skinType != 0 ? R.mipmap.icon_history_calendar : R.mipmap.icon_history_white_calendar);
            }
        }

        // Dropdown titles follow the hrFun code: any non-zero code adds heart rate, 2 or 4 adds
        // blood pressure, 3 or 4 adds blood oxygen, sleep is always added, and glucose depends on
        // isGluRecord. For example, code 4 with glucose recording gives five titles: heart rate,
        // blood pressure, sleep, oxygen, glucose. With no stored DeviceFunEvent the list stays
        // empty.
        List<String> titleList = new ArrayList<>();
        //心率
        DeviceFunEvent deviceFun = AppConfig.getInstance().getDeviceFun();
        if (deviceFun != null) {
            if (deviceFun.getHrFun() != 0) {
                titleList.add(getString(R.string.home_tab_hr));
            }
            //血压
            if (deviceFun.getHrFun() == 2 || deviceFun.getHrFun() == 4) {
                titleList.add(getString(R.string.home_tab_blood));
            }
            //睡眠
            titleList.add(getString(R.string.home_tab_sleep));
            //血氧
            if (deviceFun.getHrFun() == 3 || deviceFun.getHrFun() == 4) {
                titleList.add(getString(R.string.ox_text));
            }
            //血糖
            if (AppConfig.getInstance().getDeviceFun().isGluRecord()) {
                titleList.add(getString(R.string.glu_text));
            }
        }

        // Position of the starting screen's title in the list. indexOf returns -1 when that title
        // was not added, and -1 is passed to the adapter as is. For example, hrFun 3 gives heart
        // rate, sleep, oxygen, so type BP yields -1 and type BO yields 2.
        int getSelectIndex = 0;

        if (type == HISTORY_OF_HR) {
            getSelectIndex = titleList.indexOf(getString(R.string.home_tab_hr));
        } else if (type == HISTORY_OF_BP) {
            getSelectIndex = titleList.indexOf(getString(R.string.home_tab_blood));
        } else if (type == HISTORY_OF_BO) {
            getSelectIndex = titleList.indexOf(getString(R.string.ox_text));
        } else if (type == HISTORY_OF_SLEEP) {
            getSelectIndex = titleList.indexOf(getString(R.string.home_tab_sleep));
        } else if (type == HISTORY_OF_GLU) {
            getSelectIndex = titleList.indexOf(getString(R.string.glu_text));
        }

        // The adapter gets the starting type and then the title index; this same adapter object
        // later backs the dropdown popup.
        titleSelectAdapter = new PreviewTitleSelectAdapter(this, type, titleList);
        titleSelectAdapter.setSelectIndex(getSelectIndex);
        // Titles are matched back to type codes by their displayed text, so these strings must
        // equal the ones added to the list. A text that matches none leaves type unchanged, yet
        // the highlight still moves and setTitleAndFragment still reruns.
        itemClickListener = (parent, view, position, id) -> {
            String itemStr = (String) titleSelectAdapter.getItem(position);
            if (itemStr.equals(getString(R.string.home_tab_hr))) {
                type =HISTORY_OF_HR ;
            } else if (itemStr.equals(getString(R.string.home_tab_blood))) {
                type= HISTORY_OF_BP;
            } else if (itemStr.equals(getString(R.string.ox_text))) {
                type = HISTORY_OF_BO;
            } else if (itemStr.equals(getString(R.string.home_tab_sleep))) {
                type = HISTORY_OF_SLEEP;
            } else if (itemStr.equals(getString(R.string.glu_text))) {
                type = HISTORY_OF_GLU;
            }
            // The highlight follows the tapped row position, not the type code, because positions
            // depend on which titles were added.
            titleSelectAdapter.setSelectIndex(position);
            setTitleAndFragment();
            // Resets the arrow that was flipped when the dropdown opened; the popup's onDismiss
            // also does this.
            historyToggleImg.setRotation(0);
            if (qmuiPopup != null) {
                qmuiPopup.dismiss();
            }
        };
    }

    @OnClick({R.id.health_history_back_img, R.id.health_history_calendar_img, R.id.health_history_toggle_img, R.id.health_history_record_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_history_back_img:
                finish();
                break;
            // The calendar's mode is read from the fragment for the current type. It is captured
            // once when the popup opens and decides how the picked date becomes an offset.
            case R.id.health_history_calendar_img:
                switch (type) {
                    case HISTORY_OF_HR:
                        // The cloud fragment is asked only when localOrCloud is exactly 2. Any
                        // other value, including 0, reads the local fragment's mode.
                        if (localOrCloud == 2) {
                            setCalenderDialog(hrFragment.getMode());
                        } else {
                            setCalenderDialog(localHrFragment.getMode());
                        }
                        break;
                    case HISTORY_OF_BP:
                        if (localOrCloud == 2) {
                            setCalenderDialog(bpFragment.getMode());
                        } else {
                            setCalenderDialog(localBpFragment.getMode());
                        }
                        break;
                    case HISTORY_OF_BO:
                        if (localOrCloud == 2) {
                            setCalenderDialog(boFragment.getMode());
                        } else {
                            setCalenderDialog(localBoFragment.getMode());
                        }
                        break;
                    case HISTORY_OF_GLU:
                        setCalenderDialog(gluFragment.getGluMode());
                        break;
                    // Sleep's mode comes from getDayMode, and the date handler interprets it one
                    // step shifted.
                    case HISTORY_OF_SLEEP:
                        setCalenderDialog(sleepFragment.getDayMode());
                        break;
                }
                break;
            case R.id.health_history_record_img:
                // The button that opens this is visible only on the glucose screen.
                showActivity(GluRecordActivity.class);
                break;
            case R.id.health_history_toggle_img:
                // Flips the arrow while the list is open; onDismiss and the item listener put it
                // back to 0.
                historyToggleImg.setRotation(180);
                // The popup is 160 by 300 dp, with dim amount 0.6 and an 80 dp horizontal offset.
                // It is built once and keeps using titleSelectAdapter and itemClickListener from
                // init.
                if (qmuiPopup == null) {
                    qmuiPopup = QMUIPopups.listPopup(this,
                            QMUIDisplayHelper.dp2px(this, 160),
                            QMUIDisplayHelper.dp2px(this, 300),
                            titleSelectAdapter,
                            itemClickListener)
                            .dimAmount(0.6f)
                            .arrow(false)
                            .animStyle(3)
                            .preferredDirection(0)
                            .shadow(true)
                            .offsetYIfBottom(QMUIDisplayHelper.dp2px(this, 15))
                            .offsetX(QMUIDisplayHelper.dp2px(this, 80))
                            .onDismiss(() -> historyToggleImg.setRotation(0));
                }
                qmuiPopup.show(titleTv);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //设置标题和fragment
    private void setTitleAndFragment() {
        // Each branch replaces the container's content with the type's fragment and commits, then
        // sets the title text, header background and text color, the back and calendar icons, and
        // the record button for the skin. Sleep ignores skinType and always uses a purple header
        // with white icons, and glucose alone shows the record button. A type outside the five
        // codes changes nothing.
        if (type == HISTORY_OF_HR) {
            titleTv.setText(R.string.home_tab_hr);
            if (localOrCloud == 1) {
                // localOrCloud 1 places the local fragment; any other value places the cloud one,
                // the same choice the calendar dispatch makes.
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll,
                        localHrFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll,
                        hrFragment).commit();
            }

            titleRl.setBackgroundColor(skinType != 0 ? ContextCompat.getColor(this,
                    R.color.white) : ContextCompat.getColor(this, R.color.color_black_5));
            titleTv.setTextColor(skinType != 0 ? ContextCompat.getColor(this, R.color.black) :
                    ContextCompat.getColor(this, R.color.white));
            backImg.setImageResource(skinType != 0 ? R.mipmap.icon_set_back : R.mipmap.icon_back_white);
            historyRecordImg.setVisibility(View.GONE);
            historyCalendarImg.setImageResource(skinType != 0 ? R.mipmap.icon_history_calendar : R.mipmap.icon_history_white_calendar);
        } else if (type == HISTORY_OF_BP) {
            titleTv.setText(R.string.home_tab_blood);
            if (localOrCloud == 1) {
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll,
                        localBpFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll,
                        bpFragment).commit();
            }
            titleRl.setBackgroundColor(skinType != 0 ? ContextCompat.getColor(this,
                    R.color.white) : ContextCompat.getColor(this, R.color.color_black_5));
            titleTv.setTextColor(skinType != 0 ? ContextCompat.getColor(this, R.color.black) :
                    ContextCompat.getColor(this, R.color.white));
            backImg.setImageResource(skinType != 0 ? R.mipmap.icon_set_back : R.mipmap.icon_back_white);
            historyRecordImg.setVisibility(View.GONE);
            historyCalendarImg.setImageResource(skinType != 0 ? R.mipmap.icon_history_calendar : R.mipmap.icon_history_white_calendar);
        } else if (type == HISTORY_OF_SLEEP) {
            titleTv.setText(R.string.home_tab_sleep);
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.white_bg_color));
            titleRl.setBackgroundColor(ContextCompat.getColor(this, R.color.color_purple_11));
            historyCalendarImg.setImageResource(R.mipmap.icon_history_white_calendar);
            backImg.setImageResource(R.mipmap.icon_back_white);
            historyRecordImg.setVisibility(View.GONE);
            // Sleep and glucose each have a single fragment, used for both storage types.
            getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll,
                    sleepFragment).commit();
        } else if (type == HISTORY_OF_BO) {
            titleTv.setText(R.string.ox_text);
            if (localOrCloud == 1) {
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll,
                        localBoFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll,
                        boFragment).commit();
            }
            titleRl.setBackgroundColor(skinType != 0 ? ContextCompat.getColor(this,
                    R.color.white) : ContextCompat.getColor(this, R.color.color_black_5));
            titleTv.setTextColor(skinType != 0 ? ContextCompat.getColor(this, R.color.black) :
                    ContextCompat.getColor(this, R.color.white));
            backImg.setImageResource(skinType != 0 ? R.mipmap.icon_set_back : R.mipmap.icon_back_white);
            historyRecordImg.setVisibility(View.GONE);
            historyCalendarImg.setImageResource(skinType != 0 ? R.mipmap.icon_history_calendar : R.mipmap.icon_history_white_calendar);
        } else if (type == HISTORY_OF_GLU) {
            titleTv.setText(R.string.glu_text);
            titleRl.setBackgroundColor(ContextCompat.getColor(this,
                    skinType != 0 ? R.color.white : R.color.color_black_5));
            titleTv.setTextColor(skinType == 0 ? ContextCompat.getColor(this, R.color.white) :
                    ContextCompat.getColor(this, R.color.black));
            backImg.setImageResource(skinType == 0 ? R.mipmap.icon_back_white : R.mipmap.icon_set_back);
            historyCalendarImg.setImageResource(skinType == 0 ? R.mipmap.fgm_home_history : R.mipmap.fgm_home_history_light);
            historyRecordImg.setVisibility(View.VISIBLE);
            historyRecordImg.setImageResource(skinType == 0 ? R.mipmap.icon_glu_record_dark : R.mipmap.icon_glu_record);
            getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll,
                    gluFragment).commit();
        }
    }

    /**
     * Rebuilds the dropdown titles with the same rules as init, but from the posted event's hrFun;
     * glucose still comes from the DeviceFunEvent stored in AppConfig. The adapter's selected
     * position is left as it was, even when the new list is shorter or ordered differently.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceFunUpdate(DeviceFunEvent event) {
        if (event == null) {
            return;
        }
        List<String> titleList = new ArrayList<>();
        if (event.getHrFun() != 0) {
            titleList.add(getString(R.string.home_tab_hr));
        }
        if (event.getHrFun() == 2 || event.getHrFun() == 4) {
            titleList.add(getString(R.string.home_tab_blood));
        }
        titleList.add(getString(R.string.home_tab_sleep));
        if (event.getHrFun() == 3 || event.getHrFun() == 4) {
            titleList.add(getString(R.string.ox_text));
        }

        if (AppConfig.getInstance().getDeviceFun().isGluRecord()) {
            titleList.add(getString(R.string.glu_text));
        }
        titleSelectAdapter.setDataList(titleList);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no later event reaches onDeviceFunUpdate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 弹窗日历
    private void setCalenderDialog(int mode) {
        // Builds a full-screen focusable popup from dialog_calender, dims the activity to half
        // alpha while the popup is open, and restores full alpha in onDismiss. mode is the mode
        // the displayed fragment reported when the calendar button was pressed.
        View darkView = LayoutInflater.from(this).inflate(R.layout.dialog_calender, null);
        PopupWindow mCalenderDailog = new PopupWindow(darkView);
        mCalenderDailog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCalenderDailog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mCalenderDailog.setTouchable(true);
        mCalenderDailog.setFocusable(true);
        Utils.backgroundAlpha(0.5f, this);//添加透明度
        // Today, formatted with DateUtil.yyyy_MM_dd, is the calendar's starting date; setType(1)
        // is the same for every mode.
        String today = DateUtil.yyyy_MM_dd.format(new Date());
        DialogCalendar calendar = darkView.findViewById(R.id.calendar);//日历控件
        calendar.setDate(today);
        calendar.setType(1);

        LinearLayout down_ll = darkView.findViewById(R.id.down_ll);//收起

        calendar.setOnDateSelected(new DialogCalendar.OnDateSelected() {
            @Override
            public void selected(String timeStr) {
                //根据当前模式计算点击日期相对今天的偏移量 (睡眠页面的模式依次后移一级)
                switch (mode) {
                    // For screens other than sleep, mode 0 is a day offset: getDiffDays between
                    // now and the parsed date. For sleep, mode 0 computes nothing, so selectIndex
                    // keeps its previous value.
                    case 0:
                        if (type != HISTORY_OF_SLEEP) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Date date = new Date();//当前时间
                            Date date2 = null;
                            try {
                                date2 = sdf.parse(timeStr);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            selectIndex = DateUtil.getDiffDays(date, date2);
                        }
                        break;
                    // For screens other than sleep, mode 1 is a week offset, measured between the
                    // dates getWeekSunday returns for today and for the picked day. For sleep it
                    // is the day offset that mode 0 gives elsewhere.
                    case 1:
                        if (type != HISTORY_OF_SLEEP) {
                            //传递当前时间以及和所点击日期,返回相差星期数
                            //先获取当前时间,并定位当前时间所在的星期位置
                            Date date = DateUtil.getWeekSunday(DateUtil.yyyy_MM_dd.format(new Date()));//当前时间所在周末
                            //得到点击日期,并定位点击日期所在的星期位置
                            Date currentDay = DateUtil.getWeekSunday(timeStr);
                            selectIndex = DateUtil.getDiffDays(date, currentDay);
                        } else {
                            Date date2 = new Date();//当前时间
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                            Date date = null;
                            try {
                                date = sdf1.parse(timeStr);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            selectIndex = DateUtil.getDiffDays(date2, date);
                        }
                        break;
                    // Mode 2 gives a month offset for screens other than sleep and a week offset
                    // for sleep.
                    case 2:

                        if (type != HISTORY_OF_SLEEP) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);

                            // timeStr is read by fixed positions (year 0-4, month 5-7, day 8-10),
                            // so it must keep the yyyy-MM-dd layout.
                            int y = Integer.parseInt(timeStr.substring(0, 4));
                            int m = Integer.parseInt(timeStr.substring(5, 7));

                            int y1 = Integer.parseInt(format.format(new Date()).substring(0, 4));
                            int m1 = Integer.parseInt(format.format(new Date()).substring(5, 7));

                            int dateDay = Integer.parseInt(timeStr.substring(8, 10));
                            //不同年份时换算成相对当前年份的月数
                            if (y != y1) {
                                // For another year the picked month is shifted by 12 per year of
                                // distance. Example: with current month 3, month 11 one year back
                                // gives m = -1 and offset -4, and two years back gives m = -13 and
                                // offset -16. With current month 11, month 2 of the next year
                                // gives m = 14 and offset 3.
                                m = m - 12;
                                m = m - ((y1 - y - 1) * 12);
                            }

                            // In the same year this is the plain month difference, so month 7
                            // against current month 9 gives -2.
                            selectIndex = m - m1;
                        } else {
                            Date date = DateUtil.getWeekSunday(DateUtil.yyyy_MM_dd.format(new Date()));//当前时间所在周末
                            Date currentDay = DateUtil.getWeekSunday(timeStr);
                            selectIndex = DateUtil.getDiffDays(date, currentDay);
                        }


                        break;
                    // Mode 3 is a year offset for screens other than sleep. For sleep it is a
                    // month offset, computed as in mode 2.
                    case 3:

                        if (type != HISTORY_OF_SLEEP) {
                            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM");

                            int y = Integer.parseInt(timeStr.substring(0, 4));
                            int x = Integer.parseInt(format1.format(new Date()).substring(0, 4));

                            // Only the year digits count, so any pick two years back gives -2
                            // whatever its month.
                            selectIndex = y - x;
                        } else {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

                            int y = Integer.parseInt(timeStr.substring(0, 4));
                            int m = Integer.parseInt(timeStr.substring(5, 7));

                            int y1 = Integer.parseInt(format.format(new Date()).substring(0, 4));
                            int m1 = Integer.parseInt(format.format(new Date()).substring(5, 7));

                            int dateDay = Integer.parseInt(timeStr.substring(8, 10));
                            //不同年份时换算成相对当前年份的月数
                            if (y != y1) {
                                m = m - 12;
                                m = m - ((y1 - y - 1) * 12);
                            }

                            selectIndex = m - m1;
                        }

                        break;
                }

                // The offset goes to the fragment that matches type and storage: localOrCloud 1
                // selects local and anything else selects cloud, as in setTitleAndFragment. The
                // popup then closes, which restores the background alpha.
                if (type == HISTORY_OF_HR) {
                    if (localOrCloud != 1) {
                        hrFragment.onCalendarSelect(selectIndex);
                    } else {
                        localHrFragment.onCalendarSelect(selectIndex);
                    }
                } else if (type == HISTORY_OF_BP) {
                    if (localOrCloud != 1) {
                        bpFragment.onCalendarSelect(selectIndex);
                    } else {
                        localBpFragment.onCalendarSelect(selectIndex);
                    }
                } else if (type == HISTORY_OF_BO) {
                    if (localOrCloud != 1) {
                        boFragment.onCalendarSelect(selectIndex);
                    } else {
                        localBoFragment.onCalendarSelect(selectIndex);
                    }
                } else if (type == HISTORY_OF_SLEEP) {
                    sleepFragment.onCalendarSelect(selectIndex);
                } else if (type == HISTORY_OF_GLU) {
                    gluFragment.onCalendarSelect(selectIndex);
                }
                mCalenderDailog.dismiss();
            }
        });
        //添加pop窗口关闭事件
        mCalenderDailog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 alpha set when the popup opened, however it closed: a date pick,
                // the collapse bar or any other dismissal.
                Utils.backgroundAlpha(1f, HealthHistoryActivity.this);
            }
        });
        // The collapse bar closes the popup without sending an offset.
        down_ll.setOnClickListener(view -> mCalenderDailog.dismiss());

        //从底部弹出
        mCalenderDailog.showAtLocation(titleRl, Gravity.BOTTOM, 0, 0);
    }
}
