/*
 * Carries what is needed to start paying an order: the order id, order number and amount, the
 * parameter set of a WeChat Pay app request (appid, partnerid, prepayid, noncestr, timestamp,
 * package and sign), and a tn value. Every field is a read-only string, passed on as received.
 */
package com.dalribex.template.bean;

/** 支付订单 */
public class OrderPayMentBean {
    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String appid;
        private String amount;
        private String noncestr;
        private String orderId;
        private String orderSn;
        private String partnerid;
        private String prepayid;
        /**
         * The sign is computed over the other payment parameters, so they must be handed on
         * unchanged; altering any one of them no longer matches it.
         */
        private String sign;
        private String timestamp;
        private String wx_package;
        private String tn;

        public String getAppid() {
            return appid;
        }

        public String getAmount() {
            return amount;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getWx_package() {
            return wx_package;
        }

        public String getTn() {
            return tn;
        }
    }
}
