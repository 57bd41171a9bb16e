/*
 * Carries a version string, release notes, a download URL and a forced-update flag with plain
 * getters and setters; the version stays text, and plain string comparison would put "1.10" before
 * "1.9".
 */
package com.example.kingnew.javabean;

/**
 * The newest app version: its number, notes, download address and whether updating is forced.
 */
public class UpdateVersionBean {
    private String version;
    private String content;
    private String url;
    /**
     * Accessed through isIsForced and setIsForced; it defaults to false.
     */
    private boolean isForced;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIsForced() {
        return isForced;
    }

    public void setIsForced(boolean isForced) {
        this.isForced = isForced;
    }
}
