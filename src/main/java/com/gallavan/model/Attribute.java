package com.gallavan.model;

/**
 * Attribute: 一个商品分类的 id 和名称，由 ClassParser 填入。
 */
public final class Attribute {
    /**
     * classId and className are both free text that may be null and are stored unchanged.
     */
    private String classId;
    private String className;

    public final String getClassId() {
        return classId;
    }

    public final void setClassId(String classId) {
        this.classId = classId;
    }

    public final String getClassName() {
        return className;
    }

    public final void setClassName(String className) {
        this.className = className;
    }
}
