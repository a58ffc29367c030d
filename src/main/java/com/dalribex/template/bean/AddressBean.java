/*
 * Holds one waypoint as its address text plus latitude and longitude, with plain getters and
 * setters. The coordinates are strings, so any numeric use needs parsing first.
 */
package com.dalribex.template.bean;

/** 途经点地址 */
public class AddressBean {
    private String adress;
    private String lat;
    private String lng;

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
