/*
 * Holds the teacher detail response: a comment count beside data. data carries one teacher, one
 * service, a list of booked slots and a list of comments. The booked-slot and comment rows reuse
 * other beans by inheritance, so they share their shape with the reservation time list and the
 * evaluation list. Every value is a String, read only through getters, and nothing here assigns or
 * converts it.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 老师详情: 老师资料、服务、已被预约的时间、评价
 */
public class S_TeacherDetailBean extends BaseBean {

    /**
     * Sits beside data, not inside it. It is held apart from the allComments list, and nothing
     * here checks that the two agree.
     */
    private String totalCommentNum;
    private DataBean data;

    public String getTotalCommentNum() {
        return totalCommentNum;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TeacherBean teacher;
        private ServiceBean service;
        /**
         * Each row is an S_ReservationTimeBean.BookedListBean through BookedList, so booking and
         * end times are read with the same getters as the reservation time list.
         */
        private List<BookedList> bookedList;
        /**
         * Each row inherits a CommentBean and a ReplyCommentBean from S_EvaluateBean.DataBean.
         */
        private List<AllComments> allComments;

        public TeacherBean getTeacher() {
            return teacher;
        }

        public ServiceBean getService() {
            return service;
        }

        public List<BookedList> getBookedList() {
            return bookedList;
        }

        public List<AllComments> getAllComments() {
            return allComments;
        }

        public static class TeacherBean {

            private String userId;
            private String userNickname;
            private String userAvatarUrl;
            private String userSex;
            /**
             * Only a zone name is held here; unlike getTimeBean's DataBean, no zone id is kept
             * beside it.
             */
            private String timeZoneName;
            private String priceAvgCourse;
            /**
             * Held beside priceAvgCourse as a separate string; neither one is parsed or derived
             * from the other here.
             */
            private String convertPrice;
            private String talkTotalTime;
            private String signature;
            private String languageUrl;
            private String teacherStarRank;
            private String focusNum;
            /**
             * A String, not a boolean, so callers compare its text; its getter is getIsFocus.
             */
            private String isFocus;
            private String teacherProfile;
            private String bookedNum;
            private String videoUrl;
            private String voiceUrl;
            private String teacherStatus;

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

            public String getPriceAvgCourse() {
                return priceAvgCourse;
            }

            public String getConvertPrice() {
                return convertPrice;
            }

            public String getTalkTotalTime() {
                return talkTotalTime;
            }

            public String getSignature() {
                return signature;
            }

            public String getLanguageUrl() {
                return languageUrl;
            }

            public String getTeacherStarRank() {
                return teacherStarRank;
            }

            public String getFocusNum() {
                return focusNum;
            }

            public String getIsFocus() {
                return isFocus;
            }

            public String getTeacherProfile() {
                return teacherProfile;
            }

            public String getBookedNum() {
                return bookedNum;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public String getTeacherStatus() {
                return teacherStatus;
            }
        }

        public static class ServiceBean {

            private String serviceId;
            /**
             * Text like every price here; parse it before any arithmetic.
             */
            private String pricePerMinute;
            /**
             * A raw string; nothing here parses it or ties it to the teacher's timeZoneName.
             */
            private String localTime;
            private String serviceProfile;
            private String buyNum;

            public String getServiceId() {
                return serviceId;
            }

            public String getPricePerMinute() {
                return pricePerMinute;
            }

            public String getLocalTime() {
                return localTime;
            }

            public String getServiceProfile() {
                return serviceProfile;
            }

            public String getBuyNum() {
                return buyNum;
            }
        }

        /**
         * Adds no members. Booking and end times come from S_ReservationTimeBean.BookedListBean,
         * so a change there also reaches this list.
         */
        public static class BookedList extends S_ReservationTimeBean.BookedListBean {
        }

        /**
         * 一条评价: the same shape as a row of the evaluation list (S_EvaluateBean)
         */
        public static class AllComments extends S_EvaluateBean.DataBean {
        }
    }
}
