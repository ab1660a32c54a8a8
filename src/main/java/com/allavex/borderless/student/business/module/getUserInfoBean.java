/*
 * Holds a user profile as nested plain objects. The outer bean carries a comment total and a
 * DataBean. DataBean carries account, contact, payment, balance, time-zone and count values, plus
 * an optional nested TeacherBean with the teacher's media links, pricing, rank and status. There
 * is no logic: each getter returns the stored field and each setter overwrites it with no check,
 * conversion or copy. Every value, numeric-looking ones included, is a String, so callers parse
 * and null-check before doing arithmetic or comparisons.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * Outer wrapper whose comment total sits beside the data object rather than inside it, so readers
 * need both getTotalCommentNum and getData to see the full response.
 */
public class getUserInfoBean extends BaseBean{
    /**
     * 评论总数
     */
    private String totalCommentNum;
    /**
     * Null until assigned, and getData hands it back unchanged, so callers must null-check before
     * reaching into nested values.
     */
    private DataBean data;

    /**
     * Returned as raw text, so a count such as "12" must be parsed by the caller; Integer.parseInt
     * on null or non-numeric text throws.
     */
    public String getTotalCommentNum() {
        return totalCommentNum;
    }

    /**
     * Overwrites the previous total without validation; passing null clears it.
     */
    public void setTotalCommentNum(String totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so a DataBean can be created and passed around without an outer bean.
     */
    public static class DataBean {

        private String userNickname;
        private String userId;
        private String userAvatarUrl;
        private String weChatAccount;
        private String alipayAccount;
        private String paypalAccount;
        private String userPhone;
        private String userSex;
        private String accessToken;
        private String userPassword;
        private String easemobPwd;
        private String motherLanguage;
        /**
         * Kept next to balance but independent of it; nothing here derives one value from the
         * other.
         */
        private String rechangeValue;
        private String balance;
        /**
         * Null unless set; getTeacher returns this same object, so edits made through it change
         * this bean's teacher as well.
         */
        private TeacherBean teacher;
        private String currencyType;
        private String totalHarvestValue;
        /**
         * TeacherBean declares its own teacherRoleId; the two are separate fields and nothing in
         * these classes keeps them equal.
         */
        private String teacherRoleId;
        private String coinRate;
        private String timeZone;
        /**
         * The Zh and En names below have getters only, so code outside this class cannot assign
         * them through a setter.
         */
        private String timeZoneNameZh;
        private String timeZoneNameEn;
        /**
         * Stored as text, so any total built from it needs parsing first.
         */
        private String studentTalkTotalTime;
        private String IMEI;
        private String teacherCount;
        private String studentCount;
        private String alipayUsername;
        private String tab;
        /**
         * Like the other counts, returned as a String that needs parsing before numeric use.
         */
        public String getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(String studentCount) {
            this.studentCount = studentCount;
        }

        public String getTeacherCount() {
            return teacherCount;
        }

        public void setTeacherCount(String teacherCount) {
            this.teacherCount = teacherCount;
        }

        public String getAlipayUsername() {
            return alipayUsername;
        }

        public void setAlipayUsername(String alipayUsername) {
            this.alipayUsername = alipayUsername;
        }

        /**
         * Read-only accessor; no matching setter is declared.
         */
        public String getTimeZoneNameZh() {
            return timeZoneNameZh;
        }

        /**
         * Read-only accessor for the English time-zone name, the counterpart of getTimeZoneNameZh.
         */
        public String getTimeZoneNameEn() {
            return timeZoneNameEn;
        }

        public String getStudentTalkTotalTime() {
            return studentTalkTotalTime;
        }

        public void setStudentTalkTotalTime(String studentTalkTotalTime) {
            this.studentTalkTotalTime = studentTalkTotalTime;
        }

        public String getEasemobPwd() {
            return easemobPwd;
        }

        public void setEasemobPwd(String easemobPwd) {
            this.easemobPwd = easemobPwd;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public void setUserAvatarUrl(String userAvatarUrl) {
            this.userAvatarUrl = userAvatarUrl;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public String getPaypalAccount() {
            return paypalAccount;
        }

        public void setPaypalAccount(String paypalAccount) {
            this.paypalAccount = paypalAccount;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }
        public String getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(String currencyType) {
            this.currencyType = currencyType;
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

        public String getRechangeValue() {
            return rechangeValue;
        }

        public void setRechangeValue(String rechangeValue) {
            this.rechangeValue = rechangeValue;
        }

        /**
         * Text, not a number: "25.50" must go through something like new BigDecimal(...) before it
         * can be compared or added.
         */
        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIMEI() {
            return IMEI;
        }

        public void setIMEI(String IMEI) {
            this.IMEI = IMEI;
        }
        public String getWeChatAccount() {
            return weChatAccount;
        }

        public void setWeChatAccount(String weChatAccount) {
            this.weChatAccount = weChatAccount;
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

        public String getTotalHarvestValue() {
            return totalHarvestValue;
        }

        public void setTotalHarvestValue(String totalHarvestValue) {
            this.totalHarvestValue = totalHarvestValue;
        }

        public String getTeacherRoleId() {
            return teacherRoleId;
        }

        public void setTeacherRoleId(String teacherRoleId) {
            this.teacherRoleId = teacherRoleId;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getAlipayAccount() {
            return alipayAccount;
        }

        public void setAlipayAccount(String alipayAccount) {
            this.alipayAccount = alipayAccount;
        }

        /**
         * Returns the shared nested object, not a copy.
         */
        public TeacherBean getTeacher() {
            return teacher;
        }

        public void setTeacher(TeacherBean teacher) {
            this.teacher = teacher;
        }

        /**
         * Kept as a String; a conversion using it must parse it first, and null or blank text
         * makes Double.parseDouble throw.
         */
        public String getCoinRate() {
            return coinRate;
        }

        public void setCoinRate(String coinRate) {
            this.coinRate = coinRate;
        }

        /**
         * Teacher profile nested in DataBean and static, so it can exist without one. Several
         * field names repeat DataBean's (userId, userNickname, userSex, timeZone, motherLanguage,
         * userAvatarUrl, teacherRoleId), but each holds its own value.
         */
        public static class TeacherBean {

            private String teacherRoleId;
            private String videoUrl;
            private String convertPrice;
            private String talkTotalTime;
            private String focusNum;
            private String voiceUrl;
            private String priceAvgCourse;
            private String languageUrl;
            /**
             * Rank is text, so ordering teachers by it needs parsing first; compared as strings,
             * "10" sorts before "9".
             */
            private String teacherStarRank;
            private String teacherStatus;
            private String motherLanguage;
            private String teacherProfile;
            /**
             * A single name here, whereas DataBean keeps separate Zh and En names.
             */
            private String timeZoneName;
            private String timeZone;
            private String userNickname;
            private String userAvatarUrl;
            private String userId;
            /**
             * A String rather than a boolean, so checks must compare text, and null matches
             * neither a yes nor a no value.
             */
            private String isGoldTeacher;
            private String userSex;
            private String signature;

            /**
             * Returns the flag exactly as stored; callers decide which strings count as set.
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

            public String getTeacherStarRank() {
                return teacherStarRank;
            }

            public void setTeacherStarRank(String teacherStarRank) {
                this.teacherStarRank = teacherStarRank;
            }

            /**
             * Prices here and in priceAvgCourse are Strings and are never combined or converted by
             * this class.
             */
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

            public String getTimeZoneName() {
                return timeZoneName;
            }

            public void setTimeZoneName(String timeZoneName) {
                this.timeZoneName = timeZoneName;
            }

            /**
             * Last accessor pair; like the rest it stores and returns the value with no trimming
             * or checks.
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
