/*
 * Holds a response whose data is a list of entries, each pairing one calendar string with a list
 * of hour strings; this class only reads those fields back.
 */
package com.allavex.borderless.common.module;

import java.util.List;

/**
 * 老师可预约的日期及每天可选的小时
 */
public class getQuanTuBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String calendar;
        private List<String> hours;

        public String getCalendar() {
            return calendar;
        }

        public List<String> getHours() {
            return hours;
        }
    }
}
