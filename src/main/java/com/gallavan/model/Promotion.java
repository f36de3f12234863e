/*
 * Holds one Taobao price row as five strings that start as null. Setters store each value
 * unchanged, and only nick, url and price can be read back.
 */
package com.gallavan.model;

import java.io.Serializable;

/**
 * Promotion: 比价插件中淘宝的一行报价，由 PriceComparison 填入。
 */
public final class Promotion implements Serializable {
    /**
     * iconUrl and location can be written but have no getter here.
     */
    private String nick;
    private String iconUrl;
    private String location;
    private String url;
    private String price;

    public final String getNick() {
        return nick;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final String getUrl() {
        return url;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getPrice() {
        return price;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * price is kept as unparsed text, so whatever format the caller passes in is preserved.
     */
    public final void setPrice(String price) {
        this.price = price;
    }
}
