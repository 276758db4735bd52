/*
 * Fills a three-column grid with the face codes stored under "watch_face_setting" and marks the
 * stored current code on every resume, so a sync that changed the settings shows when the page
 * returns. saveChange takes the code picked in the adapter, sends it to the device and stores a
 * new settings bean with that code as current. The adapter created in init is used by onResume and
 * saveChange, so both need init to have run first.
 */
package com.lanremex.podsFine.function.home.fragment.dial.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.home.fragment.dial.adapter.MyDialAdapter;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.ys.module.toast.ToastTool;

import java.util.Arrays;

/**
 * The watch faces on the device ("watch_face_setting", kept by the sync): the current one is
 * ticked, the user picks another and saveChange() makes it current on the device.
 */
public class MyDialFragment extends BaseFragment {
    @BindView(R.id.my_dial_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.my_dial_empty_tv)
    TextView emptyTv;

    private MyDialAdapter adapter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my_dial;
    }

    @Override
    protected void init() {
        adapter = new MyDialAdapter(R.layout.item_my_dial);
        // Three faces per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        // No stored bean or no code array counts as empty: the grid is cleared, nothing is ticked
        // and the empty text shows.
        boolean empty = watchFaceBean == null || watchFaceBean.getWatchFaceCodeArr() == null;
        adapter.setList(empty ? null : Arrays.asList(watchFaceBean.getWatchFaceCodeArr()));
        adapter.setSelectCode(empty ? null : watchFaceBean.getCurrentCode());
        emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the picked face to the device (0x0B/3) and keeps it as the current one.
     */
    public void saveChange() {
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        String code = adapter.getSelectCode();
        // Returns without a toast when no settings are stored, no face is picked or the device is
        // busy, so the user sees nothing happen in those cases.
        if (watchFaceBean == null || code == null || !BleUtils.isDeviceIdle()) {
            return;
        }
        // The return of write is not checked; the new current code is stored right after the call.
        NotifyWriteUtils.getInstance().write(CommandUtils.setWatchFace(code));
        // A new bean replaces the stored one: only the current code changes, while the code array
        // and both sizes are copied from the stored bean.
        SpUtils.saveJsonData("watch_face_setting", new WatchFaceBean(code, watchFaceBean.getWatchFaceCodeArr(),
                watchFaceBean.getDefaultDialSize(), watchFaceBean.getDefaultPaperSize()));
        ToastTool.showNormalShort(mActivity, R.string.setting_success_text);
    }
}
