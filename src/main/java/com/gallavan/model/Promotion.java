package com.gallavan.model;

import java.io.Serializable;

/**
 * Promotion: 用于展示促销或资料说明。
 */
public final class Promotion implements Serializable {
    /**
     * url and price can be written but have no getter here.
     */
    private String title;
    private String url;
    private String price;
    private String imageUrl;
    private String note;

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getNote() {
        return note;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setNote(String note) {
        this.note = note;
    }
}
