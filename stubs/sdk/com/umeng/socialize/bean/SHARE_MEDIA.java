/*
 * Stand-in for the Umeng share SDK platform list (com.umeng.socialize.bean.SHARE_MEDIA), which no
 * registry serves: the platforms the app configures, with their apps' package names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** The package of the platform's app that a share goes through. */
    public String getAppPackage() {
        return appPackage;
    }
}
