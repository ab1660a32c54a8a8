/*
 * Holds the user-profile payload as a plain bean: the outer object carries one DataBean, which may
 * in turn carry a nested TeacherBean with the teacher's own profile. Every value is kept as a
 * String behind a getter and setter. No method parses, checks or derives anything, so numeric or
 * URL text is stored exactly as it was set. Nothing links the two levels, and each object changes
 * only through its own setters.
 */
package com.allavex.borderless.common.module;

/**
 * Inherits whatever BaseBean holds besides data; only the data field is added here.
 */
public class getUserInfoBean extends BaseBean {

    /**
     * Null until setData is called, so callers must check getData() for null before reading any
     * profile field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created and filled without an outer getUserInfoBean
     * instance.
     */
    public static class DataBean {

        private String userId;
        private String userNickname;
        private String userMail;
        private String userSex;
        private String userPhone;
        private String userAvatarUrl;
        private String timeZone;
        private String motherLanguage;
        /**
         * Kept as text, so any calculation with the rate must parse it first and decide what to do
         * with null or non-numeric input.
         */
        private String coinRate;
        /**
         * Null unless setTeacher is called, so reading any teacher field needs a null check first.
         */
        private TeacherBean teacher;

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public void setUserAvatarUrl(String userAvatarUrl) {
            this.userAvatarUrl = userAvatarUrl;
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

        public String getUserMail() {
            return userMail;
        }

        public void setUserMail(String userMail) {
            this.userMail = userMail;
        }

        public String getMotherLanguage() {
            return motherLanguage;
        }

        public void setMotherLanguage(String motherLanguage) {
            this.motherLanguage = motherLanguage;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        public String getCoinRate() {
            return coinRate;
        }

        public void setCoinRate(String coinRate) {
            this.coinRate = coinRate;
        }

        /**
         * Repeats several DataBean fields (id, nickname, mail, sex, phone, avatar, time zone,
         * language) in separate storage. Setting a value on one object leaves the same-named value
         * on the other unchanged.
         */
        public static class TeacherBean {

            private String userId;
            private String userNickname;
            private String userMail;
            private String userSex;
            private String userPhone;
            private String videoUrl;
            private String voiceUrl;
            /**
             * This value, like the counts and prices below, is stored as a String. Ordering or
             * summing them needs parsing first, because string order differs from numeric order:
             * "10" sorts before "9".
             */
            private String teacherStarRank;
            private String teacherProfile;
            private String teacherStatus;
            private String signature;
            private String userAvatarUrl;
            private String focusNum;
            /**
             * timeZone and timeZoneName are independent fields, and neither setter updates the
             * other.
             */
            private String timeZone;
            private String motherLanguage;
            private String convertPrice;
            private String talkTotalTime;
            private String priceAvgCourse;
            private String languageUrl;
            private String timeZoneName;

            public String getFocusNum() {
                return focusNum;
            }

            /**
             * Like every setter here, this accepts any value, null included, without a check.
             */
            public void setFocusNum(String focusNum) {
                this.focusNum = focusNum;
            }

            public String getTimeZone() {
                return timeZone;
            }

            public void setTimeZone(String timeZone) {
                this.timeZone = timeZone;
            }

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

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getPriceAvgCourse() {
                return priceAvgCourse;
            }

            public void setPriceAvgCourse(String priceAvgCourse) {
                this.priceAvgCourse = priceAvgCourse;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getUserAvatarUrl() {
                return userAvatarUrl;
            }

            public void setUserAvatarUrl(String userAvatarUrl) {
                this.userAvatarUrl = userAvatarUrl;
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

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getTeacherStarRank() {
                return teacherStarRank;
            }

            public void setTeacherStarRank(String teacherStarRank) {
                this.teacherStarRank = teacherStarRank;
            }

            public String getUserMail() {
                return userMail;
            }

            public void setUserMail(String userMail) {
                this.userMail = userMail;
            }

            public String getMotherLanguage() {
                return motherLanguage;
            }

            public void setMotherLanguage(String motherLanguage) {
                this.motherLanguage = motherLanguage;
            }

            public String getConvertPrice() {
                return convertPrice;
            }

            public void setConvertPrice(String convertPrice) {
                this.convertPrice = convertPrice;
            }

            public String getTeacherProfile() {
                return teacherProfile;
            }

            public void setTeacherProfile(String teacherProfile) {
                this.teacherProfile = teacherProfile;
            }

            public String getUserSex() {
                return userSex;
            }

            public void setUserSex(String userSex) {
                this.userSex = userSex;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getTimeZoneName() {
                return timeZoneName;
            }

            public void setTimeZoneName(String timeZoneName) {
                this.timeZoneName = timeZoneName;
            }
        }
    }
}
