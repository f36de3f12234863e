package com.gallavan.model;

import com.gallavan.util.AppUtils;
import java.io.Serializable;

/**
 * ProductItem: 用于描述“列表页/推荐项”的基础商品信息。
 * 包含价格、评分、评论、店铺以及封面与图片键值等。
 */
public final class ProductItem implements Serializable {
    /**
     * Every field except sku, price and originalPrice starts as an empty string or "0", so those
     * getters never return null unless a setter stores null.
     */
    private String sku;
    private String price;
    private String originalPrice;      // 原价
    private String shopName = "";
    private String shopLogo = "";      // 店铺Logo文件名
    private String rating = "0";       // 评分（字符串）
    private String reviewCount = "0";  // 评论数
    private String sales = "0";        // 销量
    private String brandName = "";
    private String description = "";
    private String coverName = "";     // 封面文件
    private String imageKey = "";      // 用于生成 _sum.jpg 图片名的键

    public final String getSales() {
        return sales;
    }

    public final void setSales(String sales) {
        this.sales = sales;
    }

    public final String getSku() {
        return sku;
    }

    public final void setSku(String sku) {
        this.sku = sku;
    }

    public final String getPrice() {
        return price;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Only this setter rescales its input. For example, "1999" becomes 19.99 before formatting. A
     * null or empty value stores "0" without formatting, and a non-numeric string throws
     * NumberFormatException.
     */
    public final void setPrice(String value) {
        // Input is in cents; it is converted to yuan and formatted with AppUtils.PriceFormatter.
        // If value is null or empty, set to "0".
        if (value == null || value.equals("")) {
            this.price = "0";
            return;
        }
        // Convert cents string to double, divide by 100, then format using PriceFormatter
        final double cents = Double.valueOf(value).doubleValue();
        final double yuan = cents / 100.0;
        this.price = AppUtils.PriceFormatter.format(yuan);
    }

    public final String getRating() {
        return rating;
    }

    public final void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public final String getReviewCount() {
        return reviewCount;
    }

    public final void setRating(String rating) {
        this.rating = rating;
    }

    public final String getShopName() {
        return shopName;
    }

    public final void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public final String getShopLogo() {
        return shopLogo;
    }

    public final void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public final String getCoverName() {
        return coverName;
    }

    public final void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public final String getImageKey() {
        return imageKey;
    }

    public final void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public final String getShipFeePolicy() {
        return coverName;
    }

    /**
     * With the default empty key this yields "_sum.jpg". For the key "p1" it yields "p1_sum.jpg".
     */
    public final String getSummaryImage() {
        return this.imageKey + "_sum.jpg";
    }

    public final void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }
}
