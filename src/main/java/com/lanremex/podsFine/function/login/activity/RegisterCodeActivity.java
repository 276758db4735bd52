/*
 * Sends the entered e-mail code, together with the e-mail, client id and code type from the
 * launching Intent, to the account endpoint, signed over the other parameters. On success it shows
 * a toast, returns RESULT_OK and closes. On failure it shows the server's message or a network
 * error.
 */
package com.lanremex.podsFine.function.login.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.utils.SignUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.ys.module.toast.ToastTool;

import java.util.Map;

/**
 * Enter the e-mail verification code. Extras "email", "clientId", "codeType" (2 = bind e-mail).
 * The code is sent with the e-mail to the account (postUserInfo: email, client_id, code,
 * code_type); when the server accepts it the screen closes with RESULT_OK.
 */
public class RegisterCodeActivity extends BaseActivity {
    private EditText codeEt;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_register_code;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.input_code_title, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        ((TextView) findViewById(R.id.register_code_email_tv)).setText(getIntent().getStringExtra("email"));
        codeEt = findViewById(R.id.register_code_et);
        findViewById(R.id.register_code_confirm_btn).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        String code = codeEt.getText().toString().trim();
        // An empty or all-space code stops here with a hint, and no request is made.
        if (TextUtils.isEmpty(code)) {
            ToastTool.showNormalShort(this, R.string.input_code_hint);
            return;
        }
        Map params = Constants.getPubQueryMap();
        params.put("email", StringUtils.encodeInfo(getIntent().getStringExtra("email")));
        params.put("client_id", getIntent().getStringExtra("clientId"));
        params.put("code", code);
        // Without a "codeType" extra the code type defaults to 2.
        params.put("code_type", String.valueOf(getIntent().getIntExtra("codeType", 2)));
        // The sign is computed last, from the map that already holds every other parameter, so it
        // must stay after the puts.
        params.put("sign", SignUtils.getSign(params, true));
        NetWorkManager.toSubscribe(NetWorkManager.getRequest().postUserInfo(params), result -> {
            ToastTool.showNormalLong(this, R.string.setting_success_text);
            setResult(RESULT_OK);
            finish();
        }, error -> {
            // toSubscribe hands onError only ApiException, so the cast holds. Its code "1002"
            // marks failures that never got a server answer, and those get the generic network
            // message.
            ApiException e = (ApiException) error;
            ToastTool.showNormalLong(this, "1002".equals(e.getCode()) ? getString(R.string.net_error) : e.getDisplayMessage());
        });
    }
}
