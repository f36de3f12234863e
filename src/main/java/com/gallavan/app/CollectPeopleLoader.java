/*
 * Fetches the product's collector list on a background thread and posts CollectorAvatarsUpdater to
 * workHandler with the result. url_crc and site_id from the intent are joined as urlCrc-siteId in
 * the query, so "abc" and "5" give "abc-5".
 */
package com.gallavan.app;

import java.util.ArrayList;

final class CollectPeopleLoader extends Thread {
	final DPAddCollectResultHandler holder;
	
	CollectPeopleLoader(DPAddCollectResultHandler handler) {
		holder = handler;
	}
	
	@Override
	public final void run() {
		String urlCrc = holder.addThread.activity.getIntent().getStringExtra("url_crc");
		String siteId = holder.addThread.activity.getIntent().getStringExtra("site_id");
		ArrayList requestResult = DPActivity.access$1600(holder.addThread.activity, "http://www.pricewatch.example/app/collect_people?format=json&ps=2&pg=1&dp_id=" + urlCrc + "-" + siteId);
		holder.addThread.activity.workHandler.post(new CollectorAvatarsUpdater(this, requestResult));
	}
}
