package com.lanremex.podsFine.function.home.fragment.newHistory;

import android.widget.ListView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;

/**
 * The sport records that the device uploads. The device protocol of the app has no frame for
 * them (BleDataUtils parses health and step records only), so the list shows its empty text.
 */
public class DeviceSportRecordActivity extends BaseActivity {

    @Override
    protected void beforeContent() {
        super.beforeContent();
        setTheme(skinType == 0 ? R.style.NoTitleTheme_CardDark : R.style.NoTitleTheme_CardLight);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_o1_record_list;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.record, skinType == 0 ? -1 : getResources().getColor(R.color.title_textColor_light));
        titleBar.setLeftImage(skinType == 0 ? R.mipmap.icon_back : R.mipmap.icon_set_back);
        ((ListView) findViewById(R.id.record_list_lv)).setEmptyView(findViewById(R.id.record_empty_tv));
    }
}
