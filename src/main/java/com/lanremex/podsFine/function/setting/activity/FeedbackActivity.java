/*
 * Collects feedback text and posts it as a signed request. init sets the title bar for the skin
 * and attaches a pattern filter and a 200-character limit to the input field. On submit, empty or
 * short text is refused with a toast; otherwise the loading dialog shows while the request runs. A
 * successful request shows a toast and closes the screen; an error shows a message. onPause clears
 * focus and hides the keyboard.
 */
package com.lanremex.podsFine.function.setting.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.Constants;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.network.NetWorkManager;
import com.lanremex.podsFine.network.exception.ApiException;
import com.lanremex.podsFine.utils.SignUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;

import java.util.Map;

public class FeedbackActivity extends BaseActivity {
    private int skinType = 0;
    @BindView(R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.feedback_et)
    EditText et;


    private QMUITipDialog mTipDialog;

    /**
     * Rejects each inserted chunk as a whole. Returning "" discards typed or pasted text that does
     * not fully match StringUtils.textPattern, and returning null keeps the text unchanged.
     */
    private final InputFilter typeFilter = (source, start, end, dest, dstart, dend) -> {
        if (!StringUtils.textPattern.matcher(source.toString()).matches()) {
            return "";
        } else {
            return null;
        }
    };

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // Skin 0 uses the dark card theme; any other value uses the light one and sets light
        // status-bar icons from API 23.
        skinType = AppConfig.getInstance().getSkinType();
        if (skinType == 0) {
            setTheme(R.style.NoTitleTheme_CardDark);
        } else {
            setTheme(R.style.NoTitleTheme_CardLight);
            View decorView = getWindow().getDecorView();
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.feedback_text, getResources().getColor(R.color.black));
        tb_title.setTitleBg(R.color.trans);
        tb_title.setLeftImage(R.mipmap.icon_pods_back);
        view.setBackgroundResource(skinType == 0 ? R.color.bg_status_view : R.color.bg_status_view_light);
        // The pattern filter runs before the LengthFilter, so only accepted text counts toward the
        // 200-character cap.
        et.setFilters(new InputFilter[]{typeFilter, new InputFilter.LengthFilter(200)});
        mTipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .create();
    }

    @OnClick({R.id.feedback_submit_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_submit_btn:
                String content = et.getText().toString();
                // Empty text and text shorter than 10 characters each get their own toast and stop
                // here; for example, 9 characters is refused and 10 is sent.
                if (TextUtils.isEmpty(content)) {
                    ToastTool.showNormalShort(this, getString(R.string.input_feedback_content_text));
                    return;
                }
                if (content.length() < 10) {
                    ToastTool.showNormalShort(this, getString(R.string.input_feedback_min_tip_text));
                    return;
                }
                mTipDialog.show();
                Map<String, String> query = Constants.getPubQueryMap();
                query.put("feedback", content);
                // The signature is added last, so it covers the public parameters and the feedback
                // text.
                query.put("sign", SignUtils.getSign(query, true));
                // On success the dialog closes, a toast confirms the send and the screen finishes;
                // on error, code "1002" shows net_error and any other code shows the server's
                // message.
                NetWorkManager.toSubscribe(NetWorkManager.getRequest().postFeedback(query), t -> {
                    mTipDialog.dismiss();
                    ToastTool.showNormalLong(this, R.string.feedback_success_text);
                    finish();
                }, error -> {
                    mTipDialog.dismiss();
                    ApiException apiException = (ApiException) error;
                    if (apiException.getCode().equals("1002")) {
                        ToastTool.showNormalLong(this, R.string.net_error);
                    } else {
                        ToastTool.showNormalLong(this, apiException.getDisplayMessage());
                    }
                });
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Focus is cleared and the keyboard hidden through the inherited view's window token;
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
        et.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

}
