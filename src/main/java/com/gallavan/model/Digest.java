/*
 * Collects the three price-comparison groups for one product: each group is a raw ArrayList filled
 * by its own add method, plus a minimum-price string set separately. The getters return the live
 * lists, so anything added through a getter's result changes the stored group. The raw lists do
 * not check element types; only the add methods decide which type goes into which list.
 */
package com.gallavan.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Digest: 比价插件的三组报价（B2C 商城、天猫、淘宝）及各自的最低价。
 */
public final class Digest implements Serializable {
    private ArrayList b2cStores = new ArrayList();
    private String b2cMinPrice;
    private ArrayList tmallStores = new ArrayList();
    private String tmallMinPrice;
    private ArrayList taobaoStores = new ArrayList();
    private String taobaoMinPrice;

    /**
     * Returns the B2C list that addB2cStore fills with Article entries.
     */
    public final ArrayList getStoreList() {
        return b2cStores;
    }

    public final void addB2cStore(Article article) {
        this.b2cStores.add(article);
    }

    public final void addTaobaoStore(final Promotion promotion) {
        this.taobaoStores.add(promotion);
    }

    public final void addTmallStore(final Tip tip) {
        this.tmallStores.add(tip);
    }

    public final void setB2cMinPrice(final String b2cMinPrice) {
        this.b2cMinPrice = b2cMinPrice;
    }

    public final ArrayList getTmallItems() {
        return tmallStores;
    }

    public final void setTmallMinPrice(final String tmallMinPrice) {
        this.tmallMinPrice = tmallMinPrice;
    }

    public final ArrayList getTaobaoItems() {
        return taobaoStores;
    }

    public final void setTaobaoMinPrice(final String taobaoMinPrice) {
        this.taobaoMinPrice = taobaoMinPrice;
    }

    /**
     * Returns whatever was last passed to setB2cMinPrice, or null if it was never called; it is
     * not computed from the stored list.
     */
    public final String getB2cText() {
        return b2cMinPrice;
    }

    public final String getTmallText() {
        return tmallMinPrice;
    }

    public final String getTaobaoText() {
        return taobaoMinPrice;
    }
}
