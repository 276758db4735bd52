/*
 * Reads the sport mode from the intent and titles the screen with its name. On every resume it
 * totals all stored sessions of that mode for the logged-in user into a summary of count, distance
 * and calories. Start opens SportActivity with the mode and with whether the unit is metric at the
 * moment of the tap. Returning to this screen runs onResume again, so the totals are re-read.
 */
package com.lanremex.podsFine.function.home.activity;

import android.content.Intent;
import android.widget.TextView;

import com.lhzl.database.bean.SportDataBean;
import com.lhzl.database.manager.DataManagerFactory;
import com.lhzl.sportmodule.SportActivity;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.utils.StringUtils;

import java.util.List;

/**
 * One sport mode (extra "sportMode": 0 walk, 1 outdoor run, 2 cycling, 3 indoor run): its totals
 * so far, and Start, which runs a session of that mode in the unit now set.
 */
public class SportStartActivity extends BaseActivity {
    /**
     * Indexed by sportMode, so only 0 to 3 are valid; a larger extra throws when the title is set.
     */
    private static final int[] NAMES = {R.string.text_walking, R.string.text_run, R.string.text_cycling, R.string.text_indoor_running};
    private int sportMode;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        setTheme(skinType == 0 ? R.style.NoTitleTheme_CardDark : R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_start;
    }

    @Override
    protected void init() {
        // A missing extra means 0, the walking mode.
        sportMode = getIntent().getIntExtra("sportMode", 0);
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(NAMES[sportMode], skinType == 0 ? -1 : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        findViewById(R.id.sport_start_btn).setOnClickListener(v -> startActivity(new Intent(this, SportActivity.class)
                .putExtra("sportMode", sportMode).putExtra("startUnit", AppConfig.getInstance().isMetric())));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried in onResume rather than init, so the totals are read again whenever the screen
        // comes back to the front.
        List<SportDataBean> list = DataManagerFactory.getInstance().getSportDataManager().queryAllByMode(AppConfig.getInstance().getLoginInfo().getUid(), sportMode);
        double distance = 0;
        int calorie = 0;
        for (SportDataBean bean : list) {
            // Each distance is divided by 1000 before summing, matching the km label. For example,
            // 5000 and 3000 give 8.0.
            distance += bean.getDistance() / 1000d;
            calorie += bean.getCalorie();
        }
        // Miles use the factor 0.621, so 8.0 km shows as "4.97" with the miles label. An empty
        // list shows 0 sessions, "0.00" and 0 calories.
        boolean metric = AppConfig.getInstance().isMetric();
        ((TextView) findViewById(R.id.sport_start_total_tv)).setText(getString(R.string.sport_summary, list.size(),
                StringUtils.formatStr("%.2f", metric ? distance : distance * 0.621) + " " + getString(metric ? R.string.text_km : R.string.text_miles), calorie));
    }
}
