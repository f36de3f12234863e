/*
 * Chooses between two endpoints by currentFilter. Filters 0 to 3 go to getProductReviews and post
 * FeatureReviewsPageFallback. Any other value goes to getFeatureReviews for the good or bad
 * feature and posts FeatureReviewsPageCallback. Either way the fetched page is handed over through
 * activity.featureList.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;
import com.gallavan.util.AppUtils;

/**
 * Fetches the next page of reviews; it advances the page number before the request and sets it
 * back when the request fails, so that page is asked for again.
 */
final class FeatureReviewsPageThread extends Thread {

    final ListFeatureReviewsActivity activity;

    FeatureReviewsPageThread(final ListFeatureReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.page += 1;
        // The four filters (all, good, medium, bad) share one product-review query keyed by
        // currentFilter.
        if (activity.currentFilter == 0 || activity.currentFilter == 1 || activity.currentFilter == 3 || activity.currentFilter == 2) {
            activity.featureList = WebApi.getProductReviews(activity.productInfo.getUrlCrc(), activity.productInfo.getSiteId(), activity.page, activity.currentFilter, AppUtils.prefs.getString("userId", "-1"));
            if (activity.featureList == null) activity.page -= 1;
            activity.handler.post(new FeatureReviewsPageFallback(this));
            return;
        }
        int objType = 1;
        String objId = "";
        // Same feature choice as FeatureReviewsInitThread: the good id first, else the bad id with
        // type 2.
        if (activity.goodFeatureId != null) {
            objId = activity.goodFeatureId;
        } else if (activity.badFeatureId != null) {
            objId = activity.badFeatureId;
            objType = 2;
        }
        // The user id here is the stored userId or "-1", whether or not the user is logged in.
        activity.featureList = WebApi.getFeatureReviews(activity.productInfo.getUrlCrc(), activity.productInfo.getSiteId(), activity.page, objType, objId, AppUtils.prefs.getString("userId", "-1"));
        if (activity.featureList == null) activity.page -= 1;
        activity.handler.post(new FeatureReviewsPageCallback(this));
    }

}
