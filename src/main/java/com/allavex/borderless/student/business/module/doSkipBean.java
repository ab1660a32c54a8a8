/*
 * Adds no fields or methods; all behaviour comes from BaseBean.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

public class doSkipBean extends BaseBean {
}
