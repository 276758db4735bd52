/*
 * Shows the current distance unit and opens UnitSetActivity to change it. The unit text is read
 * again in onResume, so a change made there shows on return.
 */
package com.lanremex.podsFine.function.sport;

import android.widget.TextView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.podsFine.device.unit.UnitSetActivity;

/**
 * Sport settings: the distance unit that sessions start in, changed on the unit screen.
 */
public class SportSettingActivity extends BaseActivity {

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // skinType 0 picks the dark card theme, and any other value picks the light one.
        setTheme(skinType == 0 ? R.style.NoTitleTheme_CardDark : R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sport_setting;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        // -1 is the int value of opaque white, used for the dark skin's title. Other skins take
        // title_textColor_light.
        titleBar.setTitle(R.string.sport_setting, skinType == 0 ? -1 : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        findViewById(R.id.sport_setting_unit_rl).setOnClickListener(v -> showActivity(UnitSetActivity.class));
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, not only on creation, so the text always matches the
        // stored unit.
        super.onResume();
        ((TextView) findViewById(R.id.sport_setting_unit_tv)).setText(AppConfig.getInstance().isMetric() ? R.string.text_km : R.string.text_miles);
    }
}
