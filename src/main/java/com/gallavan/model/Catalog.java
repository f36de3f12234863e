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
    private ArrayList tags = new ArrayList(); // 标签列表：ArrayList<String>
    private ArrayList pairs = new ArrayList(); // 键值目录：ArrayList<KeyValue>
    private ArrayList items = new ArrayList(); // 商品项列表

    public final ArrayList getTags() {
        return tags;
    }

    public final void addPair(KeyValue keyValue) {
        this.pairs.add(keyValue);
    }

    public final void addTag(String name) {
        this.tags.add(name);
    }

    public final ArrayList getPairs() {
        return pairs;
    }

    public final ArrayList getItems() {
        return items;
    }
}
