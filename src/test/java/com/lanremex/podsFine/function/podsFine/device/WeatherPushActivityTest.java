package com.lanremex.podsFine.function.podsFine.device;

import static com.lanremex.podsFine.TestHost.awaitSync;
import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.idleFor;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.open;
import static com.lanremex.podsFine.TestHost.openCard;
import static com.lanremex.podsFine.TestHost.resetApp;
import static com.lanremex.podsFine.TestHost.startServer;
import static com.lanremex.podsFine.TestHost.text;
import static com.lanremex.podsFine.TestHost.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lanremex.podsFine.AppConfig;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.home.activity.MainActivity;
import com.lanremex.podsFine.network.bean.UserInfoBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.StandInEarbud;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeatherPushActivityTest.HostGeocoder.class)
public class WeatherPushActivityTest {

    /** The phone's geocoder (the host's part): every place is in Shenzhen. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLocality("Shenzhen");
            address.setAddressLine(0, "Futian, Shenzhen");
            return Collections.singletonList(address);
        }
    }

    /**
     * Once bound, the phone's place gives the server's weather, which goes to the earbud
     * (cmd 5); switched off, no weather goes out, also after the app starts again.
     */
    @Test
    public void weatherFromTheServerUntilSwitchedOff() throws Exception {
        StandInServer server = startServer();
        StandInEarbud earbud = earbud();
        Application app = RuntimeEnvironment.getApplication();
        // Location permission and an enabled network provider are set before binding, so the
        // location simulated after binding can reach the app.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        MainActivity main = bindEarbud(earbud);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(114.06);
        shadowOf(locations).simulateLocation(here);
        idleUntil("weather sent", () -> earbud.last(5, 0) != null);

        Map<String, String> asked = server.received("api/weather/7day").get(0);
        // Coordinates reach the server rounded to one decimal place: 22.54 becomes "22.5" and
        // 114.06 becomes "114.1".
        assertEquals(Arrays.asList("22.5", "114.1", "Shenzhen"), Arrays.asList(asked.get("lat"), asked.get("lon"), asked.get("city")));
        byte[] sent = earbud.last(5, 0).payload;
        // [date 2 B][code][air][21 °C][26][17][0 0][humidity 40][city], temperatures 0x40 + t
        assertEquals(Arrays.asList(0, 40, 0x40 + 21, 0x40 + 26, 0x40 + 17, 40),
                Arrays.asList((int) sent[2], (int) sent[3], (int) sent[4], (int) sent[5], (int) sent[6], (int) sent[9]));
        // The city name fills the payload from byte 10 to its end, with no length byte or
        // terminator.
        assertEquals("Shenzhen", new String(sent, 10, sent.length - 10, StandardCharsets.UTF_8));

        Activity weather = openCard(main, R.string.text_push_weather, WeatherPushActivity.class).get();
        weather.findViewById(R.id.cb_push_weather).performClick();
        // The preference is read with a default of true, so false proves the click stored the
        // setting, not that the key was absent.
        assertFalse((boolean) SpUtils.getData("isPushWeather", true));

        earbud.disconnect();
        // Idling the main looper lets the disconnect be handled before resetApp runs.
        shadowOf(Looper.getMainLooper()).idle();
        resetApp();
        // Cleared before rebinding so the null check below sees only frames from the new session.
        earbud.received.clear();
        bindEarbud(earbud);
        // Twenty seconds of idle time give a location-driven push room to happen, so a null frame
        // means none was sent, not that one was still pending.
        idleFor(20_000);
        assertNull(earbud.last(5, 0));
    }

    /**
     * °F on the unit screen reaches the earbud, is kept, shows on the weather screen and is
     * sent again on the next connection.
     */
    @Test
    public void fahrenheit() throws Exception {
        startServer(); // the profile: metric, °C
        StandInEarbud earbud = earbud();
        Activity weather = openCard(bindEarbud(earbud), R.string.text_push_weather, WeatherPushActivity.class).get();
        assertEquals("℃", text(weather, R.id.text_temp_value));
        weather.findViewById(R.id.layout_temp).performClick();
        Activity unit = open(shadowOf(weather).getNextStartedActivity());
        unit.findViewById(R.id.rl_fahrenheit).performClick();
        idleUntil("toast", () -> unit.getString(R.string.setting_success_text).equals(ShadowToast.getTextOfLatestToast()));

        assertArrayEquals(bytes(0, 1), earbud.last(2, 0x12).payload);
        assertEquals("℉", text(weather, R.id.text_temp_value));
        // The kept profile stores Fahrenheit as temp_unit 2, while the frame to the earbud carries
        // the bytes 0, 1.
        assertEquals(2, SpUtils.getShareData("key_user_info", UserInfoBean.class).getTemp_unit());
        assertFalse(AppConfig.getInstance().isCelsius());

        // received is cleared before the disconnect, so the frame checked after awaitSync must be
        // one sent on the new connection.
        earbud.received.clear();
        earbud.disconnect();
        awaitSync(earbud);
        assertArrayEquals(bytes(0, 1), earbud.last(2, 0x12).payload);
    }
}
