/*
 * Carries a list of teacher entries as a BaseBean subclass, each entry a DataBean of plain String
 * fields with getters and setters. The list and every field stay null until their setters run, and
 * values are held exactly as given, so parsing numbers, flags or links is left to the reader. Its
 * entry type shares most field names with S_SearchBean's entry. It adds isGoldTeacher and
 * teacherRoleId and leaves out the contact, registration and local-time fields.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * The list is kept by reference: setData does not copy it, and getData hands back that same
 * object.
 */
public class S_TeacherListBean  extends BaseBean{

    /**
     * Null until setData runs, so a reader must treat null and an empty list as two distinct
     * cases.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it needs no enclosing S_TeacherListBean. It is a separate type from
     * S_SearchBean.DataBean despite the shared simple name, so neither can be assigned to the
     * other.
     */
    public static class DataBean {

        private String convertPrice;
        private String focusNum;
        /**
         * A String, not a boolean, so any check compares text. Calling equals on a literal rather
         * than on this field avoids a NullPointerException when the field was never set.
         */
        private String isGoldTeacher;
        private String languageUrl;
        private String motherLanguage;
        private String priceAvgCourse;
        private String signature;
        private String talkTotalTime;
        private String teacherProfile;
        /**
         * An identifier held as text; nothing in this class ties it to userId.
         */
        private String teacherRoleId;
        /**
         * A rating held as text. Parse it before ordering, since as strings "10" sorts before
         * "4.5".
         */
        private String teacherStarRank;
        private String teacherStatus;
        /**
         * The only time-zone field in this entry; unlike the other teacher entries, there is no
         * timeZoneName alongside it.
         */
        private String timeZone;
        private String userAvatarUrl;
        private String userId;
        private String userNickname;
        private String userSex;
        private String videoUrl;
        private String voiceUrl;

        /**
         * Each getter below returns its field unchanged, null if never set, and each setter
         * replaces it with the argument without any check.
         */
        public String getTeacherRoleId() {
            return teacherRoleId;
        }

        public void setTeacherRoleId(String teacherRoleId) {
            this.teacherRoleId = teacherRoleId;
        }

        public String getPriceAvgCourse() {
            return priceAvgCourse;
        }

        public void setPriceAvgCourse(String priceAvgCourse) {
            this.priceAvgCourse = priceAvgCourse;
        }

        public String getFocusNum() {
            return focusNum;
        }

        public void setFocusNum(String focusNum) {
            this.focusNum = focusNum;
        }

        public String getTeacherStarRank() {
            return teacherStarRank;
        }

        public void setTeacherStarRank(String teacherStarRank) {
            this.teacherStarRank = teacherStarRank;
        }

        public String getTeacherStatus() {
            return teacherStatus;
        }

        public void setTeacherStatus(String teacherStatus) {
            this.teacherStatus = teacherStatus;
        }

        public String getTeacherProfile() {
            return teacherProfile;
        }

        public void setTeacherProfile(String teacherProfile) {
            this.teacherProfile = teacherProfile;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getTalkTotalTime() {
            return talkTotalTime;
        }

        public void setTalkTotalTime(String talkTotalTime) {
            this.talkTotalTime = talkTotalTime;
        }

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

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getConvertPrice() {
            return convertPrice;
        }

        public void setConvertPrice(String convertPrice) {
            this.convertPrice = convertPrice;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public String getMotherLanguage() {
            return motherLanguage;
        }

        public void setMotherLanguage(String motherLanguage) {
            this.motherLanguage = motherLanguage;
        }

        public String getLanguageUrl() {
            return languageUrl;
        }

        public void setLanguageUrl(String languageUrl) {
            this.languageUrl = languageUrl;
        }
    }
}
