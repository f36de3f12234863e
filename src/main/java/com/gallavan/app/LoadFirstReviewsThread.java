/*
 * Fetches the first page of reviews off the UI thread for the product named by the launching
 * intent's url_crc and site_id extras, in the activity's current sort mode. The result goes into
 * activity.features, null on failure, and LoadFirstReviewsUiTask is then posted to the activity's
 * handler to render it.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;
import com.gallavan.util.AppUtils;

final class LoadFirstReviewsThread extends Thread {
	final ListReviewsActivity activity;

	LoadFirstReviewsThread(ListReviewsActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.page = 1;
		String urlCrc = this.activity.getIntent().getStringExtra("url_crc");
		String siteId = this.activity.getIntent().getStringExtra("site_id");
		// A user who is not logged in sends "0"; a logged-in one sends the stored userId, or "-1"
		// if none is stored.
		String chosenUserId = "0";
		if (AppUtils.prefs.getBoolean("isLogin", false)) {
			chosenUserId = AppUtils.prefs.getString("userId", "-1");
		}
		ListReviewsActivity reviewsactivity = this.activity;
		reviewsactivity.features = WebApi.getProductReviews(urlCrc, siteId, 1,
				this.activity.sortMode, chosenUserId);
		this.activity.handler.post(new LoadFirstReviewsUiTask(this));
	}
}
