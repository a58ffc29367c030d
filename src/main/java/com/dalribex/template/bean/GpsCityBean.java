/*
 * Maps the response for the located city: a status code and data with the city's id and name, the
 * same two identifying fields an opened-city entry carries.
 */
package com.dalribex.template.bean;

/** 定位城市 */
public class GpsCityBean {
    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String cityName;

        public String getId() {
            return id;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
