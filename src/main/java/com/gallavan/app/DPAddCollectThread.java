/*
 * A background thread that sends the add-collect request with the stored email and auth plus the
 * "urlCrc-siteId" key, then posts the returned string to uiHandler for DPAddCollectResultHandler.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;
import com.gallavan.util.AppUtils;

final class DPAddCollectThread extends Thread {
	DPAddCollectThread(DPActivity dpactivity) {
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
		String s3 = WebApi.addCollect(s, s1, s2);
		activity.uiHandler.post(new DPAddCollectResultHandler(this, s3));
	}
}
