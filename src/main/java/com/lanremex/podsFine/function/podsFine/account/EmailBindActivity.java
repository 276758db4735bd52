/*
 * Email binding screen. Tapping confirm checks the typed email and asks the server for a
 * verification code. On success it opens RegisterCodeActivity with the email, the returned client
 * id and code type 2, under request code 10001. When that screen returns OK, this one also returns
 * OK and closes, passing success on to its own caller. enableGetCode runs on every outcome of a
 * tap to restore the button and the dialog.
 */
package com.lanremex.podsFine.function.podsFine.account;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.function.login.activity.RegisterCodeActivity;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.network.request.RequestUtils;
import com.lanremex.podsFine.utils.StringUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;

/**
 * 邮箱绑定
 */
public class EmailBindActivity extends BaseActivity {

    @BindView(R.id.tb_title)
    TitleBar titleBar;

    @BindView(R.id.email_et)
    EditText etEmail;

    @BindView(R.id.bind_confirm_btn)
    Button btnConfirm;

    private QMUITipDialog mTipDialog;
    /**
     * clientId comes from the code response and is passed on to the code screen; account holds the
     * trimmed email.
     */
    private String clientId, account;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_pods_email_bind;
    }


    @Override
    protected void init() {

        titleBar.setTitle(R.string.mailbox_bind_text, Color.BLACK);
        titleBar.setTitleBg(R.color.trans);
        titleBar.setLeftImage(R.mipmap.icon_pods_back);


        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
        mTipDialog.setCancelable(false);


        btnConfirm.setOnClickListener(v -> getCode());


    }


    /**
     * 请求验证码
     */
    private void getCode() {
        account = etEmail.getText().toString().trim();
        // An invalid address stops before any request is made, but the button state is still
        // restored.
        if (!StringUtils.isEmail(account)) {
            enableGetCode();
            ToastTool.showNormalShort(this, R.string.input_vaild_email_text);
            return;
        }

        NetWorkManager.toSubscribe(RequestUtils.getVerifyCodeRequest(account, 0), verifyCodeBean -> {
            enableGetCode();
            // The client id is required by RegisterCodeActivity together with the email.
            clientId = verifyCodeBean.getClient_id();

            ToastTool.showNormalLong(EmailBindActivity.this, getString(R.string.code_success_text));

            Intent intent = new Intent(this, RegisterCodeActivity.class);
            intent.putExtra("email", account);
            intent.putExtra("clientId", clientId);
            intent.putExtra("codeType", 2);
            // 10001 is the request code checked in onActivityResult.
            startActivityForResult(intent, 10001);


        }, throwable -> {
            enableGetCode();
            // The cast expects every error to be an ApiException. Code "1002" maps to the generic
            // network-error text; any other code shows the server's message.
            ApiException e = (ApiException) throwable;
            if (e.getCode().equals("1002")) {
                ToastTool.showNormalLong(this, R.string.net_error);
            } else {
                ToastTool.showNormalLong(this, e.getDisplayMessage());
            }
        });

    }

    /**
     * Returns the screen to its idle state after each attempt by hiding the loading dialog and
     * making the button clickable again.
     */
    private void enableGetCode() {
        mTipDialog.dismiss();
        btnConfirm.setClickable(true);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed code screen leaves this screen open, so the user can try again.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

}
