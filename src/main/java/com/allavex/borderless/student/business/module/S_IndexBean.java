/*
 * Holds the home page response: one data object that carries five lists. Two of the row types
 * reuse other beans by inheritance: ServiceTypesBean from S_ServiceTypesBean.DataBean and
 * PopularServicesBean from S_ServiceListBean.DataBean. The home page and those lists therefore
 * share fields and getters. Every value is a String or a list, and is only read through getters.
 */
package com.allavex.borderless.student.business.module;

import com.allavex.borderless.common.module.BaseBean;

import java.util.List;

/**
 * 学生端首页: 轮播图、服务类型、老师广告、金牌老师、热门服务
 */
public class S_IndexBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Each list is null until something assigns it, and its getter returns that null as is
         * rather than an empty list, so callers see either.
         */
        private List<BannersBean> banners;
        private List<ServiceTypesBean> serviceTypes;
        private List<TeacherAdvertsBean> teacherAdverts;
        private List<GoldTeachersBean> goldTeachers;
        private List<PopularServicesBean> popularServices;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<ServiceTypesBean> getServiceTypes() {
            return serviceTypes;
        }

        public List<TeacherAdvertsBean> getTeacherAdverts() {
            return teacherAdverts;
        }

        public List<GoldTeachersBean> getGoldTeachers() {
            return goldTeachers;
        }

        public List<PopularServicesBean> getPopularServices() {
            return popularServices;
        }

        /**
         * Has the same three fields as S_BannerInfoBean, but the two types are unrelated, so a row
         * here cannot be passed where an S_BannerInfoBean is expected.
         */
        public static class BannersBean {

            private String bannerId;
            private String bannerName;
            private String bannerImgUrl;

            public String getBannerId() {
                return bannerId;
            }

            public String getBannerName() {
                return bannerName;
            }

            public String getBannerImgUrl() {
                return bannerImgUrl;
            }
        }

        /**
         * Adds no members. Every field and getter comes from S_ServiceTypesBean.DataBean, so a
         * change there also changes this row.
         */
        public static class ServiceTypesBean extends S_ServiceTypesBean.DataBean {
        }

        /**
         * One broadcast entry: nickname, creation time and text, each kept as an unparsed string.
         */
        public static class TeacherAdvertsBean {

            private String userNickname;
            private String createTime;
            private String advertContent;

            public String getUserNickname() {
                return userNickname;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getAdvertContent() {
                return advertContent;
            }
        }

        /**
         * Prices, star rank and status are strings, not numbers, so any arithmetic or ordering on
         * them needs parsing first.
         */
        public static class GoldTeachersBean {

            private String userId;
            private String userNickname;
            private String userAvatarUrl;
            private String priceAvgCourse;
            private String convertPrice;
            private String signature;
            private String languageUrl;
            private String teacherStarRank;
            private String teacherStatus;

            public String getUserId() {
                return userId;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public String getUserAvatarUrl() {
                return userAvatarUrl;
            }

            public String getPriceAvgCourse() {
                return priceAvgCourse;
            }

            public String getConvertPrice() {
                return convertPrice;
            }

            public String getSignature() {
                return signature;
            }

            public String getLanguageUrl() {
                return languageUrl;
            }

            public String getTeacherStarRank() {
                return teacherStarRank;
            }

            public String getTeacherStatus() {
                return teacherStatus;
            }
        }

        /**
         * 热门服务: the same row as the service list's (S_ServiceListBean)
         */
        public static class PopularServicesBean extends S_ServiceListBean.DataBean {
        }
    }
}
