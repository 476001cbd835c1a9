/*
 * Holds the text, link and image that a share action needs, plus a sell id. Every field is a plain
 * string with no checks, and unset fields stay null.
 */
package com.garlatro.mmdealer.model.normal;

/**
 * 分享内容
 */
public class ShareInfo {
    private String title;
    private String description;
    private String targetUrl;
    private String imageUrl;
    /**
     * Kept apart from targetUrl; nothing here builds one from the other.
     */
    private String sellid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSellid() {
        return sellid;
    }

    public void setSellid(String sellid) {
        this.sellid = sellid;
    }
}
