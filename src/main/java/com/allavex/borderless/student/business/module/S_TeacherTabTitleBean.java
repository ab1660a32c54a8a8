package com.allavex.borderless.student.business.module;

/**
 * 老师列表的标签页: id 为排序方式, title 为标签名
 */
public class S_TeacherTabTitleBean {

    private String id;
    private String title;

    public S_TeacherTabTitleBean(String id, String title) {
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
