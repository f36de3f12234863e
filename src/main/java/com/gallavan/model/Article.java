package com.gallavan.model;

import java.io.Serializable;

/**
 * Article: 用于描述文章的基本信息，包括作者、发布者、日期等。
 */
public final class Article implements Serializable {
    /**
     * All fields are plain strings that start as null; date stays text and is never parsed here.
     */
    private String title;        // 标题
    private String author;       // 作者
    private String publisher;    // 发布者
    private String date;         // 发布日期字符串
    private String cover;        // 封面图片文件名
    private String content;      // 内容摘要或正文
    private String source;       // 来源
    private String link;         // 文章链接

    /**
     * Author has a setter but no getter, so it is written yet cannot be read back through this
     * class.
     */
    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getPublisher() {
        return publisher;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getDate() {
        return date;
    }

    public final void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public final String getCover() {
        return cover;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getContent() {
        return content;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final String getSource() {
        return source;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getLink() {
        return link;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setLink(String link) {
        this.link = link;
    }
}
