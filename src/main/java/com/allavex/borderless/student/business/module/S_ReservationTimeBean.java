/*
 * Holds a list of booked slots, each with a booking time and an end time as strings. Unlike the
 * other beans here, the list sits at the top level as bookedList, not under data.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 老师已被预约的时间
 */
public class S_ReservationTimeBean extends BaseBean {

    private List<BookedListBean> bookedList;

    public List<BookedListBean> getBookedList() {
        return bookedList;
    }

    public static class BookedListBean {

        private String bookingTime;
        private String endTime;

        public String getBookingTime() {
            return bookingTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
