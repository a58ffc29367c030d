/*
 * Maps the map-car response: a status code and a data list where each car has only an id, latitude
 * and longitude strings, and an int isOpenEvent. Unlike the rentable-car entry, it has no prices
 * and is not Serializable.
 */
package com.dalribex.template.bean;

import java.util.List;

/** 地图车辆 */
public class GetMapCarListBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String latitude;
            private String longitude;
            private int isOpenEvent;

            public String getId() {
                return id;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public int getIsOpenEvent() {
                return isOpenEvent;
            }
        }
    }
}
