package com.gallavan.model;

/**
 * PackageInfo: 用于描述商品的包装信息。
 * 提供打包方式、尺寸、数量等属性。
 */
public final class PackageInfo {
    /**
     * Dimensions and weight are kept as text with no unit or number checks, and all fields start
     * as null.
     */
    private String name;      // 包装名称或标识
    private String type;      // 包装类型
    private String size;      // 包装尺寸
    private String color;     // 包装颜色
    private String weight;    // 包装重量
    private String length;    // 包装长度
    private String width;     // 包装宽度
    private String depth;     // 包装深度

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getType() {
        return type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final String getSize() {
        return size;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final String getColor() {
        return color;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final String getWeight() {
        return weight;
    }

    public final void setWeight(String weight) {
        this.weight = weight;
    }

    public final String getLength() {
        return length;
    }

    public final void setLength(String length) {
        this.length = length;
    }

    public final String getDepth() {
        return depth;
    }

    public final void setDepth(String depth) {
        this.depth = depth;
    }

    public final String getWidth() {
        return width;
    }

    public final void setWidth(String width) {
        this.width = width;
    }
}
