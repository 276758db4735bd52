/*
 * Builds one text row for each health record type from 1 to 5 and shows the rows in a plain
 * ListView. Each row is the type's name from NAMES, followed by the day's latest record from
 * HealthHistoryFragment.todayLast as formatted by formatValue, or "--" when there is none. The
 * values are read once in init, so the list does not refresh while the screen stays open.
 */
package com.lanremex.podsFine.function.healthcare.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lhzl.database.bean.health.HealthData;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HealthHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Health care (for users who keep data in the cloud): today's latest value of each health record.
 */
public class HealthCareActivity extends BaseActivity {
    /**
     * Indexed by record type minus one: type 1 is heart rate, 2 blood pressure, 3 blood oxygen, 4
     * sleep and 5 glucose. The loop in init runs over exactly these five.
     */
    private static final int[] NAMES = {R.string.home_tab_hr, R.string.home_tab_blood, R.string.ox_text,
            R.string.home_tab_sleep, R.string.glu_text};

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Skin 0 gets the dark card theme; any other skin gets the light one.
        setTheme(skinType == 0 ? R.style.NoTitleTheme_CardDark : R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_o1_record_list;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.health_care, skinType == 0 ? -1 : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        List<String> rows = new ArrayList<>();
        for (int type = 1; type <= NAMES.length; type++) {
            HealthData last = HealthHistoryFragment.todayLast(type);
            // For example, type 3 reads NAMES[2], so the row is the oxygen name, two spaces, then
            // the formatted value or "--".
            rows.add(getString(NAMES[type - 1]) + "  " + (last == null ? "--" : HealthHistoryFragment.formatValue(this, last)));
        }
        ((ListView) findViewById(R.id.record_list_lv)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
