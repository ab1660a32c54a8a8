package com.allavex.borderless.common.module;

/**
 *  修改密码
 */

public class doModifyPwdBean extends BaseBean {

}
