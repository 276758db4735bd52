/*
 * Shows the sport history screen, with one history fragment per sport kind (walking, running,
 * indoor running, cycling). A drop-down list under the title switches between kinds, and a
 * calendar popup jumps to a chosen period. init builds the four fragments once and reads the
 * starting kind from the intent. The shared type field then decides the title, the fragment in the
 * container, which fragment's date mode drives the calendar maths, and which fragment receives the
 * resulting offset.
 */
package com.lanremex.podsFine.function.sport;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.function.home.fragment.newHistory.adapter.PreviewTitleSelectAdapter;
import com.lanremex.podsFine.function.sport.fragment.SportHistoryFragment;
import com.lanremex.podsFine.utils.DateUtil;
import com.lanremex.podsFine.utils.Utils;
import com.lanremex.podsFine.view.calendar.DialogCalendar;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.ys.module.view.MarqueeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Function: 运动历史
 */
public class SportHistoryActivity extends BaseActivity {

    /**
     * Title text; it is also the anchor the sport-kind list popup is shown under.
     */
    @BindView(R.id.health_history_title_tv)
    MarqueeTextView titleTv;
    /**
     * Title bar, used only as the view whose window hosts the calendar popup.
     */
    @BindView(R.id.health_title_rl)
    RelativeLayout titleRl;
    /**
     * Arrow next to the title; it is turned to 180 while the list popup is open and back to 0 on a
     * pick or a dismiss.
     */
    @BindView(R.id.health_history_toggle_img)
    ImageView historyToggleImg;
    @BindView(R.id.health_history_calendar_img)
    ImageView calendarImg;
    @BindView(R.id.health_history_back_img)
    ImageView imgBack;

    /**
     * 0 means the dark skin; any other value means the light one.
     */
    private int skinType = 0;
    /**
     * Current sport kind, one of the HISTORY_OF_* values 0 to 3. It is set from the intent and
     * from list picks, and read by the title, the container swap and both calendar switches.
     */
    private int type = 0;

    private PreviewTitleSelectAdapter titleSelectAdapter;
    /**
     * Created on the first toggle click and reused afterwards, so the adapter and item listener
     * must already be set by init.
     */
    private QMUIPopup qmuiPopup;
    private AdapterView.OnItemClickListener itemClickListener;
    private SportHistoryFragment walkFragment, runFragment, indoorFragment, cyclingFragment;

    public static final int HISTORY_OF_WALKING = 0;
    public static final int HISTORY_OF_RUN = 1;
    public static final int HISTORY_OF_INDOOR = 2;
    public static final int HISTORY_OF_CYCLING = 3;
    /**
     * No switch here handles this value: as type it leaves the title and container untouched, and
     * a calendar pick goes to the cycling fragment.
     */
    public static final int HISTORY_OF_ALL_SPORT = 4;

    /**
     * Offset worked out by the last calendar pick and handed to the current fragment; its unit
     * depends on that fragment's date mode.
     */
    private int selectIndex = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Theme follows the skin: 0 selects the dark card theme, anything else the light one.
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
        // Skin is read again here to choose white icons for the dark skin.
        skinType = AppConfig.getInstance().getSkinType();
        calendarImg.setImageResource(skinType == 0 ? R.mipmap.icon_history_white_calendar : R.mipmap.icon_history_calendar);
        // All four fragments are built up front and kept, so switching kinds reuses the same
        // instances.
        walkFragment = new SportHistoryFragment(0);
        runFragment = new SportHistoryFragment(1);
        indoorFragment = new SportHistoryFragment(3);
        cyclingFragment = new SportHistoryFragment(2);
        imgBack.setImageResource(skinType == 0 ? R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        // Starting kind comes from the "value" extra; a missing extra means walking (0).
        type = getIntent().getIntExtra("value", 0);
        setTitleAndFragment();
        // Adapter starts with the intent's kind marked; its order (walking, run, indoor, cycling)
        // lines up with the type constants 0 to 3.
        titleSelectAdapter = new PreviewTitleSelectAdapter(this, type, Arrays.asList(
                getString(R.string.text_walking), getString(R.string.text_run),
                getString(R.string.text_indoor_running), getString(R.string.text_cycling)));
        // A list pick makes the row position the new type, moves the selection mark, swaps the
        // title and fragment, resets the arrow and closes the popup.
        itemClickListener = (parent, view, position, id) -> {
            type = position;
            titleSelectAdapter.setSelectIndex(position);
            setTitleAndFragment();
            historyToggleImg.setRotation(0);
            if (qmuiPopup != null) qmuiPopup.dismiss();
        };
    }

