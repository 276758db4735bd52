/*
 * Shows dial categories from the server, each with its dials, leaving out dials whose titles match
 * face codes in the saved watch-face setting. getMallData builds a query from the connected
 * device's settings. On success its callback rebuilds the adapter's list and hides the loading
 * view; on failure it shows a retry prompt. A fetch starts from onResume while the loading view is
 * showing, after a detail or category screen returns OK, and on each DeviceFunEvent. The isRefresh
 * flag and the empty view's visibility are the state these paths share to avoid duplicate fetches.
 */
package com.lanremex.podsFine.function.podsFine.device.dial.fragmnet;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.fragment.BaseFragment;
import com.lanremex.podsFine.ble.bean.WatchFaceBean;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.HexUtil;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.function.device.OnlineDialActivity;
import com.lanremex.podsFine.function.home.fragment.dial.adapter.DialMallAdapter;
import com.lanremex.podsFine.function.podsFine.device.dial.DialDetailsActivity;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.DialCategoryBean;
import com.lanremex.podsFine.network.bean.DialDetailBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.PhoneDeviceUtil;
import com.lanremex.podsFine.utils.SignUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperFragment extends BaseFragment {
    @BindView(R.id.dial_category_empty_view)
    QMUIEmptyView qmuiEmptyView;

    @BindView(R.id.dial_category_recycler)
    RecyclerView recyclerView;

    private DialMallAdapter dialMallAdapter;

    /**
     * True while a fetch started from onActivityResult is still running.
     */
    private boolean isRefresh = false;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_wallpaper;
    }

    @Override
    protected void init() {
        // This registration pairs with the unregister in onDestroy, so events keep arriving while
        // the fragment is stopped but not yet destroyed.
        EventBus.getDefault().register(this);
        dialMallAdapter = new DialMallAdapter(R.layout.item_dial_category);
        dialMallAdapter.setOnClickListener(new DialMallAdapter.OnClickListener() {
            @Override
            public void onMoreClick(int position) {
                Intent intent = new Intent(mActivity, OnlineDialActivity.class);
                // The title is the Chinese name when the system language contains "zh", and the
                // English name otherwise.
                intent.putExtra("title", PhoneDeviceUtil.getSystemLanguage().contains("zh") ?
                        dialMallAdapter.getData().get(position).getcName() : dialMallAdapter.getData().get(position).getcNameEn());
                intent.putExtra("value", dialMallAdapter.getData().get(position).getCid());
                // Request codes 1000 and 1001 are checked in onActivityResult to reload the list.
                startActivityForResult(intent,1000);
            }

            @Override
            public void onDialClick(DialDetailBean dialDetailBean) {
                Intent intent = new Intent(mActivity, DialDetailsActivity.class);
                intent.putExtra("value", String.valueOf(dialDetailBean.getId()));
                startActivityForResult(intent,1001);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(dialMallAdapter);
        // The showing loading view is what makes onResume start the first fetch.
        qmuiEmptyView.show(true);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000 || requestCode == 1001){
            // -1 is Activity.RESULT_OK, so a cancelled screen leaves the list as it is.
            if(resultCode == -1){
                qmuiEmptyView.show(true);
                // isRefresh keeps the following onResume from starting a second fetch. The success
                // and failure callbacks clear it.
                isRefresh = true;
                getMallData();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The empty view works as a "needs data" flag because it stays shown until a fetch
        // succeeds. Once data is loaded, later resumes do not refetch. An unbind event or a failed
        // fetch leaves it shown, so the next resume tries again.
        if(qmuiEmptyView.isShowing() && !isRefresh) {
            getMallData();
        }
    }

    private void getMallData() {
        // May be null when no setting has been saved; then no dials are filtered and binsize falls
        // back to 51200.
        WatchFaceBean watchFaceBean = SpUtils.getShareData("watch_face_setting", WatchFaceBean.class);
        Map<String, String> map = Constants.getPubQueryMap();
        map.put("bundle_id", "21");
        map.put("feature", HexUtil.toHexString(BleUtils.getDeviceFeature()));
        map.put("is_payment", "0");
        if (AppConfig.getInstance().getDeviceFun().getPlatform() == 9) {
            map.put("format_id", "7");
        } else if (AppConfig.getInstance().getDeviceFun().getPlatform() == 10) {
            map.put("format_id", String.valueOf(AppConfig.getInstance().getDeviceFun().getCodeFormat()));
        } else {
            map.put("platform", String.valueOf(AppConfig.getInstance().getDeviceFun().getPlatform()));
        }
        int codeFormat = AppConfig.getInstance().getDeviceFun().getCodeFormat();
        // A code format of 8 or more overrides any format_id chosen above. Example: platform 9
        // with code format 8 sends format_id 8, not 7.
        if (codeFormat >= 8) {
            map.put("format_id", String.valueOf(codeFormat));
        }
        map.put("binsize", String.valueOf(watchFaceBean != null ? watchFaceBean.getDefaultDialSize() : 51200L));
        map.put("shape", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceShape()));
        map.put("rid", String.valueOf(AppConfig.getInstance().getDeviceFun().getDeviceResolutionRatio()));
        map.put("limit", "6");
        map.put("sign", SignUtils.getSign(map, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().getCategoryDial(map), dialCategoryBeans -> {
                    // Responses that arrive while the fragment is leaving are dropped, so its
                    // views are not touched.
                    if (isRemoving() || isDetached()) {
                        return;
                    }
                    try {
                        qmuiEmptyView.hide();
                        // The list is cleared and rebuilt on every success, so results never pile
                        // up across fetches.
                        dialMallAdapter.getData().clear();
                        List<String> watchFaceProperty = new ArrayList<>();
                        if (watchFaceBean != null) {
                            watchFaceProperty = new ArrayList<>((Arrays.asList(watchFaceBean.getWatchFaceCodeArr())));
                        }

                        if (dialCategoryBeans != null && dialCategoryBeans.size() > 0) {
                            List<DialCategoryBean> dialCategoryBeanList = new ArrayList<>();
                            for (int categoryIndex = 0; categoryIndex < dialCategoryBeans.size(); categoryIndex++) {
                                // 去除设备已存在的表盘
                                List<DialDetailBean> dialDetailBeans = dialCategoryBeans.get(categoryIndex).getDialList();
                                for (int j = 0; j < dialDetailBeans.size(); j++) {
                                    for (int i = 0; i < watchFaceProperty.size(); i++) {
                                        // The j > 0 test keeps the first dial of each category
                                        // whatever its title.
                                        if (j > 0 && dialDetailBeans.get(j).getTitle().equals(watchFaceProperty.get(i))) {
                                            dialDetailBeans.remove(j);
                                            j--;
                                        }
                                    }
                                }
                                dialCategoryBeanList.add(dialCategoryBeans.get(categoryIndex));
                            }
                            for (int i = 0; i < dialCategoryBeanList.size(); i++) {
                                // Categories left with no dials are not added.
                                if (dialCategoryBeanList.get(i).getDialList().size() > 0) {
                                    dialMallAdapter.addData(dialCategoryBeanList.get(i));
                                }
                            }
                        }
                        // Needed because clear() changes the adapter's list without notifying it;
                        // with no categories the list simply empties.
                        dialMallAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isRefresh = false;
                }, throwable -> {
            // Cleared before the detach check, so a late failure never leaves the flag set.
            isRefresh = false;
            if (isRemoving() || isDetached()) {
                return;
            }
            try {
                // Tapping retry shows the loading view again and refetches.
                qmuiEmptyView.show(false, getString(R.string.load_more_fail), null, getString(R.string.text_click_retry), v -> {
                    qmuiEmptyView.show(true);
                    getMallData();
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
                }
                );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(String message) {
        if (message.equals("event_unbind_device")) {
            // Showing the loading view here makes the next onResume fetch again.
            qmuiEmptyView.show(true);
        } else if (message.equals("event_watch_face_update")) {
        } else if ("event_device_connected".equals(message)) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveEvent(DeviceFunEvent event) {
        // Any device feature event refetches at once, without the onResume or isRefresh checks.
        getMallData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
