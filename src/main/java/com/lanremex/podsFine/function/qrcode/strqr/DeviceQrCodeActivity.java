/*
 * Shows one of two groups of QR-code card options, social or payment, and starts
 * CodeGenerateActivity for the row the user taps. The launching intent's "value" extra picks the
 * panel in init and is kept in valueType. Every row click goes through onClick, which maps the
 * view id to a code from this package's QrCodeType. showGenerateActivity then sends that code and
 * valueType to the generator. The theme is chosen in beforeContent, which runs ahead of init, and
 * the title colours are set to match the skin type.
 */
package com.lanremex.podsFine.function.qrcode.strqr;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.BleUtils;

public class DeviceQrCodeActivity extends BaseActivity {
    @BindView(R.id.tb_title)
    TitleBar titleBar;
    @BindView(R.id.social_ll)
    LinearLayout socialLl;
    @BindView(R.id.payment_ll)
    LinearLayout paymentLl;

    /**
     * Read from the "value" extra in init and forwarded unchanged as the "title" extra of each
     * generate request; it is null when the extra is absent.
     */
    private String valueType;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The theme must be applied before the content view is inflated, so it is set here rather
        // than in init; skin type 1 selects the light theme and every other value the dark one.
        if (AppConfig.getInstance().getSkinType() == 1) {
            setTheme(R.style.NoTitleTheme_Light);
        } else {
            setTheme(R.style.NoTitleTheme_Dark);
        }
    }

    @Override
    protected void init() {
        // Only skin type 0 gets the white back icon and white title text; any other value gets the
        // grey or light variants.
        titleBar.setLeftImage(AppConfig.getInstance().getSkinType() == 0 ?
                R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        view.setBackgroundResource(AppConfig.getInstance().getSkinType() == 0 ? R.color.bg_status_view :
                R.color.bg_status_view_light);
        valueType = getIntent().getStringExtra("value");
        // Any value other than "social", including a missing extra, shows the payment panel and
        // the wallet title; exactly one of the two panels is visible.
        if ("social".equals(valueType)) {
            socialLl.setVisibility(View.VISIBLE);
            paymentLl.setVisibility(View.GONE);
            titleBar.setTitle(R.string.business_card, AppConfig.getInstance().getSkinType() == 0 ? Color.WHITE :
                    ContextCompat.getColor(this,R.color.title_textColor_light));
        } else {
            paymentLl.setVisibility(View.VISIBLE);
            socialLl.setVisibility(View.GONE);
            titleBar.setTitle(R.string.text_wallet, AppConfig.getInstance().getSkinType() == 0 ? Color.WHITE :
                    ContextCompat.getColor(this,R.color.title_textColor_light));
        }

    }

    /**
     * A single handler serves all ten rows. Each device_ row maps to a CODE_ constant and each
     * social_ row to a SOCIAL_ constant. An id not listed in the switch does nothing.
     */
    @OnClick({R.id.device_qr_code_wechat_rl, R.id.device_qr_code_qq_rl, R.id.device_qr_code_other_rl,
            R.id.device_qr_code_zfb_rl, R.id.device_qr_code_paypal_rl, R.id.social_qr_code_wechat_rl,
            R.id.social_qr_code_facebook_rl, R.id.social_qr_code_twitter_rl, R.id.social_qr_code_other_rl,
            R.id.social_qr_code_qq_rl
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_qr_code_wechat_rl:
                showGenerateActivity(QrCodeType.CODE_WECHAT);
                break;
            case R.id.social_qr_code_wechat_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_WECHAT);
                break;
            case R.id.device_qr_code_qq_rl:
                showGenerateActivity(QrCodeType.CODE_QQ);
                break;
            case R.id.social_qr_code_qq_rl:
                showGenerateActivity(QrCodeType.SOCIAL_COD_QQ);
                break;
            case R.id.device_qr_code_other_rl:
                showGenerateActivity(QrCodeType.CODE_OTHER);
                break;
            case R.id.device_qr_code_zfb_rl:
                showGenerateActivity(QrCodeType.CODE_ZFB);
                break;
            case R.id.device_qr_code_paypal_rl:
                showGenerateActivity(QrCodeType.CODE_PAYPAL);
                break;
            case R.id.social_qr_code_facebook_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_FACEBOOK);
                break;
            case R.id.social_qr_code_twitter_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_TWITTER);
                break;
            case R.id.social_qr_code_other_rl:
                showGenerateActivity(QrCodeType.SOCIAL_CODE_OTHER);
                break;

        }
    }


    /**
     * Starts CodeGenerateActivity only when BleUtils reports the device idle; otherwise the tap is
     * dropped with no message. The device and social codes overlap (2 is both CODE_WECHAT and
     * SOCIAL_CODE_FACEBOOK), so the "title" extra is the only thing sent that separates the two
     * groups.
     */
    private void showGenerateActivity(int codeType) {
        if (BleUtils.isDeviceIdle()) {
            Intent intent = new Intent(this, CodeGenerateActivity.class);
            intent.putExtra("value", codeType);
            intent.putExtra("title",valueType);
            startActivity(intent);
        }
    }

    /**
     * The layout must contain tb_title, social_ll, payment_ll and all ten clickable rows, because
     * the binding class requires each of them.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.activity_device_qr_code;
    }
}
