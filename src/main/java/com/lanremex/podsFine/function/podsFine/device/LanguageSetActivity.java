/*
 * Lets the user pick the device's language from a list, or choose to follow the phone's language,
 * then sends the choice to the device and saves it only when the device confirms. The list comes
 * from the device setting info's language list, with three built-in entries as a fallback.
 * languageStr holds the current choice as display text; the complete button turns it into
 * languageCode and writes it, showing a non-cancelable loading dialog. settingResult closes the
 * dialog on the language-key result. On success it saves the follow-system flag and the stored
 * language, then resets languageCode to -1.
 */
package com.lanremex.podsFine.function.podsFine.device;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.DeviceLanguageUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.lanremex.podsFine.function.podsFine.device.adapter.LanguageAdapter;
import com.lanremex.podsFine.function.podsFine.device.bean.LanguageBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.PhoneDeviceUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanguageSetActivity extends BaseActivity {
    /**
     * Display names of the list rows; beanList holds one bean per name, in the same order, with
     * its selection flag.
     */
    private final List<String> itemMoreSettingData = new ArrayList<>();

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.lv_language)
    ListView lvLanguage;

    @BindView(R.id.cb_follow_system)
    CheckBox cbFollowSystem;

    private LanguageAdapter adapter;

    /**
     * Either a list entry's display text or the follow-system string; the complete button and
     * settingResult both compare against the latter.
     */
    private String languageStr;
    private List<String> languageList;

    private List<LanguageBean> beanList = new ArrayList<>();

    /**
     * -1 means no language write is pending; settingResult saves only when it holds a code.
     */
    private int languageCode = -1;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_language_set;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        titleBar.setTitleBold(R.string.set_format_language, ContextCompat.getColor(this, R.color.black));
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setRightBtnText(R.string.text_complete, ContextCompat.getColor(this, R.color.black));
        titleBar.setTitleBg(R.color.trans);
        titleBar.setRightBtnCallback(new TitleBar.RightCallback() {
            @Override
            public void rightClick(View v) {

                // The dialog cannot be cancelled by the user; only settingResult dismisses it, on
                // a language-key event.
                tipDialog.show();

                if (languageStr.equals(getString(R.string.text_follow_system))) {
                    // The follow-system preference is saved once the device confirms.
                    languageCode = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());
                } else {
                    // The code sent is the name's position in language_arr, so the third entry
                    // sends 2. A name missing from that array gives -1, which settingResult then
                    // treats as nothing to save.
                    languageCode = languageList.indexOf(languageStr);
                }
                NotifyWriteUtils.getInstance().write(CommandUtils.setLanguage(languageCode));

            }
        });

        // Lookup table shared by the complete button, updateSelect and the range checks against
        // the device's stored language index.
        languageList = Arrays.asList(getResources().getStringArray(R.array.language_arr));

        if (AppConfig.getInstance().getDeviceSettingInfo() != null) {
            int getLanguageCode = DeviceLanguageUtils.getLanguageCode(PhoneDeviceUtil.getSystemLanguage());

            boolean isSupportLanguage = DeviceLanguageUtils.isSupportLanguage(getLanguageCode);

            // A device-provided list takes priority; otherwise the three built-in names are used,
            // as when no setting info exists.
            if (AppConfig.getInstance().getDeviceSettingInfo().getLanguageList() != null) {
                itemMoreSettingData.addAll(AppConfig.getInstance().getDeviceSettingInfo().getLanguageList());
            } else {
                itemMoreSettingData.add(getString(R.string.set_format_language_en));
                itemMoreSettingData.add(getString(R.string.text_simple_chinese));
                itemMoreSettingData.add(getString(R.string.text_traditional_chinese));
            }
        } else {
            itemMoreSettingData.add(getString(R.string.set_format_language_en));
            itemMoreSettingData.add(getString(R.string.text_simple_chinese));
            itemMoreSettingData.add(getString(R.string.text_traditional_chinese));
        }

        // Building beans in list order makes an adapter position equal an index into
        // itemMoreSettingData.
        for (int i = 0; i < itemMoreSettingData.size(); i++) {
            beanList.add(new LanguageBean(itemMoreSettingData.get(i)));
        }

        adapter = new LanguageAdapter(this);
        lvLanguage.setAdapter(adapter);
        adapter.updateData(beanList);

        // Single selection: only the tapped bean is marked and becomes languageStr. Picking a
        // specific language also unticks follow-system.
        adapter.setOnItemClickListener(postion -> {

            for (int i = 0; i < beanList.size(); i++) {
                if (i == postion) {
                    beanList.get(postion).setSelect(true);
                    languageStr = beanList.get(postion).getLanguage();

                } else {
                    beanList.get(i).setSelect(false);
                }
            }
            adapter.updateData(beanList);
            if (cbFollowSystem.isChecked()) {
                cbFollowSystem.setChecked(false);
            }
        });

        // Starts from the first entry. The follow-system preference (default true) then overrides
        // it; otherwise the device's stored index is selected when it lies inside language_arr.
        languageStr = itemMoreSettingData.get(0);
        if ((boolean) SpUtils.getData("key_language_auto", true)) {
            languageStr = getString(R.string.text_follow_system);
            cbFollowSystem.setChecked(true);
        } else if (AppConfig.getInstance().getDeviceSettingInfo().getLanguage() < languageList.size()) {
            updateSelect();
        }

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        tipDialog.setCancelable(false);
    }

    /**
     * Finds the device's stored index in language_arr and marks the bean whose text matches.
     * Matching is by display text, so if no row has that exact text, nothing is selected.
     */
    private void updateSelect() {
        languageStr = languageList.get(AppConfig.getInstance().getDeviceSettingInfo().getLanguage());
        cbFollowSystem.setChecked(false);
        for (int j = 0; j < beanList.size(); j++) {
            if (beanList.get(j).getLanguage().equals(languageStr)) {
                beanList.get(j).setSelect(true);
            } else {
                beanList.get(j).setSelect(false);
            }

        }
        adapter.updateData(beanList);
    }

    @OnClick({R.id.rl_follow_system})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_follow_system:
                // The row click toggles the box itself; ticking it clears every row selection.
                cbFollowSystem.setChecked(!cbFollowSystem.isChecked());
                if (cbFollowSystem.isChecked()) {
                    languageStr = getString(R.string.text_follow_system);
                    for (LanguageBean bean : beanList) {
                        bean.setSelect(false);
                    }
                    adapter.updateData(beanList);

                } else {
                    // Unticking falls back to the device's stored language; any lookup failure is
                    // caught and printed.
                    try {
                        languageStr = languageList.get(AppConfig.getInstance().getDeviceSettingInfo().getLanguage());
                        //选中对应的语言
                        updateSelect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }


    private QMUITipDialog tipDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void settingResult(DeviceSettingEvent event) {
        // Results for other setting keys are ignored here.
        if (event.getKey() == CommandUtils.SETTING_LANGUAGE_KEY) {
            tipDialog.dismiss();
            ToastTool.showNormalShort(LanguageSetActivity.this,
                    event.isSuccess() ? R.string.setting_success_text : R.string.setting_fail_text);
            //设置成功才保存语言
            if (event.isSuccess()) {
                if (languageCode != -1) {
                    // The auto flag becomes true only when the confirmed choice was follow-system.
                    SpUtils.saveData("key_language_auto", languageStr.equals(getString(R.string.text_follow_system)));
                    AppConfig.getInstance().getDeviceSettingInfo().setLanguage(languageCode);
                    // Reset so a later success event without a new write saves nothing.
                    languageCode = -1;
                }
            }

        }
    }

    @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onDeviceBindSuccess(String event) {
        // On "set_setting_states", reselects the device's stored language when it is in range;
        // updateSelect also unticks follow-system.
        if ("set_setting_states".equals(event) && AppConfig.getInstance().getDeviceSettingInfo().getLanguage() < languageList.size()) {
            updateSelect();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made at the start of init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
