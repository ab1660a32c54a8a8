package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.student.business.module.S_AppointMessageBean;

/**
 * 老师端预约助手消息列表: the same rows as the student's (S_AppointMessageBean)
 */
public class T_AppointMessageBean extends S_AppointMessageBean {
}
