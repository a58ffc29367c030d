/*
 * Takes the resultStatus entry from a raw payment result map at construction; a map without that
 * key leaves the status null.
 */
package com.dalribex.template.bean;

import java.util.Map;

/** 支付宝支付结果 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
