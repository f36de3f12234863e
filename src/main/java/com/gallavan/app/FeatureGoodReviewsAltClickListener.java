/*
 * Click handler that opens ListFeatureReviewsActivity for the activity's dpId and siteId when
 * AppUtils.checkNetwork returns true. It passes the feature title and puts the stored id under
 * feature_good_id.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

import com.gallavan.util.AppUtils;

final class FeatureGoodReviewsAltClickListener implements View.OnClickListener {
    FeatureGoodReviewsAltClickListener(ListAllFeaturesActivity activity, String title, String good){
        this.activity = activity;
        this.title = title;
        this.good = good;
    }
    @Override
    public final void onClick(View view) {
    	// When checkNetwork returns false, no intent is built and no screen opens.
    	if(AppUtils.checkNetwork(activity)) {
	        Intent intent = new Intent(activity, ListFeatureReviewsActivity.class);
	        // The activity's dpId travels under the url_crc key.
	        intent.putExtra("url_crc", activity.dpId);
	        intent.putExtra("site_id", activity.siteId);
	        intent.putExtra("title", title);
	        intent.putExtra("feature_good_id", good);
	        activity.startActivity(intent);
    	}
    }
    final ListAllFeaturesActivity activity;
    private final String title;
    private final String good;
}
