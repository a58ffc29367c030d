/*
 * Estimated cost response that maps only the order price, as a string under data, with no status
 * code.
 */
package com.dalribex.template.bean;

/** 预估费用 */
public class EsTimePriceBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderPrice;

        public String getOrderPrice() {
            return orderPrice;
        }
    }
}
