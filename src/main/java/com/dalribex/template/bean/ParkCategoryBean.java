/*
 * Reads only the response code of a park car-category request; no payload is kept.
 */
package com.dalribex.template.bean;

/** 网点车型 */
public class ParkCategoryBean {
    private String code;

    public String getCode() {
        return code;
    }
}
