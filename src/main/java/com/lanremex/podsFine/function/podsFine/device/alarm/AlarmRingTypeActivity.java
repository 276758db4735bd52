/*
 * Lets the user pick one of three alert modes from a list and returns the choice to the caller.
 * init reads the incoming "ring_mode" index and fills a three-entry list whose order defines what
 * each index means. It hands that list to RingAdapter with the incoming index checked. Tapping a
 * row moves the check, and the confirm button returns the index as "ringMode" and the row's label
 * as "ring_mode_name" with RESULT_OK.
 */
package com.lanremex.podsFine.function.podsFine.device.alarm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;

import butterknife.BindView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.podsFine.device.alarm.adpater.RingAdapter;
import com.lanremex.podsFine.function.podsFine.device.alarm.bean.RingBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmRingTypeActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Index into ringBean, 0 to 2 in the order the entries are added in init; it holds both the
     * value passed in and the value confirm returns.
     */
    private int ringMode;
    private RingAdapter ringAdapter;
    private List<RingBean> ringBean  = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alarm_ring_type;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.tv_power_warn_time, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setRightImage(R.mipmap.icon_pods_confirm);
        titleBar.setRightCallback(v -> {
            Intent intent = new Intent();
            intent.putExtra("ringMode",ringMode);
            // Relies on ringMode being 0 to 2; an incoming "ring_mode" outside that range makes
            // get throw here.
            intent.putExtra("ring_mode_name",ringBean.get(ringMode).getRingName());
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
        ringMode = getIntent().getIntExtra("ring_mode", 0);

        ringBean.add(new RingBean(getString(R.string.text_ring_only)));
        ringBean.add(new RingBean(getString(R.string.text_vibrate_only)));
        ringBean.add(new RingBean(getString(R.string.text_ring_and_vibrate)));

        ringAdapter = new RingAdapter(this,ringBean);
        ringAdapter.setSelect(ringMode);
        listview.setAdapter(ringAdapter);
        listview.setSelection(ringMode);
        listview.setOnItemClickListener((parent, view, position, id) -> {
            ringMode = position;
            ringAdapter.setSelect(position);
            ringAdapter.getUpdate(ringBean);
        });
    }
}
