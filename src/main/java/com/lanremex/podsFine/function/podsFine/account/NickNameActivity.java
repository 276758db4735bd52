/*
 * Edits the user's nickname. init fills the field from the "user_info" JSON passed in the intent,
 * and the confirm button checks the trimmed text, writes it into the bean and uploads it. On
 * success the bean is cached, a refresh is triggered, the device gets the user info commands and
 * the activity closes with RESULT_OK. On failure a toast is shown and the screen stays open for
 * another try.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import butterknife.BindView;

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

public class NickNameActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.name_edit)
    EditText nameEdit;

    private UserInfoBean userInfoBean;

    private QMUITipDialog mTipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_nick_name;
    }

    @Override
    protected void init() {
        titleBar.setTitle(getString(R.string.change_name_text), Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        titleBar.setRightImage(R.mipmap.icon_pods_confirm);
        titleBar.setRightCallback(view -> {
            // When the length check fails, nothing is uploaded and the bean keeps its old
            // nickname; the check shows its own hint toast.
            if (editInput()) {
                userInfoBean.setNickname(nameEdit.getText().toString().trim());
                mTipDialog.show();
                uploadUserInfo();
            }
        });

        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);

        this.userInfoBean = JsonUtils.fromJson(getIntent().getStringExtra("user_info"), UserInfoBean.class);
        // The field starts with the stored nickname, so confirming without edits uploads it again
        // if it passes the length check.
        nameEdit.setText(userInfoBean.getNickname());
    }

    private void uploadUserInfo() {
        Map params = Constants.getPubQueryMap();
        // The encoded nickname is added to the public map before signing, so the signature covers
        // it along with the shared parameters.
        params.put("nickname", StringUtils.encodeInfo(userInfoBean.getNickname()));
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(params),
                response -> {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(this, R.string.setting_success_text);
                    SpUtils.saveJsonData("key_user_info", userInfoBean);
                    UpdateInfoUtils.init().updateUserInfo();
                    NotifyWriteUtils.getInstance().write(CommandUtils.setUserInfo());
                    // The user-name command is written only when the device's feature flags report
                    // support for user names.
                    if (AppConfig.getInstance().getDeviceFun().isSupportUserName()) {
                        NotifyWriteUtils.getInstance().write(CommandUtils.settingUserName());
                    }
                    // The result is set only once the upload succeeds. The "name" extra carries
                    // the text as typed, while the bean and the upload get the trimmed text.
                    Intent intent = new Intent();
                    intent.putExtra("name", nameEdit.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }, throwable -> {
                    mTipDialog.dismiss();
                    ApiException e = (ApiException) throwable;
                    // "1002" maps to the generic network-error text; any other code shows the
                    // exception's display message.
                    if (e.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, e.getDisplayMessage());
                    }

                });
    }

    /**
     * Accepts only a trimmed length of 4 to 10 characters inclusive. For example, "  abc " trims
     * to 3 and is rejected, "abcd" passes, and an 11-character name is rejected.
     */
    private boolean editInput() {
        if ((nameEdit.getText().toString().trim().length() < 4 || nameEdit.getText().toString().trim().length() > 10)) {
            ToastTool.showNormalLong(this, getString(R.string.nick_name_input_hint));
            return false;
        } else {
            return true;
        }
    }
}
