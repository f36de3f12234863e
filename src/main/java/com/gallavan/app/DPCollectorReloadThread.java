package com.gallavan.app;

import java.util.ArrayList;

/**
 * Reloads the collector list after a removal, using the same request as the initial load.
 */
final class DPCollectorReloadThread extends Thread {
	DPCollectorReloadThread(DPCollectResultHandler dpcollectresulthandler) {
		cancelHandler = dpcollectresulthandler;
	}

	final DPCollectResultHandler cancelHandler;

	@Override
	public final void run() {
		String s = cancelHandler.collectThread.activity.productInfo.getUrlCrc();
		String s1 = cancelHandler.collectThread.activity.productInfo.getSiteId();
		// It rebuilds the same dp_id "url_crc-site_id" URL with page size 2 from the product
		// shown, which a scanned product's intent does not carry.
		String s2 = (new StringBuilder(
				"http://www.shop-compare.example/app/collect_people?format=json&ps=2&pg=1&dp_id="))
				.append(s).append("-").append(s1).toString();
		ArrayList arraylist = DPActivity.access$1600(
				cancelHandler.collectThread.activity, s2);
		// The icons are refreshed through workHandler, like on the initial load.
		cancelHandler.collectThread.activity.workHandler.post(new DPCollectorReloadIconUpdater(
						this, arraylist));
	}
}
