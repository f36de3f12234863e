package com.gallavan.model;

/**
 * A row of the recent-reviews list. The rows are the ProductDetail entries that ReviewListParser
 * fills, so ProductDetail implements this type.
 */
public interface Review {
    /**
     * The dp id and dp title the recent-reviews row shows for its product.
     */
    String getDpId();

    String getDpTitle();
}
