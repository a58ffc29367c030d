/*
 * Mutable money and time pair for one price filter entry; both stay unparsed strings and are null
 * until set.
 */
package com.dalribex.template.bean;

/** 价格筛选 */
public class TitlePriceBean {
    private String money;
    private String time;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
