/*
 * Holds one recharge amount, fixed when the object is built and only read afterwards.
 */
package com.dalribex.template.bean;

/** 充值金额 */
public class MoneyBean {
    private double countMoney;

    public MoneyBean(double countMoney) {
        this.countMoney = countMoney;
    }

    public double getCountMoney() {
        return countMoney;
    }
}
