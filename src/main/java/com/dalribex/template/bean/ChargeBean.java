/*
 * One payment method: a display name and an icon resource id, which the charge list adapter passes
 * to setImageResource.
 */
package com.dalribex.template.bean;

/** 支付方式 */
public class ChargeBean {
    private int icon;
    private String name;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
