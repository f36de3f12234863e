/*
 * Loads the first page of reviews for one feature on a worker thread and posts
 * FeatureReviewsInitCallback; the result is handed over through the shared featureList field, not
 * the callback.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;
import com.gallavan.util.AppUtils;

final class FeatureReviewsInitThread extends Thread {

    final ListFeatureReviewsActivity activity;

    FeatureReviewsInitThread(final ListFeatureReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.page = 1;
        String urlCrc = activity.getIntent().getStringExtra("url_crc");
        String siteId = activity.getIntent().getStringExtra("site_id");
        // The user id is "0" when not logged in, otherwise the stored userId, or "-1" if none is
        // stored.
        String userId = "0";
        if (AppUtils.prefs.getBoolean("isLogin", false)) {
            userId = AppUtils.prefs.getString("userId", "-1");
        }
        // goodFeatureId wins over badFeatureId; type 1 is the good feature and type 2 the bad one.
        // With neither set, the request goes out as type 1 with an empty id.
        int objType = 1;
        String objId = "";
        if (activity.goodFeatureId != null) {
            objId = activity.goodFeatureId;
        } else if (activity.badFeatureId != null) {
            objId = activity.badFeatureId;
            objType = 2;
        }
        activity.featureList = WebApi.getFeatureReviews(urlCrc, siteId, 1, objType, objId, userId);
        activity.handler.post(new FeatureReviewsInitCallback(this));
    }

}
