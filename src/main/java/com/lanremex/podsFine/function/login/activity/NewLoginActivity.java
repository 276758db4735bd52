package com.lanremex.podsFine.function.login.activity;

import android.content.Intent;
import android.graphics.Color;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.bean.UUIDLoginBean;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Sign-in after the session was lost or the account deleted: the login button asks the server
 * for a new session (postLoginRenew), stores it with AppConfig.setLoginInfo and opens the main
 * screen; a session of another account drops the cached profile. Extra "showBackBtn" (default
 * true) shows the back button.
 */
public class NewLoginActivity extends BaseActivity {
    private QMUITipDialog tipDialog;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.login_title, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        if (getIntent().getBooleanExtra("showBackBtn", true)) {
            titleBar.setLeftImage(R.mipmap.icon_pods_back);
        }
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).create();
        findViewById(R.id.login_btn).setOnClickListener(v -> login());
    }

    private void login() {
        tipDialog.show();
        Map params = Constants.getPubQueryMap();
        params.put("sign", SignUtils.getSign(params, true));
        Observable<UUIDLoginBean> request = NetWorkManager.getRequest().postLoginRenew(params);
        NetWorkManager.toSubscribe(request, result -> {
            tipDialog.dismiss();
            UUIDLoginBean loginBean = AppConfig.getInstance().getLoginInfo();
            if (!result.getUid().equals(loginBean.getUid())) {
                // Another account: no profile of the last one stays; MainActivity fetches this one's.
                SpUtils.clearShareData("key_user_info");
                SpUtils.clearShareData("key_user_head_path");
            }
            loginBean.setAuthcode(result.getAuthcode());
            loginBean.setUid(result.getUid());
            loginBean.setExpires_in(result.getExpires_in());
            AppConfig.getInstance().setLoginInfo(loginBean);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, error -> {
            tipDialog.dismiss();
            ApiException e = (ApiException) error;
            ToastTool.showNormalLong(this, "1002".equals(e.getCode()) ? getString(R.string.net_error) : e.getDisplayMessage());
        });
    }

    @Override
    protected void onDestroy() {
        tipDialog.dismiss();
        super.onDestroy();
    }
}
