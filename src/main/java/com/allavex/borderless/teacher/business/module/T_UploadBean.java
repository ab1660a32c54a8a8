/*
 * Response model for a video upload: the BaseBean fields plus a data object holding the returned
 * video URL, readable through getters only.
 */
package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 上传视频
 */
public class T_UploadBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
