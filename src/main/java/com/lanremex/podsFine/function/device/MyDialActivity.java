package com.lanremex.podsFine.function.device;

import android.graphics.Color;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.podsFine.device.dial.fragmnet.WallManageFragment;

/**
 * The user's own store dials (NewDialActivity's "my" entry, shown with the store): the list of
 * WallManageFragment, with its download records.
 */
public class MyDialActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial_page;
    }

    @Override
    protected void init() {
        getSupportFragmentManager().beginTransaction().replace(R.id.dial_page_container, new WallManageFragment()).commitNow();
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.my_dial_title, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
    }
}
