/*
 * Invite list: data holds one row per invited user, with the nickname, the two amounts
 * missionMoney and money, and the creation time, all as Strings. getData returns null when no list
 * was set.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 邀请列表
 */
public class getInviteListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userNickname;
        private String missionMoney;
        private String money;
        private String createTime;

        public String getUserNickname() {
            return userNickname;
        }

        public String getMissionMoney() {
            return missionMoney;
        }

        public String getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
