/*
 * Holds one Tmall price row as four strings that start as null. Each setter stores its argument
 * unchanged, and nick, url and price are returned as is.
 */
package com.gallavan.model;

import java.io.Serializable;

/**
 * Tip: 比价插件中天猫的一行报价，由 PriceComparison 填入。
 */
public final class Tip implements Serializable {
    /**
     * iconUrl can be set but not read back here.
     */
    private String nick;
    private String iconUrl;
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

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * price is text, so no parsing or formatting happens here.
     */
    public final void setPrice(String price) {
        this.price = price;
    }
}
