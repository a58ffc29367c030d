/*
 * Generic result with just a response code and message, for calls that return no payload.
 */
package com.dalribex.template.bean;

/** 通用结果 */
public class StatusBean {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
