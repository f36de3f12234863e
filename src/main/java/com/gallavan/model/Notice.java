package com.gallavan.model;

/**
 * Notice: 一家商家，由 SiteParser 填入。
 */
public final class Notice {
    /**
     * siteUrl can be set but has no getter, and it is kept as unparsed text.
     */
    private String siteId;
    private String siteName;
    private String siteUrl;

    public final String getSiteId() {
        return siteId;
    }

    public final void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public final String getSiteName() {
        return siteName;
    }

    public final void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public final void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

}
