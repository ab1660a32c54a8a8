package com.allavex.borderless.common.module;

/**
 * 修改基本信息
 */

public class getModifyBaseInfoBean extends BaseBean {

}
