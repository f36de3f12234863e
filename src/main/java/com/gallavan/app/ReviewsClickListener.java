/*
 * On click, when AppUtils.checkNetwork passes, opens ListReviewsActivity for the DPActivity's
 * product. It passes url_crc, site_id and title from productInfo under lowercase keys.
 */
package com.gallavan.app;

import android.content.Intent;
import android.view.View;

import com.gallavan.util.AppUtils;

final class ReviewsClickListener implements View.OnClickListener {
	final DPActivity activity;

	ReviewsClickListener(DPActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (AppUtils.checkNetwork(activity)) {
			Intent intent = new Intent(activity, ListReviewsActivity.class);
			intent.putExtra("url_crc", activity.productInfo
					.getUrlCrc());
			intent.putExtra("site_id", activity.productInfo
					.getSiteId());
			intent.putExtra("title", activity.productInfo
					.getTitle());
			activity.startActivity(intent);
		}
	}

}
