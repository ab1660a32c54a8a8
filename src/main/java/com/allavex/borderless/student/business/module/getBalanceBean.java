/*
 * Wraps one DataBean holding three money-related values as text inside a BaseBean subclass.
 * Nothing is parsed, so any comparison or sum needs an explicit conversion, which throws
 * NumberFormatException on non-numeric text.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

public class getBalanceBean extends BaseBean {


    /**
     * A single object rather than a list, and null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested holder whose three fields default to null and are returned exactly as they
     * were set.
     */
    public static class DataBean {
        /**
         * balance : 5470.28
         * canWithDrawValue : 100.0
         * reviewValue : 0
         */

        private String balance;
        private String canWithDrawValue;
        private String reviewValue;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCanWithDrawValue() {
            return canWithDrawValue;
        }

        public void setCanWithDrawValue(String canWithDrawValue) {
            this.canWithDrawValue = canWithDrawValue;
        }

        public String getReviewValue() {
            return reviewValue;
        }

        public void setReviewValue(String reviewValue) {
            this.reviewValue = reviewValue;
        }
    }
}
