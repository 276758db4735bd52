/*
 * Runs one heart-rate measurement on the connected device. The button sends a BLE heart-rate
 * request, locks itself and starts an animation. The result comes from the stored
 * "last_heart_rate" entry when a successful type-1 SyncDataEvent arrives on EventBus, and a
 * 30-second timer unlocks the button if none comes. isMeasure and the main-thread handler are
 * shared by the click, the timeout and the event. Registering in init is paired with unregistering
 * in onDestroy.
 */
package com.lanremex.podsFine.function.home.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.HeartRateLastBean;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.SyncDataEvent;
import com.lanremex.podsFine.function.home.fragment.newHistory.HealthHistoryActivity;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HrMeasureActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.toggle_hr)
    Button toggle_hr;
    @BindView(R.id.home_hr_measure_result_tv)
    TextView tvHrMeasure;
    @BindView(R.id.measure_hr_img)
    ImageView hrImg;
    private Animation measureAnim;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from sending a request until a result from today or the timeout; while true, clicks
     * send nothing.
     */
    private boolean isMeasure = false;
    private int skinType = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {//深色皮肤
            this.setTheme(R.style.NoTitleTheme_CardDark);
        } else {//浅色皮肤
            this.setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    public int initColor() {
        return skinType == 0 ? R.color.bg_page_main : R.color.bg_history_all_light;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_hr;
    }

    @Override
    protected void init() {

        if (skinType == 1) {
            View decorView = getWindow().getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        tb_title.setTitle(R.string.home_tab_hr, skinType == 0 ? -1
                : getResources().getColor(R.color.title_textColor_light));

        tb_title.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        tb_title.setTitleBg(R.color.trans);
        tb_title.setRightImage(skinType == 0 ? R.mipmap.fgm_home_history : R.mipmap.fgm_home_history_light);
        tb_title.setRightCallback(v -> showActivity(HealthHistoryActivity.class, HealthHistoryActivity.HISTORY_OF_HR));

        // Registration lets syncSuccess receive events; onDestroy removes it before the activity
        // goes.
        EventBus.getDefault().register(this);

        measureAnim = AnimationUtils.loadAnimation(this, R.anim.anim_measure);

        updateTodayLastData();
        toggle_hr.setOnClickListener(v -> {
            // The click does nothing while the BLE link is busy or a measurement is already
            // pending.
            if (!BleUtils.isDeviceIdle()) {
                return;
            }
            if (isMeasure) {
                return;
            }
            isMeasure = true;
            setButtonBg();
            NotifyWriteUtils.getInstance().write(CommandUtils.sendRequestHeartRate());

        });

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Applies isMeasure to the UI. Each call with it true also posts a new 30-second reset, so the
     * handler's queue holds one reset per such call.
     */
    private void setButtonBg() {
        if (isMeasure) {
            tvHrMeasure.setText("--");
            handler.postDelayed(resetRun, 30000);
            hrImg.startAnimation(measureAnim);
            toggle_hr.setClickable(false);
            toggle_hr.setBackgroundResource(R.drawable.shape_measure_unavailable_btn);
        } else {
            toggle_hr.setClickable(true);
            toggle_hr.setBackgroundResource(R.drawable.shape_measure_hr_start_btn);
            hrImg.clearAnimation();
            hrImg.setImageResource(R.mipmap.icon_hr_measure_small);
        }
    }

    /**
     * Ends the measuring state without a result, leaving the text at "--".
     */
    private Runnable resetRun = () -> {
        isMeasure = false;
        setButtonBg();
    };

    /**
     * Runs on the main thread. It acts only on a successful type-1 sync whose stored reading is
     * dated today; otherwise the measuring state lasts until the timeout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent events) {
        // Returns early once the views have been unbound.
        if (tvHrMeasure == null) {
            return;
        }
        if (events.isSuccess() && events.getType() == 1) {
            HeartRateLastBean lastData = SpUtils.getShareData("last_heart_rate", HeartRateLastBean.class);
            if (lastData != null && DateUtil.isToday(lastData.getDate())) {
                tvHrMeasure.setText(String.valueOf(lastData.getHr()));

                isMeasure = false;
                setButtonBg();
                // Clears every pending post on this handler, including resetRun, so the timeout
                // cannot fire after a result.
                handler.removeCallbacksAndMessages(null);
            }
        }

    }

    /**
     * Shows the stored reading only if it is from today; a missing or older reading shows "--".
     */
    private void updateTodayLastData() {
        HeartRateLastBean lastData = SpUtils.getShareData("last_heart_rate", HeartRateLastBean.class);
        if (lastData != null && DateUtil.isToday(lastData.getDate())) {
            tvHrMeasure.setText(String.valueOf(lastData.getHr()));
        } else {
            tvHrMeasure.setText("--");
        }
    }
}
