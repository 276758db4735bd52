/*
 * Lists the functions that can be assigned to one key gesture on one side, with the current
 * function checked. On a tap it writes the choice into the shared EpKeyFunBean and sends it over
 * BLE. It then returns the chosen key with result code 100 and finishes. The gesture (1 single, 2
 * double, 3 triple, 4 long), the side and optional mirroring to the other side all come from
 * intent extras read in init.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.EpKeyFunBean;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.podsFine.device.adapter.BtnFunSetAdapter;
import com.lanremex.podsFine.function.podsFine.device.bean.BtnFunSetBean;
import com.lanremex.podsFine.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BtnFunSetActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.fun_list)
    ListView funList;
    /**
     * Rows are built once in init, in the order of the device's function map; each row holds a
     * function byte, its label and a checked flag.
     */
    private List<BtnFunSetBean> list = new ArrayList<>();
    private BtnFunSetAdapter adapter;
    /**
     * Callers must pass 1 to 4, because setType - 1 indexes the per-side function arrays.
     */
    private int setType;
    private boolean isLeft;
    private boolean needSync;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_btn_fun_set;
    }

    @Override
    protected void init() {
        setType = getIntent().getIntExtra("value", 0);
        needSync = getIntent().getBooleanExtra("key_set_sync", false);
        // A key_index of 0 selects the left side; any other value selects the right side.
        isLeft = getIntent().getIntExtra("key_index", 0) == 0;
        if (setType == 1) {
            titleBar.setTitle(R.string.single_click_text, Color.BLACK);
        } else if (setType == 2) {
            titleBar.setTitle(R.string.double_click_text, Color.BLACK);
        } else if (setType == 3) {
            titleBar.setTitle(R.string.triple_click_text, Color.BLACK);
        } else if (setType == 4) {
            titleBar.setTitle(R.string.long_click_text, Color.BLACK);
        }
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        // A stored key-function bean is required here, since the loop reads it without a null
        // check.
        EpKeyFunBean epKeyFunBean = AppConfig.getInstance().getEpKeyFunBean();
        for (byte b : epKeyFunBean.getFunMap()) {
            byte curFunLeft = epKeyFunBean.getCurFunLeft()[setType - 1];
            byte curFunRight = epKeyFunBean.getCurFunRight()[setType - 1];
            // ANC devices hide function 0x0A; an unset key (0) counts as function 1
            if (AppConfig.getInstance().getDeviceFun().isSupportANC() && b == (byte) 0x0A) {
            } else {
                // For example, on a double click the left entry curFunLeft[1] is 0, so the row
                // whose byte is 0x01 is the one marked as checked.
                list.add(new BtnFunSetBean(b, StringUtils.funStr(this, b),
                        (isLeft ? (curFunLeft == (byte) 0x00 ? (byte) 0x01 : curFunLeft) : (curFunRight == (byte) 0x00 ? (byte) 0x01 : curFunRight)) == b));
            }
        }
        adapter = new BtnFunSetAdapter(list, this);
        funList.setAdapter(adapter);
        funList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unchecking every row first keeps exactly one row checked.
                for (BtnFunSetBean bean : list) {
                    bean.setCheck(false);
                }
                list.get(position).setCheck(true);
                adapter.notifyDataSetChanged();
                EpKeyFunBean epKeyFunBean = AppConfig.getInstance().getEpKeyFunBean();
                if (isLeft) {
                    byte[] curFunLeft = epKeyFunBean.getCurFunLeft();
                    // The array from the getter is changed in place and then set back, so the
                    // stored bean keeps the new function for this gesture.
                    curFunLeft[setType - 1] = (byte) list.get(position).getKey();
                    epKeyFunBean.setCurFunLeft(curFunLeft);
                    // When sync is on, the same function is also written into the other side's
                    // slot for this gesture.
                    if (needSync) {
                        byte[] curFunRight = epKeyFunBean.getCurFunRight();
                        curFunRight[setType - 1] = (byte) list.get(position).getKey();
                        epKeyFunBean.setCurFunRight(curFunRight);
                    }
                } else {
                    byte[] curFunRight = epKeyFunBean.getCurFunRight();
                    curFunRight[setType - 1] = (byte) list.get(position).getKey();
                    epKeyFunBean.setCurFunRight(curFunRight);
                    if (needSync) {
                        byte[] curFunLeft = epKeyFunBean.getCurFunLeft();
                        curFunLeft[setType - 1] = (byte) list.get(position).getKey();
                        epKeyFunBean.setCurFunLeft(curFunLeft);
                    }
                }
                // The whole bean is sent, including both sides and every gesture, not just the
                // slot that changed.
                NotifyWriteUtils.getInstance().write(CommandUtils.setEpKeyFunSetting(epKeyFunBean));
                Intent intent = new Intent();
                intent.putExtra("select_index", list.get(position).getKey());
                // The caller reads result code 100 and select_index to learn which function was
                // chosen.
                setResult(100, intent);
                finish();
            }
        });
    }

}
