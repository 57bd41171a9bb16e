/*
 * Carries one home-page banner's picture, target page and share texts. They are set together
 * through the constructor and can be changed through setters that check nothing.
 */
package com.example.kingnew.javabean;

/**
 * One banner of the home page: its picture and the page and share texts it opens.
 */
public class BannerBean {
    private String imageUrl;
    private String webUrl;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    /**
     * Takes five Strings in field order, so swapping two arguments compiles without error and
     * mixes up the links; unlike ActivityBean it has no time span.
     */
    public BannerBean(String imageUrl, String webUrl, String shareUrl, String shareTitle, String shareContent) {
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
