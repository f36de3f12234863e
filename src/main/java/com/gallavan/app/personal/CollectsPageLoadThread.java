/*
 * Fetches the next page of a user's collected products on a background thread. It then posts a
 * CollectsPageUpdater to the activity's uiHandler with the result, which may be null.
 */
package com.gallavan.app.personal;

import com.gallavan.api.WebApi;
import com.gallavan.data.CollectList;
import com.gallavan.util.AppUtils;

final class CollectsPageLoadThread extends Thread {

	CollectsPageLoadThread(
			final NewUserCenterMyCollectsActivity newUserCenterMyCollectsActivity) {
		this.activity = newUserCenterMyCollectsActivity;
	}

	@Override
	public final void run() {
		// The counter is advanced before the request, so the fetch asks for the following page,
		// for example 2 after page 1 was shown.
		this.activity.currentPage = (1 + this.activity.currentPage);

		CollectList collectList = WebApi.getCollectList(
				this.activity.targetUserId, this.activity.currentPage);

		new StringBuilder("## 请求收藏 pg=").append(this.activity.currentPage)
				.toString();
		AppUtils.resetState();

		// A failed fetch rolls the counter back, so the next attempt asks for the same page again
		// instead of skipping it.
		if (collectList == null) {
			this.activity.currentPage = (this.activity.currentPage - 1);
		}

		this.activity.uiHandler.post(new CollectsPageUpdater(this, collectList));
	}

	final NewUserCenterMyCollectsActivity activity;
}
