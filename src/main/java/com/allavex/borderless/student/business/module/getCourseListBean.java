/*
 * The student's booking list: data holds one row per booking, with the booking, service, teacher
 * and user ids, the other party's nickname and avatar, four time values and three status values.
 * Every field, times and statuses included, is a String, so callers parse or compare them
 * themselves. getData returns null when no list was set.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 我的课程 (预约) 列表
 */
public class getCourseListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String rId;
        private String serviceId;
        private String teacherId;
        private String userId;
        private String userNickname;
        private String userAvatarUrl;
        private String createTime;
        private String bookingTime;
        private String endTime;
        private String talkTime;
        /**
         * bookingStatus, secStatus and teacherStatus are kept as raw strings side by side, and
         * nothing here checks or combines them.
         */
        private String bookingStatus;
        private String secStatus;
        private String teacherStatus;

        /**
         * The getter is spelled getRId with a capital R, unlike getrId in T_AppointmentBean, so
         * callers must use this exact name.
         */
        public String getRId() {
            return rId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getTeacherId() {
            return teacherId;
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

        public String getTalkTime() {
            return talkTime;
        }

        public String getBookingStatus() {
            return bookingStatus;
        }

        public String getSecStatus() {
            return secStatus;
        }

        public String getTeacherStatus() {
            return teacherStatus;
        }
    }
}
