/*
 * Holds one post as five scalar strings that are set and read directly, plus three string lists
 * created empty with the object. Each add method appends to its list, which keeps insertion order
 * and allows duplicates and null. The list getters return the live lists, so a caller can also add
 * or remove through them, and those changes show up in later reads.
 */
package com.gallavan.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Post: 描述用户发布的评论/帖子。
 * 包含标题、作者、封面、摘要、链接以及标签、评论列表、附图等。
 */
public final class Post implements Serializable {
    private String title;      // 标题
    private String author;     // 作者
    private String cover;      // 封面
    private String summary;    // 摘要
    private String link;       // 链接
    /**
     * These lists are never null, because each is initialised at declaration and no setter
     * replaces it.
     */
    private ArrayList<String> tags = new ArrayList<String>(); // 标签列表（ArrayList<String>）
    private ArrayList<String> comments = new ArrayList<String>(); // 评论列表（ArrayList<String>）
    private ArrayList<String> images = new ArrayList<String>(); // 附图列表（ArrayList<String>）

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final String getCover() {
        return cover;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getLink() {
        return link;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final ArrayList<String> getTags() {
        return tags;
    }

    /**
     * Appends without checking for an equal tag, so adding "a" twice leaves two entries.
     */
    public final void addTag(String tag) {
        this.tags.add(tag);
    }

    public final ArrayList<String> getComments() {
        return comments;
    }

    public final void addComment(String comment) {
        this.comments.add(comment);
    }

    public final ArrayList<String> getImages() {
        return images;
    }

    public final void addImage(String image) {
        this.images.add(image);
    }
}
