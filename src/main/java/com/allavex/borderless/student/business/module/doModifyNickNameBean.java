/*
 * Result of the nickname change: besides the BaseBean status, data carries back userNickname, and
 * getData returns null when no data was set.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 修改昵称
 */
public class doModifyNickNameBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userNickname;

        public String getUserNickname() {
            return userNickname;
        }
    }
}
