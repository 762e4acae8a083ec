/*
 * Wraps a payment SDK's raw string map, copying two keys into read-only fields once at
 * construction.
 */
package com.telsalia.horse.data;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果，resultStatus 为 9000 表示支付成功
 */
public class PayResult {

    private String resultStatus;
    private String memo;

    /**
     * Keys absent from the map give null fields.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
