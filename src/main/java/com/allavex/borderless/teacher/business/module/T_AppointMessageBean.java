package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 老师端预约助手消息列表
 */
public class T_AppointMessageBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String userName;
        private String messageContent;
        private String bookingTime;
        private String createTime;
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
