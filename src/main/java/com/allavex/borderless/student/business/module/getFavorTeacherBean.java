/*
 * Carries a list of teacher entries as a BaseBean subclass, each entry a DataBean of String fields
 * with getters and setters. Callers set the list with setData and read it with getData. Every
 * field, and the list itself, is null until set, and no value is parsed or validated. Its entry
 * has timeZoneName but no timeZone or userSex, unlike S_TeacherListBean's entry. Code that handles
 * both kinds of entry cannot assume the same set of fields.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * The list is held by reference, so edits a caller makes to it after setData or through getData
 * are seen by this bean.
 */
public class getFavorTeacherBean extends BaseBean {


    /**
     * Null until setData runs; check for null as well as for an empty list before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it stands alone without an outer instance. It is a distinct type from the
     * other DataBean classes of the same simple name, so entries cannot be passed where another
     * bean's entry is expected.
     */
    public static class DataBean {

        /**
         * Kept as text rather than a boolean. Compare it by calling equals on a literal so an
         * unset, null value does not throw.
         */
        private String isGoldTeacher;
        /**
         * A count stored as a String. Parse it before sorting, because as text "100" orders before
         * "20".
         */
        private String focusNum;
        /**
         * The only zone field in this entry; there is no timeZone field here to keep in step with
         * it.
         */
        private String timeZoneName;

        private String convertPrice;
        private String userNickname;
        private String teacherStatus;
        private String motherLanguage;
        private String userAvatarUrl;
        private String videoUrl;
        private String languageUrl;
        private String talkTotalTime;
        /**
         * A rating held as text; numeric comparison needs parsing first.
         */
        private String teacherStarRank;
        private String teacherProfile;
        private String userId;
        /**
         * Kept as text beside convertPrice; neither is derived from the other in this class.
         */
        private String priceAvgCourse;
        private String voiceUrl;
        /**
         * An identifier stored separately from userId; nothing here relates the two.
         */
        private String teacherRoleId;
        private String signature;

        /**
         * Every accessor in this class is a plain pass-through: getters return the stored
         * reference or null, and setters overwrite without validation.
         */
        public String getIsGoldTeacher() {
            return isGoldTeacher;
        }

        public void setIsGoldTeacher(String isGoldTeacher) {
            this.isGoldTeacher = isGoldTeacher;
        }

        public String getFocusNum() {
            return focusNum;
        }

        public void setFocusNum(String focusNum) {
            this.focusNum = focusNum;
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

        public String getTeacherStarRank() {
            return teacherStarRank;
        }

        public void setTeacherStarRank(String teacherStarRank) {
            this.teacherStarRank = teacherStarRank;
        }

        public String getConvertPrice() {
            return convertPrice;
        }

        public void setConvertPrice(String convertPrice) {
            this.convertPrice = convertPrice;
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

        public String getPriceAvgCourse() {
            return priceAvgCourse;
        }

        public void setPriceAvgCourse(String priceAvgCourse) {
            this.priceAvgCourse = priceAvgCourse;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getTeacherRoleId() {
            return teacherRoleId;
        }

        public void setTeacherRoleId(String teacherRoleId) {
            this.teacherRoleId = teacherRoleId;
        }

        public String getTimeZoneName() {
            return timeZoneName;
        }

        public void setTimeZoneName(String timeZoneName) {
            this.timeZoneName = timeZoneName;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
