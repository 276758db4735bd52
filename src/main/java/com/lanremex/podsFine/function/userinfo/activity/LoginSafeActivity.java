/*
 * Shows the logged-in uid and starts EmailBindActivity for a result. Only an OK result for that
 * request changes the e-mail state text to bound.
 */
package com.lanremex.podsFine.function.userinfo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.podsFine.account.EmailBindActivity;

/**
 * Account safety: shows the account id and opens e-mail binding; a successful binding marks the
 * e-mail row as bound.
 */
public class LoginSafeActivity extends BaseActivity {
    /**
     * Request code that ties the binding screen's result back to this screen.
     */
    private static final int REQUEST_EMAIL_BIND = 1000;
    private TextView emailStateTv;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login_safe;
    }

    @Override
    protected void init() {
        TitleBar titleBar = findViewById(R.id.tb_title);
        titleBar.setTitle(R.string.account_safe_title, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);
        String uid = AppConfig.getInstance().getLoginInfo().getUid();
        ((TextView) findViewById(R.id.login_safe_uid_tv)).setText(uid == null ? "" : uid);
        emailStateTv = findViewById(R.id.login_safe_email_state_tv);
        // The binding screen is started for a result so that its RESULT_OK can be seen in
        // onActivityResult.
        findViewById(R.id.login_safe_email_rl).setOnClickListener(v ->
                startActivityForResult(new Intent(this, EmailBindActivity.class), REQUEST_EMAIL_BIND));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled binding leave the state text as the layout set it.
        if (requestCode == REQUEST_EMAIL_BIND && resultCode == RESULT_OK) {
            emailStateTv.setText(R.string.email_bound);
        }
    }
}
