package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 修改简介
 */
public class T_ModifySummaryBean extends BaseBean {
}
