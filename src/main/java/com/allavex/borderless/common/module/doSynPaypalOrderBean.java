package com.allavex.borderless.common.module;

/**
 *  paypal充值
 */
public class doSynPaypalOrderBean extends BaseBean {
}
