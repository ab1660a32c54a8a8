package com.allavex.borderless.common.module;

/**
 * 获取验证码
 */

public class getCodeBean extends BaseBean {

}
