package com.gallavan.model;

import java.io.Serializable;

/**
 * Article: 比价插件中 B2C 商城的一行报价，由 PriceComparison 填入。
 */
public final class Article implements Serializable {
    /**
     * All fields are plain strings that start as null.
     */
    private String dpId;
    private String more;
    private String url;
    private String siteName;
    private String siteId;
    private String price;
    private String urlM;
    private String iconUrl;

    /**
     * More has a setter but no getter, so it is written yet cannot be read back through this
     * class.
     */
    public final String getDpId() {
        return dpId;
    }

    public final void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public final String getUrl() {
        return url;
    }

    public final void setMore(String more) {
        this.more = more;
    }

    public final String getSiteName() {
        return siteName;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getSiteId() {
        return siteId;
    }

    public final void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public final String getPrice() {
        return price;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final String getUrlM() {
        return urlM;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setUrlM(String urlM) {
        this.urlM = urlM;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
