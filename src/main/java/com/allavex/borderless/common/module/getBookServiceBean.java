package com.allavex.borderless.common.module;

/**
 * 预约服务
 */
public class getBookServiceBean extends BaseBean {
}
