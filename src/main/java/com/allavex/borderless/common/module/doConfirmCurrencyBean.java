/*
 * Gson response bean whose data carries the currency type, sub-user id and coin rate as strings.
 * LoginBean.DataBean has setters for the same three fields.
 */
package com.allavex.borderless.common.module;

/**
 * 确认币种
 */
public class doConfirmCurrencyBean extends BaseBean {

    /**
     * Null when the JSON has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String currencyType;
        private String subUserId;
        private String coinRate;

        public String getCurrencyType() {
            return currencyType;
        }

        public String getSubUserId() {
            return subUserId;
        }

        public String getCoinRate() {
            return coinRate;
        }
    }
}
