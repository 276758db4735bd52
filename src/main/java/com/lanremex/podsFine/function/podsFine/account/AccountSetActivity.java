/*
 * Settings screen that restores the self-start checkbox from stored preferences and routes taps on
 * its rows through one ButterKnife-bound click handler. Two rows open other screens. The checkbox
 * writes the "key_self_start" preference in two ways. Turning it off saves at once. Turning it on
 * first asks for confirmation in a dialog that cannot be dismissed, and saves only after the user
 * confirms.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.podsFine.device.unit.UnitSetActivity;
import com.lanremex.podsFine.function.userinfo.activity.LoginSafeActivity;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class AccountSetActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.my_self_start_cb)
    CheckBox mSelfStartCb;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_set;
    }

    @Override
    protected void init() {

        titleBar.setTitle(R.string.setting_text, 0xFF000000);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);


        // The cast assumes the stored value is a Boolean; false is used when nothing has been
        // saved yet.
        boolean selfStart = (boolean) SpUtils.getData("key_self_start", false);
        mSelfStartCb.setChecked(selfStart);

    }

    @OnClick({R.id.rl_account_safe, R.id.rl_unit, R.id.rl_clear_cache, R.id.my_self_start_cb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_account_safe:
                showActivity(LoginSafeActivity.class);
                break;
            case R.id.rl_unit:
                showActivity(UnitSetActivity.class);
                break;
            case R.id.rl_clear_cache:
                break;
            case R.id.my_self_start_cb:
                // By the time the click arrives, isChecked already holds the new state, so this
                // branch means the user has just turned the box on.
                if (mSelfStartCb.isChecked()) {
                    //手动开启
                    QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(getString(R.string.hint_text))
                            .setMessage(getString(R.string.self_start_tip))
                            .addAction(getString(R.string.cancenl), (dialog1, index) -> {
                                dialog1.dismiss();
                                // Cancel unticks the box so the screen matches the preference,
                                // which was left unchanged.
                                mSelfStartCb.setChecked(false);
                            })
                            .addAction(getString(R.string.text_confirm), (dialog1, index) -> {
                                dialog1.dismiss();
                                // The box is still ticked at this point, so confirming stores
                                // true.
                                SpUtils.saveData("key_self_start", mSelfStartCb.isChecked());
                            })
                            .create();

                    // Without a back-press or outside-tap dismissal, the dialog can only close
                    // through one of its two actions, so the box and the preference cannot drift
                    // apart.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // Turning the option off needs no confirmation and stores false at once.
                    SpUtils.saveData("key_self_start", mSelfStartCb.isChecked());
                }

                break;
            default:
                break;
        }
    }
}
