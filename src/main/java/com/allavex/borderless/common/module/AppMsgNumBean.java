package com.allavex.borderless.common.module;

/**
 * 预约消息数
 */
public class AppMsgNumBean extends BaseBean {
}
