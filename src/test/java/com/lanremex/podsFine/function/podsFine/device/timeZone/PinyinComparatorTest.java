/*
 * Sorts four TimeZoneCityBean names of mixed case with PinyinComparator and checks that the result
 * follows alphabetical order, not character codes.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone;

import static org.junit.Assert.assertEquals;


import com.lanremex.podsFine.function.podsFine.device.timeZone.bean.TimeZoneCityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinyinComparatorTest {

    /** CityActivity's list: sorted by the locale's collation, not by code units (lower case first would lose). */
    @Test
    public void sortsCityNamesAlphabeticallyIgnoringCase() {
        List<TimeZoneCityBean> cities = new ArrayList<>();
        for (String name : Arrays.asList("Zurich", "amsterdam", "Berlin", "cairo")) {
            cities.add(new TimeZoneCityBean(name, null));
        }
        // With plain String order, "Berlin" and "Zurich" would come before "amsterdam" and
        // "cairo", because upper-case letters have lower code units. The expected list mixes cases
        // in A, B, C, Z order.
        Collections.sort(cities, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (TimeZoneCityBean city : cities) {
            names.add(city.getCity());
        }
        assertEquals(Arrays.asList("amsterdam", "Berlin", "cairo", "Zurich"), names);
    }
}
