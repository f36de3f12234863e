package com.gallavan.model;

/**
 * Attribute: 通用的名称/值属性模型。
 */
public final class Attribute {
    /**
     * Name and value are both free text that may be null and are stored unchanged.
     */
    private String name;
    private String value;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
