/*
 * Keeps only resultStatus from the raw result map; a null map, or a map without that key, leaves
 * it null.
 */
package com.calderio.qbzy.bean;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果，resultStatus 9000 为成功，6001 为取消
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
