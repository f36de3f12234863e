/*
 * Started after a successful edit when sharing is selected. Builds a URL from the stored user type
 * (default "2") and the reply's review id, calls AppUtils.resetState, then posts a WebPageLoader
 * with that URL.
 */
package com.gallavan.app.personal;

import com.gallavan.util.AppUtils;
import com.gallavan.util.UrlBuilder;

/**修改后同步分享线程*/
final class EditSyncShareThread extends Thread {
	final EditReviewResultTask task;

	EditSyncShareThread(EditReviewResultTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		String url = UrlBuilder.buildTwitterOauthUrl(
				AppUtils.prefs.getString("userType",
						"2"),
				task.thread.activity.reviewInfo.getReviewId());
		AppUtils.resetState();
		task.thread.activity.handler.post(new WebPageLoader(this, url));
	}
}
