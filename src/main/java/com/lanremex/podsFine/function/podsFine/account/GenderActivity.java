/*
 * Lets the user pick a sex for their profile and uploads it. On success it stores the choice
 * locally, pushes it to the connected device and returns it to the caller. init sets up the title
 * bar and a loading dialog, parses the incoming "user_info" JSON into a UserInfoBean and marks the
 * current choice. The two rows change the sex field through onClick, and the confirm button copies
 * that field into the bean and calls uploadUserInfo. Sex is coded as 1 for man and 2 for woman.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.function.userinfo.update.UpdateInfoUtils;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.JsonUtils;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.Map;

public class GenderActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.iv_man)
    ImageView ivMan;

    @BindView(R.id.iv_woman)
    ImageView ivWoman;

    private UserInfoBean userInfoBean;

    private QMUITipDialog mTipDialog;

    /**
     * Selected sex code, 1 for man and 2 for woman. It is written into userInfoBean only when
     * confirm is tapped, so tapping a row changes nothing outside this screen.
     */
    private int sex;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_gender;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.text_sex, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setRightImage(R.mipmap.icon_pods_confirm);

        // RESULT_OK is set only after the upload succeeds, just before finish(). If the upload
        // fails the screen stays open and the user can pick again.
        titleBar.setRightCallback(view -> {
            userInfoBean.setSex(sex);
            mTipDialog.show();
            uploadUserInfo();
        });

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        // Stops the back key from dismissing the loading dialog while the request runs; only the
        // success and error callbacks dismiss it.
        mTipDialog.setCancelable(false);

        this.userInfoBean = JsonUtils.fromJson(getIntent().getStringExtra("user_info"), UserInfoBean.class);
        if (userInfoBean != null) {
            // Any stored value other than 1 is shown as woman. A bean with sex 0 sets sex to 2, so
            // confirming without tapping a row uploads 2.
            if (userInfoBean.getSex() == 1) {
                sex = 1;
                ivMan.setVisibility(View.VISIBLE);
                ivWoman.setVisibility(View.GONE);
            } else {
                sex = 2;
                ivMan.setVisibility(View.GONE);
                ivWoman.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.rl_man, R.id.rl_woman})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_man:
                sex = 1;
                ivMan.setVisibility(View.VISIBLE);
                ivWoman.setVisibility(View.GONE);
                break;
            case R.id.rl_woman:
                sex = 2;
                ivMan.setVisibility(View.GONE);
                ivWoman.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void uploadUserInfo() {
        // The public query map gets the encoded sex, then "sign" is computed over the map as it
        // stands, so a parameter added after that step would not be part of the signature input.
        Map params = Constants.getPubQueryMap();
        params.put("sex", StringUtils.encodeInfo(String.valueOf(userInfoBean.getSex())));
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(params),
                response -> {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(this, R.string.setting_success_text);
                    // On success the bean is cached under "key_user_info", a refresh is triggered
                    // and the user info command is written to the device. The user-name command
                    // follows only when the device function flags report support for it.
                    SpUtils.saveJsonData("key_user_info", userInfoBean);
                    UpdateInfoUtils.init().updateUserInfo();
                    NotifyWriteUtils.getInstance().write(CommandUtils.setUserInfo());
                    if (AppConfig.getInstance().getDeviceFun().isSupportUserName()) {
                        NotifyWriteUtils.getInstance().write(CommandUtils.settingUserName());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("sex", userInfoBean.getSex());
                    setResult(RESULT_OK, intent);
                    finish();
                }, throwable -> {
                    mTipDialog.dismiss();
                    // Error code "1002" gets the generic network-error text; any other code shows
                    // the exception's own display message.
                    ApiException e = (ApiException) throwable;
                    if (e.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, e.getDisplayMessage());
                    }

                });
    }

}
