/*
 * Reloads page 1 of reviews for the current filter on a worker thread, using the ids of the loaded
 * productInfo, and posts FeatureReviewsRefreshCallback to read the shared featureList.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;
import com.gallavan.util.AppUtils;

final class FeatureReviewsRefreshThread extends Thread {

    final ListFeatureReviewsActivity activity;

    FeatureReviewsRefreshThread(final ListFeatureReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Resetting page to 1 makes the next FeatureReviewsPageThread run ask for page 2.
        activity.page = 1;
        String productId = activity.productInfo.getUrlCrc();
        String siteId = activity.productInfo.getSiteId();
        activity.featureList = WebApi.getProductReviews(productId, siteId, 1, activity.currentFilter, AppUtils.prefs.getString("userId", "-1"));
        activity.handler.post(new FeatureReviewsRefreshCallback(this));
    }

}
