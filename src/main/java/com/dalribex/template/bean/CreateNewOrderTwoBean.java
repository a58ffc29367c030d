/*
 * Response for submitting an hourly order: a status code, a message and, inside data, the id of
 * the created order.
 */
package com.dalribex.template.bean;

/** 提交分时订单 */
public class CreateNewOrderTwoBean {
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
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
