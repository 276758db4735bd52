/*
 * Turns the typed link into a QR image on screen. If the device reports idle, it also sends the
 * same text as a payment or social code command, chosen by the "title" extra. The code type from
 * the "value" extra picks both the title string and the command's type. The device's ack comes
 * back through the event bus.
 */
package com.lanremex.podsFine.function.qrcode.strqr;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.base.activity.BaseActivity;
import com.lanremex.podsFine.base.title.TitleBar;
import com.lanremex.podsFine.ble.utils.BleUtils;
import com.lanremex.podsFine.ble.utils.CommandUtils;
import com.lanremex.podsFine.ble.utils.NotifyWriteUtils;
import com.lanremex.podsFine.event.DeviceSettingEvent;
import com.ys.module.toast.ToastTool;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Makes one QR card: the user enters the payment or social link, the screen shows it as a QR code
 * and sends the text to the device, which draws the code itself. Extras from DeviceQrCodeActivity:
 * "value" the QrCodeType code, "title" "social" for a social card, anything else for payment.
 */
public class CodeGenerateActivity extends BaseActivity {
    /**
     * Side of the square image in pixels. The pixel buffer holds 480 × 480 = 230,400 colours.
     */
    private static final int QR_SIZE = 480;

    private EditText contentEt;
    private ImageView qrImg;
    private int codeType;
    private boolean isSocial;

    @Override
    protected void beforeContent() {
        super.beforeContent();
        // The same themes as DeviceQrCodeActivity, the screen it opens from.
        setTheme(AppConfig.getInstance().getSkinType() == 1 ? R.style.NoTitleTheme_Light : R.style.NoTitleTheme_Dark);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_code_generate;
    }

    @Override
    protected void init() {
        // CODE_OTHER is used when no "value" extra is given.
        codeType = getIntent().getIntExtra("value", QrCodeType.CODE_OTHER);
        isSocial = "social".equals(getIntent().getStringExtra("title"));
        String[] names = getResources().getStringArray(isSocial ? R.array.qr_social_arr : R.array.qr_payment_arr);
        TitleBar titleBar = findViewById(R.id.tb_title);
        // codeType doubles as an index into the chosen string array, so it has to be within that
        // array's length.
        titleBar.setTitle(names[codeType], AppConfig.getInstance().getSkinType() == 0 ? Color.WHITE :
                ContextCompat.getColor(this, R.color.title_textColor_light));
        titleBar.setLeftImage(AppConfig.getInstance().getSkinType() == 0 ? R.mipmap.icon_back : R.mipmap.icon_left_arrow_grey);
        titleBar.setTitleBg(R.color.trans);
        contentEt = findViewById(R.id.code_generate_content_et);
        qrImg = findViewById(R.id.code_generate_qr_img);
        findViewById(R.id.code_generate_btn).setOnClickListener(v -> generate());
        // Registered here and unregistered in onDestroy, so the ack handler lives as long as the
        // screen.
        EventBus.getDefault().register(this);
    }

    /**
     * Shows the QR code of the entered text and, when the device is free, sends the text to it.
     */
    private void generate() {
        String content = contentEt.getText().toString().trim();
        // Empty or blank input shows a hint, and nothing is drawn or sent.
        if (TextUtils.isEmpty(content)) {
            ToastTool.showNormalShort(this, R.string.qr_content_empty);
            return;
        }
        // If encoding fails, the previous image stays, a toast is shown and nothing is sent.
        try {
            qrImg.setImageBitmap(createQrBitmap(content));
        } catch (WriterException e) {
            ToastTool.showNormalShort(this, R.string.text_qrcode_cannot_recognize);
            return;
        }
        // When the device is not idle, the image is still shown but no command is written, and no
        // toast says so.
        if (BleUtils.isDeviceIdle()) {
            NotifyWriteUtils.getInstance().write(isSocial ? CommandUtils.sendSocialCode(codeType, content)
                    : CommandUtils.sendPaymentCode(codeType, content));
        }
    }

    private static Bitmap createQrBitmap(String content) throws WriterException {
        // The UTF-8 hint lets non-ASCII text encode as UTF-8 bytes.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // Pixels are stored row by row, so pixel (x=3, y=2) lands at 2 × 480 + 3 = 963.
                // Set modules are black and the rest white.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }

    /** The device's ack of the payment (0x23) or social (0x24) code. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(DeviceSettingEvent event) {
        // The expected ack key follows the card kind, so a payment screen ignores a social ack and
        // the reverse.
        if (event.getKey() == (isSocial ? CommandUtils.KEY_SETTING_SOCIAL_CODE : CommandUtils.KEY_SETTING_PAYMENT_CODE)) {
            ToastTool.showNormalShort(this, event.isSuccess() ? R.string.setting_success_text : R.string.contact_synchronize_fail);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
