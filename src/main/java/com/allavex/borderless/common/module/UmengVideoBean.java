/*
 * Plain holder for one video's URL, title, thumbnail and description, set by the constructor and
 * exposed through getters and setters with no validation.
 */
package com.allavex.borderless.common.module;

public class UmengVideoBean {

    /**
     * Stores the arguments in parameter order exactly as given; null values are kept, and nothing
     * is trimmed or checked.
     */
    public UmengVideoBean(String videourl, String videoTitle, String videoThumb, String videoDescription) {
        Videourl = videourl;
        VideoTitle = videoTitle;
        VideoThumb = videoThumb;
        VideoDescription = videoDescription;
    }

    private String Videourl;
    private String VideoTitle;
    private String VideoThumb;
    private String VideoDescription;


    public String getVideourl() {
        return Videourl;
    }

    public void setVideourl(String Videourl) {
        this.Videourl = Videourl;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String VideoTitle) {
        this.VideoTitle = VideoTitle;
    }

    public String getVideoThumb() {
        return VideoThumb;
    }

    public void setVideoThumb(String VideoThumb) {
        this.VideoThumb = VideoThumb;
    }

    public String getVideoDescription() {
        return VideoDescription;
    }

    public void setVideoDescription(String VideoDescription) {
        this.VideoDescription = VideoDescription;
    }
}
