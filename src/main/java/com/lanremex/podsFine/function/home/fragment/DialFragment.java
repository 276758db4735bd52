/*
 * Hosts four dial pages in a ViewPager2 (mall, my dials, DIY and preview, at indices 0 to 3) and
 * switches them only from its tab row, because swiping is turned off. Whether the first three tabs
 * respond depends on isClickAble, which is true only while a bound device is connected. init sets
 * it from the stored DEVICE_INFO and the BLE manager; after that, EventBus string events and the
 * disconnect callback move it together with the page. setTabTitle redraws the tab row from
 * selectedPage, isClickAble and skinType after each change. onDestroy undoes the three
 * registrations made in init.
 */
package com.lanremex.podsFine.function.home.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseStatusBarFragment;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.ble.listener.BleStateListener;
import com.lanremex.podsFine.function.home.fragment.adapter.DialVpAdapter;
import com.lanremex.podsFine.function.home.fragment.dial.fragment.DialMallFragment;
import com.lanremex.podsFine.function.home.fragment.dial.fragment.DiyDialFragment;
import com.lanremex.podsFine.function.home.fragment.dial.fragment.MyDialFragment;
import com.lanremex.podsFine.function.home.fragment.dial.fragment.PreviewDialFragment;
import com.lanremex.podsFine.sharedpreferences.DeviceBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.skin.SkinChangeHelper;
import com.lanremex.podsFine.skin.SkinManager;
import com.ys.module.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialFragment extends BaseStatusBarFragment implements SkinChangeHelper.SkinChangeListener, BleStateListener {

    @BindView(R.id.dial_fragment_ll)
    View rootLayout;
    @BindView(R.id.fragment_dial_view_pager)
    ViewPager2 viewPager;
    @BindView(R.id.fragment_dial_save_tv)
    TextView saveTv;

    /**
     * Gates the mall, my and DIY tabs and greys their titles; the preview tab ignores it.
     */
    private boolean isClickAble = false;
    /**
     * Index into fragmentList. It starts at 3 so an unbound or disconnected device opens on the
     * preview page.
     */
    private int selectedPage = 3;
    private PreviewDialFragment previewFragment;
    private DialVpAdapter adapter;

    @BindView(R.id.fragment_dial_mall_title_rbtn)
    RadioButton mallRBtn;
    @BindView(R.id.fragment_dial_my_title_rbtn)
    RadioButton myRBtn;
    @BindView(R.id.fragment_dial_diy_title_rbtn)
    RadioButton diyRBtn;
    @BindView(R.id.fragment_dial_preview_title_rbtn)
    RadioButton previewRBtn;
    @BindView(R.id.fragment_dial_mall_title_tv)
    MarqueeTextView mallTitleTv;
    @BindView(R.id.fragment_dial_my_title_tv)
    MarqueeTextView myTitleTv;
    @BindView(R.id.fragment_dial_diy_title_tv)
    MarqueeTextView diyTitleTv;
    @BindView(R.id.fragment_dial_preview_title_tv)
    MarqueeTextView previewTitleTv;
    @BindView(R.id.fragment_dial_preview_title_rl)
    RelativeLayout previewTitleRl;

    private DialMallFragment mallFragment;
    private MyDialFragment myFragment;
    private DiyDialFragment diyFragment;

    /**
     * The order here fixes the page indices used throughout: mall 0, my 1, DIY 2, preview 3.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * 0 selects the white title colours in setTabTitle; any other value selects the dark ones.
     */
    private int skinType = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_dial;
    }


    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        MBleManager.getInstance().addConnectStateListener(this);
        SkinChangeHelper.getInstance().registerListener(this);

        skinType = AppConfig.getInstance().getSkinType();

        diyFragment = new DiyDialFragment();
        mallFragment = new DialMallFragment();
        myFragment = new MyDialFragment();
        previewFragment = new PreviewDialFragment();


        fragmentList.add(mallFragment);
        fragmentList.add(myFragment);
        fragmentList.add(diyFragment);
        fragmentList.add(previewFragment);

        adapter = new DialVpAdapter(this, fragmentList);
        viewPager.setAdapter(adapter);

        // Reads the saved device record. Null means nothing was stored, and both a bind and a live
        // connection are required before the tabs unlock.
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);

        if (deviceBean != null && deviceBean.isBind() && MBleManager.getInstance().isConnect()) {
            selectedPage = 0;
            // With a connected device the preview tab is hidden, leaving only the three unlocked
            // tabs.
            previewTitleRl.setVisibility(View.GONE);
            viewPager.setCurrentItem(selectedPage);
            isClickAble = true;
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(selectedPage);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Save shows only when the pager rests exactly on page 1 or 2. Any nonzero offset,
                // meaning mid-scroll, hides it so it does not show while moving between pages.
                if (positionOffset == 0f && (position == 1 || position == 2)) {
                    saveTv.setVisibility(View.VISIBLE);
                } else {
                    saveTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps selectedPage in step with the pager, so the save button and setTabTitle
                // follow any page change, including ones made by setCurrentItem.
                selectedPage = position;

                setTabTitle();

                if (position == 1 || position == 2) {
                    saveTv.setVisibility(View.VISIBLE);
                } else {
                    saveTv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Swiping is off, so pages change only through onClick, the events and the disconnect
        // callback, each of which accounts for isClickAble.
        viewPager.setUserInputEnabled(false);
    }

    @OnClick({R.id.fragment_dial_diy_title_rl, R.id.fragment_dial_mall_title_rl, R.id.fragment_dial_my_title_rl, R.id.fragment_dial_preview_title_rl, R.id.fragment_dial_save_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_dial_mall_title_rl:
                // A locked tab returns before setTabTitle, so tapping it changes nothing on
                // screen.
                if (!isClickAble) {
                    return;
                }

                selectedPage = 0;
                viewPager.setCurrentItem(selectedPage);
                break;
            case R.id.fragment_dial_my_title_rl:
                if (!isClickAble) {
                    return;
                }
                selectedPage = 1;
                viewPager.setCurrentItem(selectedPage);
                break;
            case R.id.fragment_dial_diy_title_rl:
                if (!isClickAble) {
                    return;
                }
                selectedPage = 2;
                viewPager.setCurrentItem(selectedPage);
                break;
            case R.id.fragment_dial_preview_title_rl:
                // The preview tab is always reachable, even while the others are locked.
                selectedPage = 3;
                viewPager.setCurrentItem(selectedPage);
                break;
            // Save acts only on the my or DIY page, the only pages where it is shown. It returns
            // early because the page does not change, so no redraw is needed.
            case R.id.fragment_dial_save_tv:
                if (selectedPage == 1) {
                    myFragment.saveChange();
                } else if (selectedPage == 2) {
                    diyFragment.saveChange();
                }
                return;
        }

        // onPageSelected also redraws; calling here as well redraws even when the pager does not
        // report a new selection.
        setTabTitle();
    }

    private void setTabTitle() {
        // Unselected colours first: locked tabs use gray_14 and unlocked tabs use the skin colour,
        // while the preview title always uses the skin colour. Then the selected tab is recoloured
        // blue_9 and its radio is checked. For example, locked with skinType 1 and selectedPage 3
        // gives grey mall, my and DIY titles and a blue, checked preview.
        mallTitleTv.setTextColor(isClickAble ? skinType == 0 ? ContextCompat.getColor(mActivity, R.color.white) :
                ContextCompat.getColor(mActivity, R.color.color_black_4) : ContextCompat.getColor(mActivity, R.color.color_gray_14));
        myTitleTv.setTextColor(isClickAble ? skinType == 0 ? ContextCompat.getColor(mActivity, R.color.white) :
                ContextCompat.getColor(mActivity, R.color.color_black_4) : ContextCompat.getColor(mActivity, R.color.color_gray_14));
        diyTitleTv.setTextColor(isClickAble ? skinType == 0 ? ContextCompat.getColor(mActivity, R.color.white) :
                ContextCompat.getColor(mActivity, R.color.color_black_4) : ContextCompat.getColor(mActivity, R.color.color_gray_14));
        previewTitleTv.setTextColor(skinType == 0 ? ContextCompat.getColor(mActivity, R.color.white) : ContextCompat.getColor(mActivity, R.color.color_black_4));
        // All radios are cleared first, so only the selected page's radio ends up checked.
        mallRBtn.setChecked(false);
        myRBtn.setChecked(false);
        diyRBtn.setChecked(false);
        previewRBtn.setChecked(false);

        switch (selectedPage) {
            case 0:
                mallTitleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_blue_9));
                mallRBtn.setChecked(true);
                break;
            case 1:
                myTitleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_blue_9));
                myRBtn.setChecked(true);
                break;
            case 2:
                diyTitleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_blue_9));
                diyRBtn.setChecked(true);
                break;
            case 3:
                previewTitleTv.setTextColor(ContextCompat.getColor(mActivity, R.color.color_blue_9));
                previewRBtn.setChecked(true);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String event) {
        // Bind success unlocks the tabs and jumps to the mall page, and connect failure locks them
        // and returns to preview. Unbinding does the same as a failure but sets the page
        // unconditionally. Any other string is ignored.
        if ("event_device_bind_success".equals(event)) {
            previewTitleRl.setVisibility(View.GONE);

            if (selectedPage != 0) {
                selectedPage = 0;
                viewPager.setCurrentItem(selectedPage);
            }

            isClickAble = true;
            setTabTitle();
        } else if ("event_device_connect_fail".equals(event)) {
            previewTitleRl.setVisibility(View.VISIBLE);

            if (selectedPage != 3) {
                selectedPage = 3;
                viewPager.setCurrentItem(selectedPage);
            }
            isClickAble = false;
            setTabTitle();
        } else if ("event_unbind_device".equals(event)) {
            selectedPage = 3;
            previewTitleRl.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(selectedPage);
            isClickAble = false;
            setTabTitle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Undoes the three registrations made in init. Without this, the singletons and EventBus
        // would keep calling a destroyed fragment whose bound views are gone.
        EventBus.getDefault().unregister(this);
        SkinChangeHelper.getInstance().unRegisterListener(this);
        MBleManager.getInstance().removeConnectStateListener(this);
        super.onDestroy();
    }

    @Override
    public void onSkinChange() {
        // Re-reads skinType before setTabTitle so the unselected title colours match the new skin.
        SkinManager.getInstance().changeSkin(rootLayout);
        skinType = AppConfig.getInstance().getSkinType();
        setTabTitle();
    }


    /**
     * The start, fail and success callbacks do nothing; tab locking follows the EventBus events
     * and onDisConnected.
     */
    @Override
    public void onStartConnect() {

    }

    @Override
    public void onConnectFail() {

    }

    @Override
    public void onConnectSuccess() {

    }

    @Override
    public void onDisConnected() {
        DeviceBean deviceBean = SpUtils.getShareData("DEVICE_INFO", DeviceBean.class);
        // Acts only for a bound device; with no stored record or an unbound one, the tabs are left
        // as they are. The manager is queried again: if it still reports a connection, the tabs
        // unlock and go to the mall page, and otherwise they lock onto preview.
        if (deviceBean != null && deviceBean.isBind()) {
            if (MBleManager.getInstance().isConnect()) {
                previewTitleRl.setVisibility(View.GONE);
                isClickAble = true;
                setTabTitle();
                // The title drawn just above uses the old page. Switching here fires
                // onPageSelected, which redraws with page 0.
                if (selectedPage != 0) {
                    selectedPage = 0;
                    viewPager.setCurrentItem(selectedPage);
                }
            } else {
                selectedPage = 3;
                previewTitleRl.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(selectedPage);
                isClickAble = false;
                setTabTitle();
            }
        }
    }

    @Override
    public void onNotifySuccess(String uuid) {

    }

    @Override
    public void onNotifyFail(String uuid) {

    }
}
