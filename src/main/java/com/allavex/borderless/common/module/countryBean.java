package com.allavex.borderless.common.module;

/**
 *  获取国家和区号列表
 */
public class countryBean extends BaseBean {

}
