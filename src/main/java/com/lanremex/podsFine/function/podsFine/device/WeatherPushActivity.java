/*
 * Shows whether weather push is on, a flag kept in shared preferences under isPushWeather that
 * defaults to true, and the temperature unit symbol, whose row opens the unit screen when tapped.
 * Each checkbox change saves the new flag and posts the string event event_push_weather. The unit
 * symbol is set from AppConfig at start and updated by UnitChangeEvent.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.event.UnitChangeEvent;
import com.lanremex.podsFine.function.podsFine.device.unit.TemperatureUnitActivity;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherPushActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.cb_push_weather)
    CheckBox cbPushWeather;
    @BindView(R.id.layout_temp)
    RelativeLayout layout_temp;
    @BindView(R.id.text_temp_value)
    TextView tempValue;

    private final Handler handler = new Handler(Looper.getMainLooper());



    @Override
    protected int setLayoutId() {
        return R.layout.activity_weather_push;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.text_push_weather, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        layout_temp.setOnClickListener(view -> showActivity(TemperatureUnitActivity.class));
        // The stored value is cast to Boolean; on first run, the default true checks the box.
        cbPushWeather.setChecked((Boolean) SpUtils.getData("isPushWeather", true));
        // The listener is attached after setChecked, so loading the stored state does not save or
        // post again.
        cbPushWeather.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                SpUtils.saveData("isPushWeather",  true);
            } else {
                SpUtils.saveData("isPushWeather",  false);
            }
            // Posted on every change, whether the box was turned on or off.
            EventBus.getDefault().post("event_push_weather");
        });
        if(AppConfig.getInstance().isCelsius()){
            tempValue.setText("℃");
        }else {
            tempValue.setText("℉");
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Updates the unit symbol when a unit change event arrives while this screen is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingUnit(UnitChangeEvent event){
        if(event.isCelsius()){
            tempValue.setText("℃");
        }else {
            tempValue.setText("℉");
        }
    }

}
