package com.lanremex.podsFine.bean;

import com.lanremex.podsFine.network.bean.NetWeatherBean;

/**
 * The last weather fetched, kept as JSON under "key_last_weather": when, for which city, and
 * today's forecast.
 */
public class WeatherBean {
    private long timeMillis;
    private String cityName;
    private NetWeatherBean.DayWeatherBean weatherBean;

    public WeatherBean(long timeMillis, String cityName, NetWeatherBean.DayWeatherBean weatherBean) {
        this.timeMillis = timeMillis;
        this.cityName = cityName;
        this.weatherBean = weatherBean;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public String getCityName() {
        return cityName;
    }

    public NetWeatherBean.DayWeatherBean getWeatherBean() {
        return weatherBean;
    }
}
