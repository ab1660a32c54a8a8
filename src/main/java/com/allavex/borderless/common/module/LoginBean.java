/*
 * Gson bean for the login response, whose data holds the signed-in user's session and profile.
 * Every value is a String, including counts and amounts, so callers must parse them. Profile,
 * money and account fields have setters, so the cached copy can be updated and saved again. The
 * token, ids, passwords, flag, phone, mail and harvest total have only getters here.
 */
package com.allavex.borderless.common.module;

import java.io.Serializable;

/**
 * 登录返回: data 为当前用户的信息 (token、账户、余额、老师资料等)。
 * 整个对象以 PreferenceUtil.saveObject("login") 保存, 因此连同内部类都可序列化。
 */
public class LoginBean extends BaseBean {

    /**
     * Null when the JSON has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Without Serializable, serializing LoginBean would fail with NotSerializableException on this
     * nested object. No serialVersionUID is declared, so adding or removing fields changes the
     * computed id. A copy saved earlier then fails to read, and PreferenceUtil.readObject returns
     * null for it.
     */
    public static class DataBean implements Serializable {

        private String accessToken;
        private String userId;
        private String easemobPwd;
        private String userPassword;
        private String flag;
        private String userPhone;
        private String userMail;
        private String userNickname;
        private String userSex;
        private String userAvatarUrl;
        /**
         * Kept as a string as received: parse it before doing arithmetic, and expect null or an
         * empty value if the server omits it.
         */
        private String balance;
        private String coinRate;
        private String currencyType;
        private String subUserId;
        private String alipayAccount;
        private String payPalAccount;
        /**
         * Counts are strings too, so check for null and non-numeric text before parsing.
         */
        private String studentCount;
        private String teacherCount;
        private String totalHarvestValue;
        /**
         * Null whenever the JSON has no teacher object, so check it before reading teacher fields.
         */
        private TeacherBean teacher;

        public String getAccessToken() {
            return accessToken;
        }

        public String getUserId() {
            return userId;
        }

        public String getEasemobPwd() {
            return easemobPwd;
        }

        public String getUserPassword() {
            return userPassword;
        }

        public String getFlag() {
            return flag;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserMail() {
            return userMail;
        }

        public String getUserNickname() {
            return userNickname;
        }

        /**
         * Setters like this one change only the in-memory object; the change persists only if the
         * whole LoginBean is saved again.
         */
        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public void setUserAvatarUrl(String userAvatarUrl) {
            this.userAvatarUrl = userAvatarUrl;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCoinRate() {
            return coinRate;
        }

        public void setCoinRate(String coinRate) {
            this.coinRate = coinRate;
        }

        public String getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(String currencyType) {
            this.currencyType = currencyType;
        }

        public String getSubUserId() {
            return subUserId;
        }

        public void setSubUserId(String subUserId) {
            this.subUserId = subUserId;
        }

        public String getAlipayAccount() {
            return alipayAccount;
        }

        public void setAlipayAccount(String alipayAccount) {
            this.alipayAccount = alipayAccount;
        }

        public String getPayPalAccount() {
            return payPalAccount;
        }

        public void setPayPalAccount(String payPalAccount) {
            this.payPalAccount = payPalAccount;
        }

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

        public String getTotalHarvestValue() {
            return totalHarvestValue;
        }

        public TeacherBean getTeacher() {
            return teacher;
        }

        /**
         * 老师资料, 只有老师身份才有
         */
        public static class TeacherBean implements Serializable {

            /**
             * All teacher fields, including the price, are strings copied as received from the
             * JSON.
             */
            private String signature;
            private String teacherProfile;
            private String videoUrl;
            private String voiceUrl;
            private String teacherStatus;
            private String priceAvgCourse;

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getTeacherProfile() {
                return teacherProfile;
            }

            public void setTeacherProfile(String teacherProfile) {
                this.teacherProfile = teacherProfile;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getTeacherStatus() {
                return teacherStatus;
            }

            public void setTeacherStatus(String teacherStatus) {
                this.teacherStatus = teacherStatus;
            }

            public String getPriceAvgCourse() {
                return priceAvgCourse;
            }

            public void setPriceAvgCourse(String priceAvgCourse) {
                this.priceAvgCourse = priceAvgCourse;
            }
        }
    }
}
