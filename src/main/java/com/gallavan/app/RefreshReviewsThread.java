/*
 * Reloads the first page of reviews off the UI thread for the product in activity.productInfo in
 * the current sort mode, with page reset to 1, then posts RefreshReviewsUiTask to show the result.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;
import com.gallavan.util.AppUtils;

final class RefreshReviewsThread extends Thread {
	final ListReviewsActivity activity;

	RefreshReviewsThread(ListReviewsActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.page = 1;
		ListReviewsActivity reviewsactivity = this.activity;
		reviewsactivity.features = WebApi.getProductReviews(
				this.activity.productInfo.getUrlCrc(),
				this.activity.productInfo.getSiteId(), 1,
				this.activity.sortMode,
				AppUtils.prefs.getString("userId", "-1"));
		this.activity.handler.post(new RefreshReviewsUiTask(this));
	}
}
