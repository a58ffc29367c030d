/*
 * Keeps a response code and an untyped data payload that callers must cast themselves.
 */
package com.dalribex.template.bean;

/** 订单车辆 */
public class OrderCarBean {
    private String code;
    private Object data;

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
