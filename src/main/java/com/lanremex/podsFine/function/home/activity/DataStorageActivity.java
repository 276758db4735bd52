package com.lanremex.podsFine.function.home.activity;

import android.graphics.Color;
import android.widget.RadioButton;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.enums.DataStorageType;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.network.request.RequestUtils;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

/**
 * Choose where health data is kept: on the phone (1) or in the cloud (2). The choice is stored
 * with AppConfig.setDataStorageType and sent to the account (user info "dataStorage"); the cached
 * user info is then reloaded so the next start does not ask again. Extra "value" 1 = first run:
 * no back button.
 */
public class DataStorageActivity extends BaseActivity {
    private RadioButton localRb;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_data_storage;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.data_storage_title, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        if (getIntent().getIntExtra("value", 0) != 1) {
            titleBar.setLeftImage(R.mipmap.icon_pods_back);
        }
        localRb = findViewById(R.id.data_storage_local_rb);
        RadioButton cloudRb = findViewById(R.id.data_storage_cloud_rb);
        if (AppConfig.getInstance().getDataStorageType() == DataStorageType.NETWORK) {
            cloudRb.setChecked(true);
        } else {
            localRb.setChecked(true);
        }
        findViewById(R.id.data_storage_confirm_btn).setOnClickListener(v -> save(localRb.isChecked() ? 1 : 2));
    }

    private void save(int type) {
        AppConfig.getInstance().setDataStorageType(type);
        Map params = Constants.getPubQueryMap();
        params.put("dataStorage", StringUtils.encodeInfo(String.valueOf(type)));
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(params), result -> {
            ToastTool.showNormalLong(this, R.string.setting_success_text);
            RequestUtils.getUserInfo(userInfo -> SpUtils.saveJsonData("key_user_info", userInfo.getDecodeInfo()), throwable -> {
            });
            finish();
        }, error -> {
            ApiException e = (ApiException) error;
            if ("1002".equals(e.getCode())) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // On the first-run path a choice must be made.
        if (getIntent().getIntExtra("value", 0) != 1) {
            super.onBackPressed();
        }
    }
}
