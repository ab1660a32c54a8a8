/*
 * Holds the reply to a teacher booking in three nested levels: the bean's data, its beginAppo
 * record, and that record's 34 String fields. Those fields cover a teacher profile, user contact
 * fields, and booking ids, times, status and cash. Callers read it as
 * getData().getBeginAppo().getX(). Each level is null until set, so every step needs a null check.
 * All values stay as text, and the classes convert nothing.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 预约老师
 */
public class S_ReservationBean extends BaseBean {

    /**
     * Null until set, so getData() on a fresh bean returns null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be built without an enclosing S_ReservationBean. Its only content is
     * beginAppo.
     */
    public static class DataBean {

        /**
         * The single nested record. It is null when not set.
         */
        private BeginAppoBean beginAppo;

        public BeginAppoBean getBeginAppo() {
            return beginAppo;
        }

        public void setBeginAppo(BeginAppoBean beginAppo) {
            this.beginAppo = beginAppo;
        }


        /**
         * Shares many field names with S_NoticeListBean.DataBean.TeacherBean, but it is a separate
         * type. Nothing is shared or converted between the two.
         */
        public static class BeginAppoBean {

            private String serviceId;
            private String subUserId;
            private String registrationId;
            private String userMail;
            /**
             * teacherId and userId are distinct fields. Setting one never fills the other.
             */
            private String teacherId;
            private String userId;
            private String signature;
            private String flag;
            private String teacherStarRank;
            private String teacherStatus;
            /**
             * userPhone and userMail are plain strings. No format is checked here.
             */
            private String userPhone;
            private String userAvatarUrl;
            private String voiceUrl;
            /**
             * secStatus and teacherStatus are separate fields, and neither updates the other.
             */
            private String secStatus;
            private String languageUrl;
            private String userNickname;
            private String userSex;
            private String videoUrl;
            private String localTime;
            private String timeZone;
            private String motherLanguage;
            private String priceAvgCourse;
            private String teacherProfile;
            private String convertPrice;
            /**
             * nativeDeposite, convertPrice and bookingCash are Strings, so sums need parsing. For
             * example, joining "5" and "10" as text gives "510", not 15.
             */
            private String nativeDeposite;
            private String timeZoneName;
            private String focusNum;
            private String talkTotalTime;
            /**
             * The accessors for rId keep the lowercase r, as getrId and setrId. Code that finds
             * accessors by name must use exactly those spellings.
             */
            private String rId;
            private String createTime;
            /**
             * Status text is returned as stored. Callers compare it as a string.
             */
            private String bookingStatus;
            /**
             * bookingTime, endTime and createTime are separate strings. No duration or ordering
             * between them is computed or enforced here.
             */
            private String bookingTime;
            private String endTime;
            private String bookingCash;

            public String getNativeDeposite() {
                return nativeDeposite;
            }

            public void setNativeDeposite(String nativeDeposite) {
                this.nativeDeposite = nativeDeposite;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            /**
             * Returns the stored text unchanged. An unset value yields null, not an amount of
             * zero.
             */
            public String getBookingCash() {
                return bookingCash;
            }

            public void setBookingCash(String bookingCash) {
                this.bookingCash = bookingCash;
            }

            public String getRegistrationId() {
                return registrationId;
            }

            public void setRegistrationId(String registrationId) {
                this.registrationId = registrationId;
            }

            public String getFocusNum() {
                return focusNum;
            }

            public void setFocusNum(String focusNum) {
                this.focusNum = focusNum;
            }

            public String getTimeZone() {
                return timeZone;
            }

            public void setTimeZone(String timeZone) {
                this.timeZone = timeZone;
            }

            /**
             * endTime is independent of bookingTime. Setting one leaves the other as it was.
             */
            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getrId() {
                return rId;
            }

            public void setrId(String rId) {
                this.rId = rId;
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

            /**
             * The booking time is returned exactly as stored, with no time-zone adjustment, even
             * though timeZone is held in the same record.
             */
            public String getBookingTime() {
                return bookingTime;
            }

            public void setBookingTime(String bookingTime) {
                this.bookingTime = bookingTime;
            }

            public String getUserAvatarUrl() {
                return userAvatarUrl;
            }

            public void setUserAvatarUrl(String userAvatarUrl) {
                this.userAvatarUrl = userAvatarUrl;
            }

            public String getTeacherStatus() {
                return teacherStatus;
            }

            public void setTeacherStatus(String teacherStatus) {
                this.teacherStatus = teacherStatus;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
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

            public String getUserMail() {
                return userMail;
            }

            public void setUserMail(String userMail) {
                this.userMail = userMail;
            }

            /**
             * Rank text compares by character, not by number, like the other text fields.
             */
            public String getTeacherStarRank() {
                return teacherStarRank;
            }

            public void setTeacherStarRank(String teacherStarRank) {
                this.teacherStarRank = teacherStarRank;
            }

            public String getSecStatus() {
                return secStatus;
            }

            public void setSecStatus(String secStatus) {
                this.secStatus = secStatus;
            }

            public String getConvertPrice() {
                return convertPrice;
            }

            public void setConvertPrice(String convertPrice) {
                this.convertPrice = convertPrice;
            }

            /**
             * flag is returned as text. No set of allowed values is enforced here.
             */
            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }

            public String getTeacherProfile() {
                return teacherProfile;
            }

            public void setTeacherProfile(String teacherProfile) {
                this.teacherProfile = teacherProfile;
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
             * subUserId is stored apart from userId. No link between them is kept here.
             */
            public String getSubUserId() {
                return subUserId;
            }

            public void setSubUserId(String subUserId) {
                this.subUserId = subUserId;
            }

            public String getLocalTime() {
                return localTime;
            }

            public void setLocalTime(String localTime) {
                this.localTime = localTime;
            }

            public String getTimeZoneName() {
                return timeZoneName;
            }

            public void setTimeZoneName(String timeZoneName) {
                this.timeZoneName = timeZoneName;
            }

            /**
             * bookingStatus is plain text with no allowed values enforced. Callers decide what
             * each value means.
             */
            public String getBookingStatus() {
                return bookingStatus;
            }

            public void setBookingStatus(String bookingStatus) {
                this.bookingStatus = bookingStatus;
            }

            /**
             * Returns the stored teacherId. It is null when the reply carried none.
             */
            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }
        }
    }
}
