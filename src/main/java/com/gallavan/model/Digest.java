package com.gallavan.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Digest: 包含文章、提示、促销等集合，以及横幅等信息。
 */
public final class Digest implements Serializable {
    /**
     * The lists are created at construction and never null. The getters return the live lists, so
     * callers that change them change this Digest.
     */
    private ArrayList articles = new ArrayList(); // 文章列表（ArrayList<Article>）
    private String banner;                        // 横幅
    private ArrayList tips = new ArrayList();     // 提示列表（ArrayList<Tip>）
    private String description;                   // 简要说明
    private ArrayList promotions = new ArrayList(); // 促销列表（ArrayList<Promotion>）
    private String footerText;                    // 底部说明

    public final ArrayList getStoreList() {
        return articles;
    }

    public final void addArticle(Article article) {
        this.articles.add(article);
    }

    public final void addPromotion(final Promotion promotion) {
        this.promotions.add(promotion);
    }

    public final void addTip(final Tip tip) {
        this.tips.add(tip);
    }

    public final void setBanner(final String banner) {
        this.banner = banner;
    }

    public final ArrayList getTmallItems() {
        return tips;
    }

    public final void setDescription(final String description) {
        this.description = description;
    }

    public final ArrayList getTaobaoItems() {
        return promotions;
    }

    public final void setFooterText(final String footerText) {
        this.footerText = footerText;
    }

    public final String getB2cText() {
        return banner;
    }

    public final String getTmallText() {
        return description;
    }

    public final String getTaobaoText() {
        return footerText;
    }
}
