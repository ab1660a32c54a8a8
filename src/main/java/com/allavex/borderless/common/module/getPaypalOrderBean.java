/*
 * Holds a response whose data carries an order id and a USD amount, both as strings; only getters
 * are declared, so nothing here sets or checks them.
 */
package com.allavex.borderless.common.module;

/**
 * 获取 paypal 订单号及需支付的美元金额
 */
public class getPaypalOrderBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderId;
        private String rechangeUSD;

        public String getOrderId() {
            return orderId;
        }

        public String getRechangeUSD() {
            return rechangeUSD;
        }
    }
}
