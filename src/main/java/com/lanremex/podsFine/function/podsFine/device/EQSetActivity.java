/*
 * Lets the user pick an equalizer preset from a three-column grid, and shows a spectrum image for
 * the chosen preset plus earbud images matched to the device type. Setup reads the EpEQSettingBean
 * cached in AppConfig. When that bean has a mode list, the grid is built at once. Otherwise a
 * request command is written, and the grid is built when the "event_EpEQSettingBean" string event
 * arrives. A tap stores the new value as the bean's current setting and writes it back with a set
 * command, and an Ep25SettingEvent with key 0x03 becomes a success or failure toast.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.EpEQSettingBean;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.Ep25SettingEvent;
import com.lanremex.podsFine.function.podsFine.device.adapter.EqModeAdapter;
import com.lanremex.podsFine.utils.Utils;
import com.ys.module.log.LogUtils;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
均衡器
 */
public class EQSetActivity extends BaseActivity  {

    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.eq_mode_rv)
    RecyclerView modeRv;
    @BindView(R.id.iv_spectrum)
    ImageView iv_spectrum;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    private EqModeAdapter adapter;
    /**
     * Mode values in display order, handed to the adapter; the bean-present branch of initsetCheck
     * clears and refills this same list object before passing it on.
     */
    private List<Integer> eqModeList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_eq_set;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.eq_setting_text, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        adapter = new EqModeAdapter(R.layout.item_select_eq_set);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        modeRv.setLayoutManager(manager);
        modeRv.setAdapter(adapter);
        // The clicked value goes to setCheck with isWrite true, so one number serves as the
        // adapter selection, the spectrum image key and the stored current setting.
        adapter.setOnEqModeClickListener(pos -> setCheck(pos, true));
        // Registering happens before the request below, so the "event_EpEQSettingBean" reply
        // reaches onEvent. Until that reply arrives with no cached modes, the grid stays empty.
        EventBus.getDefault().register(this);
        EpEQSettingBean eqBean = AppConfig.getInstance().getEpEQSettingBean();
        // Either a missing bean or a bean without a mode list triggers a fresh request, and
        // initsetCheck then runs from onEvent instead of here.
        if (eqBean == null || eqBean.getCanSetEQMaps() == null) {
            NotifyWriteUtils.getInstance().write(CommandUtils.requestEpEQSetting());
        } else {
            initsetCheck();
        }
        // Checks run in order and the first match wins, so a device passing
        // checkDMPB25BoxAndTF20BOX gets those images whatever its type string; any type other than
        // "SE-ONE" or "SE-TWO" falls to the default pair.
        if (Utils.checkDMPB25BoxAndTF20BOX()) {
            iv_left.setImageResource(R.mipmap.icon_pods_left_c03);
            iv_right.setImageResource(R.mipmap.icon_pods_right_c03);
        } else if ("SE-ONE".equals(Utils.getDeviceType())) {
            iv_left.setImageResource(R.mipmap.icon_pods_left_se_one);
            iv_right.setImageResource(R.mipmap.icon_pods_right_se_one);
        } else if ("SE-TWO".equals(Utils.getDeviceType())) {
            iv_left.setImageResource(R.mipmap.icon_pods_left_se_two);
            iv_right.setImageResource(R.mipmap.icon_pods_right_se_two);
        } else {
            iv_left.setImageResource(R.mipmap.icon_pods_left);
            iv_right.setImageResource(R.mipmap.icon_pods_right);
        }
    }

    /**
     * Rebuilds the grid from the cached bean and selects its current setting without writing
     * anything to the device.
     */
    private void initsetCheck() {
        EpEQSettingBean bean = AppConfig.getInstance().getEpEQSettingBean();
        if (bean != null) {
            eqModeList.clear();
            // Preferred display order of the six known mode values: 0, 2, 4, 1, 3, 5.
            List<Integer> calibratedlists = new ArrayList<>();
            calibratedlists.add(0);
            calibratedlists.add(2);
            calibratedlists.add(4);
            calibratedlists.add(1);
            calibratedlists.add(3);
            calibratedlists.add(5);
            if (bean.getCanSetEQMaps() != null) {
                // The two-way containsAll test holds when the reported modes are exactly the set 0
                // to 5, regardless of order or repeats; e.g. a report of [5,4,3,2,1,0] is shown as
                // 0,2,4,1,3,5, while [0,1,3] fails and is shown as reported.
                if (bean.getCanSetEQMaps().containsAll(calibratedlists) && calibratedlists.containsAll(bean.getCanSetEQMaps())) {
                    LogUtils.d("containsAll");
                    eqModeList.addAll(calibratedlists);
                } else {
                    eqModeList.addAll(bean.getCanSetEQMaps());
                }
            }
            // If the bean has no mode list the grid ends up empty, yet its current setting is
            // still applied to the selection and spectrum.
            adapter.updateList(eqModeList);
            setCheck(bean.getCurEQSet(), false);
        } else {
            // Without a cached bean the six default modes are shown with value 0 selected, and
            // nothing is sent to the device.
            eqModeList.add(0);
            eqModeList.add(2);
            eqModeList.add(4);
            eqModeList.add(1);
            eqModeList.add(3);
            eqModeList.add(5);
            setCheck(0, false);
            adapter.updateList(eqModeList);
        }
    }

    /**
     * Updates highlight and spectrum for pos; only when isWrite is true does it change the cached
     * bean and send it, which expects AppConfig to hold a bean at that point.
     */
    private void setCheck(int pos, boolean isWrite) {
        adapter.setSelectedPosition(pos);
        setIvSpectrumBgRes(pos);
        if (isWrite){
            EpEQSettingBean bean = AppConfig.getInstance().getEpEQSettingBean();
            // Setting the value on the shared cached bean first means the outgoing command carries
            // it, and a later initsetCheck selects it again.
            bean.setCurEQSet(pos);
            NotifyWriteUtils.getInstance().write(CommandUtils.sendEpEQSetting(bean));
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Only "event_EpEQSettingBean" is handled; other strings are ignored.
        switch (event) {
            case "event_EpEQSettingBean":
                initsetCheck();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSetResult(Ep25SettingEvent event) {
        // Only results with key 0x03 show a toast; events with other keys are ignored here.
        switch (event.getKey()) {
            case 0x03:
                if (event.isSuccess()) {
                    ToastTool.showNormalShort(this, R.string.setting_success_text);
                } else {
                    ToastTool.showNormalShort(this, R.string.setting_fail_text);
                }
                break;
        }
    }

    private void setIvSpectrumBgRes(int pos) {
        // Values 0 to 5 each pick a spectrum image; any other value leaves the previous image in
        // place.
        switch (pos) {
            case 0:
                iv_spectrum.setImageResource(R.mipmap.icon_pods_eq_set_normal_details);
                break;
            case 1:
                iv_spectrum.setImageResource(R.mipmap.icon_pods_eq_set_pop_details);
                break;
            case 2:
                iv_spectrum.setImageResource(R.mipmap.icon_pods_eq_set_jazz_details);
                break;
            case 3:
                iv_spectrum.setImageResource(R.mipmap.icon_pods_eq_set_rock_details);
                break;
            case 4:
                iv_spectrum.setImageResource(R.mipmap.icon_pods_eq_set_classical_details);
                break;
            case 5:
                iv_spectrum.setImageResource(R.mipmap.icon_pods_eq_set_country_details);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
