/*
 * Maps an order list response: a code string and a data object whose list holds one summary row
 * per order, with its status, cost, car model, plate and image path. All values are strings behind
 * getters only, so nothing here converts or checks them, and a missing data object or list comes
 * back as null.
 */
package com.dalribex.template.bean;

import java.util.List;

/** 订单列表 */
public class OrderBean {
    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * One order row; orderstatus and reserveOrder are plain strings, so any caller compares
         * them as text and this class gives them no meaning.
         */
        public static class ListEntity {
            private String id;
            private String orderstatus;
            private String reserveOrder;
            private String ordercost;
            private String modelname;
            private String plateNumber;
            private String imgurl;

            public String getId() {
                return id;
            }

            public String getOrderstatus() {
                return orderstatus;
            }

            public String getReserveOrder() {
                return reserveOrder;
            }

            public String getOrdercost() {
                return ordercost;
            }

            public String getModelname() {
                return modelname;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public String getImgurl() {
                return imgurl;
            }
        }
    }
}
