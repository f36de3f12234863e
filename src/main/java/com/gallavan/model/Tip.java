package com.gallavan.model;

import java.io.Serializable;

/**
 * Tip: 用于展示提示或说明。
 * 包含标题、链接、有效期信息及扩展文本。
 */
public final class Tip implements Serializable {
    /**
     * url can be set but not read back here. setExtra's parameter is named main, but it still
     * fills extra.
     */
    private String title;
    private String url;
    private String validity;
    private String extra;

    public final String getName() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getValidity() {
        return validity;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPrice() {
        return extra;
    }

    public final void setValidity(String validity) {
        this.validity = validity;
    }

    public final void setExtra(String main) {
        this.extra = main;
    }
}
