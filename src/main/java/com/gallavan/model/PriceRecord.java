package com.gallavan.model;

import java.io.Serializable;

/**
 * PriceRecord: 封装类目/地域/标签/等级及具体记录信息。
 */
public final class PriceRecord implements Serializable {
    /**
     * All fields start as null until set. Only priceText and amountText normalise empty input.
     */
    private String code;                      // 编码
    private String label;                     // 标签
    private String caption;                   // 标题
    private String imageFile;                 // 以 jpg 结尾的图片文件名
    private String priceText;                 // 价格（文本）
    private String dateText;                  // 日期（文本）
    private String currency;                  // 币种
    private String level;                     // 等级/层级
    private String region;                    // 地域
    private String category;                  // 类目
    private String quantity;                  // 数量（文本）
    private String amountText;                // 金额（文本）
    private String remark;                    // 备注

    public final String getLabel() {
        return label;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final String getCaption() {
        return caption;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /** 获取去掉末尾 jpg 的文件名（保留点号）。*/
    public final String getImageBase() {
        // imageFile has no default, so this throws until a name of at least three characters is
        // set. The name "a.jpg" gives "a.".
        return imageFile.substring(0, imageFile.length() - 3);
    }

    public final void setCaption(String caption) {
        this.caption = caption;
    }

    public final String getPriceText() {
        return priceText;
    }

    public final void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public final String getQuantity() {
        return quantity;
    }

    public final void setPriceText(String priceText) {
        // Null or empty input is stored as "0", so priceText cannot end up empty through this
        // setter. Other text is kept unparsed.
        if (priceText != null && !priceText.equals("")) {
            this.priceText = priceText;
        } else {
            this.priceText = "0";
        }
    }

    public final String getAmountText() {
        return amountText;
    }

    public final void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setAmountText(String amountText) {
        // Only null becomes "", and an empty string is kept as it is, unlike setPriceText.
        if (amountText == null) {
            this.amountText = "";
        } else {
            this.amountText = amountText;
        }
    }

    public final String getDateText() {
        return dateText;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getCurrency() {
        return currency;
    }

    public final void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public final String getRegion() {
        return region;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final String getCategory() {
        return category;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getLevel() {
        return level;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setLevel(String level) {
        this.level = level;
    }
}
