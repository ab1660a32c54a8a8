/*
 * Holds the WeChat app id and secret, which BLApplication's constructor passes to the share
 * platform. It also keeps a process-wide access token and open id, which stay null until their
 * setters run.
 */
package com.allavex.borderless.common.appConfig;

public class WeChatConfig {

    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private static String ACCESS_TOKEN = null;
    private static String OPEN_ID = null;

    public static String getAccessToken() {
        return ACCESS_TOKEN;
    }

    public static String getOpenId() {
        return OPEN_ID;
    }

    public static void setAccessToken(String accesstoken) {
        ACCESS_TOKEN = accesstoken;
    }

    public static void setOpenId(String openId) {
        OPEN_ID = openId;
    }

    /**
     * 获取appid
     */
    public static String getAppId() {
        return APP_ID;
    }

    /**
     * 获取AppSecret
     */
    public static String getAppSecret() {
        return APP_SECRET;
    }


    /**
     * Constant string keys for a title, a message and thumbnail data, each prefixed showmsg_.
     */
    public static class ShowMsgActivity {
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }
}
