/*
 * Shows and edits what each earbud button press (single, double, triple, long) does for the left
 * or right earbud, reading the shared EpKeyFunBean from AppConfig and sending changes to the
 * device through NotifyWriteUtils. init registers with EventBus, shows the sync row only when the
 * device reports key-set sync support, then fills the labels through initSetCheck. Switching sides
 * or receiving "event_EpKeyFunBean" redraws the labels. Tapping a row opens BtnFunSetActivity for
 * that side and press slot; on return the matching label is updated and the device is asked for
 * its key settings again.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.bean.EpKeyFunBean;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceFunEvent;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.lanremex.podsFine.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeySettingActivity extends BaseActivity {


    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.tv_single_click_value)
    TextView tvSingleValue;
    @BindView(R.id.tv_double_click_value)
    TextView tvDoubleValue;
    @BindView(R.id.tv_triple_click_value)
    TextView tvTripleValue;
    @BindView(R.id.tv_long_click_value)
    TextView tvLongValue;
    @BindView(R.id.rg_pods)
    RadioGroup rgPods;
    @BindView(R.id.rb_pods_left)
    RadioButton rbPodsLeft;
    @BindView(R.id.rb_pods_right)
    RadioButton rbPodsRight;
    @BindView(R.id.ivEp)
    ImageView ivEp;
    @BindView(R.id.cb_sync_pods)
    CheckBox cb_sync_pods;
    @BindView(R.id.rl_sync_pods)
    RelativeLayout rlSyncPods;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_key_setting;
    }

    @Override
    protected void init() {
        // Needed so onEvent receives "event_EpKeyFunBean"; onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.headphone_button_text, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);

        // Only the image is set here; the labels come from initSetCheck, which reads the radio
        // group to decide which side's array to show.
        setPodsLeftEar();


        DeviceFunEvent deviceFunEvent = AppConfig.getInstance().getDeviceFun();
        if (deviceFunEvent != null && deviceFunEvent.isSupportKeySetSynOther()) {
            rlSyncPods.setVisibility(View.VISIBLE);
        } else {
            rlSyncPods.setVisibility(View.GONE);
        }
        rgPods.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pods_left) {
                    setPodsLeftEar();
                } else if (checkedId == R.id.rb_pods_right) {
                    setPodsRightEar();
                }
                // Redraws the four labels for the side that is now checked.
                initSetCheck();
            }
        });

        // Runs before the listener below is attached, so restoring the saved value (default false)
        // saves nothing and writes nothing to the device.
        cb_sync_pods.setChecked((boolean) SpUtils.getData("key_sync_to_another_earphone", false));
        cb_sync_pods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // initSetCheck also calls setChecked; this guard limits saving and writing to real
                // user taps.
                if (!buttonView.isPressed()) return;

                SpUtils.saveData("key_sync_to_another_earphone", isChecked);

                EpKeyFunBean epKeyFunBean = AppConfig.getInstance().getEpKeyFunBean();
                if (epKeyFunBean == null) return;

                if (AppConfig.getInstance().getDeviceFun().isSupportKeySetSynOther()) {
                    // synAnother records the source side: 1 when synced from the left, 2 from the
                    // right, 0 when off. For example, checking the box while the right side is
                    // shown stores 2, and initSetCheck then shows the left array on the right
                    // side.
                    epKeyFunBean.setSynAnother(isChecked ? (isCheckLeft() ? 1 : 2) : 0);
                }

                // Turning sync off sends only the cleared flag, and only on devices that support
                // it; neither function array is changed.
                if (!isChecked) {
                    if (AppConfig.getInstance().getDeviceFun().isSupportKeySetSynOther()) {
                        NotifyWriteUtils.getInstance().write(CommandUtils.setEpKeyFunSetting(epKeyFunBean));
                    }
                    return;
                }

                // The selected pod's functions are copied onto the other pod before the write, so
                // both pods carry the same functions (each its own copy).
                if (isCheckLeft()) {
                    epKeyFunBean.setCurFunRight(epKeyFunBean.getCurFunLeft().clone());
                } else {
                    epKeyFunBean.setCurFunLeft(epKeyFunBean.getCurFunRight().clone());
                }
                NotifyWriteUtils.getInstance().write(CommandUtils.setEpKeyFunSetting(epKeyFunBean));
            }
        });
        initSetCheck();

    }

    /**
     * Picks the left image by device type string; any type other than the three named ones uses
     * the default image.
     */
    private void setPodsLeftEar() {
        if ("C03".equals(Utils.getDeviceType())) {
            ivEp.setImageResource(R.mipmap.icon_pods_left_c03);
        } else if ("SE-ONE".equals(Utils.getDeviceType())) {
            ivEp.setImageResource(R.mipmap.icon_pods_left_se_one);
        } else if ("SE-TWO".equals(Utils.getDeviceType())) {
            ivEp.setImageResource(R.mipmap.icon_pods_left_se_two);
        } else {
            ivEp.setImageResource(R.mipmap.icon_pods_left);
        }
    }

    /**
     * Mirror of setPodsLeftEar for the right image.
     */
    private void setPodsRightEar() {
        if ("C03".equals(Utils.getDeviceType())) {
            ivEp.setImageResource(R.mipmap.icon_pods_right_c03);
        } else if ("SE-ONE".equals(Utils.getDeviceType())) {
            ivEp.setImageResource(R.mipmap.icon_pods_right_se_one);
        } else if ("SE-TWO".equals(Utils.getDeviceType())) {
            ivEp.setImageResource(R.mipmap.icon_pods_right_se_two);
        } else {
            ivEp.setImageResource(R.mipmap.icon_pods_right);
        }
    }

    /**
     * Chooses which array fills the labels. If the left side is shown and synAnother is 1, the
     * right array is shown, otherwise the left. If the right side is shown and synAnother is 2,
     * the left array is shown, otherwise the right. A null bean, or an array shorter than 3,
     * leaves the labels as they are.
     */
    private void initSetCheck() {
        EpKeyFunBean epKeyFunBean = AppConfig.getInstance().getEpKeyFunBean();
        if (epKeyFunBean == null) return;
        byte[] curFunLeft = epKeyFunBean.getCurFunLeft();
        byte[] curFunRight = epKeyFunBean.getCurFunRight();


        if (isCheckLeft()) {
            if (AppConfig.getInstance().getDeviceFun().isSupportKeySetSynOther()) {
                // This programmatic setChecked does not write to the device, because the checkbox
                // listener ignores changes that are not pressed.
                cb_sync_pods.setChecked(epKeyFunBean.getSynAnother() != 0);
            }

            if (epKeyFunBean.getSynAnother() == 1) {
                if (curFunRight != null && curFunRight.length >= 3) {
                    setTvKey(curFunRight);
                }
            } else {
                if (curFunLeft != null && curFunLeft.length >= 3) {
                    setTvKey(curFunLeft);
                }
            }
        }
        // Evaluated separately from the left branch, so exactly one of the two blocks runs for the
        // current radio state.
        if (!isCheckLeft()) {
            if (AppConfig.getInstance().getDeviceFun().isSupportKeySetSynOther()) {
                cb_sync_pods.setChecked(epKeyFunBean.getSynAnother() != 0);
            }
            if (epKeyFunBean.getSynAnother() == 2) {
                if (curFunLeft != null && curFunLeft.length >= 3) {
                    setTvKey(curFunLeft);
                }
            } else {
                if (curFunRight != null && curFunRight.length >= 3) {
                    setTvKey(curFunRight);
                }
            }
        }
    }

    /**
     * Entries 0, 1 and 2 map to single, double and triple press. Callers check for a length of at
     * least 3 first.
     */
    private void setTvKey(byte[] fun) {
        tvSingleValue.setText(StringUtils.funStr(KeySettingActivity.this, fun[0]));
        tvDoubleValue.setText(StringUtils.funStr(KeySettingActivity.this, fun[1]));
        tvTripleValue.setText(StringUtils.funStr(KeySettingActivity.this, fun[2]));
        // the long-press value is only present when the array has a fourth entry
        if (fun.length > 3) {
            tvLongValue.setText(StringUtils.funStr(KeySettingActivity.this, fun[3]));
        }
    }

    private boolean isCheckLeft() {
        return rgPods.getCheckedRadioButtonId() == R.id.rb_pods_left;
    }


    /**
     * Remembers the tapped row (1 single through 4 long). It is a field because the result arrives
     * later in onActivityResult, which switches on it rather than on the request code.
     */
    private int selPositon;

    @OnClick({R.id.rl_single, R.id.rl_double, R.id.rl_triple, R.id.rl_long})
    public void onClick(View view) {
        Intent intent = new Intent(KeySettingActivity.this, BtnFunSetActivity.class);
        // The picker receives the sync state and the side, 0 for left and 1 for right.
        intent.putExtra("key_set_sync", cb_sync_pods.isChecked());
        intent.putExtra("key_index", isCheckLeft() ? 0 : 1);
        switch (view.getId()) {
            case R.id.rl_single:
                selPositon = 1;
                // Each row passes its slot number as "value" and uses its own request code, 1000
                // to 1003.
                showActivityForResult(intent, 1, 1000);
                break;
            case R.id.rl_double:
                selPositon = 2;
                showActivityForResult(intent, 2, 1001);
                break;
            case R.id.rl_triple:
                selPositon = 3;
                showActivityForResult(intent, 3, 1002);
                break;
            case R.id.rl_long:
                selPositon = 4;
                showActivityForResult(intent, 4, 1003);
                break;
        }
    }

    private void showActivityForResult(Intent intent, int key, int requestCode) {
        intent.putExtra("value", key);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handling depends only on a returned intent; resultCode is not checked, and a missing
        // "select_index" defaults to 1.
        if (data != null) {
            int index = data.getIntExtra("select_index", 1);
            switch (selPositon) {
                case 1:
                    tvSingleValue.setText(StringUtils.funStr(KeySettingActivity.this, index));
                    break;
                case 2:
                    tvDoubleValue.setText(StringUtils.funStr(KeySettingActivity.this, index));
                    break;
                case 3:
                    tvTripleValue.setText(StringUtils.funStr(KeySettingActivity.this, index));
                    break;
                case 4:
                    tvLongValue.setText(StringUtils.funStr(KeySettingActivity.this, index));
                    break;
            }
            // After the local label update, asks the device for its current key settings.
            NotifyWriteUtils.getInstance().write(CommandUtils.requestEpKeyFunSetting());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Any other string event is ignored.
        switch (event) {
            case "event_EpKeyFunBean":
                initSetCheck();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in init.
        EventBus.getDefault().unregister(this);
    }
}
