/*
 * Holds one notice-list reply: a totalCommentNum string and a list of DataBean entries. Each entry
 * has its own user fields, advert fields and a nested TeacherBean. Every value is a String, so
 * counts, times and flags must be parsed or compared as text by whoever reads them. The classes
 * only store and return values; they check and convert nothing.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 消息公告列表
 */
public class S_NoticeListBean extends BaseBean {

    /**
     * Kept as text. An unset value reads back as null, not "0".
     */
    private String totalCommentNum;

    /**
     * Null until set. The getter returns this same list object, so a change made through it
     * changes the bean.
     */
    private List<DataBean> data;

    public String getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setTotalCommentNum(String totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be built without an enclosing S_NoticeListBean. With no declared
     * constructor, it has the default no-argument one.
     */
    public static class DataBean {

        private String createTime;
        /**
         * Nested teacher record. It is null when never set, so check for null before reading its
         * fields.
         */
        private TeacherBean teacher;
        /**
         * Separate from teacher's userNickname. Setting one leaves the other unchanged.
         */
        private String userNickname;
        /**
         * Likewise distinct from teacher's userId. Nothing here keeps the two in step.
         */
        private String userId;
        private String advertId;
        /**
         * Stored as given, with no length or format rule.
         */
        private String advertContent;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAdvertId() {
            return advertId;
        }

        public void setAdvertId(String advertId) {
            this.advertId = advertId;
        }

        public String getAdvertContent() {
            return advertContent;
        }

        public void setAdvertContent(String advertContent) {
            this.advertContent = advertContent;
        }

        /**
         * Static nested type with 21 String fields and plain accessors. The accessors appear in a
         * different order from the fields, which has no effect.
         */
        public static class TeacherBean {

            private String convertPrice;
            private String focusNum;
            private String isGoldTeacher;
            private String languageUrl;
            private String localTime;
            private String motherLanguage;
            private String priceAvgCourse;
            private String signature;
            private String talkTotalTime;
            private String teacherProfile;
            private String teacherRoleId;
            private String teacherStarRank;
            private String teacherStatus;
            private String timeZone;
            private String timeZoneName;
            private String userAvatarUrl;
            private String userId;
            private String userNickname;
            private String userSex;
            private String videoUrl;
            private String voiceUrl;

            /**
             * localTime and timeZone are separate strings. Nothing here derives one from the
             * other.
             */
            public String getLocalTime() {
                return localTime;
            }

            public void setLocalTime(String localTime) {
                this.localTime = localTime;
            }

            /**
             * Returns the stored text, not a boolean, so callers must compare the string
             * themselves.
             */
            public String getIsGoldTeacher() {
                return isGoldTeacher;
            }

            public void setIsGoldTeacher(String isGoldTeacher) {
                this.isGoldTeacher = isGoldTeacher;
            }

            public String getUserAvatarUrl() {
                return userAvatarUrl;
            }

            public void setUserAvatarUrl(String userAvatarUrl) {
                this.userAvatarUrl = userAvatarUrl;
            }

            /**
             * A count kept as text. Arithmetic on it needs a parse, which fails on non-numeric
             * text.
             */
            public String getFocusNum() {
                return focusNum;
            }

            public void setFocusNum(String focusNum) {
                this.focusNum = focusNum;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getTeacherStatus() {
                return teacherStatus;
            }

            public void setTeacherStatus(String teacherStatus) {
                this.teacherStatus = teacherStatus;
            }

            public String getTimeZone() {
                return timeZone;
            }

            public void setTimeZone(String timeZone) {
                this.timeZone = timeZone;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getMotherLanguage() {
                return motherLanguage;
            }

            public void setMotherLanguage(String motherLanguage) {
                this.motherLanguage = motherLanguage;
            }

            /**
             * Ranks are text, so comparing them as strings orders by character, for example "10"
             * before "9".
             */
            public String getTeacherStarRank() {
                return teacherStarRank;
            }

            public void setTeacherStarRank(String teacherStarRank) {
                this.teacherStarRank = teacherStarRank;
            }

            /**
             * Price text is returned exactly as stored. No currency or rounding is applied here.
             */
            public String getConvertPrice() {
                return convertPrice;
            }

            public void setConvertPrice(String convertPrice) {
                this.convertPrice = convertPrice;
            }

            /**
             * Total talk time as text. Its unit is not fixed anywhere in this class.
             */
            public String getTalkTotalTime() {
                return talkTotalTime;
            }

            public void setTalkTotalTime(String talkTotalTime) {
                this.talkTotalTime = talkTotalTime;
            }

            public String getLanguageUrl() {
                return languageUrl;
            }

            public void setLanguageUrl(String languageUrl) {
                this.languageUrl = languageUrl;
            }

            public String getTeacherProfile() {
                return teacherProfile;
            }

            public void setTeacherProfile(String teacherProfile) {
                this.teacherProfile = teacherProfile;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getUserSex() {
                return userSex;
            }

            public void setUserSex(String userSex) {
                this.userSex = userSex;
            }

            /**
             * priceAvgCourse and convertPrice are independent fields. Neither is computed from the
             * other.
             */
            public String getPriceAvgCourse() {
                return priceAvgCourse;
            }

            public void setPriceAvgCourse(String priceAvgCourse) {
                this.priceAvgCourse = priceAvgCourse;
            }

            public String getTeacherRoleId() {
                return teacherRoleId;
            }

            public void setTeacherRoleId(String teacherRoleId) {
                this.teacherRoleId = teacherRoleId;
            }

            /**
             * timeZoneName is stored apart from timeZone. Changing one does not update the other.
             */
            public String getTimeZoneName() {
                return timeZoneName;
            }

            public void setTimeZoneName(String timeZoneName) {
                this.timeZoneName = timeZoneName;
            }

            /**
             * Returns the stored reference as is. null means the value was never set.
             */
            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }
        }
    }
}
