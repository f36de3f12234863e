package com.gallavan.model;

/**
 * MediaItem: 用于描述媒体资源的基本信息，包括路径、链接、单位、文件名（含扩展名）或额外信息。
 */
public final class MediaItem {
    /**
     * Only remindContent, time and friendlyTime default to an empty string; the rest start as null.
     */
    private String remindId; // 提醒 id
    private String dpId; // 商品 id
    private String remindContent = ""; // 提醒内容
    private String time = ""; // 时间
    private String friendlyTime = ""; // 易读的时间
    private String dpTitle; // 商品标题
    private String remindType; // 提醒类型
    private String userId; // 关注者或回复者 id
    private String nickname; // 关注者或回复者昵称
    private String replyContent; // 回复内容
    private String nowPrice; // 现价
    private String lastPrice; // 原价
    private String priceDiff; // 降价金额

    public final String getReplyContent() {
        return replyContent;
    }

    public final void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getRemindType() {
        return remindType;
    }

    public final void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public final String getRemindId() {
        return remindId;
    }

    public final void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public final String getDpId() {
        return dpId;
    }

    public final void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public final String getRemindContent() {
        return remindContent;
    }

    public final void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }

    /**
     * time defaults to "", so calling this before setting a time of at least three
     * characters throws. The time "2012-05-01 10:20:30" gives "2012-05-01 10:20".
     */
    public final String getShortTime() {
        return time.substring(0, time.length() - 3);      // 去掉末尾的秒
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getDpTitle() {
        return dpTitle;
    }

    public final void setDpTitle(String dpTitle) {
        this.dpTitle = dpTitle;
    }

    public final String getNowPrice() {
        return nowPrice;
    }

    /**
     * friendlyTime and lastPrice can be written but have no getter here.
     */
    public final void setFriendlyTime(String friendlyTime) {
        this.friendlyTime = friendlyTime;
    }

    public final String getPriceDiff() {
        return priceDiff;
    }

    public final void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public final void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public final void setPriceDiff(String priceDiff) {
        this.priceDiff = priceDiff;
    }
}
