/*
 * Pairs a city's display name with a TimeZoneCity constant and a sort key, and maps that constant
 * to a time zone ID string through a switch. CityAdapter reads the name and sort key to draw its
 * rows and section headers.
 */
package com.lanremex.podsFine.function.podsFine.device.timeZone.bean;

public class TimeZoneCityBean {

    private String city;
    /**
     * Null after the no-argument constructor until setTimeZoneCity is called.
     */
    private TimeZoneCity timeZoneCity;
    /**
     * Starts as an empty string rather than null, so CityAdapter's equalsIgnoreCase call on it
     * does not throw before setSortKey is used.
     */
    private String sortKey = "";

    /**
     * Leaves city and timeZoneCity null; both must be set before display or before getTimeZoneCity
     * is called.
     */
    public TimeZoneCityBean(){}

    /**
     * Structure TimeZoneCityBean and set field
     * @param city city name
     * @param timeZoneCity City timezone
     */
    public  TimeZoneCityBean(String city, TimeZoneCity timeZoneCity) {
        // sortKey is not set here and stays empty until setSortKey is called.
        this.city = city;
        this.timeZoneCity = timeZoneCity;
    }

    /**
     * Get city
     */
    public String getCity() {
        return city;
    }

    /**
     * Set city
     * @param city city name
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Get sort key
     */
    public String getSortKey() {
        return sortKey;
    }

    /**
     * Set sort key
     */
    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Set time zone city
     */
    public void setTimeZoneCity(TimeZoneCity timeZoneCity) {
        this.timeZoneCity = timeZoneCity;
    }

    /**
     * Get the time zone ID of the city
     */
    public String getTimeZoneCity() {
        // Switching on a null timeZoneCity throws NullPointerException. The returned values are
        // IANA zone IDs, the form that TimeZone.getTimeZone accepts.
        switch (timeZoneCity) {
            case TIMEZONE_AMSTERDAM:
                return "Europe/Amsterdam";

            case TIMEZONE_BAGHDAD:
                return "Asia/Baghdad";

            case TIMEZONE_BEIJING:
                // The IANA zone for Beijing is named after Shanghai; Brasilia, Geneva and
                // Islamabad likewise map to zones named after Sao Paulo, Zurich and Karachi.
                return "Asia/Shanghai";

            case TIMEZONE_BERLIN:
                return "Europe/Berlin";

            case TIMEZONE_BRASILIA:
                return "America/Sao_Paulo";

            case TIMEZONE_BUENOS_AIRES:
                return "America/Argentina/Buenos_Aires";

            case TIMEZONE_PANAMA:
                return "America/Panama";

            case TIMEZONE_PARIS:
                return "Europe/Paris";

            case TIMEZONE_DAMASCUS:
                return "Asia/Damascus";

            case TIMEZONE_DUBAI:
                return "Asia/Dubai";

            case TIMEZONE_TEHRAN:
                return "Asia/Tehran";

            case TIMEZONE_TOKYO:
                return "Asia/Tokyo";

            case TIMEZONE_TORONTO:
                return "America/Toronto";

            case TIMEZONE_WARSAW:
                return "Europe/Warsaw";

            case TIMEZONE_HO_CHI_MINH:
                return "Asia/Ho_Chi_Minh";

            case TIMEZONE_KIEV:
                return "Europe/Kiev";

            case TIMEZONE_QATAR:
                return "Asia/Qatar";

            case TIMEZONE_LONDON:
                return "Europe/London";

            case TIMEZONE_ROME:
                return "Europe/Rome";

            case TIMEZONE_LISBON:
                return "Europe/Lisbon";

            case TIMEZONE_MADRID:
                return "Europe/Madrid";

            case TIMEZONE_BANGKOK:
                return "Asia/Bangkok";

            case TIMEZONE_NEW_YORK:
                return "America/New_York";

            case TIMEZONE_PYONGYANG:
                return "Asia/Pyongyang";

            case TIMEZONE_GENEVA:
                return "Europe/Zurich";

            case TIMEZONE_STOCKHOLM:
                return "Europe/Stockholm";

            case TIMEZONE_SEOUL:
                return "Asia/Seoul";

            case TIMEZONE_TAIPEI:
                return "Asia/Taipei";

            case TIMEZONE_ULAANBAATAR:
                return "Asia/Ulaanbaatar";

            case TIMEZONE_SYDNEY:
                return "Australia/Sydney";

            case TIMEZONE_ATHENS:
                return "Europe/Athens";

            case TIMEZONE_YANGON:
                return "Asia/Yangon";

            case TIMEZONE_ISLAMABAD:
                return "Asia/Karachi";

            case TIMEZONE_ISTANBUL:
                return "Europe/Istanbul";

        }
        // Reached only for a constant that has no case. Each of the 34 current constants has one,
        // so a newly added constant needs a case here or callers get null.
        return null;
    }

}
