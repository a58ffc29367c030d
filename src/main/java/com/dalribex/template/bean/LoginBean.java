/*
 * Maps the login response: a status code, a message and, under data, the user's id and mobile
 * number. No other user fields are mapped.
 */
package com.dalribex.template.bean;

/** 登录 */
public class LoginBean {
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
        private String id;
        private String mobile;

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
