package com.gallavan.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Catalog: 搜索结果的筛选数据：品牌、分类和相关搜索词。
 */
public final class Catalog implements Serializable {
    /**
     * The lists are created at construction. The getters return the live lists, so relatedWords
     * can only be filled through getRelatedWords().
     */
    private ArrayList<String> brands = new ArrayList<String>();
    private ArrayList<KeyValue> classes = new ArrayList<KeyValue>();
    private ArrayList<String> relatedWords = new ArrayList<String>();

    public final ArrayList<String> getBrands() {
        return brands;
    }

    public final void addClass(KeyValue keyValue) {
        this.classes.add(keyValue);
    }

    public final void addBrand(String name) {
        this.brands.add(name);
    }

    public final ArrayList<KeyValue> getClasses() {
        return classes;
    }

    public final ArrayList<String> getRelatedWords() {
        return relatedWords;
    }
}
