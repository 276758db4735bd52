/*
 * Shows per-mode sport distance totals and starts sport sessions. The totals are read from the
 * local sport database and re-skinned on theme change. init registers the fragment with EventBus
 * and SkinChangeHelper, loads the totals and applies the skin. onDestroy removes both
 * registrations, so bus events and skin callbacks reach the fragment only between those calls.
 * getSportDistance rebuilds the four totals from all stored sessions. It runs in init, in onResume
 * and on the "100001" bus message. A UnitChangeEvent swaps only the unit labels. Start buttons go
 * through startSport, which checks permissions and location services before opening SportActivity.
 */
package com.lanremex.podsFine.function.home.fragment;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lhzl.database.bean.SportDataBean;
import com.lhzl.database.manager.DataManagerFactory;
import com.lhzl.sportmodule.SportActivity;
import com.lhzl.sportmodule.utils.SportUtils;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.event.UnitChangeEvent;
import com.lanremex.podsFine.function.home.activity.SportStartActivity;
import com.lanremex.podsFine.function.sport.SportHistoryTotalActivity;
import com.lanremex.podsFine.function.sport.SportSettingActivity;
import com.lanremex.podsFine.skin.SkinChangeHelper;
import com.lanremex.podsFine.skin.SkinManager;
import com.lanremex.podsFine.utils.Utils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class NewSportFragment extends BaseFragment implements SkinChangeHelper.SkinChangeListener  {

    @BindView(R.id.sport_setting_img)
    ImageView settingImg;
    @BindView(R.id.sport_total_history_img)
    ImageView totalHistoryImg;
    @BindView(R.id.sport_walking_data_tv)
    TextView walkingDataTv;
    @BindView(R.id.sport_run_data_tv)
    TextView runDataTv;
    @BindView(R.id.sport_cycle_data_tv)
    TextView cycleDataTv;
    @BindView(R.id.sport_indoor_run_data_tv)
    TextView indoorRunDataTv;
    @BindView(R.id.sport_fragment_ll)
    View rootLayout;
    @BindView(R.id.sport_walking_start_tv)
    TextView sport_walking_start_tv;
    @BindView(R.id.sport_running_start_tv)
    TextView sport_running_start_tv;
    @BindView(R.id.sport_indoor_run_start_tv)
    TextView sport_indoor_run_start_tv;
    @BindView(R.id.sport_cycle_start_tv)
    TextView sport_cycle_start_tv;

    /**
     * Each sport mode has two entry paths. The row views open SportStartActivity with the mode as
     * the "sportMode" extra. The start text views go through startSport's permission and GPS
     * checks and open SportActivity directly. Modes 0 to 3 match the cases in getSportDistance.
     */
    @OnClick({R.id.sport_setting_img, R.id.sport_total_history_img, R.id.sport_walking_rl, R.id.sport_running_rl,
            R.id.sport_cycling_rl,R.id.sport_indoor_run_rl,R.id.sport_cycle_start_tv,R.id.sport_indoor_run_start_tv,
            R.id.sport_running_start_tv,R.id.sport_walking_start_tv
    })
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.sport_setting_img:
                showActivity(SportSettingActivity.class);
                break;
            case R.id.sport_total_history_img:
                showActivity(SportHistoryTotalActivity.class);
                break;
            case R.id.sport_walking_rl://散步
                intent = new Intent(mActivity, SportStartActivity.class);
                intent.putExtra("sportMode", 0);
                startActivity(intent);
                break;
            case R.id.sport_running_rl://室外跑步
                intent = new Intent(mActivity, SportStartActivity.class);
                intent.putExtra("sportMode", 1);
                startActivity(intent);
                break;
            case R.id.sport_cycling_rl://自行车
                intent = new Intent(mActivity, SportStartActivity.class);
                intent.putExtra("sportMode", 2);
                startActivity(intent);
                break;
            case R.id.sport_indoor_run_rl://室内跑步
                intent = new Intent(mActivity, SportStartActivity.class);
                intent.putExtra("sportMode", 3);
                startActivity(intent);
                break;
            case R.id.sport_walking_start_tv:
                startSport(0);
                break;
            case R.id.sport_running_start_tv:
                startSport(1);
                break;
            case R.id.sport_cycle_start_tv:
                startSport(2);
                break;
            case R.id.sport_indoor_run_start_tv:
                startSport(3);
                break;
        }
    }

    private void startSport(int sportMode){
        // Both fine and coarse location must be granted. If either is missing, isLocationGranted
        // becomes false.
        boolean isLocationGranted = true;
        if (ActivityCompat.checkSelfPermission(mActivity, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mActivity, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            isLocationGranted = false;
        }

        boolean isActivityPermissionGranted = true;
        // From API 29, ACTIVITY_RECOGNITION is also required, combined with the location result.
        // Below 29, only location counts. Example: on API 30 with location granted but activity
        // recognition denied, the flag ends up false and the permission dialog is shown.
        if (Build.VERSION.SDK_INT >= 29) {
            if (!isLocationGranted || ActivityCompat.checkSelfPermission(mActivity, permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED){
                isActivityPermissionGranted = false;
            }
        } else {
            isActivityPermissionGranted = isLocationGranted;
        }
        if (!isActivityPermissionGranted) {
            //提示开启定位权限
            QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle(getString(Build.VERSION.SDK_INT >= 29 ? R.string.permission_no_sport : R.string.permission_no_location_title))
                    .setMessage(getString(Build.VERSION.SDK_INT >= 29 ? R.string.permission_no_sport_msg : R.string.permission_no_location_msg))
                    .addAction(getString(R.string.cancenl), (dialog12, index) -> dialog12.dismiss())
                    .addAction(getString(R.string.go_set), (dialog1, index) -> {
                        // Opens this app's own details page in system settings, addressed by a
                        // package URI built from the package name, so the user can grant the
                        // permissions there.
                        Intent localIntent = new Intent();
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                        localIntent.setData(uri);
                        startActivity(localIntent);
                        dialog1.dismiss();
                    })
                    .create();
            // The dialog is not cancelable, so it closes only through one of its two actions.
            dialog.setCancelable(false);
            dialog.show();
        }else{
            // Permissions alone are not enough. Location services must also be on, as reported by
            // SportUtils.isLocationOn, or the GPS dialog is shown instead.
            if (SportUtils.isLocationOn(mActivity)){
                Intent intent = new Intent(mActivity, SportActivity.class);
                intent.putExtra("sportMode",sportMode);
                // startUnit passes the current unit setting as a boolean, true for metric, read at
                // the moment the session starts.
                intent.putExtra("startUnit",AppConfig.getInstance().isMetric());
                startActivity(intent);
            }else{
                //提示开启GPS
                QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(mActivity)
                        .setTitle(getString(R.string.sport_open_gps_title))
                        .setMessage(getString(R.string.sport_open_gps_msg))
                        .addAction(getString(R.string.cancenl), (dialog12, index) -> dialog12.dismiss())
                        .addAction(getString(R.string.go_set), (dialog1, index) -> {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                            dialog1.dismiss();
                        })
                        .create();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Per-mode totals in kilometres or miles, depending on the unit setting at the time
     * getSportDistance last ran. Each call resets them and rebuilds them.
     */
    private double walkDistance;
    private double runDistance;
    private double cycleDistance;
    private double indoorDistance;
    /**
     * Label text for the four unit views. It is set in init after the first getSportDistance call
     * and replaced on each UnitChangeEvent.
     */
    private String unitStr;

    @Override
    protected void init() {
        // Registration comes first so the fragment can receive bus messages and skin callbacks
        // from this point on. onDestroy undoes both.
        EventBus.getDefault().register(this);
        SkinChangeHelper.getInstance().registerListener(this);
        getSportDistance();
        skinType = AppConfig.getInstance().getSkinType();
        setSkinView();
        unitStr = AppConfig.getInstance().isMetric() ? getContext().getString(R.string.unit_distance) : getContext().getString(R.string.text_miles);
    }

    /**
     * A value of 0 selects the light resource variants in setSkinView, and any other value selects
     * the others. init and onSkinChange read it from AppConfig before each setSkinView call.
     */
    private int skinType = 0;

    private void setSkinView(){
        settingImg.setImageResource(skinType == 0 ? R.mipmap.home_sport_setting_light : R.mipmap.home_sport_setting);
        totalHistoryImg.setImageResource(skinType == 0 ? R.mipmap.home_sport_total_history_light : R.mipmap.home_sport_total_history);
        sport_walking_start_tv.setBackgroundResource(skinType == 0 ? R.drawable.shape_purple4_corner18_24 : R.drawable.shape_purple4_corner18);
        sport_running_start_tv.setBackgroundResource(skinType == 0 ? R.drawable.shape_blue_corner18_24 : R.drawable.shape_blue_corner18);
        sport_indoor_run_start_tv.setBackgroundResource(skinType == 0 ? R.drawable.shape_brown_corner18_24 : R.drawable.shape_brown_corner18);
        sport_cycle_start_tv.setBackgroundResource(skinType == 0 ? R.drawable.shape_red_corner18_24 : R.drawable.shape_red_corner18);
    }

    /**
     * Sums the distance of every stored session into one of four totals, keyed by sport mode, then
     * writes the totals and unit labels to the views. A mode outside 0 to 3 is skipped. An empty
     * result leaves every total at 0.00.
     */
    private void getSportDistance() {
        walkDistance = 0;
        runDistance = 0;
        cycleDistance = 0;
        indoorDistance = 0;
        List<SportDataBean> sportDataBeans = DataManagerFactory.getInstance().getSportDataManager().queryAll();
        /**
         * 米转公里: 米/1000
         * 公里转英里：公里*0.621
         */
        for (SportDataBean bean : sportDataBeans) {
            // Each session's distance is divided by 1000, multiplied by 0.621 when not metric,
            // then formatted with "0.00" and parsed back, so every session adds its own
            // two-decimal value. Example: 1234 m gives 1.234, added as 1.23 when metric; in miles
            // it gives 0.766314, added as 0.77.
            switch (bean.getSportMode()) {
                case 0://散步
                    walkDistance += Double.parseDouble(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric() ? (double) bean.getDistance()/1000 : (double) bean.getDistance()/1000*0.621));
                    break;
                case 1://跑步
                    runDistance += Double.parseDouble(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric() ? (double) bean.getDistance()/1000 : (double) bean.getDistance()/1000*0.621));
                    break;
                case 2://骑行
                    cycleDistance += Double.parseDouble(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric() ? (double) bean.getDistance()/1000 : (double) bean.getDistance()/1000*0.621));
                    break;
                case 3://室内跑
                    indoorDistance += Double.parseDouble(Utils.getDecimalFormat("0.00").format(AppConfig.getInstance().isMetric() ? (double) bean.getDistance()/1000 : (double) bean.getDistance()/1000*0.621));
                    break;
            }
        }

        // The total is formatted again because summing rounded doubles can leave long fractional
        // tails.
        walkingDataTv.setText(Utils.getDecimalFormat("0.00").format(walkDistance));
        runDataTv.setText(Utils.getDecimalFormat("0.00").format(runDistance));
        cycleDataTv.setText(Utils.getDecimalFormat("0.00").format(cycleDistance));
        indoorRunDataTv.setText(Utils.getDecimalFormat("0.00").format(indoorDistance));
        getUnit(unitStr);
    }

    @BindView(R.id.run_distance_unit_tv)
    TextView runDistanceUnitTv;
    @BindView(R.id.walk_distance_unit_tv)
    TextView walkDistanceUnitTv;
    @BindView(R.id.indoor_distance_unit_tv)
    TextView indoorDistanceUnitTv;
    @BindView(R.id.cycle_distance_unit_tv)
    TextView cycleDistanceUnitTv;

    private void getUnit(String unit){
        walkDistanceUnitTv.setText(unit);
        runDistanceUnitTv.setText(unit);
        indoorDistanceUnitTv.setText(unit);
        cycleDistanceUnitTv.setText(unit);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_new_sport;
    }

    /**
     * Only the "100001" message triggers a reload, and other strings posted on the bus are
     * ignored. The handler runs on the main thread, so the text views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(String message) {
        if (message.equals("100001")) {
            getSportDistance();
            walkingDataTv.setText(Utils.getDecimalFormat("0.00").format(walkDistance));
            runDataTv.setText(Utils.getDecimalFormat("0.00").format(runDistance));
            cycleDataTv.setText(Utils.getDecimalFormat("0.00").format(cycleDistance));
            indoorRunDataTv.setText(Utils.getDecimalFormat("0.00").format(indoorDistance));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(UnitChangeEvent event) {
        // Only the unit labels change here. The numeric totals keep the unit they were computed in
        // until getSportDistance runs again, for example in onResume.
        unitStr = event.isMetric() ? getContext().getString(R.string.unit_distance) : getContext().getString(R.string.text_miles);
        getUnit(unitStr);
    }

    /**
     * destroy view
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registrations in init. Without it, the bus and skin helper would keep
        // calling into a destroyed fragment.
        SkinChangeHelper.getInstance().unRegisterListener(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputing the totals each time the fragment resumes picks up sessions saved while it
        // was in the background.
        getSportDistance();
    }

    @Override
    public void onSkinChange() {
        // The global skin is applied to the whole layout first, then skinType is re-read so
        // setSkinView picks the icon and button variants that match it.
        SkinManager.getInstance().changeSkin(rootLayout);
        skinType = AppConfig.getInstance().getSkinType();
        setSkinView();
    }
}
