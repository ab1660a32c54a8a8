/*
 * Holds a response whose data carries a time zone name and a time zone id as strings; getData
 * returns null until something outside this class assigns data.
 */
package com.allavex.borderless.common.module;

/**
 * 根据当前时区获取时区名称和 id
 */
public class getTimeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String timeZoneName;
        private String timeZoneId;

        public String getTimeZoneName() {
            return timeZoneName;
        }

        public String getTimeZoneId() {
            return timeZoneId;
        }
    }
}
