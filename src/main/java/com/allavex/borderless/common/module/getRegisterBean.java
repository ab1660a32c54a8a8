package com.allavex.borderless.common.module;

/**
 * 注册
 */
public class getRegisterBean extends BaseBean {
}
