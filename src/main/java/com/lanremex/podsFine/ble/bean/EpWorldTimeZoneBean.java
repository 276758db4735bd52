/*
 * Holds a city count and a list of CityItem entries, each with a first flag, a name length, a name
 * and raw time bytes. cityNum is stored apart from the list and is not checked against its size.
 */
package com.lanremex.podsFine.ble.bean;

import java.util.List;

public class EpWorldTimeZoneBean {
    private int cityNum;
    private List<CityItem> cityItemList;

    public static class CityItem {
        private boolean isFirst;
        /**
         * cityNameLength is set by hand and is not derived from cityName, so the two can differ,
         * because the setters never measure the string.
         */
        private int cityNameLength;
        private String cityName;
        private byte[] time;

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public int getCityNameLength() {
            return cityNameLength;
        }

        public void setCityNameLength(int cityNameLength) {
            this.cityNameLength = cityNameLength;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * The time bytes are stored and returned by reference, with no copy made.
         */
        public byte[] getTime() {
            return time;
        }

        public void setTime(byte[] time) {
            this.time = time;
        }
    }

    public int getCityNum() {
        return cityNum;
    }

    public void setCityNum(int cityNum) {
        this.cityNum = cityNum;
    }

    public List<CityItem> getCityItemList() {
        return cityItemList;
    }

    public void setCityItemList(List<CityItem> cityItemList) {
        this.cityItemList = cityItemList;
    }
}
