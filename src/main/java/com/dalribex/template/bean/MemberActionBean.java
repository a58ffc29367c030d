/*
 * Member status response whose data is a bare int, not an object, and stays 0 if never set.
 */
package com.dalribex.template.bean;

/** 会员状态 */
public class MemberActionBean {
    private String code;
    private int data;

    public String getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