    /**
     * Sets the title and replaces whatever fragment is in the container with the one for type;
     * values outside 0 to 3 change nothing.
     */
    private void setTitleAndFragment() {
        switch (type) {
            case HISTORY_OF_WALKING:
                titleTv.setText(R.string.text_walking);
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, walkFragment).commit();
                break;
            case HISTORY_OF_RUN:
                titleTv.setText(R.string.text_run);
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, runFragment).commit();
                break;
            case HISTORY_OF_INDOOR:
                titleTv.setText(R.string.text_indoor_running);
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, indoorFragment).commit();
                break;
            case HISTORY_OF_CYCLING:
                titleTv.setText(R.string.text_cycling);
                getSupportFragmentManager().beginTransaction().replace(R.id.health_history_container_ll, cyclingFragment).commit();
                break;
        }
    }

    /**
     * Handles the three title bar images wired up by the binding class.
     */
    @OnClick({R.id.health_history_back_img, R.id.health_history_calendar_img, R.id.health_history_toggle_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.health_history_back_img:
                finish();
                break;
            case R.id.health_history_toggle_img:
                // Arrow flips while the list is open; the onDismiss below flips it back even when
                // the popup closes without a pick.
                historyToggleImg.setRotation(180);
                if (qmuiPopup == null) {
                    // List popup is 160 by 300 dp with a 0.6 dim and no arrow, shifted 80 dp
                    // right, and 15 dp down when placed below the anchor.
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
            case R.id.health_history_calendar_img:
                // Calendar maths follow the date mode of the fragment now shown; for other type
                // values no calendar opens.
                switch (type) {
                    case HISTORY_OF_WALKING:
                        setCalenderDialog(walkFragment.getDateType());
                        break;
                    case HISTORY_OF_RUN:
                        setCalenderDialog(runFragment.getDateType());
                        break;
                    case HISTORY_OF_INDOOR:
                        setCalenderDialog(indoorFragment.getDateType());
                        break;
                    case HISTORY_OF_CYCLING:
                        setCalenderDialog(cyclingFragment.getDateType());
                        break;
                }
                break;
        }
    }

    /**
     * Opens a full-screen calendar popup and turns the picked date into an offset for the current
     * fragment. mode comes from that fragment's getDateType; the cases below treat 0 as days, 1 as
     * weeks, 2 as months and 3 as years.
     */
    private void setCalenderDialog(final int mode) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View contentView = layoutInflater.inflate(R.layout.dialog_calender, null);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Dims the activity window to half alpha; the dismiss listener restores full alpha, so
        // both a pick and a tap below the calendar undo it.
        Utils.backgroundAlpha(0.5f, this);

        // Calendar opens on today's date.
        String date = DateUtil.yyyy_MM_dd.format(new Date());
        DialogCalendar calendarView = contentView.findViewById(R.id.calendar);
        calendarView.setDate(date);
        calendarView.setType(0);
        LinearLayout llDownContainer = contentView.findViewById(R.id.down_ll);

        calendarView.setOnDateSelected(new DialogCalendar.OnDateSelected() {
            @Override
            public void selected(String dateTime) {
                switch (mode) {
                    case 0:
                        // Day mode: the offset is what getDiffDays returns for now and the picked
                        // day. If parsing fails, the trace is printed and time stays null when
                        // passed on.
                        SimpleDateFormat format0 = new SimpleDateFormat(("yyyy-MM-dd"));
                        Date nowTime = new Date();
                        Date time = null;
                        try {
                            time = format0.parse(dateTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        selectIndex = DateUtil.getDiffDays(nowTime, time);
                        break;
                    case 1:
                        // Week mode: both today and the picked date are first moved to the Sunday
                        // of their week, so any day in a week gives the same offset as that week's
                        // Sunday.
                        Date d = DateUtil.getWeekSunday(DateUtil.yyyy_MM_dd.format(new Date()));
                        Date date = DateUtil.getWeekSunday(dateTime);
                        selectIndex = DateUtil.getDiffDays(d, date);
                        break;
                    case 2:
                        SimpleDateFormat format2 = new SimpleDateFormat(("yyyy-MM"));
                        // Month mode reads dateTime by fixed positions (year at 0-4, month at
                        // 5-7), so it must be in yyyy-MM-dd form. Example: month 3 picked two
                        // years back while now is month 5 gives 3 - 5 - 2 * 12 = -26; in the same
                        // year, month 3 against month 5 gives -2.
                        int year = Integer.parseInt(dateTime.substring(0, 4));
                        int month = Integer.parseInt(dateTime.substring(5, 7));
                        int yearNow = Integer.parseInt(format2.format(new Date()).substring(0, 4));
                        int monthNow = Integer.parseInt(format2.format(new Date()).substring(5, 7));
                        int day = Integer.parseInt(dateTime.substring(8, 10));
                        if (year == yearNow) {
                            selectIndex = month - monthNow;
                        } else {
                            selectIndex = month - monthNow - (yearNow - year) * 12;
                        }
                        break;
                    case 3:
                        SimpleDateFormat formatYear = new SimpleDateFormat(("yyyy-MM"));
                        // Year mode: the offset is the picked year minus the current year, so one
                        // year back gives -1 and the same year gives 0.
                        int y = Integer.parseInt(dateTime.substring(0, 4));
                        int m = Integer.parseInt(formatYear.format(new Date()).substring(0, 4));
                        int n = Integer.parseInt(formatYear.format(new Date()).substring(5, 7));
                        if (y != m) {
                            selectIndex = y - m;
                        } else {
                            selectIndex = 0;
                        }
                        break;
                }
                // Offset goes to the fragment for the current type; any type other than 0, 1 or 2
                // reaches the cycling fragment.
                if (type == HISTORY_OF_WALKING) {
                    walkFragment.onCalendarSelect(selectIndex);
                } else if (type == HISTORY_OF_RUN) {
                    runFragment.onCalendarSelect(selectIndex);
                } else if (type == HISTORY_OF_INDOOR) {
                    indoorFragment.onCalendarSelect(selectIndex);
                } else {
                    cyclingFragment.onCalendarSelect(selectIndex);
                }
                // Closing after the hand-off also runs the alpha restore below.
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.backgroundAlpha(1f, SportHistoryActivity.this);
            }
        });
        // Tapping the area below the calendar closes it without a pick.
        llDownContainer.setOnClickListener(v -> popupWindow.dismiss());
        popupWindow.showAtLocation(titleRl, Gravity.BOTTOM, 0, 0);
    }

}
