package com.lanremex.podsFine.function.device;

import static com.lanremex.podsFine.TestHost.awaitSync;
import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleFor;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.open;
import static com.lanremex.podsFine.TestHost.startServer;
import static com.lanremex.podsFine.TestHost.tapDialogButton;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;

import standin.StandInEarbud;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceOtaActivityTest {

    /**
     * After the sync the app reads the earbud's OTA codes, the server has a newer firmware,
     * the earbud confirms it can take it, the user updates: the earbud receives the file whole.
     */
    @Test
    public void updateTheFirmware() throws Exception {
        StandInServer server = startServer();
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        idleUntil("update offered", () -> offered(main));
        Map<String, String> asked = server.received("api/ota/info").get(0);
        assertEquals("5A0E0103", asked.get("unique_code"));
        assertEquals(earbud.productCode, asked.get("product_code"));
        assertEquals(0x0105, (earbud.last(0x0C, 2).payload[0] & 255) << 8 | (earbud.last(0x0C, 2).payload[1] & 255));
        tapDialogButton(R.string.text_update);

        pushFirmware(open(shadowOf(main).getNextStartedActivity()), earbud);
    }

    /** From the device tab: the update row opens the "5610" update screen, which takes the OTA channel itself. */
    @Test
    public void updateFromTheDeviceTab() throws Exception {
        StandInEarbud earbud = earbud();
        MainActivity main = bindEarbud(earbud);
        main.findViewById(R.id.fragment_device_ota_rl).performClick();
        Activity ota = open(shadowOf(main).getNextStartedActivity());
        assertEquals(Device5610OtaActivity.class, ota.getClass());
        pushFirmware(ota, earbud);
    }

    /**
     * The check after a sync runs once a day: a later connection the same day does not ask
     * again; the earbud's own OTA report (0x20, a new unique code) does.
     */
    @Test
    public void firmwareIsCheckedOnceADay() throws Exception {
        StandInServer server = startServer();
        StandInEarbud earbud = earbud();
        earbud.firmwareCode = 0x0105;
        MainActivity main = bindEarbud(earbud);
        idleUntil("checked", () -> earbud.last(0x0C, 2) != null);
        earbud.disconnect();
        awaitSync(earbud);
        idleFor(6000);
        assertEquals(1, server.received("api/ota/info").size());
        assertEquals(1, earbud.received.stream().filter(f -> f.cmd == 0x0C && f.key == 0).count());
        assertFalse("no update offered for the same version", offered(main));

        earbud.send(0x20, 1, 0x5A, 0x0E, 0x01, 0x05, 1, '5', 1, 'E');
        idleUntil("asked again", () -> server.received("api/ota/info").size() == 2);
        assertEquals("5A0E010501350145", server.received("api/ota/info").get(1).get("unique_code"));
        assertEquals(earbud.productCode, server.received("api/ota/info").get(1).get("product_code"));
    }

    /** The update dialog shows. */
    private static boolean offered(Activity main) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && findText(dialog.getWindow().getDecorView(), main.getString(R.string.ota_can_update)) != null;
    }

    /** The user picks a firmware file in the system picker and starts the update; the earbud receives it whole. */
    private static void pushFirmware(Activity ota, StandInEarbud earbud) throws Exception {
        byte[] firmware = new byte[5000];
        new Random(7).nextBytes(firmware);
        File file = new File(ota.getCacheDir(), "E1_1.0.5.bin");
        Files.write(file.toPath(), firmware);
        ota.findViewById(R.id.ota_select_file_btn).performClick();
        shadowOf(ota).receiveResult(shadowOf(ota).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ota.findViewById(R.id.ota_start_btn).performClick();
        TextView result = ota.findViewById(R.id.ota_progress_tv);
        idleUntil("update done", () -> !earbud.files.isEmpty() && result.getText().toString().equals(ota.getString(R.string.ota_success)));

        assertArrayEquals(firmware, earbud.files.get(0).data);
        assertEquals(1, earbud.files.get(0).proc);
        assertEquals(100, ((ProgressBar) ota.findViewById(R.id.ota_progress_bar)).getProgress());
    }
}
