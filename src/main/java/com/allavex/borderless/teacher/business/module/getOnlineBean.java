package com.allavex.borderless.teacher.business.module;

/**
 * CyvaBex 发来的对方在线状态 (广播 extra_info 中的 JSON), status 为 3 表示在线
 */
public class getOnlineBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
