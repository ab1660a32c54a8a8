/*
 * Student needs list for the teacher: each row in data holds the student's id, nickname, avatar,
 * sex, time zone name, local time, creation time and need text, all as Strings. getData returns
 * null when no list was set.
 */
package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 学生需求列表
 */
public class T_NoticeListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userId;
        private String userNickname;
        private String userAvatarUrl;
        private String userSex;
        private String timeZoneName;
        /**
         * localTime and timeZoneName are kept as given, and nothing here converts them.
         */
        private String localTime;
        private String createTime;
        private String needContent;

        public String getUserId() {
            return userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public String getUserSex() {
            return userSex;
        }

        public String getTimeZoneName() {
            return timeZoneName;
        }

        public String getLocalTime() {
            return localTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getNeedContent() {
            return needContent;
        }
    }
}
