package com.gallavan.app;

import com.gallavan.api.ApiClient;
import com.gallavan.data.ProductSearchResult;
import com.gallavan.util.AppUtils;

/**
 * Fetches the next page of recommendations on a worker thread and hands the results back through
 * the activity's handler.
 */
final class AlsoReviewPageLoader extends Thread {
	final AlsoReviewActivity activity;
	
	AlsoReviewPageLoader(AlsoReviewActivity act) {
		activity = act;
	}
	
	@Override
	public final void run() {
		// The page is bumped before the request, so the first call asks for the page after the
		// current one.
		activity.page++;
		AppUtils.logDebug();
		ProductSearchResult requestResult = ApiClient.fetchRecommend(activity.product.getUrlCrc(), activity.product.getSiteId(), activity.page);
		
		// A null result still ends the loading state and sets the page back, but no rows are added.
		if(requestResult == null) {
			activity.page--;
			AlsoReviewActivity.onLoadFinished(activity);
		} else
			activity.handler.post(new AlsoReviewAdapterUpdater(this, requestResult));
	}
}
