package com.lanremex.podsFine.function.home.activity;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.ble.utils.CommandUtils;

/**
 * Measures blood pressure on the device (cmd 6 key 5); the device's blood pressure record (health
 * type 2) ends the measurement.
 */
public class BpMeasureActivity extends BoMeasureActivity {

    @Override
    protected int type() {
        return 2;
    }

    @Override
    protected int titleRes() {
        return R.string.home_tab_blood;
    }

    @Override
    protected byte[] request() {
        return CommandUtils.sendRequestBloodPressure();
    }
}
