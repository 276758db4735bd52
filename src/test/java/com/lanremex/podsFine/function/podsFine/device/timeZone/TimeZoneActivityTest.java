/*
 * Tests the world clock screen: adding cities through the search screen, the 0x26/1 message the
 * earbud gets, removing a city by swipe, the eight-city cap with one city per zone, and the day
 * and hour labels measured from the phone's zone. Cities persist under the "city_time" preference.
 * Tests seed it with SpUtils.saveJsonData and read it back through stored(). addCity drives
 * CityActivity by hand and returns its result. awaitCities waits for a message that lists n
 * cities, and assertLocalTime unpacks the packed time of one city from it. Tests that open the
 * screen destroy it at the end.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone;

import static com.lanremex.podsFine.TestHost.bindEarbud;
import static com.lanremex.podsFine.TestHost.earbud;
import static com.lanremex.podsFine.TestHost.findText;
import static com.lanremex.podsFine.TestHost.idleUntil;
import static com.lanremex.podsFine.TestHost.open;
import static com.lanremex.podsFine.TestHost.openCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lanremex.podsFine.R;
import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.CityTimeBean;
import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.TimeZoneCity;
import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.TimeZoneCityBean;
import com.lanremex.podsFine.sharedpreferences.SpUtils;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import standin.StandInEarbud;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneActivityTest {

    /** Two cities found by search go to the earbud, the first with its local time; a swipe deletes one. */
    @Test
    public void addSearchedCitiesAndSwipeOneAway() throws Exception {
        StandInEarbud earbud = earbud();
        ActivityController<TimeZoneActivity> screen = openCard(bindEarbud(earbud), R.string.time_zone_text, TimeZoneActivity.class);
        Activity zones = screen.get();
        // With no stored cities, the empty-list image shows.
        assertEquals(View.VISIBLE, zones.findViewById(R.id.no_city_time_zone_img).getVisibility());
        addCity(zones, "Tok", "Tokyo");
        addCity(zones, "Par", "Paris");
        byte[] sent = awaitCities(earbud, 2);
        // In the message, byte 0 is the city count, the first name sits at offset 2, its packed
        // time at 7 to 10, the second name at 12 and its 4-byte difference at 17.
        assertEquals("Tokyo", new String(sent, 2, 5, StandardCharsets.UTF_8));
        assertLocalTime(sent, 7, "Asia/Tokyo");
        assertEquals("Paris", new String(sent, 12, 5, StandardCharsets.UTF_8));
        // Paris is behind Tokyo: the sign bit is set over the difference in seconds.
        long now = System.currentTimeMillis();
        // Worked example: in winter Tokyo is UTC+9 and Paris is UTC+1, so behind = 8 h = 28800 s =
        // 0x7080, and the expected word is 0x80007080. In Paris summer time the difference is 7 h
        // = 0x6270.
        long behind = (TimeZone.getTimeZone("Asia/Tokyo").getOffset(now) - TimeZone.getTimeZone("Europe/Paris").getOffset(now)) / 1000;
        // getInt is signed, and masking with 0xFFFFFFFFL turns it into its unsigned value, so the
        // set sign bit compares equal to the long built above.
        assertEquals(0x80000000L | behind, ByteBuffer.wrap(sent, 17, 4).getInt() & 0xFFFFFFFFL);
        assertNotNull(findText(zones.findViewById(R.id.zone_recycler_view), "Paris"));
        assertEquals(2, stored().size());

        SwipeRecyclerView list = zones.findViewById(R.id.zone_recycler_view);
        // Opens the right swipe menu of row 0 (Tokyo). Idling the main looper lets the menu lay
        // out before its items are clicked.
        list.smoothOpenRightMenu(0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        // The menu is a SwipeMenuView child of the row. Clicking its first item removes the city,
        // as the asserts after it show.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof SwipeMenuView && ((ViewGroup) row.getChildAt(i)).getChildCount() > 0) {
                ((ViewGroup) row.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        // With Tokyo gone, Paris is the only city and takes the first slot, where the packed local
        // time is sent instead of a difference.
        sent = awaitCities(earbud, 1);
        assertEquals("Paris", new String(sent, 2, 5, StandardCharsets.UTF_8));
        assertLocalTime(sent, 7, "Europe/Paris");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findText(list, "Tokyo"));
        assertEquals("Paris", stored().get(0).getCity());
        screen.pause().stop().destroy(); // the user leaves: its clock stops ticking
    }

    /** The eighth city hides "add"; a city whose zone is listed already is refused with a hint. */
    @Test
    public void eightCitiesAtMostAndNoSecondCityOfAZone() throws Exception {
        // Collects seven different zone IDs from TimeZoneCity. The noneMatch check skips repeated
        // zones, which the screen would refuse, and Tokyo is left out so it can still be added as
        // the eighth.
        List<CityTimeBean> seven = new ArrayList<>();
        for (TimeZoneCity zone : TimeZoneCity.values()) {
            String id = new TimeZoneCityBean("", zone).getTimeZoneCity();
            if (seven.size() < 7 && seven.stream().noneMatch(c -> c.getTimeZoneId().equals(id)) && !id.equals("Asia/Tokyo")) {
                CityTimeBean city = new CityTimeBean();
                // The stored city name is simply the zone's ID.
                city.setCity(TimeZone.getTimeZone(id).getID());
                city.setTimeZoneId(id);
                city.setTimeDiff("0");
                seven.add(city);
            }
        }
        SpUtils.saveJsonData("city_time", seven);
        StandInEarbud earbud = earbud();
        ActivityController<TimeZoneActivity> screen = openCard(bindEarbud(earbud), R.string.time_zone_text, TimeZoneActivity.class);
        Activity zones = screen.get();
        // Seven cities are below the cap, so the add image still shows.
        assertEquals(View.VISIBLE, zones.findViewById(R.id.time_zone_add_img).getVisibility());

        // Berlin must be refused with the hint, so its zone is expected to be one of the seeded
        // seven.
        addCity(zones, "Ber", "Berlin");
        assertEquals(zones.getString(R.string.time_zone_city_text), ShadowToast.getTextOfLatestToast());
        // Tokyo's zone is new, so it is accepted as the eighth city.
        addCity(zones, "Tok", "Tokyo");
        awaitCities(earbud, 8);
        // At eight cities, both add entries are hidden.
        assertEquals(View.GONE, zones.findViewById(R.id.time_zone_add_img).getVisibility());
        assertEquals(View.GONE, zones.findViewById(R.id.time_zone_add_tv).getVisibility());
        assertEquals(8, stored().size());
        screen.pause().stop().destroy();
    }

    /** Each city shows its day and its hours from the phone's zone, also for a phone west of UTC. */
    @Test
    public void labelsEachCityWithItsDayAndHoursFromThePhone() {
        List<CityTimeBean> stored = new ArrayList<>();
        // Pago Pago lies at UTC-11 and Tokyo at UTC+9.
        for (String[] city : new String[][]{{"Pago Pago", "Pacific/Pago_Pago", "-11"}, {"Tokyo", "Asia/Tokyo", "+9"}}) {
            CityTimeBean bean = new CityTimeBean();
            bean.setCity(city[0]);
            bean.setTimeZoneId(city[1]);
            bean.setTimeDiff(city[2]);
            stored.add(bean);
        }
        SpUtils.saveJsonData("city_time", stored);
        TimeZone phone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati")); // UTC+14: Pago Pago is a day behind
            ActivityController<TimeZoneActivity> screen = Robolectric.buildActivity(TimeZoneActivity.class).setup();
            RecyclerView list = screen.get().findViewById(R.id.zone_recycler_view);
            // With the phone at UTC+14, Pago Pago at -11 differs by -11 - 14 = -25 h, which always
            // falls on the day before.
            assertEquals("Yesterday, -25 h", utcText(list, 0));
            // Etc/GMT+5 uses the POSIX sign, so it is UTC-5.
            TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+5")); // UTC-5
            // Rebinds the rows so that the labels are worked out again with the new default zone.
            // Idling runs that layout.
            list.getAdapter().notifyDataSetChanged();
            shadowOf(Looper.getMainLooper()).idle();
            // Tokyo +9 against -5 gives +14 h. Only the ending is checked, because the day word
            // depends on the hour at which the test runs.
            assertTrue(utcText(list, 1).endsWith(", +14 h"));
            screen.pause().stop().destroy();
        } finally {
            // Restores the phone's zone so that later tests are not run in Kiritimati or UTC-5.
            TimeZone.setDefault(phone);
        }
    }

    private static String utcText(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.city_utc_tv)).getText().toString();
    }

    /** Taps "add", searches, taps the one city found and hands it back to the list screen. */
    private static void addCity(Activity zones, String search, String city) throws Exception {
        View add = zones.findViewById(R.id.time_zone_add_tv);
        (add.getVisibility() == View.VISIBLE ? add : zones.findViewById(R.id.time_zone_add_img)).performClick();
        // The screen starts the city search for a result. The recorded intent is used both to open
        // it and to send its result back.
        ShadowActivity.IntentForResult started = shadowOf(zones).getNextStartedActivityForResult();
        Activity cities = open(started.intent);
        ((SearchView) cities.findViewById(R.id.city_search_view)).setQuery(search, false);
        ListView found = cities.findViewById(R.id.city_list);
        // The query has to narrow the list to exactly one city.
        assertEquals(1, found.getAdapter().getCount());
        // getView builds the row outside any layout, so the click reaches the row's listener even
        // though no list is drawn.
        View row = found.getAdapter().getView(0, null, found);
        assertNotNull(findText(row, city));
        row.findViewById(R.id.item_city_info_rl).performClick();
        // Tapping a city sets the result and finishes the search screen at once.
        assertTrue(cities.isFinishing());
        shadowOf(zones).receiveResult(started.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The world clock the earbud got, once it lists n cities. */
    private static byte[] awaitCities(StandInEarbud earbud, int n) {
        // Waiting on payload[0] == n keeps the test from reading an earlier 0x26/1 message with
        // another city count.
        idleUntil(n + " cities sent", () -> earbud.last(0x26, 1) != null && earbud.last(0x26, 1).payload[0] == n);
        return earbud.last(0x26, 1).payload;
    }

    /** The 4 bytes at i (6 bits year - 2000, month, day, hour, minute, second) are the zone's time now. */
    private static void assertLocalTime(byte[] b, int i, String zone) {
        // Joins the four bytes big-endian into a long. Masking with 255 stops sign extension of
        // bytes above 0x7F.
        long v = (b[i] & 255L) << 24 | (b[i + 1] & 255) << 16 | (b[i + 2] & 255) << 8 | (b[i + 3] & 255);
        Calendar sent = Calendar.getInstance(TimeZone.getTimeZone(zone));
        // The fields are 6+4+5+5+6+6 = 32 bits: year from bit 26, month from 22, day from 17, hour
        // from 12, minute from 6, second from 0. Calendar months count from 0, so 1 is subtracted
        // from the month.
        sent.set((int) (v >> 26) + 2000, (int) (v >> 22 & 15) - 1, (int) (v >> 17 & 31), (int) (v >> 12 & 31), (int) (v >> 6 & 63), (int) (v & 63));
        // Allows two minutes between the time that was sent and this check.
        assertTrue(Math.abs(sent.getTimeInMillis() - System.currentTimeMillis()) < 120_000);
    }

    private static List<CityTimeBean> stored() {
        // The anonymous TypeToken subclass keeps the generic type List<CityTimeBean>, so Gson can
        // rebuild the list elements.
        return SpUtils.getShareData("city_time", new TypeToken<List<CityTimeBean>>() {
        }.getType());
    }
}
