/*
 * Lets a signed-in user delete their account after confirming a dialog. init shows the stored user
 * ID when there is one and prepares a loading dialog. The submit click opens a confirmation
 * dialog, and only its confirm action calls deleteAccount. deleteAccount posts a signed request.
 * On success it clears local device data, disconnects BLE, broadcasts the logged-out action and
 * closes the screen. On failure it shows an error toast.
 */
package com.lanremex.podsFine.function.setting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.MyApp;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.MBleManager;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class CancelAccountActivity extends BaseActivity {
    /**
     * Read once in beforeContent and reused in init, so a skin change only takes effect when the
     * activity is recreated.
     */
    private int skinType = 0;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.cancel_account_id_tv)
    TextView idTv;

    private QMUIDialog confirmDialog;
    private QMUITipDialog mTipDialog;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
            View decorView = getWindow().getDecorView();
            // The light-status-bar flag exists from API 23, so older devices keep the default
            // status bar icons; LAYOUT_FULLSCREEN lets the content draw beneath the status bar.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    protected void init() {
        // The title text is always black, whatever the skin.
        tb_title.setTitle(R.string.deregister_account, Color.BLACK);
        tb_title.setTitleBg(R.color.trans);
        tb_title.setLeftImage(R.mipmap.icon_pods_back);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        // The ID row is shown only when the stored record and its uid are both present; otherwise
        // idTv keeps the visibility set in the layout.
        UserInfoBean userInfoBean = SpUtils.getShareData("key_user_info", UserInfoBean.class);
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getUid())) {
                idTv.setVisibility(View.VISIBLE);
                idTv.setText("ID: " + userInfoBean.getUid());
            }
        }
        // The loading dialog cannot be cancelled, so Back cannot hide it during the request; both
        // request callbacks dismiss it.
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

    }

    @OnClick({R.id.cancel_account_submit_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_account_submit_btn:
                // The confirmation dialog is built on the first tap and reused after that; the
                // isShowing check stops repeated taps from showing it twice.
                if (confirmDialog == null) {
                    confirmDialog = new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(R.string.hint_text)
                            .setMessage(R.string.confirm_logout_account)
                            .addAction(R.string.cancenl, (dialog, i) -> dialog.dismiss())
                            .addAction(R.string.text_confirm, (dialog, i) -> {
                                dialog.dismiss();
                                deleteAccount();
                            })
                            .create();
                }
                if (!confirmDialog.isShowing()) {
                    confirmDialog.show();
                }
                break;
        }
    }

    private void deleteAccount() {
        mTipDialog.show();
        Map<String, String> deleteQuery = Constants.getPubQueryMap();
        // The signature is computed over the public parameters before "sign" itself is added, so
        // it never covers its own value.
        deleteQuery.put("sign", SignUtils.getSign(deleteQuery, true));
        // The success steps run in order: clear the two stored entries, drop the BLE link, send
        // the no_login broadcast, then finish.
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postMemberDelete(deleteQuery), t -> {
            mTipDialog.dismiss();
            SpUtils.clearShareData("DEVICE_INFO");
            SpUtils.clearShareData("device_fun_event");
            MBleManager.getInstance().disconnect();
            MyApp.getApplication().sendBroadcast(new Intent("com.lanremex.podsFine.no_login"));
            finish();
        }, error -> {
            mTipDialog.dismiss();
            ApiException apiException = (ApiException) error;
            // Error code "1002" shows the generic net_error string; any other code shows the
            // exception's display message.
            if (apiException.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, apiException.getDisplayMessage());
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_cancel_account;
    }
}
