/*
 * Fetches the review named by the activity's reviewId off the UI thread, stores the bean in
 * reviewBean and posts LoadReviewResultTask to the handler.
 */
package com.gallavan.app.personal;

import com.gallavan.api.WebApi;

/**载入评论线程*/
final class LoadReviewThread extends Thread {
	final SubmitReviewActivity activity;

	LoadReviewThread(SubmitReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.reviewBean = WebApi.getReview(activity.reviewId);
		activity.handler.post(new LoadReviewResultTask(this));
	}
}
