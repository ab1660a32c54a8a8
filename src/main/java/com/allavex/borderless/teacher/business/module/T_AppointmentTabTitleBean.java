package com.allavex.borderless.teacher.business.module;

/**
 * 老师端预约列表的标签页: id 为预约状态, title 为标签名
 */
public class T_AppointmentTabTitleBean {

    private String id;
    private String title;

    public T_AppointmentTabTitleBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
