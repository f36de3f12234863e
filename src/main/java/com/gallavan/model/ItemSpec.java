/*
 * Holds one review as seven string fields, each set and read through plain accessors with no
 * checks or defaults, so every getter returns null until its setter runs. reviewId is the only
 * field with a setter but no getter, so it can be stored but not read back through this class.
 */
package com.gallavan.model;

/**
 * ItemSpec: 作者的一条评价，由 ReviewPageParser 填入。
 */
public final class ItemSpec {
    /**
     * star is text, not a number, and no range is enforced on it.
     */
    private String star;
    private String reviewId;
    private String title;
    private String content;
    private String time;
    private String dpId;
    private String dpTitle;

    public final String getStar() {
        return star;
    }

    public final void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setStar(String star) {
        this.star = star;
    }

    public final String getContent() {
        return content;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTime() {
        return time;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getDpId() {
        return dpId;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final String getDpTitle() {
        return dpTitle;
    }

    public final void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public final void setDpTitle(String dpTitle) {
        this.dpTitle = dpTitle;
    }
}
