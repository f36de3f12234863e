package com.gallavan.model;

import com.gallavan.util.AppUtils;
import java.io.Serializable;

/**
 * ProductItem: 商品页或更多商家列表中一家商家的报价。
 */
public final class ProductItem implements Serializable {
    /**
     * Every field except marketName, price and url starts as an empty string or "0", so those
     * getters never return null unless a setter stores null.
     */
    private String marketName;
    private String price;
    private String url;
    private String dpId = "";
    private String title = "";
    private String siteId = "0";
    private String more = "0";
    private String urlM = "0";
    private String brandName = "";
    private String description = "";
    private String shipFeePolicy = "";
    private String imageKey = "";

    public final String getUrlM() {
        return urlM;
    }

    public final void setUrlM(String urlM) {
        this.urlM = urlM;
    }

    public final String getMarketName() {
        return marketName;
    }

    public final void setMarketName(String marketName) {
        this.marketName = marketName;
    }

    public final String getPrice() {
        return price;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getUrl() {
        return url;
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

    public final String getSiteId() {
        return siteId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getMore() {
        return more;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final String getDpId() {
        return dpId;
    }

    public final void setMore(String more) {
        this.more = more;
    }

    public final String getTitle() {
        return title;
    }

    public final void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public final String getShipFeePolicy() {
        return shipFeePolicy;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getImageKey() {
        return imageKey;
    }

    public final void setShipFeePolicy(String shipFeePolicy) {
        this.shipFeePolicy = shipFeePolicy;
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
