/*
 * Declares nothing beyond what it inherits from BaseBean.
 */
package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.common.module.BaseBean;

public class T_IssueServiceBean extends BaseBean {
}
