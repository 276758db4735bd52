package com.lanremex.podsFine.network.bean;

import java.util.List;

/**
 * Up to seven days of weather (key_7_days_weather), today first.
 */
public class NetWeatherBean {
    private List<DayWeatherBean> list;

    public List<DayWeatherBean> getList() {
        return list;
    }

    /**
     * date yyyy-MM-dd; weatherCode 0 clear, 2 shower rain, 3 snow, other scattered clouds;
     * temperatures in Celsius; grndLevel in hPa; humidity in %; windSpeed in m/s; windDeg in
     * degrees; visibility in m; rainPop 0..1; airPollution may be absent.
     */
    public static class DayWeatherBean {
        private String date;
        private int weatherCode;
        private double tempMax;
        private double tempMin;
        private int temperature;
        private AirPollutionBean airPollution;
        private double grndLevel;
        private double humidity;
        private double windSpeed;
        private double windDeg;
        private int visibility;
        private double rainPop;

        public String getDate() {
            return date;
        }

        public int getWeatherCode() {
            return weatherCode;
        }

        public double getTempMax() {
            return tempMax;
        }

        public double getTempMin() {
            return tempMin;
        }

        public int getTemperature() {
            return temperature;
        }

        public AirPollutionBean getAirPollution() {
            return airPollution;
        }

        public double getGrndLevel() {
            return grndLevel;
        }

        public double getHumidity() {
            return humidity;
        }

        public double getWindSpeed() {
            return windSpeed;
        }

        public double getWindDeg() {
            return windDeg;
        }

        public int getVisibility() {
            return visibility;
        }

        public double getRainPop() {
            return rainPop;
        }
    }

    /**
     * air is the air quality index.
     */
    public static class AirPollutionBean {
        private int air;

        public int getAir() {
            return air;
        }
    }
}
