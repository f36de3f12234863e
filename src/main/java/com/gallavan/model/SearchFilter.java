/*
 * Holds a barcode with its product title, spec, brand and interCode as five independent strings.
 * Each setter overwrites its own field and each getter returns it unchanged, so the values may be
 * set in any order.
 */
package com.gallavan.model;

/**
 * SearchFilter: 一个条码及其商品信息，用于扫描历史和条码提交。
 */
public final class SearchFilter {
    /**
     * All fields are raw strings that start as null and are not checked here.
     */
    private String barcode;
    private String title;
    private String spec;
    private String brand;
    private String interCode;

    public final String getBarcode() {
        return barcode;
    }

    /**
     * The barcode is not checked for length or digits, so any text is accepted, including null or
     * empty.
     */
    public final void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getSpec() {
        return spec;
    }

    public final void setSpec(String spec) {
        this.spec = spec;
    }

    public final String getBrand() {
        return brand;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final String getInterCode() {
        return interCode;
    }

    public final void setInterCode(String interCode) {
        this.interCode = interCode;
    }
}
