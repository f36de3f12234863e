/*
 * Holds a single name string, which is null until set and is stored unchanged.
 */
package com.gallavan.model;

/**
 * Tag: 简单标签模型。
 */
public final class Tag {
    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
