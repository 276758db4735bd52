/*
 * Lists every glucose record of the logged-in user as plain text rows of time and value. One query
 * covers all times, each row is put in front of the earlier ones, and the ListView falls back to
 * the empty text when there are none.
 */
package com.lanremex.podsFine.function.home.fragment.newHistory;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lhzl.database.bean.health.HealthData;
import com.lhzl.database.manager.DataManagerFactory;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.home.fragment.newHistory.fragment.HealthHistoryFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every stored blood glucose record, newest first.
 */
public class GluRecordActivity extends BaseActivity {

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // skinType 0 picks the dark card theme and any other value the light one.
        setTheme(skinType == 0 ? R.style.NoTitleTheme_CardDark : R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_o1_record_list;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.glu_text, skinType == 0 ? -1 : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        List<String> rows = new ArrayList<>();
        // Type 5 is the glucose type that HistoryGluFragment also uses; the range from 0 to
        // Long.MAX_VALUE takes in every time stamp.
        for (HealthData data : DataManagerFactory.getInstance().getHealthManager().query(AppConfig.getInstance().getLoginInfo().getUid(), 5, 0, Long.MAX_VALUE)) {
            // Inserting at index 0 reverses the query's order, so the newest is first when the
            // query returns oldest first; type 5 falls to formatValue's default, a bare number
            // without unit.
            rows.add(0, format.format(data.getTime()) + "  " + HealthHistoryFragment.formatValue(this, data));
        }
        ListView listView = findViewById(R.id.record_list_lv);
        listView.setEmptyView(findViewById(R.id.record_empty_tv));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
