package com.gallavan.model;

/**
 * ProductSummary: 商品条目，提供常用字段访问器，便于在界面层绑定展示。
 */
public final class ProductSummary {

    /**
     * All fields start as null. Most have a setter but no getter, so here they can only be
     * written.
     */
    private String imageUrl;
    private String merchant;
    private String modelNo; // 型号

    private String productCode;
    private String colorCode; // 颜色代码

    private String name;
    private String material; // 材质
    private String version;
    private String extra;
    private String tagLine;
    private String note;

    /** 获取缩略图 URL。*/
    public final String getThumbnailUrl() {
        // A null productCode becomes the text "null" in the URL. For the code "123" this returns
        // ".../dp123_160.jpg".
        return "http://img.imagehost.example/dp" + productCode + "_160.jpg";
    }

    public final String getProductCode() {
        return productCode;
    }

    public final void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public final String getModelNo() {
        return modelNo;
    }

    public final void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public final String getColorCode() {
        return colorCode;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getTagLine() {
        return tagLine;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public final void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public final void setMaterial(String material) {
        this.material = material;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }
}
