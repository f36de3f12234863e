package com.gallavan.app;

import com.gallavan.api.ApiClient;
import com.gallavan.util.AppUtils;

/**
 * Loads page 1 of the recommendations for the product and, on success, posts BuyerCountUpdater to
 * the UI thread.
 */
final class AlsoReviewLoader extends Thread {
	AlsoReviewLoader(AlsoReviewActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		activity.pageLoader = ApiClient.fetchRecommend(activity.product.getUrlCrc(), activity.product.getSiteId(), 1);
		if (activity.pageLoader == null) {
			// A null result resets the shared state and leaves the screen, on the UI thread.
			AppUtils.resetState();
			activity.handler.post(activity::onBackPressed);
		} else {
			activity.items = activity.pageLoader.getProducts();
			activity.lastPage = Integer.valueOf(activity.pageLoader.getTotalPage());
			activity.handler.post(new BuyerCountUpdater(this));
		}
	}
	
	final AlsoReviewActivity activity;
}
