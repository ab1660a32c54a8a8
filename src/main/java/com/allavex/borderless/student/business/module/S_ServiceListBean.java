/*
 * Holds a list response of service rows, each with a teacher id and nickname, an image, a profile,
 * a per-minute price, a converted price, a total time and a status, all as strings.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 服务列表
 */
public class S_ServiceListBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * S_IndexBean's PopularServicesBean extends this class, so the home page's popular services
     * read these same fields through these same getters.
     */
    public static class DataBean {

        private String userId;
        private String userNickname;
        private String serviceImgUrl;
        private String serviceProfile;
        /**
         * Kept as text like every price here; parse it before doing any arithmetic.
         */
        private String pricePerMinute;
        private String convertPrice;
        private String serviceTotalTime;
        private String teacherStatus;

        public String getUserId() {
            return userId;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public String getServiceImgUrl() {
            return serviceImgUrl;
        }

        public String getServiceProfile() {
            return serviceProfile;
        }

        public String getPricePerMinute() {
            return pricePerMinute;
        }

        public String getConvertPrice() {
            return convertPrice;
        }

        public String getServiceTotalTime() {
            return serviceTotalTime;
        }

        public String getTeacherStatus() {
            return teacherStatus;
        }
    }
}
