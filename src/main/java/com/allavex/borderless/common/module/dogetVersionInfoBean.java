/*
 * Gson response bean with the latest version's id, description and download address. versionId is
 * a String, so comparing it with the installed version needs explicit parsing or string rules.
 */
package com.allavex.borderless.common.module;

/**
 * 获取最新版本信息
 */
public class dogetVersionInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String versionId;
        private String versionDes;
        private String downloadUrl;

        public String getVersionId() {
            return versionId;
        }

        public String getVersionDes() {
            return versionDes;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
