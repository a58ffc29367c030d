/*
 * Response of the first order step, carrying only a status code.
 */
package com.dalribex.template.bean;

import java.io.Serializable;

/** 创建订单第一步 */
public class CreateNewOrderOneBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }
}
