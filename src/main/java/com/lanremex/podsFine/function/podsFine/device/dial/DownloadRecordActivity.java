/*
 * Shows the user's downloaded dials in a two-column grid, loaded from the server ten at a time,
 * with pull-to-refresh, load-more and an edit mode for selecting and deleting entries.
 * getOwnerList builds a signed query from the connected device's settings for the current page. It
 * then writes the results into the adapter and rebuilds dataList from the adapter's items.
 * onResume, accepted refreshes, the watch-face event and finished deletions all reset to page 1.
 * The page, lastPage, isEdit and dataList fields are shared by these paths. Deletion sends one
 * request per selected item and chains the next request from each success.
 */
package com.lanremex.podsFine.function.podsFine.device.dial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.function.podsFine.device.dial.adapter.MoreDialAdapter;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.MyDialListBean;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.view.LoadMoreView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadRecordActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.record_refresh_view)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.record_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.record_empty_view)
    LinearLayout emptyView;
    @BindView(R.id.record_select_tv)
    TextView selectTv;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * page is the 1-based page last requested; lastPage is the last page number reported by the
     * most recent response.
     */
    private int page = 1;
    private int lastPage = 1;
    private QMUITipDialog tipDialog;
    private MoreDialAdapter adapter;
    private boolean isEdit = false;
    /**
     * Time of the last accepted pull-to-refresh. It is reset to 0 when a load fails, so the next
     * pull reloads at once.
     */
    private long lastRefreshTime = 0;
    /**
     * Refilled after each page arrives, from all items then in the adapter. Select-all,
     * toggling and deletion work on this list.
     */
    private List<MyDialListBean.DataBean> dataList = new ArrayList<>();
    /**
     * deleteList holds the items queued by a confirm. deleteCount is the index of the one whose
     * delete request is in flight.
     */
    private List<MyDialListBean.DataBean> deleteList = new ArrayList<>();
    /**
     * isAll only drives the select-all label. Selecting every item one at a time does not set it.
     */
    private boolean isAll = false;
    private int deleteCount = 0;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_download_record;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.download_records_text, Color.BLACK);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setRightImage(R.mipmap.icon_download_delete);
        // The right button toggles edit mode only while the adapter has items. With an empty list
        // it always falls back to the normal state. Entering edit mode swaps the delete icon for a
        // cancel text and shows emptyView.
        titleBar.setRightCallback(view -> {
            if (adapter.getData().size() > 0) {
                if (!isEdit) {
                    isEdit = true;
                    adapter.setOpen(true);
                    titleBar.setRightImageVis(false);
                    titleBar.setRightBtnTextVis(true);
                    titleBar.setRightBtnText(R.string.text_cancel, Color.BLACK);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    initTitleBarRight();
                }
            } else {
                initTitleBarRight();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Refreshes are throttled to one every 3000 ms. For example, a pull at 0 ms reloads,
            // while a pull at 2500 ms only stops the spinner at 4500 ms.
            if (System.currentTimeMillis() - lastRefreshTime > 3000) {
                // dataList is emptied here and refilled as each page loads.
                dataList.clear();
                lastRefreshTime = System.currentTimeMillis();
                page = 1;
                getOwnerList();
                selectTv.setText(getString(R.string.select_all));
                isAll = false;
            } else {
                mHandler.postDelayed(() -> {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);
        adapter = new MoreDialAdapter(R.layout.item_wallpaper, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This second call replaces the linear manager set just above, so the list is laid out as
        // a two-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setLoadMoreView(new LoadMoreView());
        // Load-more does not fire when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            LogUtils.e("onLoadMore ----- onLoadMore");
            // Load-more only advances while pages remain. With page 2 and lastPage 3 it requests
            // page 3, and at page 3 it does nothing.
            if (page < lastPage) {
                page += 1;
                getOwnerList();
            }
        });
        adapter.setOnClickListener(new MoreDialAdapter.OnClickListener() {
            @Override
            public void onItemClick(View v, MyDialListBean.DataBean dialBean, int position) {
                Intent intent = new Intent(DownloadRecordActivity.this, DialDetailsActivity.class);
                // The detail screen receives the dial id as a string extra under the key "value".
                intent.putExtra("value", String.valueOf(dialBean.getDial_id()));
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(MyDialListBean.DataBean dialData, int position) {
                // The item with the same dial id gets the opposite of the tapped item's flag. Any
                // item still unselected in the pass turns the label back to select all.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getDial_id() == dialData.getDial_id()) {
                        dataList.get(i).setSelect(!dialData.isSelect());
                    }
                    if (!dataList.get(i).isSelect()) {
                        isAll = false;
                        selectTv.setText(getString(R.string.select_all));
                    }
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Leaves edit mode: hides the item selection UI and emptyView and restores the delete icon.
     */
    private void initTitleBarRight() {
        isEdit = false;
        adapter.setOpen(false);
        titleBar.setRightBtnTextVis(false);
        titleBar.setRightImageVis(true);
        emptyView.setVisibility(View.GONE);
    }

    @OnClick({R.id.record_select_tv, R.id.record_confirm_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.record_select_tv) {
            if (!isAll) {
                setAllData();
                selectTv.setText(getString(R.string.select_none));
                isAll = true;
            } else {
                setCancelAllData();
                selectTv.setText(getString(R.string.select_all));
                isAll = false;
            }
        } else if (id == R.id.record_confirm_tv) {
            // Only selected items are queued. Requests start at deleteCount, which is 0 after any
            // finished or failed chain.
            for (MyDialListBean.DataBean it : dataList) {
                if (it.isSelect()) {
                    deleteList.add(it);
                }
            }
            if (deleteList.size() > 0) {
                getDeleteOwner(deleteList.get(deleteCount).getId());
            }
        }
    }

    /**
     * Any other string event is ignored. The reload starts again from page 1.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void setOwnerDial(String event) {
        if ("event_watch_face_update".equals(event)) {
            page = 1;
            dataList.clear();
            getOwnerList();
        }
    }

    private void setAllData() {
        for (MyDialListBean.DataBean data : dataList) {
            data.setSelect(true);
        }
        // The flags were set on the same item objects the adapter shows, and updateData redraws
        // them.
        adapter.updateData(dataList);
    }

    private void setCancelAllData() {
        for (MyDialListBean.DataBean data : dataList) {
            data.setSelect(false);
        }
        adapter.updateData(dataList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes to the front, including the first start, so the list
        // always restarts from page 1.
        page = 1;
        dataList.clear();
        getOwnerList();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getOwnerList() {
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        // The device platform picks the filter. Platform 9 sends format_id 7, platform 10 sends
        // the device's own code format, and any other platform is sent as platform.
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            params.put("format_id", "7");
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
            params.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else {
            params.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }
        params.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        params.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        params.put("page", String.valueOf(page));
        params.put("limit", "10");
        // The signature covers every parameter already in the map, so it must be added last.
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest()
                        .getOwnerList(params)
                , data -> {
                    // An empty first page re-applies the title bar for the current isEdit. After
                    // deleting everything, isEdit is true, so the cancel text stays shown.
                    if (page == 1) {
                        if (data.getData() != null && data.getData().size() == 0) {
                            if (isEdit) {
                                adapter.setOpen(true);
                                titleBar.setRightImageVis(false);
                                titleBar.setRightBtnTextVis(true);
                                titleBar.setRightBtnText(R.string.text_cancel, Color.BLACK);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                adapter.setOpen(false);
                                titleBar.setRightBtnTextVis(false);
                                titleBar.setRightImageVis(true);
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.setSelectIndex(-1);
                    // Taken from every response, so load-more and the end check below use the
                    // server's latest page count.
                    lastPage = data.getLast_page();
                    if (data.getData() != null) {
                        if (page == 1) {
                            adapter.updateData(data.getData());
                        } else {
                            adapter.addData(data.getData());
                        }
                        // new ArrayList copies the adapter's references, not the items. Selection
                        // flags set through dataList are therefore the ones the adapter draws.
                        dataList = new ArrayList<>(adapter.getData());
                    }
                    // After 200 ms, reaching lastPage ends loading. Otherwise load more stays
                    // active. With lastPage 3, pages 1 and 2 keep loading and page 3 ends it.
                    mHandler.postDelayed(() -> {
                        if (page == lastPage) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreToLoading();
                        }
                    }, 200);
                }
                , throwable -> {
                    // A failed load-more steps page back so the next attempt asks for the same
                    // page. For example, page 3 fails, page becomes 2, and the next load-more
                    // requests 3 again. A failed page 1 changes nothing but the spinner.
                    lastRefreshTime = 0;
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (page > 1) {
                        page -= 1;
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    private void getDeleteOwner(long id) {
        // Shown before each request in the chain and dismissed only when the chain ends or fails,
        // so the user cannot act mid-deletion.
        tipDialog.show();
        Map<String, String> params = Constants.getPubQueryMap();
        params.put("od_id", String.valueOf(id));
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest()
                        .getDeleteDial(params)
                , data -> {
                    // With three queued items, deleteCount goes 0, 1, 2. The success at index 2
                    // (size − 1) ends the chain.
                    if (deleteCount < deleteList.size() - 1) {
                        deleteCount += 1;
                        getDeleteOwner(deleteList.get(deleteCount).getId());
                    } else {
                        tipDialog.dismiss();
                        deleteCount = 0;
                        deleteList.clear();
                        dataList.clear();
                        page = 1;
                        // isEdit is set true before the reload, so an empty result keeps the
                        // cancel text visible.
                        isEdit = true;
                        getOwnerList();
                        ToastTool.showNormalShort(this, getString(R.string.delete_success));
                    }
                }
                , throwable -> {
                    // On failure the dialog closes, deleteList and deleteCount reset, and page 1
                    // reloads.
                    tipDialog.dismiss();
                    deleteCount = 0;
                    deleteList.clear();
                    page = 1;
                    getOwnerList();
                });
    }
}
