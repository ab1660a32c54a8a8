/*
 * Response model for an audio upload: the BaseBean fields plus a data object holding the returned
 * voice URL, readable through getters only.
 */
package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * 上传音频
 */
public class T_UploadAudioBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String voiceUrl;

        public String getVoiceUrl() {
            return voiceUrl;
        }
    }
}
