/*
 * Runs a single on-demand measurement. When BleUtils reports the device idle, the button locks
 * itself, starts the picture's animation and writes the request bytes through NotifyWriteUtils.
 * The measurement ends either when a successful SyncDataEvent of this screen's type arrives while
 * today has a record to show, or after the 30 s timeout in resetRun. type, titleRes and request
 * are the only per-measurement parts, so a subclass such as BpMeasureActivity measures another
 * record by overriding them. The EventBus registration in init is paired with unregistering in
 * onDestroy.
 */
package com.lanremex.podsFine.function.home.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lhzl.database.bean.health.HealthData;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.SyncDataEvent;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HealthHistoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Measures blood oxygen on the device (cmd 6 key 6), as HrMeasureActivity does heart rate: the
 * device's blood oxygen record (health type 3) ends the measurement and shows today's latest value.
 */
public class BoMeasureActivity extends BaseActivity {
    /**
     * Main-looper handler for the timeout. onDestroy clears it, so no reset touches the views of a
     * destroyed screen.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single object so that removeCallbacks can find and cancel the pending timeout.
     */
    private final Runnable resetRun = () -> setMeasuring(false);
    private TextView resultTv;
    private Button measureBtn;
    private ImageView measureImg;

    /** The health record type that this screen measures. */
    protected int type() {
        return 3;
    }

    protected int titleRes() {
        return R.string.ox_text;
    }

    protected byte[] request() {
        return CommandUtils.sendRequestBloodOxygen();
    }

    @Override
    protected void beforeContent() {
        super.beforeContent();
        setTheme(skinType == 0 ? R.style.NoTitleTheme_CardDark : R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_measure_hr;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(titleRes(), skinType == 0 ? -1 : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        resultTv = findViewById(R.id.home_hr_measure_result_tv);
        measureBtn = findViewById(R.id.toggle_hr);
        measureImg = findViewById(R.id.measure_hr_img);
        // Registered before any click can start a measurement, so no result event is missed.
        EventBus.getDefault().register(this);
        showTodayLast();
        measureBtn.setOnClickListener(v -> {
            // A click while the device is busy does nothing: no state changes and nothing is
            // written.
            if (BleUtils.isDeviceIdle()) {
                setMeasuring(true);
                NotifyWriteUtils.getInstance().write(request());
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** While measuring (at most 30 s) the button is off and the picture turns. */
    private void setMeasuring(boolean measuring) {
        measureBtn.setClickable(!measuring);
        measureBtn.setBackgroundResource(measuring ? R.drawable.shape_measure_unavailable_btn : R.drawable.shape_measure_hr_start_btn);
        // Any earlier timeout is cancelled first. A restart therefore gets a fresh 30 s, and a
        // stop leaves no timeout pending.
        handler.removeCallbacks(resetRun);
        if (measuring) {
            resultTv.setText("--");
            measureImg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_measure));
            // 30000 ms is 30 s. If no matching event ends the measurement first, resetRun unlocks
            // the button and stops the animation.
            handler.postDelayed(resetRun, 30000);
        } else {
            measureImg.clearAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncSuccess(SyncDataEvent event) {
        // A failed sync, an event of another type, or a sync that leaves today without a record
        // keeps the measurement running. Because && stops at the first false, showTodayLast (which
        // also updates the text) runs only for a successful sync of this type.
        if (event.isSuccess() && event.getType() == type() && showTodayLast()) {
            setMeasuring(false);
        }
    }

    /** Shows today's latest record ("--" when there is none); tells whether there was one. */
    private boolean showTodayLast() {
        HealthData last = HealthHistoryFragment.todayLast(type());
        resultTv.setText(last == null ? "--" : HealthHistoryFragment.formatValue(this, last));
        return last != null;
    }
}
