/*
 * Maps the deposit response: a status code, a message and, under data, the deposit amount as a
 * string, so any numeric use of it needs parsing first.
 */
package com.dalribex.template.bean;

/** 押金金额 */
public class GetPayValueBean {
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
        private String deposit;

        public String getDeposit() {
            return deposit;
        }
    }
}
