/*
 * Fetches product data for one URL off the UI thread, stores it in the activity's plugInData, then
 * posts BrowserInfoUpdater to show it.
 */
package com.gallavan.app;

final class BrowserLoadThread extends Thread {
	
	private final String url;

	final BrowserActivity activity;
	
	/**
	 * 构造函数
	 * */
	BrowserLoadThread(BrowserActivity pactivity, String purl) {
		this.activity = pactivity;
		this.url = purl;
	}

	public final void run() {
		this.activity.plugInData = this.activity.fetchProduct(this.url);
		this.activity.handler.post(new BrowserInfoUpdater(this));
	}
}
