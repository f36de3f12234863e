/*
 * Sends an edit of an existing review off the UI thread. The stored email and auth go with the
 * activity's review id, rating, text and product id to MainApi.postReview with mode 3; the float
 * rating is sent as text, so 4 stars becomes "4.0".
 */
package com.gallavan.app.personal;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**评论修改提交线程*/
final class EditReviewThread extends Thread {
	final SubmitReviewActivity activity;

	EditReviewThread(SubmitReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("email",
				AppUtils.prefs.getString("email", ""));
		params.put("auth",
				AppUtils.prefs.getString("auth", ""));
		params.put("review_id", activity.reviewId);
		params.put("starcnt", String.valueOf(activity.ratingBar
				.getRating()));
		params.put("content", activity.content);
		params.put("dp_id", activity.dpId);
		activity.reviewInfo = MainApi.postReview(params, 3);
		// The reply is written to reviewInfo before this post, so EditReviewResultTask reads it on
		// the UI thread.
		activity.handler.post(new EditReviewResultTask(this));
	}
}
