/*
 * Started after a successful new review when sharing is selected. Builds a URL from the stored
 * user type (default "2") and the review id, calls AppUtils.resetState, then posts OpenWebViewTask
 * to load it.
 */
package com.gallavan.app.personal;

import com.gallavan.util.AppUtils;
import com.gallavan.util.UrlBuilder;

/**同步分享处理线程*/
final class SyncShareThread extends Thread {
	final SubmitReviewResultTask task;

	SyncShareThread(SubmitReviewResultTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		String url = UrlBuilder.buildTwitterOauthUrl(
				AppUtils.prefs.getString("userType",
						"2"),
				task.thread.activity.reviewInfo.getReviewId());
		AppUtils.resetState();
		task.thread.activity.handler
				.post(new OpenWebViewTask(this, url));
	}
}
