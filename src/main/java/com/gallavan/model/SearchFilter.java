package com.gallavan.model;

/**
 * SearchFilter: 用于描述搜索或筛选的上下文条件。
 */
public final class SearchFilter {
    /**
     * All criteria are raw strings that start as null, and priceRange is not split or checked
     * here.
     */
    private String query;          // 搜索关键字
    private String category;       // 分类
    private String brand;          // 品牌
    private String priceRange;     // 价格区间
    private String sort;           // 排序方式

    public final String getQuery() {
        return query;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getBrand() {
        return brand;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final String getPriceRange() {
        return priceRange;
    }

    public final void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public final String getSort() {
        return sort;
    }

    public final void setSort(String sort) {
        this.sort = sort;
    }
}
