package com.lanremex.podsFine.function.device;

import android.graphics.Color;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.home.fragment.dial.fragment.MyDialFragment;

/**
 * The local watch faces, those on the device (NewDialActivity's "local" entry): MyDialFragment
 * lists them and the title's save button makes the picked one current.
 */
public class WatchFaceActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_dial_page;
    }

    @Override
    protected void init() {
        MyDialFragment fragment = new MyDialFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.dial_page_container, fragment).commitNow();
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.local_dial_title, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setRightBtnText(R.string.save, Color.BLACK);
        titleBar.setRightCallback(v -> fragment.saveChange());
    }
}
