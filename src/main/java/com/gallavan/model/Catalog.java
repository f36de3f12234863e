package com.gallavan.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Catalog: 包含标签列表、键值目录以及商品项列表。
 */
public final class Catalog implements Serializable {
    /**
     * The lists are created at construction. The getters return the live lists, so items can only
     * be filled through getItems().
     */
    private ArrayList<String> tags = new ArrayList<String>(); // 标签列表：ArrayList<String>
    private ArrayList<KeyValue> pairs = new ArrayList<KeyValue>(); // 键值目录：ArrayList<KeyValue>
    private ArrayList<String> items = new ArrayList<String>(); // 商品项列表

    public final ArrayList<String> getTags() {
        return tags;
    }

    public final void addPair(KeyValue keyValue) {
        this.pairs.add(keyValue);
    }

    public final void addTag(String name) {
        this.tags.add(name);
    }

    public final ArrayList<KeyValue> getPairs() {
        return pairs;
    }

    public final ArrayList<String> getItems() {
        return items;
    }
}
