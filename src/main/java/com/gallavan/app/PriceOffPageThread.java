/*
 * Loads the next page of price-off items on a worker thread and posts the result to
 * PriceOffPageRunnable through the activity's handler. The query matches the first load: ten items
 * at activity.page with class, site and GBK-encoded brand. It switches to the search operation
 * when search text is set.
 */
package com.gallavan.app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class PriceOffPageThread extends Thread {
	final PriceOffListActivity activity;
	
	PriceOffPageThread(final PriceOffListActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		// 取得列表数据
		String url;
		if(activity.searchValue == null){
			final StringBuffer buffer = new StringBuffer();
			// With page 3, for example, the request carries pg=3, and after a non-null fetch page
			// becomes 4.
			buffer.append("http://www.pricewatch.example/app/price_off/?filter=main&op=list&format=json&ps=10&pg="+activity.page+"&class_id="+activity.classId+"&site_id="+activity.siteId);
			buffer.append("&brand=");
			try {
				buffer.append(URLEncoder.encode(activity.brandName, "GBK"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			url = buffer.toString();
		}else{
			final StringBuffer buffer = new StringBuffer();
			buffer.append("http://www.pricewatch.example/app/price_off/?filter=main&op=search&format=json&ps=10&pg="+activity.page+"&class_id="+activity.classId+"&site_id="+activity.siteId+"&prom_search_text=");
			try {
				buffer.append(URLEncoder.encode(activity.searchValue, "GBK"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			buffer.append("&brand=");
			try {
				buffer.append(URLEncoder.encode(activity.brandName, "GBK"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			url = buffer.toString();
		}
		final ArrayList items1 = activity.fetchItems(url);
		// Advanced after a fetch that worked, so the next scroll asks for the following page.
		if(items1 != null)
			activity.page ++;
		// A null result is still posted, so the runnable updates the footer either way.
		activity.handler.post(new PriceOffPageRunnable(this, items1));
	}
}
