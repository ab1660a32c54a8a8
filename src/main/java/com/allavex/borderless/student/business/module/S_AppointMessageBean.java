/*
 * Holds a list response in which each entry carries a user name, message text, booking time,
 * creation time and result code, all as strings that only getters expose.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 学生端预约助手消息列表
 */
public class S_AppointMessageBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userName;
        private String messageContent;
        private String bookingTime;
        private String createTime;
        /**
         * Kept as a String like every field here, so callers compare it as text, not as a number.
         */
        private String resultCode;

        public String getUserName() {
            return userName;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getBookingTime() {
            return bookingTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getResultCode() {
            return resultCode;
        }
    }
}
