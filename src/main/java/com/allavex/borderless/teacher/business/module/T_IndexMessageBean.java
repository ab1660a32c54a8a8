/*
 * Teacher home data: data holds the banner list and a list of student needs. BannersBean reuses
 * the student banner fields by extending S_IndexBean's banner class, so both apps read banners the
 * same way.
 */
package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.common.module.BaseBean;
import com.allavex.borderless.student.business.module.S_IndexBean;

import java.util.List;

/**
 * 老师端首页: 轮播图、学生需求
 */
public class T_IndexMessageBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BannersBean> banners;
        private List<NeedsBean> needs;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public List<NeedsBean> getNeeds() {
            return needs;
        }

        /**
         * Adds nothing; it only gives the teacher side its own type for the same banner fields.
         */
        public static class BannersBean extends S_IndexBean.DataBean.BannersBean {
        }

        /**
         * Each need holds a nickname, a creation time and the need text.
         */
        public static class NeedsBean {

            private String userNickname;
            private String createTime;
            private String needContent;

            public String getUserNickname() {
                return userNickname;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getNeedContent() {
                return needContent;
            }
        }
    }
}
