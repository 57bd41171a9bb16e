/*
 * Carries the start-page activity's time span, picture and the links and share texts it opens. All
 * of these are filled through the constructor and can be changed through setters that check
 * nothing.
 */
package com.example.kingnew.javabean;

/**
 * The start-page activity: its time span in seconds, its picture and the page and share texts it
 * opens.
 */
public class ActivityBean {
    /**
     * A long holding seconds, as the class comment says, so comparing it with millisecond values
     * needs a factor of 1000; for example 60 s is 60,000 ms.
     */
    private long startTime;
    private long endTime;
    private String imageUrl;
    private String webUrl;
    private String shareUrl;
    private String shareTitle;
    private String shareContent;

    /**
     * Takes its seven values in field order, the two times first as longs and the five texts
     * after, so swapping two text arguments compiles silently and mixes up the links.
     */
    public ActivityBean(long startTime, long endTime, String imageUrl, String webUrl, String shareUrl, String shareTitle, String shareContent) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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
