/*
 * An immutable value: the constructor sets the id, name and image URL once, and with no setters
 * they can only be read after that.
 */
package com.allavex.borderless.student.business.module;

/**
 * 首页轮播图的一张图片 (BannerCycleViewPager 的数据)
 */
public class S_BannerInfoBean {

    private String bannerId;
    private String bannerName;
    private String bannerImgUrl;

    public S_BannerInfoBean(String bannerId, String bannerName, String bannerImgUrl) {
        this.bannerId = bannerId;
        this.bannerName = bannerName;
        this.bannerImgUrl = bannerImgUrl;
    }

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
