package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 切换身份
 */
public class doSwitchRoleBean extends BaseBean {
}
