/*
 * A background thread that sends the delete-collect request with the stored email and auth and the
 * "urlCrc-siteId" key, then posts the returned string to uiHandler for DPCollectResultHandler.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;
import com.gallavan.util.AppUtils;

final class DPCollectThread extends Thread {
	DPCollectThread(DPActivity dpactivity) {
		activity = dpactivity;
	}

	final DPActivity activity;

	@Override
	public final void run() {
		String s = AppUtils.prefs.getString("email", "");
		String s1 = AppUtils.prefs.getString("auth", "");
		String s2 = (new StringBuilder(String
				.valueOf(activity.productInfo.getUrlCrc()))).append("-")
				.append(activity.productInfo.getSiteId()).toString();
		String s3 = WebApi.deleteCollect(s, s1, s2);
		activity.uiHandler.post(new DPCollectResultHandler(this, s3));
	}
}
