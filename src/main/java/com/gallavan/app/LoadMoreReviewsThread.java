/*
 * Fetches the next page of reviews off the UI thread for the product already in
 * activity.productInfo, in the current sort mode, then posts LoadMoreReviewsUiTask to render it.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;
import com.gallavan.util.AppUtils;

final class LoadMoreReviewsThread extends Thread {
	final ListReviewsActivity activity;

	LoadMoreReviewsThread(ListReviewsActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		ListReviewsActivity listReviewsActivity = this.activity;
		// page is raised before the request and lowered again when it fails, so a later call asks
		// for the same page again.
		listReviewsActivity.page = (listReviewsActivity.page + 1);
		AppUtils.resetState();
		ListReviewsActivity reviewsactivity = this.activity;
		int currentPage = this.activity.page;
		reviewsactivity.features = WebApi.getProductReviews(
				this.activity.productInfo.getUrlCrc(),
				this.activity.productInfo.getSiteId(),
				currentPage,
				this.activity.sortMode,
				AppUtils.prefs.getString("userId", "-1"));
		if (this.activity.features == null)
			listReviewsActivity.page = (listReviewsActivity.page - 1);
		this.activity.handler.post(new LoadMoreReviewsUiTask(this));
	}
}
