/*
 * Adds nothing, so its instances carry only BaseBean's members.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

public class doPublishNeedBean extends BaseBean {
}
