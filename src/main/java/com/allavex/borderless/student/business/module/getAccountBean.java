package com.allavex.borderless.student.business.module;

/**
 * 绑定的提现账户: type 1 支付宝, 2 微信, 其它 paypal
 */
public class getAccountBean {

    private int type;
    private String number;

    public int getType() {
        return type;
    }

    public String getNumber() {
        return number;
    }
}
