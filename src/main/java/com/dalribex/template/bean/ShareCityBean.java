/*
 * Mutable pair of the current city's id and name; both stay null until set.
 */
package com.dalribex.template.bean;

/** 当前城市 */
public class ShareCityBean {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
