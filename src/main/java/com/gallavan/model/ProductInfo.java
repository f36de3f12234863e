package com.gallavan.model;

import com.gallavan.util.AppUtils;
import java.io.Serializable;

/**
 * ProductInfo: 一个比价商品（url_crc + site_id）的基本信息、评分、价格区间与星级分布。
 * The search, collect, review and detail responses fill it under their key names, and the screens
 * read the same values under their own names.
 */
public final class ProductInfo implements Serializable {
    /**
     * The price fields hold this text when no price is known. toYuan passes it through, so a saved
     * value can be set again.
     */
    private static final String NO_PRICE = "暂无价格";

    /**
     * Values are kept as the server's strings; only the price setters convert.
     */
    private String title;
    private String urlCrc;
    private String siteId;
    private String avgScore;            // 评分，十倍值（"45" 即 4.5 分）
    private String avgStar;             // 星级
    private String reviewCount;
    private String minPrice;            // 元，或“暂无价格”
    private String maxPrice;
    private String siteCountOnSale;     // 有售网站数
    private String siteName;            // 唯一在售网站的名称
    private String category;            // "1" 商品，"2" 图书
    private String sameCategoryQuery;
    private String sameCategoryCount;
    private String alsoReviewsTotalCount;
    private String spec;
    private String brand;
    private String price;
    private String pub;                 // 出版时间
    private String p;                   // 出版社
    private String star1;
    private String star2;
    private String star3;
    private String star4;
    private String star5;
    private String collectTime;
    private String representReview;
    private String imageUrl;
    private String url;
    private String date;
    private String originalPrice;
    private String sellerCountText;

    /**
     * Prices arrive in cents and are kept in yuan, formatted like ProductItem prices: "1999" gives
     * 19.99. A missing price, or one already saved as the placeholder, gives "暂无价格".
     */
    private static String toYuan(String cents) {
        // An empty string counts as missing, like null.
        if (cents == null || cents.equals("") || cents.equals(NO_PRICE)) {
            return NO_PRICE;
        }
        // A value that is not a number makes Double.valueOf throw NumberFormatException.
        return AppUtils.PriceFormatter.format(Double.valueOf(cents).doubleValue() / 100.0);
    }

    public final String getTitle() { return title; }
    public final void setTitle(String title) { this.title = title; }

    public final String getUrlCrc() { return urlCrc; }
    public final void setUrlCrc(String urlCrc) { this.urlCrc = urlCrc; }

    public final String getSiteId() { return siteId; }
    public final void setSiteId(String siteId) { this.siteId = siteId; }

    public final String getAverageScore() { return avgScore; }
    public final void setAvgScore(String avgScore) { this.avgScore = avgScore; }

    public final String getStarRating() { return avgStar; }
    public final void setAvgStar(String avgStar) { this.avgStar = avgStar; }

    public final String getReviewCount() { return reviewCount; }
    public final void setReviewCount(String reviewCount) { this.reviewCount = reviewCount; }

    public final String getLowestPrice() { return minPrice; }
    /**
     * Setters take cents and getters give yuan. Setting a getter's value back divides it again:
     * "19.99" would become 0.1999.
     */
    public final void setMinPrice(String minPrice) { this.minPrice = toYuan(minPrice); }

    public final String getHighestPrice() { return maxPrice; }
    public final void setMaxPrice(String maxPrice) { this.maxPrice = toYuan(maxPrice); }

    public final String getOnSaleCount() { return siteCountOnSale; }
    public final void setSiteCountOnSale(String count) { this.siteCountOnSale = count; }

    public final String getSingleSellerName() { return siteName; }
    public final void setSiteName(String siteName) { this.siteName = siteName; }

    public final String getCategory() { return category; }
    public final void setCategory(String category) { this.category = category; }

    public final String getSameCategoryQuery() { return sameCategoryQuery; }
    public final void setSameCategoryQuery(String query) { this.sameCategoryQuery = query; }

    public final String getSameCategoryCount() { return sameCategoryCount; }
    public final void setSameCategoryCount(String count) { this.sameCategoryCount = count; }

    public final String getAlsoReviewsTotalCount() { return alsoReviewsTotalCount; }
    public final void setAlsoReviewsTotalCount(String count) { this.alsoReviewsTotalCount = count; }

    public final String getSpec() { return spec; }
    public final void setSpec(String spec) { this.spec = spec; }

    /** For a book (category "2") the brand slot carries the author. */
    public final String getBrand() { return brand; }
    public final String getAuthor() { return brand; }
    public final void setBrand(String brand) { this.brand = brand; }

    public final String getPriceText() { return price; }
    /**
     * Price is cents in, yuan out, like the range prices.
     */
    public final void setPrice(String price) { this.price = toYuan(price); }

    public final String getPublishDate() { return pub; }
    public final void setPub(String pub) { this.pub = pub; }

    public final String getPublisher() { return p; }
    public final void setP(String p) { this.p = p; }

    public final String getOneStarCount() { return star1; }
    public final void setStar1(String star1) { this.star1 = star1; }

    public final String getTwoStarCount() { return star2; }
    public final void setStar2(String star2) { this.star2 = star2; }

    public final String getThreeStarCount() { return star3; }
    public final void setStar3(String star3) { this.star3 = star3; }

    public final String getFourStarCount() { return star4; }
    public final void setStar4(String star4) { this.star4 = star4; }

    public final String getFiveStarCount() { return star5; }
    public final void setStar5(String star5) { this.star5 = star5; }

    public final void setCollectTime(String collectTime) { this.collectTime = collectTime; }

    public final String getRepresentReview() { return representReview; }
    public final void setRepresentReview(String review) { this.representReview = review; }

    /**
     * The picture of a product is "dp" + url_crc + "-" + site_id, like the other dp images, unless
     * a saved URL was set.
     */
    public final String getImageUrl() {
        if (imageUrl != null) {
            return imageUrl;
        }
        // Built from urlCrc and siteId on every call. With either unset the key holds "null", e.g.
        // "null-4".
        return AppUtils.buildImageUrl(urlCrc + "-" + siteId, "_160.jpg");
    }
    /**
     * The large picture ignores a saved imageUrl and always uses the dp key.
     */
    public final String getBigImageUrl() {
        return AppUtils.buildImageUrl(urlCrc + "-" + siteId, "_400.jpg");
    }
    public final void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public final void setUrl(String url) { this.url = url; }
    public final void setDate(String date) { this.date = date; }
    public final void setOriginalPrice(String originalPrice) { this.originalPrice = originalPrice; }
    public final void setSellerCountText(String text) { this.sellerCountText = text; }

    // A browsing-history entry (ProductHistoryThread) is written as: url_crc; site_id; title;
    // star; score; site name; min price; max price; review count; on-sale count. It holds what
    // the history list shows and what reopening the product needs.

    /** The leading "url_crc; " of this product's history entry. */
    public final String getHistoryKey() { return urlCrc + "; "; }
}
