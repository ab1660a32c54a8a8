package com.allavex.borderless.common.module;

/**
 * 修改时区
 */
public class doModifyTimeZoneBean extends BaseBean {

}
