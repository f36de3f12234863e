package com.gallavan.model;

/**
 * 商品详情信息模型
 */
public final class ProductDetail implements Review {

    /**
     * Every field is a plain string and defaults to null; no setter checks or trims its input.
     */
    private String name;
    private String brand;
    private String category;
    private String thumb;           // 封面图片文件名
    private String imageFile;       // 以 jpg 结尾的图片路径
    private String price;
    private String shop;
    private String rank;            // 评分/等级
    private String url;             // 商品链接

    // Getters
    public final String getBrand() { return brand; }
    public final String getCategory() { return category; }
    public final String getThumb() { return thumb; }
    /**
     * Requires imageFile to have been set to a string of at least three characters, otherwise this
     * throws. For "a/b.jpg" it returns "a/b.", so callers append their own extension.
     */
    public final String getImagePath() {
        return imageFile.substring(0, imageFile.length() - 3);      // 去掉末尾的 jpg，保留点号
    }
    public final String getPrice() { return price; }
    public final String getShop() { return shop; }
    public final String getRank() { return rank; }
    public final String getUrl() { return url; }

    // Setters
    public final void setName(String name) { this.name = name; }
    public final void setBrand(String brand) { this.brand = brand; }
    public final void setCategory(String category) { this.category = category; }
    public final void setThumb(String thumb) { this.thumb = thumb; }
    public final void setImageFile(String imageFile) { this.imageFile = imageFile; }
    public final void setPrice(String price) { this.price = price; }
    public final void setShop(String shop) { this.shop = shop; }
    public final void setRank(String rank) { this.rank = rank; }
    public final void setUrl(String url) { this.url = url; }
}
