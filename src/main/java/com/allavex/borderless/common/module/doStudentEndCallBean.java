/*
 * Response model for a student ending a call: BaseBean's members plus a data object describing the
 * call record. DataBean keeps every value as a String and maps the JSON key "status" onto statusX
 * through Gson's SerializedName. Both classes override toString for readable output.
 */
package com.allavex.borderless.common.module;

import com.google.gson.annotations.SerializedName;

public class doStudentEndCallBean extends BaseBean {

    /**
     * Builds on DataBean.toString; when data is unset the result is
     * doStudentEndCallBean{data=null}.
     */
    @Override
    public String toString() {
        return "doStudentEndCallBean{" +
                "data=" + data +
                '}';
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Lists all thirteen fields in declaration order, each in quotes, with statusX under its
         * Java name. Unset fields print as 'null', so a record with only callId "7" reads
         * DataBean{callDuration='null', ..., callId='7', ...}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "callDuration='" + callDuration + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", bookingId='" + bookingId + '\'' +
                    ", statusX='" + statusX + '\'' +
                    ", useredId='" + useredId + '\'' +
                    ", hangUpTime='" + hangUpTime + '\'' +
                    ", callId='" + callId + '\'' +
                    ", pricePerMin='" + pricePerMin + '\'' +
                    ", rId='" + rId + '\'' +
                    ", flag='" + flag + '\'' +
                    ", userId='" + userId + '\'' +
                    ", callingTime='" + callingTime + '\'' +
                    ", totalPrice='" + totalPrice + '\'' +
                    '}';
        }

        /**
         * callDuration, createTime, hangUpTime and callingTime are text, and no time format is
         * enforced here.
         */
        private String callDuration;
        private String createTime;
        private String bookingId;
        /**
         * Gson reads and writes this field under the key "status". The Java name statusX can
         * change freely, but editing the annotation value changes the key.
         */
        @SerializedName("status")
        private String statusX;
        /**
         * useredId and userId are separate fields, and each is set and read on its own.
         */
        private String useredId;
        private String hangUpTime;
        private String callId;
        /**
         * pricePerMin and totalPrice are stored as text and are not derived from each other here,
         * so parse both before doing arithmetic.
         */
        private String pricePerMin;
        private String rId;
        private String flag;
        private String userId;
        private String callingTime;
        private String totalPrice;

        public String getCallDuration() {
            return callDuration;
        }

        public void setCallDuration(String callDuration) {
            this.callDuration = callDuration;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getBookingId() {
            return bookingId;
        }

        public void setBookingId(String bookingId) {
            this.bookingId = bookingId;
        }

        /**
         * Named after the field statusX, although its JSON key is "status".
         */
        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getUseredId() {
            return useredId;
        }

        public void setUseredId(String useredId) {
            this.useredId = useredId;
        }

        public String getHangUpTime() {
            return hangUpTime;
        }

        public void setHangUpTime(String hangUpTime) {
            this.hangUpTime = hangUpTime;
        }

        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public String getPricePerMin() {
            return pricePerMin;
        }

        public void setPricePerMin(String pricePerMin) {
            this.pricePerMin = pricePerMin;
        }

        /**
         * The accessor names capitalize the field rId as RId.
         */
        public String getRId() {
            return rId;
        }

        public void setRId(String rId) {
            this.rId = rId;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCallingTime() {
            return callingTime;
        }

        public void setCallingTime(String callingTime) {
            this.callingTime = callingTime;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
