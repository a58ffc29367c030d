/*
 * Maps the return-area response: a status code and a list of park locations. Each location has a
 * list of coordinate points as strings, a radius string and an int type. Unlike most beans here,
 * the list sits directly on the response, not under a data object.
 */
package com.dalribex.template.bean;

import java.util.List;

/** 还车区域 */
public class GetCityCarInfoParBean {
    private String code;
    private List<ParkLocationsEntity> parkLocations;

    public String getCode() {
        return code;
    }

    public List<ParkLocationsEntity> getParkLocations() {
        return parkLocations;
    }

    public static class ParkLocationsEntity {
        private List<CarRangelistEntity> carRangelist;
        private String radius;
        private int type;

        public List<CarRangelistEntity> getCarRangelist() {
            return carRangelist;
        }

        public String getRadius() {
            return radius;
        }

        public int getType() {
            return type;
        }

        public static class CarRangelistEntity {
            private String latitude;
            private String longitude;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }
        }
    }
}
