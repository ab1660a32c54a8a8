/*
 * The teacher's booking tab keeps id and title from S_CourseTabTitleBean, with id used as the
 * booking status.
 */
package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.student.business.module.S_CourseTabTitleBean;

/**
 * 老师端预约列表的标签页: id 为预约状态, title 为标签名
 */
public class T_AppointmentTabTitleBean extends S_CourseTabTitleBean {

    public T_AppointmentTabTitleBean(String id, String title) {
        super(id, title);
    }
}
