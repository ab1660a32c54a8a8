package com.allavex.borderless.common.module;

/**
 *  提交反馈
 */

public class doCreateFeedBackBean extends BaseBean {

}
