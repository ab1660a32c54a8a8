/*
 * Holds a list of teacher records as a BaseBean subclass. Each record is a DataBean made only of
 * String fields with plain getters and setters. Callers store the list with setData and read it
 * back with getData. Every field, including the list, stays null until its setter runs, and
 * nothing is parsed or checked. Numeric-looking values such as prices, counts and ratings
 * therefore stay as text, and any conversion is left to whoever reads them.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * Adds one list field to BaseBean. The list is stored and returned by reference, not copied, so a
 * caller that edits it after setData or getData changes what this bean holds.
 */
public class S_SearchBean extends BaseBean {


    /**
     * Null until setData is called, so readers must handle a null list as well as an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so instances can be created without an outer S_SearchBean. It has only the
     * default no-argument constructor, so every field is filled through its setter.
     */
    public static class DataBean {

        private String registrationId; // 极光注册的ID

        /**
         * Held as a String next to priceAvgCourse. Nothing here relates the two or parses either,
         * so arithmetic needs an explicit conversion, and that conversion throws
         * NumberFormatException on non-numeric text.
         */
        private String convertPrice; //教师课程价格
        /**
         * Free-form text; this class gives its values no meaning.
         */
        private String flag;
        private String motherLanguage; //教师语言
        private String priceAvgCourse;
        /**
         * Held apart from userId; nothing here links or compares the two.
         */
        private String subUserId;
        /**
         * Stored as given, with no format enforced; any pairing with timeZone must be done by the
         * reader.
         */
        private String localTime;
        /**
         * A plain string, so its unit and format are not fixed by this class.
         */
        private String talkTotalTime; //视频总时长
        /**
         * Set independently of timeZoneName, so nothing keeps the two consistent.
         */
        private String timeZone;//  GMT+08:00
        /**
         * A count kept as text, so sort it only after parsing: as strings, "10" orders before "9"
         * because '1' is less than '9'.
         */
        private String focusNum;//  收藏人数
        private String videoUrl;//   视频地址
        /**
         * A rating kept as text; the same string-ordering caution as focusNum applies when
         * sorting.
         */
        private String teacherStarRank;//  教师评级
        private String teacherStatus; //教师状态
        private String userMail; //用户邮箱
        /**
         * One of three separate media links, with videoUrl and voiceUrl; none is checked to be a
         * well-formed URL.
         */
        private String languageUrl; //语言视频地址
        private String userId;
        private String signature; //个性签名
        private String serviceProfile; //课程介绍
        private String userNickname; //用户昵称
        private String userAvatarUrl; //用户头像地址
        private String teacherProfile; // 教师介绍
        private String timeZoneName;
        private String userPhone;
        private String userSex;
        private String voiceUrl;


        /**
         * Every accessor below follows the same pattern: the getter returns the field exactly as
         * stored, possibly null, and the setter overwrites it with whatever is passed, null
         * included.
         */
        public String getServiceProfile() {
            return serviceProfile;
        }

        public void setServiceProfile(String serviceProfile) {
            this.serviceProfile = serviceProfile;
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

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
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

        public String getLocalTime() {
            return localTime;
        }

        public void setLocalTime(String localTime) {
            this.localTime = localTime;
        }

        public String getSubUserId() {
            return subUserId;
        }

        public void setSubUserId(String subUserId) {
            this.subUserId = subUserId;
        }

        public String getTimeZoneName() {
            return timeZoneName;
        }

        public void setTimeZoneName(String timeZoneName) {
            this.timeZoneName = timeZoneName;
        }
    }
}
