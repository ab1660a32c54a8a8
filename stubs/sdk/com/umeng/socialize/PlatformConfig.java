/*
 * Stand-in for the Umeng share SDK platform keys (com.umeng.socialize.PlatformConfig), which no
 * registry serves. It keeps the key pair set for each platform.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<SHARE_MEDIA, String[]> sKeys = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized void setWeixin(String appId, String appSecret) {
        sKeys.put(SHARE_MEDIA.WEIXIN, new String[]{appId, appSecret});
        sKeys.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[]{appId, appSecret});
    }

    public static synchronized void setSinaWeibo(String appKey, String appSecret) {
        sKeys.put(SHARE_MEDIA.SINA, new String[]{appKey, appSecret});
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        sKeys.put(SHARE_MEDIA.QQ, new String[]{appId, appKey});
        sKeys.put(SHARE_MEDIA.QZONE, new String[]{appId, appKey});
    }

    /** Whether keys were set for the platform. */
    static synchronized boolean isConfigured(SHARE_MEDIA platform) {
        return sKeys.containsKey(platform);
    }
}
