/*
 * Result of the sex change: besides the BaseBean status, data carries back userSex, and getData
 * returns null when no data was set.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 修改性别
 */
public class doModifySexBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userSex;

        public String getUserSex() {
            return userSex;
        }
    }
}
