package com.lanremex.podsFine.function.qrcode.strqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceQrCodeActivityTest {

    /**
     * The social card list opens no generator without a device; the generator (opened with the
     * extras the list's rows put) shows the entered link as a QR code that reads back as the link.
     */
    @Test
    public void makesSocialQrCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceQrCodeActivity cards = Robolectric.buildActivity(DeviceQrCodeActivity.class,
                new Intent(app, DeviceQrCodeActivity.class).putExtra("value", "social")).setup().get();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.social_ll).getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.payment_ll).getVisibility());
        cards.findViewById(R.id.social_qr_code_facebook_rl).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.device_unconnect_text), ShadowToast.getTextOfLatestToast());

        CodeGenerateActivity generate = Robolectric.buildActivity(CodeGenerateActivity.class,
                new Intent(app, CodeGenerateActivity.class).putExtra("value", QrCodeType.SOCIAL_CODE_FACEBOOK)
                        .putExtra("title", "social")).setup().get();
        assertNotNull(TestHost.findText(generate.findViewById(R.id.tb_title), "Facebook"));
        ImageView qr = generate.findViewById(R.id.code_generate_qr_img);
        generate.findViewById(R.id.code_generate_btn).performClick();
        assertEquals(app.getString(R.string.o2_qr_content_empty), ShadowToast.getTextOfLatestToast());
        assertNull(qr.getDrawable());

        String link = "https://www.facebook.com/someone.example";
        ((EditText) generate.findViewById(R.id.code_generate_content_et)).setText(link);
        shadowOf(Looper.getMainLooper()).idle();
        generate.findViewById(R.id.code_generate_btn).performClick();
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(link, read);
    }
}
