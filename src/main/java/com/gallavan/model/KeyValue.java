/*
 * Pairs a key string with a value string. Both start as null, and the setters store each argument
 * unchanged, with no check for empty or repeated keys.
 */
package com.gallavan.model;

import java.io.Serializable;

/**
 * KeyValue: 通用键值结构。
 */
public final class KeyValue implements Serializable {
    private String key;     // 键
    private String value;   // 值

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
