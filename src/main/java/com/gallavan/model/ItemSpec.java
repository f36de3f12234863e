package com.gallavan.model;

/**
 * ItemSpec: 用于描述商品的规格信息。
 */
public final class ItemSpec {
    /**
     * All fields start as null and are stored exactly as given; there are no defaults and no
     * validation.
     */
    private String brand;
    private String tag;
    private String model;
    private String color;
    private String size;
    private String material;
    private String origin;

    public final String getBrand() {
        return brand;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final String getModel() {
        return model;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final String getColor() {
        return color;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getSize() {
        return size;
    }

    public final void setColor(String color) {
        this.color = color;
    }

    public final String getMaterial() {
        return material;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final String getOrigin() {
        return origin;
    }

    public final void setMaterial(String material) {
        this.material = material;
    }

    public final void setOrigin(String origin) {
        this.origin = origin;
    }
}
