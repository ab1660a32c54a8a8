/*
 * Pairs two strings fixed at construction, an id and a title; with no setters, a tab's values
 * cannot change once it is built.
 */
package com.allavex.borderless.student.business.module;

/**
 * 服务列表的标签页: id 为排序方式, title 为标签名
 */
public class S_CourseTabTitleBean {

    private String id;
    private String title;

    public S_CourseTabTitleBean(String id, String title) {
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
