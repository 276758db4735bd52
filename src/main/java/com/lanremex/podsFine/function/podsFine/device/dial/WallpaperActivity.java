/*
 * Hosts three fragment pages in a ViewPager, each reached by swiping or by tapping a label. The
 * pages are wallpaper at index 0, custom at 1 and management at 2. Label taps move the pager, and
 * every page change restyles the labels through clickIndex, so the highlight follows the pager and
 * not the tap. Activity results are passed on to every fragment in the support fragment manager.
 */
package com.lanremex.podsFine.function.podsFine.device.dial;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.podsFine.device.dial.fragmnet.CustomFragment;
import com.lanremex.podsFine.function.podsFine.device.dial.fragmnet.WallManageFragment;
import com.lanremex.podsFine.function.podsFine.device.dial.fragmnet.WallpaperFragment;
import com.ys.module.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class WallpaperActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.wallpaper_tv)
    MarqueeTextView wallpaperTv;
    @BindView(R.id.custom_tv)
    MarqueeTextView customTv;
    @BindView(R.id.wallpaper_manager_tv)
    MarqueeTextView managerTv;
    private WallpaperFragment wallpaperFragment;
    private WallManageFragment wallManageFragment;
    private CustomFragment customFragment;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wallpaper;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.wallpaper_text, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        if (wallpaperFragment == null) {
            wallpaperFragment = new WallpaperFragment();
        }
        if (wallManageFragment == null) {
            wallManageFragment = new WallManageFragment();
        }
        if (customFragment == null) {
            customFragment = new CustomFragment();
        }
        // The order added here fixes the page indices that onClick and clickIndex rely on: 0
        // wallpaper, 1 custom, 2 management.
        fragments.add(wallpaperFragment);
        fragments.add(customFragment);
        fragments.add(wallManageFragment);
        // With this behavior only the visible page's fragment is resumed. Off-screen pages stay
        // started but not resumed.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and setCurrentItem both land here, so label styling lives in one place.
                clickIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.wallpaper_tv,R.id.custom_tv,R.id.wallpaper_manager_tv})
    public void onClick(View view) {
        int id = view.getId();
        // The management label maps to index 2 and the custom label to 1, matching the order the
        // fragments were added, not the order of these branches.
        if (id==R.id.wallpaper_tv) {//表盘
            viewPager.setCurrentItem(0);
        }else if (id==R.id.wallpaper_manager_tv) {//管理
            viewPager.setCurrentItem(2);
        }else if (id==R.id.custom_tv) {//自定义
            viewPager.setCurrentItem(1);
        }
    }

    private void clickIndex(int index) {
        // Every label is reset to plain first, then only the selected one is highlighted. An index
        // outside 0–2 leaves all three plain.
        wallpaperTv.setBackgroundResource(R.color.trans);
        customTv.setBackgroundResource(R.color.trans);
        managerTv.setBackgroundResource(R.color.trans);
        wallpaperTv.setTextColor(Color.BLACK);
        customTv.setTextColor(Color.BLACK);
        managerTv.setTextColor(Color.BLACK);
        switch (index) {
            case 0://表盘
                wallpaperTv.setBackgroundResource(R.drawable.shape_gray19_corners12);
                wallpaperTv.setTextColor(Color.WHITE);
                break;
            case 1://自定义
                customTv.setBackgroundResource(R.drawable.shape_gray19_corners12);
                customTv.setTextColor(Color.WHITE);
                break;
            case 2://管理
                managerTv.setBackgroundResource(R.drawable.shape_gray19_corners12);
                managerTv.setTextColor(Color.WHITE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment the support manager holds gets the result, skipping null entries, so the
        // fragment that asked for it receives the data too.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
