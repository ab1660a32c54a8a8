/*
 * Splits a raw pay result into resultStatus and result. Null input leaves both fields null, a
 * missing key leaves its field null, and a repeated key keeps its last value.
 */
package com.allavex.borderless.student.business.module;

/**
 * 支付宝支付结果: 解析 PayTask.pay() 返回的字符串
 * resultStatus={9000};result={...};memo={...}
 * resultStatus 9000 为支付成功, 8000 为结果确认中, 其它为失败
 */
public class S_AliPayResult {

    private String resultStatus;
    private String result;

    public S_AliPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // 补上 ";" 后每一项都以 "};" 结尾, 按 "};" 切开即得 key={value
        for (String param : (rawResult + ";").split("\\};")) {
            if (param.startsWith("resultStatus={")) {
                // For resultStatus={9000};result={};memo={} the pieces are resultStatus={9000,
                // result={ and memo={. This sets resultStatus to 9000 and result to an empty
                // string.
                resultStatus = param.substring("resultStatus={".length());
            } else if (param.startsWith("result={")) {
                result = param.substring("result={".length());
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
