/*
 * Holds one discounted item as string fields that are written through setters and read through a
 * few getters. Only getImageUrl derives a value: it builds a thumbnail address from goodsCode on a
 * fixed image host. The remaining getters return stored text unchanged.
 */
package com.gallavan.model;

/**
 * ItemListing: 降价列表中的一件商品，由 ProductListResponse 填入。
 */
public final class ItemListing {
    /**
     * All fields start as null. Several have only a setter, and siteId and brand cannot be read
     * back here.
     */
    private String siteUrl;
    private String className;
    private String classId;
    /**
     * lastPrice and nowPrice are kept as text, so any price difference must be computed only after
     * they are parsed.
     */
    private String lastPrice;
    private String siteName;
    private String priceRange;
    private String url;

    /**
     * goodsCode is the only field that feeds a derived value; getImageUrl reads it, but it has no
     * getter of its own.
     */
    private String goodsCode;
    private String title;
    private String brand;
    private String nowPrice;
    private String siteId;

    public final String getSiteName() {
        return siteName;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public final String getNowPrice() {
        return nowPrice;
    }

    public final void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public final String getLastPrice() {
        return lastPrice;
    }

    public final void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public final String getUrl() {
        return url;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    /** 获取缩略图 URL */
    public final String getImageUrl() {
        // goodsCode is concatenated between a fixed prefix and suffix without any check. For
        // example, goodsCode "123" gives ".../dp123_160.jpg", and an unset goodsCode puts the text
        // "null" into the path.
        return "http://img.imagehost.example/dp" + goodsCode + "_160.jpg";
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public final void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public final void setClassId(String classId) {
        this.classId = classId;
    }

    public final void setClassName(String className) {
        this.className = className;
    }

    public final void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
