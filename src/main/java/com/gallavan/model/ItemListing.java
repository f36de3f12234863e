package com.gallavan.model;

/**
 * ItemListing: 用于展示的图文卡片数据项。
 */
public final class ItemListing {
    /**
     * All fields start as null. Several have only a setter, and title and cover cannot be read
     * back here.
     */
    private String brand;       // 品牌
    private String category;    // 分类
    private String rank;        // 排行或评分等（字符串）
    private String discount;    // 折扣信息（字符串）
    private String shop;        // 店铺信息
    private String status;      // 状态
    private String note;        // 标签/备注

    private String goodsCode;   // 用于生成缩略图链接的代码
    private String image;       // 展示图片
    private String cover;       // 封面
    private String stock;       // 库存信息（字符串）
    private String title;       // 标题

    public final String getSite() {
        return shop;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return image;
    }

    public final void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public final String getNowPrice() {
        return stock;
    }

    public final void setShop(String shop) {
        this.shop = shop;
    }

    public final String getLastPrice() {
        return discount;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final String getNote() {
        return note;
    }

    public final void setCover(String cover) {
        this.cover = cover;
    }

    /** 获取缩略图 URL */
    public final String getImageUrl() {
        // Uses goodsCode as it was set; if it was never set, the URL contains the text "null".
        return "http://img.imagehost.example/dp" + goodsCode + "_160.jpg";
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setStock(String stock) {
        this.stock = stock;
    }

    public final void setDiscount(String discount) {
        this.discount = discount;
    }

    public final void setRank(String rank) {
        this.rank = rank;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setNote(String note) {
        this.note = note;
    }
}
