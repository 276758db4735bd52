/*
 * Shows a paged three-column grid of watch faces for one category, fetched from the server and
 * filtered by the connected device's features. init wires pull-to-refresh, load-more and item
 * clicks; each of them sets or advances the shared page counter and then calls getDialList. Each
 * response replaces the grid when page is 1 and appends to it otherwise, and the lastPage it
 * reports decides whether load-more ends. An OK result from the details screen reloads from page
 * 1. Faces whose title matches a code in the saved watch_face_setting preference are dropped from
 * every page.
 */
package com.lanremex.podsFine.function.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.function.device.adapter.OnlineDialRecyclerAdapter;
import com.lanremex.podsFine.function.podsFine.device.dial.DialDetailsActivity;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.DialListBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.view.LoadMoreView;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class OnlineDialActivity extends BaseActivity {


    @BindView(R.id.online_dial_title)
    LinearLayout titleLl;

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.online_dial_recycler)
    RecyclerView recyclerView;

    @BindView(R.id.online_dial_refresh_view)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.online_dial_empty_view)
    QMUIEmptyView emptyView;

    private OnlineDialRecyclerAdapter adapter;

    private Handler mHandler = new Handler();

    // 默认第一页
    private int page = 1;
    /**
     * Last page number reported by the latest successful response. Starting equal to page means
     * load-more cannot advance before the first response arrives.
     */
    private int lastPage = 1;

    /**
     * Category id from the "value" extra, sent as cate_cid; it is 0 when the extra is absent.
     */
    private int Cid = 0;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        // A skin type of 0 picks the dark card theme and any other value picks the light one;
        // setTheme only affects views inflated after it.
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
        }
    }

    @Override
    protected void onCreateMap(Bundle savedInstanceState) {
        super.onCreateMap(savedInstanceState);
        setDisableStatusBar(false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_online_dial;
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        Cid = getIntent().getIntExtra("value", 0);
        titleBar.setTitle(title, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setTitleBg(R.color.trans);

        // Clearing the list and resetting page to 1 makes the next response go through updateData,
        // so it replaces the grid instead of appending to it.
        refreshLayout.setOnRefreshListener(() -> {
            page = 1;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getDialList();
        });


        adapter = new OnlineDialRecyclerAdapter(R.layout.item_dial_mall, new ArrayList<>());
        adapter.setOnItemClickListener((view, bean) -> {
            Intent intent = new Intent(OnlineDialActivity.this, DialDetailsActivity.class);
            intent.putExtra("value", String.valueOf(bean.getId()));
            // Request code 1001 is the one onActivityResult checks before it reloads.
            startActivityForResult(intent, 1001);
        });

        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // Keeps load-more from triggering on its own when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            LogUtils.e("onLoadMore ----- onLoadMore");
            // When page already equals lastPage nothing is fetched, so the footer keeps the end
            // state set after the last response.
            if (page < lastPage) {
                page++;
                getDialList();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);


        // The loading state matters later: while the empty view is showing, a failure shows a
        // full-screen retry instead of a toast.
        emptyView.show(true);
        getDialList();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result reloads, starting again from page 1 so the list is replaced rather
        // than extended.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            emptyView.show(true);
            page = 1;
            getDialList();
        }
    }

    /**
     * 获取表盘列表
     */
    private void getDialList() {
        // This is read fresh for each request. When the preference is missing it is null, binsize
        // falls back to its default and nothing is filtered.
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);

        Map<String, String> params = Constants.getPubQueryMap();
        params.put("bundle_id", "21");
        //设备特征
        String hexString = HexUtil.toHexString(BleUtils.getDeviceFeature());
        params.put("feature", hexString);
        //是否收费
        params.put("is_payment", "0");
        params.put("page", String.valueOf(page));

        //厂商平台

        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            params.put("format_id", "7");
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
            params.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else {
            params.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }

        // 编码格式Id
        int codeFormat = AppConfig.getInstance().getDeviceFun().getCodeFormat();
        // This can overwrite the format_id set above: platform 9 with codeFormat 8 sends format_id
        // 8, not 7.
        if (codeFormat >= 8) {
            params.put("format_id", String.valueOf(codeFormat));
        }
        params.put("cate_cid", String.valueOf(Cid));

        // Without a saved setting the size sent is 50 * 1024 = 51200.
        params.put("binsize", String.valueOf(watchFaceBean != null ? watchFaceBean.getDefaultDialSize() : 50 * 1024L));

        //屏幕形状
        params.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));

        //屏幕分辨率
        params.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        params.put("limit", "8");
        // The sign is computed before it is added, so it covers every other parameter; a parameter
        // added after this line would not be covered.
        String sign = SignUtils.getSign(params, true);
        params.put("sign", sign);
        NetWorkManager.toSubscribe(
                NetWorkManager.getRequest().getDialList(params),
                (DialListBean dial) -> {
                    emptyView.hide();
                    LogUtils.e("dial: " + JsonUtils.toJson(dial));
                    adapter.getLoadMoreModule().loadMoreComplete();
                    // lastPage is refreshed on every success, so the server's current page count
                    // drives both the load-more guard and the end check.
                    lastPage = dial.getLast_page();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    List<String> wfList = new ArrayList<>();
                    if (watchFaceBean != null) {
                        wfList = new ArrayList<>(Arrays.asList(watchFaceBean.getWatchFaceCodeArr()));
                    }
                    List<DialListBean.DataBean> data = dial.getData();
                    // After a removal, i is stepped back so the element that moved into slot i is
                    // checked next. With data [A, B] and codes [A], A is removed and i becomes -1.
                    // The i >= 0 test stops later codes from indexing -1, and the outer i++ then
                    // checks B at index 0. A null title throws inside the try, and that pair is
                    // skipped.
                    for (int i = 0; i < data.size(); i++) {
                        for (int index = 0; index < wfList.size(); index++) {
                            try {
                                if (i >= 0 && data.get(i).getTitle().equals(wfList.get(index))) {
                                    data.remove(i);
                                    i--;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Page 1 replaces the whole list, for the first load, a refresh or a retry;
                    // later pages append.
                    if (page == 1) {
                        adapter.updateData(data);
                    } else {
                        adapter.addData(data);
                    }

                    // After a short delay, the footer is set to end on the last page and back to
                    // loading on any other page.
                    mHandler.postDelayed(() -> {
                        if (page == lastPage) {
                            LogUtils.e("page ======== lastPage");
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreToLoading();
                        }
                    }, 200);


                }, throwable -> {

                    // The empty view still showing means no page has loaded since the last reset,
                    // so the failure takes over the screen with a retry that starts again from
                    // page 1.
                    if (emptyView.isShowing()) {
                        emptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), view -> {
                            emptyView.show(true);
                            page = 1;
                            getDialList();
                        });
                    } else {
                        ApiException exception = (ApiException) throwable;
                        // Code "1002" shows the generic network error text; any other code shows
                        // the exception's own message.
                        if (exception.getCode().equals("1002")) {
                            ToastTool.showNormalLong(this, R.string.net_error);
                        } else {
                            ToastTool.showNormalLong(this, exception.getDisplayMessage());
                        }
                    }
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // Rolls page back so the next load-more asks for the same page again. For
                    // example, page 3 fails, page becomes 2, and the next scroll increments it
                    // back to 3.
                    if (page > 1) {
                        page--;
                    }
                    adapter.getLoadMoreModule().loadMoreFail();
                });
    }

}
