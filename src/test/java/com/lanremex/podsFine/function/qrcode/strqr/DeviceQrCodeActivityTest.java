package com.lanremex.podsFine.function.qrcode.strqr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class DeviceQrCodeActivityTest {

    /**
     * The social card list opens no generator without a device. With the earbud bound, a row opens
     * the generator, which shows the entered link as a QR code that reads back as the link and
     * sends it to the earbud as a social code (2/0x24), acked with "Set successfully"; a payment
     * row's card goes out as a payment code (2/0x23).
     */
    @Test
    public void makesSocialAndPaymentQrCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInEarbud earbud = TestHost.earbud();
        Activity cards = Robolectric.buildActivity(DeviceQrCodeActivity.class,
                new Intent(app, DeviceQrCodeActivity.class).putExtra("value", "social")).setup().get();
        assertEquals(View.VISIBLE, cards.findViewById(R.id.social_ll).getVisibility());
        assertEquals(View.GONE, cards.findViewById(R.id.payment_ll).getVisibility());
        // With no earbud bound yet, the tap must start nothing and only show the not-connected
        // toast.
        cards.findViewById(R.id.social_qr_code_facebook_rl).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.device_unconnect_text), ShadowToast.getTextOfLatestToast());

        TestHost.bindEarbud(earbud);
        Activity generate = openGenerator(cards, R.id.social_qr_code_facebook_rl);
        assertNotNull(TestHost.findText(generate.findViewById(R.id.tb_title), "Facebook"));
        ImageView qr = generate.findViewById(R.id.code_generate_qr_img);
        // Tapping generate with an empty field must give the empty-content toast and leave the
        // image without a drawable.
        generate.findViewById(R.id.code_generate_btn).performClick();
        assertEquals(app.getString(R.string.qr_content_empty), ShadowToast.getTextOfLatestToast());
        assertNull(qr.getDrawable());

        // The trailing é is two bytes in UTF-8, so the frame's length field (bytes) differs from
        // the string's char count; a character-count length would fail the array comparison.
        String link = "https://www.facebook.com/someone.example/é";
        generateAndAwaitAck(generate, earbud, 0x24, link);
        assertArrayEquals(frame(QrCodeType.SOCIAL_CODE_FACEBOOK, link), earbud.last(2, 0x24).payload);
        // The drawn bitmap's ARGB pixels go to ZXing as luminance; HybridBinarizer thresholds
        // them, and the decoded text must equal the typed link exactly.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals(link, read);

        // Built with no "value" extra, this list shows the payment rows, so the PayPal row can be
        // tapped.
        Activity wallet = Robolectric.buildActivity(DeviceQrCodeActivity.class).setup().get();
        Activity payment = openGenerator(wallet, R.id.device_qr_code_paypal_rl);
        assertNotNull(TestHost.findText(payment.findViewById(R.id.tb_title), "PayPal"));
        generateAndAwaitAck(payment, earbud, 0x23, "paypal.me/someone");
        assertArrayEquals(frame(QrCodeType.CODE_PAYPAL, "paypal.me/someone"), earbud.last(2, 0x23).payload);
    }

    /** Taps the row and opens the generator through the Intent the list starts. */
    private static Activity openGenerator(Activity cards, int row) throws Exception {
        cards.findViewById(row).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CodeGenerateActivity.class.getName(), intent.getComponent().getClassName());
        return TestHost.open(intent);
    }

    private static void generateAndAwaitAck(Activity generate, StandInEarbud earbud, int key, String text) {
        ((EditText) generate.findViewById(R.id.code_generate_content_et)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing toasts here keeps an earlier "Set successfully" toast from satisfying the wait
        // below before this send is acked.
        ShadowToast.reset();
        generate.findViewById(R.id.code_generate_btn).performClick();
        // Both conditions must hold: the earbud has logged a frame for command 2/key, and the
        // success toast is the latest one.
        TestHost.idleUntil("ack of 2/" + key, () -> earbud.last(2, key) != null
                && generate.getString(R.string.setting_success_text).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** [type][length, 2 bytes][UTF-8 text]. */
    private static byte[] frame(int type, String text) {
        // Layout is one type byte, a two-byte big-endian length, then the UTF-8 bytes. write(int)
        // keeps only the low 8 bits, so for 300 bytes the header is 0x01, 0x2C; lengths above
        // 65535 would lose their high bits.
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(type);
        out.write(utf8.length >> 8);
        out.write(utf8.length);
        out.write(utf8, 0, utf8.length);
        return out.toByteArray();
    }
}
