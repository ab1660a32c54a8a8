/*
 * Teacher's booking list: teaUnHandleNum is the count of unhandled bookings, kept as a String, and
 * data holds one row per booking with the ids, the student's nickname and avatar, three time
 * values and two status values, all Strings. getData returns null when no list was set.
 */
package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 老师端预约列表, teaUnHandleNum 为未处理的预约数
 */
public class T_AppointmentBean extends BaseBean {

    /**
     * A String, so a caller must parse it before using it as a number.
     */
    private String teaUnHandleNum;
    private List<DataBean> data;

    public String getTeaUnHandleNum() {
        return teaUnHandleNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String rId;
        private String userId;
        private String userNickname;
        private String userAvatarUrl;
        private String createTime;
        private String bookingTime;
        private String endTime;
        private String bookingStatus;
        private String secStatus;

        /**
         * Spelled getrId with a lower-case r, unlike getRId in getCourseListBean.
         */
        public String getrId() {
            return rId;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getBookingTime() {
            return bookingTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getBookingStatus() {
            return bookingStatus;
        }

        public String getSecStatus() {
            return secStatus;
        }
    }
}
