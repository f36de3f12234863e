package com.gallavan.model;

import java.io.Serializable;

/**
 * PriceRecord: 封装类目/地域/标签/等级及具体记录信息。
 */
public final class PriceRecord implements Serializable {
    /**
     * All fields start as null until set. Only star and dpId normalise empty input.
     */
    private String active; // 是否有效
    private String title; // 标题
    private String content; // 内容
    private String time; // 时间
    private String star; // 星级
    private String from; // 来源，"1" 为应用内发表
    private String siteId; // 商家 id
    private String siteName; // 商家名称
    private String nickname; // 评论者昵称
    private String userId; // 评论者 id
    private String reviewId; // 评论 id
    private String dpId; // 商品 id
    private String dpTitle; // 商品标题

    public final String getTitle() {
        return title;
    }

    public final void setActive(String active) {
        this.active = active;
    }

    public final String getContent() {
        return content;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /** 获取去掉末尾三个字符（秒）的时间。*/
    public final String getShortTime() {
        // time has no default, so this throws until a time of at least three characters is
        // set. The time "2012-05-01 10:20:30" gives "2012-05-01 10:20".
        return time.substring(0, time.length() - 3);
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getStar() {
        return star;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getReviewId() {
        return reviewId;
    }

    public final void setStar(String star) {
        // Null or empty input is stored as "0", so star cannot end up empty through this
        // setter. Other text is kept unparsed.
        if (star != null && !star.equals("")) {
            this.star = star;
        } else {
            this.star = "0";
        }
    }

    public final String getDpId() {
        return dpId;
    }

    public final void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public final String getDpTitle() {
        return dpTitle;
    }

    public final void setDpId(String dpId) {
        // Only null becomes "", and an empty string is kept as it is, unlike setStar.
        if (dpId == null) {
            this.dpId = "";
        } else {
            this.dpId = dpId;
        }
    }

    public final String getFrom() {
        return from;
    }

    public final void setDpTitle(String dpTitle) {
        this.dpTitle = dpTitle;
    }

    public final String getSiteId() {
        return siteId;
    }

    public final void setFrom(String from) {
        this.from = from;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getSiteName() {
        return siteName;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
