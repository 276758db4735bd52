/*
 * Shows a signed-in user's lifetime sport totals: an overall summary plus rows for walking,
 * running, indoor running and cycling. Each row is read from the sport data manager for the
 * current uid and summed on the main thread. init applies the skin colors, reads the metric
 * setting, fills every row and then sets the unit labels, and a UnitChangeEvent repeats the same
 * refresh. The isMetric field is shared by all the total methods, so it must be set before they
 * run. Tapping a row opens SportHistoryActivity for that mode.
 */
package com.lanremex.podsFine.function.sport;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lhzl.database.bean.SportDataBean;
import com.lhzl.database.manager.DataManagerFactory;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.event.UnitChangeEvent;
import com.lanremex.podsFine.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SportHistoryTotalActivity extends BaseActivity {

    /**
     * The companion view-binding class fills these fields and requires each id to exist in the
     * layout; they are null before binding and after unbind.
     */
    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.sport_total_duration_tv)
    TextView totalDurationTv;

    @BindView(R.id.sport_total_burned_tv)
    TextView totalBurnedTv;

    @BindView(R.id.sport_total_distance_tv)
    TextView totalDistanceTv;

    @BindView(R.id.sport_total_complete_tv)
    TextView totalCompleteTv;

    @BindView(R.id.walk_complete_num_tv)
    TextView walkCompleteNumTv;

    @BindView(R.id.walk_total_burned_tv)
    TextView walkTotalBurnedTv;

    @BindView(R.id.walk_total_distance_tv)
    TextView walkTotalDistanceTv;

    @BindView(R.id.run_complete_num_tv)
    TextView runCompleteNumTv;

    @BindView(R.id.run_total_burned_tv)
    TextView runTotalBurnedTv;

    @BindView(R.id.run_total_distance_tv)
    TextView runTotalDistanceTv;

    @BindView(R.id.indoor_run_complete_num_tv)
    TextView indoorRunCompleteNumTv;

    @BindView(R.id.indoor_run_total_burned_tv)
    TextView indoorRunTotalBurnedTv;

    @BindView(R.id.indoor_run_total_distance_tv)
    TextView indoorRunTotalDistanceTv;

    @BindView(R.id.cycle_complete_num_tv)
    TextView cycleCompleteNumTv;

    @BindView(R.id.cycle_total_burned_tv)
    TextView cycleTotalBurnedTv;

    @BindView(R.id.cycle_total_distance_tv)
    TextView cycleTotalDistanceTv;

    @BindView(R.id.total_walk_ll)
    LinearLayout totalWalkLl;

    @BindView(R.id.total_run_ll)
    LinearLayout totalRunLl;

    @BindView(R.id.total_indoor_run_ll)
    LinearLayout totalIndoorRunLl;

    @BindView(R.id.total_cycle_ll)
    LinearLayout totalCycleLl;

    @BindView(R.id.total_distance_unit_tv)
    TextView totalUnitTv;

    @BindView(R.id.walk_distance_unit_tv)
    TextView walkUnitTv;


    @BindView(R.id.run_distance_unit_tv)
    TextView runUnitTv;


    @BindView(R.id.indoor_distance_unit_tv)
    TextView indoorUnitTv;


    @BindView(R.id.cycle_distance_unit_tv)
    TextView cycleUnitTv;

    /**
     * Starts as metric but is replaced from AppConfig in init and from each UnitChangeEvent; every
     * total method reads this field, not a parameter, when choosing between km and miles.
     */
    private boolean isMetric = true;


    /**
     * The four summary rows share this handler, and the view id picks which history type
     * SportHistoryActivity is opened with; any other id matches no case and does nothing.
     */
    @OnClick({R.id.total_walk_ll, R.id.total_run_ll, R.id.total_indoor_run_ll, R.id.total_cycle_ll})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.total_walk_ll: {
                showActivity(SportHistoryActivity.class, SportHistoryActivity.HISTORY_OF_WALKING);
            }
            break;
            case R.id.total_run_ll: {
                showActivity(SportHistoryActivity.class, SportHistoryActivity.HISTORY_OF_RUN);
            }
            break;
            case R.id.total_indoor_run_ll: {
                showActivity(SportHistoryActivity.class, SportHistoryActivity.HISTORY_OF_INDOOR);
            }
            break;
            case R.id.total_cycle_ll: {
                showActivity(SportHistoryActivity.class, SportHistoryActivity.HISTORY_OF_CYCLING);
            }
            break;
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_history_total;
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // setTheme only affects views inflated after it, so the skin is read here to choose the
        // theme before the layout from setLayoutId is applied. Skin 0 picks the dark card theme
        // and any other value picks the light one.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    /**
     * Skin code shared by beforeContent and init; 0 selects the dark variant, which means white
     * title text and the white back icon.
     */
    private int skinType = 0;

    @Override
    protected void init() {
        // Paired with the unregister call in onDestroy; registering the same instance twice would
        // make EventBus throw.
        EventBus.getDefault().register(this);
        skinType = AppConfig.getInstance().getSkinType();
        // Title text color follows the skin: white when skinType is 0, black otherwise.
        titleBar.setTitle(R.string.total_sport_text, getResources().getColor(skinType == 0 ? R.color.white : R.color.black));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back_white : R.mipmap.icon_set_back);
        titleBar.setTitleBg(R.color.trans);
        // Must be read before the total methods below, because they format distances using the
        // current value of this field.
        isMetric = AppConfig.getInstance().isMetric();
        getHistoryTotal();
        getWalkTotal();
        getRunTotal();
        getIndoorTotal();
        getCycleTotal();
        // Unit labels are set from the same flag, so numbers and labels agree.
        getUnit(isMetric);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering unit changes to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates the distance unit labels and totals when the unit setting changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDeviceFun(UnitChangeEvent msg) {
        // The flag is updated first; otherwise the totals would be reformatted in the old unit.
        // Because delivery uses ThreadMode.MAIN, every database query in the refresh runs on the
        // main thread.
        isMetric = msg.isMetric();
        getHistoryTotal();
        getWalkTotal();
        getRunTotal();
        getIndoorTotal();
        getCycleTotal();
        getUnit(isMetric);
    }


    /**
     * The parameter shadows the field, and both callers pass the field. The overall label uses its
     * own pair of strings, while the four mode rows share the km and miles strings.
     */
    private void getUnit(boolean isMetric) {
        totalUnitTv.setText(isMetric ? R.string.total_distance_unit_tv : R.string.total_distance_unit_miles_tv);
        walkUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
        runUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
        indoorUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
        cycleUnitTv.setText(isMetric ? R.string.text_km : R.string.text_miles);
    }

    private void getHistoryTotal() {
        // Sums every record that queryAllEnd returns for the logged-in uid; getLoginInfo must not
        // be null here.
        List<SportDataBean> list = DataManagerFactory.getInstance().getSportDataManager().queryAllEnd(AppConfig.getInstance().getLoginInfo().getUid());
        if (null != list && list.size() > 0) {
            long time = 0;
            int burn = 0;
            double distance = 0;
            for (SportDataBean bean : list) {
                time = time + bean.getDuration();
                burn = burn + bean.getCalorie();
                distance = distance + bean.getDistance();
            }
            // Integer division by 60 drops the remainder, so a summed duration of 150 shows as 2.
            totalDurationTv.setText(String.valueOf(time / 60));
            totalBurnedTv.setText(String.valueOf(burn));
            // Distance is summed raw, divided by 1000 and, for imperial, scaled by the km-to-miles
            // factor 0.621. For example, a sum of 10000 shows as "10.00" in metric or "6.21" in
            // miles.
            totalDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f", distance / 1000) : StringUtils.formatStr("%.2f", (distance / 1000) * 0.621));
            totalCompleteTv.setText(String.valueOf(list.size()));

        } else {
            // A null or empty result shows zeros, with the distance as "0.00" to match the
            // two-decimal format.
            totalDurationTv.setText("0");
            totalBurnedTv.setText("0");
            totalDistanceTv.setText("0.00");
            totalCompleteTv.setText("0");
        }
    }

    private void getWalkTotal() {
        // The walking row uses mode 0. The same sum-and-format logic repeats below with mode 1 for
        // running, 3 for indoor running and 2 for cycling, so a formatting change to one row has
        // to be copied to the others.
        List<SportDataBean> list = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), 0);
        if (null != list && list.size() > 0) {
            int burn = 0;
            double distance = 0;
            for (SportDataBean bean : list) {
                burn = burn + bean.getCalorie();
                distance = distance + bean.getDistance();
            }
            walkTotalBurnedTv.setText(String.valueOf(burn));
            walkTotalDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f", distance / 1000) : StringUtils.formatStr("%.2f", (distance / 1000) * 0.621));
            // The count is the number of records with the text_times string appended directly; for
            // example, 3 records give "3" followed by that suffix.
            walkCompleteNumTv.setText(list.size() + getString(R.string.text_times));

        } else {
            walkTotalBurnedTv.setText("0");
            walkTotalDistanceTv.setText("0.00");
            // The empty case keeps the same suffix so the row reads the same way as a non-zero
            // count.
            walkCompleteNumTv.setText("0" + getString(R.string.text_times));
        }
    }

    private void getRunTotal() {
        // The running row queries mode 1.
        List<SportDataBean> list = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), 1);
        if (null != list && list.size() > 0) {
            int burn = 0;
            double distance = 0;
            for (SportDataBean bean : list) {
                burn = burn + bean.getCalorie();
                distance = distance + bean.getDistance();
            }
            runTotalBurnedTv.setText(String.valueOf(burn));
            runTotalDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f", distance / 1000) : StringUtils.formatStr("%.2f", (distance / 1000) * 0.621));
            runCompleteNumTv.setText(list.size() + getString(R.string.text_times));

        } else {
            runTotalBurnedTv.setText("0");
            runTotalDistanceTv.setText("0.00");
            runCompleteNumTv.setText("0" + getString(R.string.text_times));
        }
    }

    private void getIndoorTotal() {
        // The indoor running row queries mode 3, not 2.
        List<SportDataBean> list = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), 3);
        if (null != list && list.size() > 0) {
            int burn = 0;
            double distance = 0;
            for (SportDataBean bean : list) {
                burn = burn + bean.getCalorie();
                distance = distance + bean.getDistance();
            }
            indoorRunTotalBurnedTv.setText(String.valueOf(burn));
            indoorRunTotalDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f", distance / 1000) : StringUtils.formatStr("%.2f", (distance / 1000) * 0.621));
            indoorRunCompleteNumTv.setText(list.size() + getString(R.string.text_times));

        } else {

            indoorRunTotalBurnedTv.setText("0");
            indoorRunTotalDistanceTv.setText("0.00");
            indoorRunCompleteNumTv.setText("0" + getString(R.string.text_times));
        }
    }

    private void getCycleTotal() {
        // The cycling row queries mode 2.
        List<SportDataBean> list = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), 2);
        if (null != list && list.size() > 0) {
            int burn = 0;
            double distance = 0;
            for (SportDataBean bean : list) {
                burn = burn + bean.getCalorie();
                distance = distance + bean.getDistance();
            }
            cycleTotalBurnedTv.setText(String.valueOf(burn));
            cycleTotalDistanceTv.setText(isMetric ? StringUtils.formatStr("%.2f", distance / 1000) : StringUtils.formatStr("%.2f", (distance / 1000) * 0.621));
            cycleCompleteNumTv.setText(list.size() + getString(R.string.text_times));

        } else {

            cycleTotalBurnedTv.setText("0");
            cycleTotalDistanceTv.setText("0.00");
            cycleCompleteNumTv.setText("0" + getString(R.string.text_times));
        }
    }

}
