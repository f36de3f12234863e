/*
 * Holds one discounted product as string fields that start as null and are stored unchanged by
 * their setters. getThumbnailUrl builds an image address from productCode, and the other getters
 * return their fields directly. siteId, brand, siteName, classId, className, priceRange and
 * siteUrl have setters but no getters here, so they are stored but cannot be read back through
 * this class.
 */
package com.gallavan.model;

/**
 * ProductSummary: 促销列表中的一件降价商品，由 ProductParser 填入。
 */
public final class ProductSummary {

    private String brand;
    private String siteId;
    private String title;

    private String productCode;
    private String price;

    private String siteName;
    private String classId;
    private String className;
    private String priceRange;
    /**
     * priceGap is stored as text and is not derived from price or priceRange.
     */
    private String priceGap;
    private String siteUrl;

    /** 获取缩略图 URL。*/
    public final String getThumbnailUrl() {
        // productCode is not checked. For example, "456" gives ".../dp456_160.jpg", while an unset
        // code puts the text "null" into the path.
        return "http://img.imagehost.example/dp" + productCode + "_160.jpg";
    }

    public final String getProductCode() {
        return productCode;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public final String getPrice() {
        return price;
    }

    public final void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public final String getPriceGap() {
        return priceGap;
    }

    public final void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setPrice(String price) {
        this.price = price;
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

    public final void setPriceGap(String priceGap) {
        this.priceGap = priceGap;
    }
}
