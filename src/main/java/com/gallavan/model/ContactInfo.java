package com.gallavan.model;

/**
 * ContactInfo: 用于描述店铺的基本联系信息。
 */
public final class ContactInfo {
    /**
     * Every contact field is an unvalidated string that starts as null; phone, email and zip keep
     * whatever format the caller passes.
     */
    private String address;
    private String phone;
    private String email;
    private String website;   // 官网
    private String fax;       // 传真
    private String hours;     // 营业时间
    private String zip;       // 邮编
    private String region;    // 地区

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getWebsite() {
        return website;
    }

    public final void setWebsite(String website) {
        this.website = website;
    }

    public final String getFax() {
        return fax;
    }

    public final void setFax(String fax) {
        this.fax = fax;
    }

    public final String getHours() {
        return hours;
    }

    public final void setHours(String hours) {
        this.hours = hours;
    }

    public final String getZip() {
        return zip;
    }

    public final void setZip(String zip) {
        this.zip = zip;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRegion(String region) {
        this.region = region;
    }
}
