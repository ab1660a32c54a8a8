package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 收藏/取消收藏
 */
public class S_CollectAndCancelBean extends BaseBean {

}
