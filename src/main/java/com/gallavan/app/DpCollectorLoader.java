/*
 * Background thread that fetches one page of collectors, ten per page, for the item given by
 * urlCrc and siteId. It advances page even on a null result and posts the list to
 * FollowersUpdater.
 */
package com.gallavan.app;

import java.util.ArrayList;

final class DpCollectorLoader extends Thread {

	DpCollectorLoader(ListDPCollectorActivity listdpcollectoractivity) {
		this.activity = listdpcollectoractivity;
	}

	@Override
	public final void run() {
		// dp_id joins urlCrc and siteId with a hyphen. For example, urlCrc abc and siteId 3 give
		// dp_id=abc-3.
		String s = (new StringBuilder(
				"http://www.pricecompare.example/app/collect_people?format=json&ps=10&dp_id="))
				.append(this.activity.urlCrc).append("-")
				.append(this.activity.siteId).append("&pg=")
				.append(this.activity.page).toString();
		ArrayList arraylist = this.activity.loadCollectors(s);
		this.activity.page = 1 + this.activity.page;
		this.activity.handler.post(new FollowersUpdater(this, arraylist));
	}

	final ListDPCollectorActivity activity;
}
