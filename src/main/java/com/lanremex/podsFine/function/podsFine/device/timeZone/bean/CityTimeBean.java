/*
 * Holds one row of the city clock list: a city name, its hour offset as text, a time zone ID, and
 * a formatted time string that CityTimeAdapter splits on spaces.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone.bean;

import java.util.Objects;

public class CityTimeBean {

    /**
     * city name
     */
    private String city;

    /**
     * Local time difference city
     */
    private String timeDiff;

    /**
     * TimeZone ID
     */
    private String TimeZoneId;

    /**
     * time
     */
    private String time;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTimeDiff() {
        return timeDiff;
    }

    public void setTimeDiff(String timeDiff) {
        this.timeDiff = timeDiff;
    }

    public String getTimeZoneId() {
        return TimeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        TimeZoneId = timeZoneId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Equality and the hash use city, time zone ID and offset but not time, so two beans for the
     * same city taken at different moments are equal; both methods must keep to the same three
     * fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CityTimeBean that = (CityTimeBean) o;
        return Objects.equals(city, that.city) && Objects.equals(TimeZoneId, that.TimeZoneId) && Objects.equals(timeDiff, that.timeDiff);
    }

    @Override
    public int hashCode() {
        return Objects.hash(city, TimeZoneId, timeDiff);
    }
}
