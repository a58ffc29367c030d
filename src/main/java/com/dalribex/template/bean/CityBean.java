/*
 * Maps the opened-cities response: a status code and a data object holding the list of cities.
 * Each city has an id, a name, and latitude and longitude as strings. MyApplication keeps that
 * list in its static cityList. The inner types are Serializable, but the outer response is not.
 */
package com.dalribex.template.bean;

import java.io.Serializable;
import java.util.List;

/** 开通城市 */
public class CityBean {
    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity implements Serializable {
            private String id;
            private String cityName;
            private String cityLatitude;
            private String cityLongitude;

            public String getId() {
                return id;
            }

            public String getCityName() {
                return cityName;
            }

            public String getCityLatitude() {
                return cityLatitude;
            }

            public String getCityLongitude() {
                return cityLongitude;
            }
        }
    }
}
