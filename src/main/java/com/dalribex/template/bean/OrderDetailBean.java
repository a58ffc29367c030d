/*
 * Maps one order's detail response: a code, a message, and a data object with the order number,
 * status, car model and plate, the car's position, the rental start and end, and the cost. Every
 * field is a string with a getter only, so times and coordinates reach callers unparsed and absent
 * values read as null.
 */
package com.dalribex.template.bean;

/** 订单详情 */
public class OrderDetailBean {
    private String code;
    private String message;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String orderSn;
        private String orderstatus;
        private String modelname;
        private String plateNumber;
        /**
         * The car's position is text; parse both values before use, since an empty string fails a
         * number parse.
         */
        private String carLatitude;
        private String carLongitude;
        /**
         * Start and end times keep whatever text form the response carries; no date parsing
         * happens here.
         */
        private String startTime;
        private String endTime;
        private String ordercost;

        public String getOrderSn() {
            return orderSn;
        }

        public String getOrderstatus() {
            return orderstatus;
        }

        public String getModelname() {
            return modelname;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getCarLatitude() {
            return carLatitude;
        }

        public String getCarLongitude() {
            return carLongitude;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getOrdercost() {
            return ordercost;
        }
    }
}
