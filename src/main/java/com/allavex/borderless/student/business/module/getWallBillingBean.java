/*
 * Wallet bill rows: each entry in data holds moneytype, isPay, costMoney and createTime as raw
 * Strings, and the screen interprets them. getData returns null when no list was set.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 钱包账单
 */
public class getWallBillingBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String moneytype;
        private String isPay;
        private String costMoney;
        private String createTime;

        public String getMoneytype() {
            return moneytype;
        }

        public String getIsPay() {
            return isPay;
        }

        public String getCostMoney() {
            return costMoney;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
