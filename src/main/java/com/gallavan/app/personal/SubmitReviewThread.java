/*
 * Posts a new review off the UI thread. The stored email and auth go with the product id, rating
 * and text to MainApi.postReview with mode 1. The reply lands in reviewInfo before
 * SubmitReviewResultTask is posted.
 */
package com.gallavan.app.personal;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**评论提交线程*/
final class SubmitReviewThread extends Thread {
	final SubmitReviewActivity activity;

	SubmitReviewThread(SubmitReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("email",
				AppUtils.prefs.getString("email", ""));
		params.put("auth",
				AppUtils.prefs.getString("auth", ""));
		params.put("dp_id", activity.dpId);
		// The float rating is turned into text, so 4 stars is sent as "4.0".
		params.put("starcnt", String.valueOf(activity.ratingBar
				.getRating()));
		params.put("content", activity.content);
		activity.reviewInfo = MainApi.postReview(params, 1);

		activity.handler.post(new SubmitReviewResultTask(this));
	}
}
