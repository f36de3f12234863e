/*
 * Holds one review as nine string fields that start as null and are stored unchanged by their
 * setters. Only getShortTime derives a value, by trimming time; every other getter returns its
 * field as is.
 */
package com.gallavan.model;

/**
 * 最新评价列表中的一条评价，由 ReviewListParser 填入。
 */
public final class ProductDetail implements Review {

    /**
     * reviewId can be set but has no getter here, so it cannot be read back through this class.
     */
    private String reviewId;
    private String star;
    private String title;
    private String content;
    private String time;
    private String dpId;
    private String dpTitle;
    private String nickname;
    private String userId;

    // Getters
    public final String getStar() { return star; }
    public final String getTitle() { return title; }
    public final String getContent() { return content; }
    /**
     * Requires time to have been set to a string of at least three characters, otherwise this
     * throws. For "2012-05-01 10:20:30" it returns "2012-05-01 10:20".
     */
    public final String getShortTime() {
        return time.substring(0, time.length() - 3);      // 去掉末尾的秒
    }
    public final String getDpId() { return dpId; }
    public final String getDpTitle() { return dpTitle; }
    public final String getNickname() { return nickname; }
    public final String getUserId() { return userId; }

    // Setters
    public final void setReviewId(String reviewId) { this.reviewId = reviewId; }
    /**
     * star is stored exactly as given, with no default for null or empty input.
     */
    public final void setStar(String star) { this.star = star; }
    public final void setTitle(String title) { this.title = title; }
    public final void setContent(String content) { this.content = content; }
    public final void setTime(String time) { this.time = time; }
    /**
     * dpId is kept as given, including null.
     */
    public final void setDpId(String dpId) { this.dpId = dpId; }
    public final void setDpTitle(String dpTitle) { this.dpTitle = dpTitle; }
    public final void setNickname(String nickname) { this.nickname = nickname; }
    public final void setUserId(String userId) { this.userId = userId; }
}
