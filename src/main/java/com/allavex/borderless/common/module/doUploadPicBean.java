/*
 * Response model for an avatar upload: BaseBean's members plus a data object carrying only the
 * resulting userAvatarUrl.
 */
package com.allavex.borderless.common.module;

/**
 * 用户上传头像
 */

public class doUploadPicBean extends BaseBean {

    /**
     * Delegates to DataBean.toString and prints data=null when no data was set.
     */
    @Override
    public String toString() {
        return "doUploadPicBean{" +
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
         * Quotes the URL, so an unset value prints as userAvatarUrl='null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "userAvatarUrl='" + userAvatarUrl + '\'' +
                    '}';
        }

        private String userAvatarUrl;

        public String getUserAvatarUrl() {
            return userAvatarUrl;
        }

        public void setUserAvatarUrl(String userAvatarUrl) {
            this.userAvatarUrl = userAvatarUrl;
        }
    }
}
