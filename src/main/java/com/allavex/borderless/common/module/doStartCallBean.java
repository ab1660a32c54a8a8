/*
 * Response model for starting a call: BaseBean's inherited members plus one data object holding a
 * flat set of account, teacher and payment fields. Every field in DataBean is a String, including
 * balances, prices, counts and status flags, so callers parse numbers or compare text themselves.
 * Each accessor only reads or assigns its own field. Nothing validates, converts or derives
 * values, and every field stays null until it is set.
 */
package com.allavex.borderless.common.module;

public class doStartCallBean extends BaseBean {

    /**
     * Null until set; getData returns the reference as stored, so check it before reading any
     * DataBean field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This is a static nested class, so an instance can be created without an enclosing
     * doStartCallBean.
     */
    public static class DataBean {

        /**
         * accessToken is held as plain text next to the profile fields; it keeps its value until
         * setAccessToken replaces it.
         */
        private String accessToken;
        private String alipayAccount;
        private String alipayUsername;
        /**
         * Money amounts such as balance, pricePerMin, priceAvgCourse, totalHarvestValue and
         * rechangeValue are text. A value such as "12.50" must be parsed before any arithmetic,
         * and an empty or null value needs its own handling.
         */
        private String balance;
        private String currencyType;
        /**
         * focusNum is a count held as text, so parse it before comparing; in string order "10"
         * sorts before "9".
         */
        private String focusNum;
        /**
         * isGoldTeacher is a String, not a boolean, so tests must compare its text rather than use
         * it directly as a condition.
         */
        private String isGoldTeacher;
        private String motherLanguage;
        private String payPalAccount;
        private String registrationId;
        private String signature;
        private String subUserId;
        /**
         * talkTotalTime holds whatever text was supplied; no unit or format is enforced here.
         */
        private String talkTotalTime;
        private String teacherProfile;
        private String teacherRoleId;
        private String teacherStarRank;
        private String teacherStatus;
        /**
         * timeZone is stored as given and is not checked against any list of zones.
         */
        private String timeZone;
        private String totalHarvestValue;
        private String userAvatarUrl;
        private String userId;
        private String userMail;
        private String userNickname;
        private String weChatAccount;
        private String videoUrl;
        private String voiceUrl;
        private String userPhone;
        private String priceAvgCourse;
        private String pricePerMin;
        private String rechangeValue;
        private String userSex;
        /**
         * userPassword sits in the same object as the rest of the profile, so serializing a whole
         * DataBean by its fields carries it too.
         */
        private String userPassword;
        /**
         * flag is opaque text; this class gives it no meaning and keeps whatever value was last
         * set.
         */
        private String flag;

        /**
         * Accessors appear in a different order from the fields. Each getter returns its field,
         * and each setter overwrites it without checks, null included.
         */
        public String getAlipayUsername() {
            return alipayUsername;
        }

        public void setAlipayUsername(String alipayUsername) {
            this.alipayUsername = alipayUsername;
        }

        public String getRegistrationId() {
            return registrationId;
        }

        public void setRegistrationId(String registrationId) {
            this.registrationId = registrationId;
        }

        /**
         * Returns null until setAccessToken has been called with a value.
         */
        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getFocusNum() {
            return focusNum;
        }

        public void setFocusNum(String focusNum) {
            this.focusNum = focusNum;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public void setUserPassword(String userPassword) {
            this.userPassword = userPassword;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        /**
         * Returns the per-minute price as stored text, for example "1.5", with no parsing or
         * rounding.
         */
        public String getPricePerMin() {
            return pricePerMin;
        }

        public void setPricePerMin(String pricePerMin) {
            this.pricePerMin = pricePerMin;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getTalkTotalTime() {
            return talkTotalTime;
        }

        public void setTalkTotalTime(String talkTotalTime) {
            this.talkTotalTime = talkTotalTime;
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

        public String getAlipayAccount() {
            return alipayAccount;
        }

        public void setAlipayAccount(String alipayAccount) {
            this.alipayAccount = alipayAccount;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getPayPalAccount() {
            return payPalAccount;
        }

        public void setPayPalAccount(String payPalAccount) {
            this.payPalAccount = payPalAccount;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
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

        public String getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(String currencyType) {
            this.currencyType = currencyType;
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

        /**
         * The getter and setter names match the field name rechangeValue exactly; keep all three
         * in step when renaming.
         */
        public String getRechangeValue() {
            return rechangeValue;
        }

        public void setRechangeValue(String rechangeValue) {
            this.rechangeValue = rechangeValue;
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

        public String getWeChatAccount() {
            return weChatAccount;
        }

        public void setWeChatAccount(String weChatAccount) {
            this.weChatAccount = weChatAccount;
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
         * subUserId is separate from userId, so setting one leaves the other unchanged.
         */
        public String getSubUserId() {
            return subUserId;
        }

        public void setSubUserId(String subUserId) {
            this.subUserId = subUserId;
        }
    }
}
