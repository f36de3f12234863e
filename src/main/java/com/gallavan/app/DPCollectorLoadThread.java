/*
 * A background thread that builds the collect_people URL for dp_id "url_crc-site_id" from the
 * intent extras, passes it to DPActivity.access$1600, and posts the list it returns to workHandler
 * in a DPCollectorIconUpdater.
 */
package com.gallavan.app;

import java.util.ArrayList;

final class DPCollectorLoadThread extends Thread {
	DPCollectorLoadThread(DPActivity dpactivity) {
		activity = dpactivity;
	}

	final DPActivity activity;

	@Override
	public final void run() {
		String s = activity.getIntent().getStringExtra("url_crc");
		String s1 = activity.getIntent().getStringExtra("site_id");
		String s2 = (new StringBuilder(
				"http://www.shop-compare.example/app/collect_people?format=json&ps=2&pg=1&dp_id="))
				.append(s).append("-").append(s1).toString();
		ArrayList arraylist = DPActivity.access$1600(activity, s2);
		activity.workHandler.post(new DPCollectorIconUpdater(this, arraylist));
	}
}
