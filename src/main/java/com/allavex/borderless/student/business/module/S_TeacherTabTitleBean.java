package com.allavex.borderless.student.business.module;

/**
 * 老师列表的标签页: id 为排序方式, title 为标签名
 */
public class S_TeacherTabTitleBean extends S_CourseTabTitleBean {

    public S_TeacherTabTitleBean(String id, String title) {
        super(id, title);
    }
}
