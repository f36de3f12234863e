package com.gallavan.model;

/**
 * Notice: 简单的公告模型，用于展示公告标题/内容/时间等信息。
 */
public final class Notice {
    /**
     * The date can be set but has no getter, and it is kept as unparsed text.
     */
    private String title;     // 公告标题
    private String content;   // 公告内容
    private String date;      // 公告日期

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setDate(String date) {
        this.date = date;
    }

}
