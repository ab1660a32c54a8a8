/*
 * Holds invitation data in a BaseBean subclass: one DataBean with three summary values as text
 * plus a list of InvitBillsBean records. Data flows in through setters and out through getters,
 * with no parsing, copying or checks, so every field stays null until set. Both the outer bean and
 * InvitBillsBean override toString, building a readable string field by field from the current
 * values.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * Adds one object field to BaseBean and a toString that reports it.
 */
public class getInviteBean extends BaseBean {


    /**
     * Null until setData is called; toString then prints it as data=null.
     */
    private DataBean data;

    /**
     * Concatenates the current data reference into the text. If data is null, string concatenation
     * turns it into the word null rather than throwing.
     */
    @Override
    public String toString() {
        return "getInviteBean{" +
                "data=" + data +
                '}';
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested holder. Its three summary values are Strings, so totals must be parsed before
     * any arithmetic.
     */
    public static class DataBean {

        private String invitNum;
        private String totalMission;
        private String totalHarvestValue;
        /**
         * Held by reference: setInvitBills keeps the given list as is, and getInvitBills returns
         * that same list, or null if never set.
         */
        private List<InvitBillsBean> invitBills;

        public String getInvitNum() {
            return invitNum;
        }

        public void setInvitNum(String invitNum) {
            this.invitNum = invitNum;
        }

        public String getTotalMission() {
            return totalMission;
        }

        public void setTotalMission(String totalMission) {
            this.totalMission = totalMission;
        }

        public String getTotalHarvestValue() {
            return totalHarvestValue;
        }

        public void setTotalHarvestValue(String totalHarvestValue) {
            this.totalHarvestValue = totalHarvestValue;
        }

        public List<InvitBillsBean> getInvitBills() {
            return invitBills;
        }

        public void setInvitBills(List<InvitBillsBean> invitBills) {
            this.invitBills = invitBills;
        }

        /**
         * Static nested record for one entry of invitBills, all of whose fields are Strings
         * returned exactly as set.
         */
        public static class InvitBillsBean {

            private String invitBillId;
            private String userNickname;
            /**
             * Kept separate from userId; this class gives no rule linking the two.
             */
            private String useredId;
            private String userId;
            private String createTime;
            private String timeZone;
            /**
             * Stored as text alongside missionMoney. Neither value is derived from the other here,
             * and both need parsing before they can be summed.
             */
            private String money;
            private String missionMoney;

            /**
             * Wraps each field in single quotes. An unset field appears as 'null', so for example
             * a record with only money set to 5 shows invitBillId='null' and money='5'.
             */
            @Override
            public String toString() {
                return "InvitBillsBean{" +
                        "invitBillId='" + invitBillId + '\'' +
                        ", userNickname='" + userNickname + '\'' +
                        ", useredId='" + useredId + '\'' +
                        ", userId='" + userId + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", timeZone='" + timeZone + '\'' +
                        ", money='" + money + '\'' +
                        ", missionMoney='" + missionMoney + '\'' +
                        '}';
            }

            public String getInvitBillId() {
                return invitBillId;
            }

            public void setInvitBillId(String invitBillId) {
                this.invitBillId = invitBillId;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getUseredId() {
                return useredId;
            }

            public void setUseredId(String useredId) {
                this.useredId = useredId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getTimeZone() {
                return timeZone;
            }

            public void setTimeZone(String timeZone) {
                this.timeZone = timeZone;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getMissionMoney() {
                return missionMoney;
            }

            public void setMissionMoney(String missionMoney) {
                this.missionMoney = missionMoney;
            }
        }
    }
}
