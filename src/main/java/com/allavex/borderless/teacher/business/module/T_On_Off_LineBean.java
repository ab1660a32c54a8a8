/*
 * Result of switching online or offline: data carries back teacherStatus as a String, and getData
 * returns null when no data was set.
 */
package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 切换在线/离线
 */
public class T_On_Off_LineBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String teacherStatus;

        public String getTeacherStatus() {
            return teacherStatus;
        }
    }
}
