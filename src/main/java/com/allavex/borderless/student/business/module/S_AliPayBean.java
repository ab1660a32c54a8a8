/*
 * Holds a response whose data carries a single order string, orderStr; only getters exist, so
 * nothing here fills it in or checks it.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 支付宝充值订单
 */
public class S_AliPayBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}
