/*
 * WeChat recharge payment parameters from the server: BaseBean carries the response status, and
 * data holds the six values a payment request is built from. There are only getters and no
 * setters, so nothing in this code writes the fields, and getData returns null when no data was
 * set.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 微信充值的支付参数
 */
public class S_WXPayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        private String timestamp;
        private String noncestr;
        private String paySign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPaySign() {
            return paySign;
        }
    }
}
