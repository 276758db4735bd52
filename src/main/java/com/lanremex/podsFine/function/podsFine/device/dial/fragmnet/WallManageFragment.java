/*
 * Shows a paged list of dials in a two-column grid, fetched ten at a time. Pull-to-refresh,
 * onResume and the first init all request page 1, and load-more requests the next page. Every
 * request goes through getOwnerList, which reads the shared page field. Its success callback
 * replaces or appends data, stores lastPage and sets the load-more footer, while its failure
 * callback rolls page back.
 */
package com.lanremex.podsFine.function.podsFine.device.dial.fragmnet;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.function.podsFine.device.dial.DialDetailsActivity;
import com.lanremex.podsFine.function.podsFine.device.dial.DownloadRecordActivity;
import com.lanremex.podsFine.function.podsFine.device.dial.adapter.WallManagerAdapter;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.view.LoadMoreView;
import com.ys.module.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

public class WallManageFragment extends BaseFragment {

    @BindView(R.id.download_rl)
    RelativeLayout downloadRl;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.record_refresh_view)
    SwipeRefreshLayout swipeRefreshLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WallManagerAdapter adapter;
    /**
     * page is the page most recently requested, and lastPage is the page count from the last
     * successful response; load-more advances only while page is below lastPage.
     */
    private int page = 1;
    private int lastPage = 1;
    /**
     * Time of the last accepted pull-to-refresh; a value of 0 lets the next pull through at once.
     */
    private long lastRefreshTime = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_wall_manage;
    }

    @Override
    protected void init() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull within 3 s of the last accepted one fetches nothing, and its spinner is
            // hidden 2 s later. Example: a pull accepted at t = 0 and a second pull at t = 2000 ms
            // leaves the second ignored, with its spinner cleared at t = 4000 ms.
            if ((System.currentTimeMillis() - lastRefreshTime) > 3000) {
                lastRefreshTime = System.currentTimeMillis();
                page = 1;
                getOwnerList();
            } else {
                mHandler.postDelayed(() -> {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        downloadRl.setOnClickListener(v -> showActivity(DownloadRecordActivity.class));
        adapter = new WallManagerAdapter(R.layout.item_wallpaper, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // With this off, load-more does not fire when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            LogUtils.e("onLoadMore ----- onLoadMore");
            // Example: with lastPage 3, reaching the end on page 2 fetches page 3, and on page 3
            // nothing is requested.
            if (page < lastPage) {
                page++;
                getOwnerList();
            }
        });
        adapter.setOnClickListener((view, bean, position) -> {
            Intent intent = new Intent(mActivity, DialDetailsActivity.class);
            intent.putExtra("value", String.valueOf(bean.getDial_id()));
            startActivity(intent);
        });
        getOwnerList();
    }

    /**
     * Builds the query from the connected device's settings and the current page field, so callers
     * must set page before calling.
     */
    private void getOwnerList() {
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        // Platform 9 always asks for format 7, and platform 10 sends its own code format. Any
        // other platform sends its platform number instead of a format.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            map.put("format_id", "7");
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
            map.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else {
            map.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        map.put("page", String.valueOf(page));
        map.put("limit", "10");
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getOwnerList(map), ownerListBean -> {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            adapter.getLoadMoreModule().loadMoreComplete();
            lastPage = ownerListBean.getLast_page();
            if (ownerListBean.getData() != null) {
                // Page 1 replaces the whole list and later pages append; a null data field leaves
                // the list as it was.
                if (page == 1) {
                    adapter.updateData(ownerListBean.getData());
                } else {
                    adapter.addData(ownerListBean.getData());
                }
            }
            // Runs 200 ms after the data change. Example: page 2 of last_page 2 marks the end,
            // while page 1 of 3 calls loadMoreToLoading.
            mHandler.postDelayed(() -> {
                if (page == lastPage) {
                    adapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    adapter.getLoadMoreModule().loadMoreToLoading();
                }
            }, 200);
        }, throwable -> {
            // A failed load-more rolls page back and marks loading as failed, and the throttle is
            // cleared so the next pull retries immediately.
            lastRefreshTime = 0;
            // A failed first page leaves page at 1 and the list untouched.
            if (page > 1) {
                page--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads from page 1, replacing whatever pages were loaded.
        page = 1;
        getOwnerList();
    }
}
