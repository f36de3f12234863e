/*
 * Fetches the next page of the sale product list on a background thread. It builds the same list
 * or search URL as SaleListFetchThread from page, classId, siteId, brandName and searchValue, then
 * posts SaleListMoreRunnable with the result.
 */
package com.gallavan.app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class SaleListMoreThread extends Thread {
	
	final SaleProductListActivity activity;

	SaleListMoreThread(SaleProductListActivity pactivity) {
		this.activity = pactivity;
	}

	public final void run() {
		StringBuffer urlStrBuffer = null;
		String http_url = null;
		// Without searchValue the request uses op=list; with it, op=search plus GBK-encoded
		// prom_search_text; both end with the GBK-encoded brand.
		if(this.activity.searchValue == null)
	    {
	    	urlStrBuffer = new StringBuffer();
			// For example, page 3, classId 7 and siteId 2 give
			// "...ps=10&pg=3&class_id=7&site_id=2&brand=" followed by the encoded brand.
			urlStrBuffer
					.append((new StringBuilder(
							"http://www.discounts.example/app/discount/?filter=main&op=list&format=json&ps=10&pg="))
							.append(this.activity.page)
							.append("&class_id=")
							.append(this.activity.classId)
							.append("&site_id=")
							.append(this.activity.siteId)
							.toString());
			urlStrBuffer.append("&brand=");
			try {
				urlStrBuffer.append(URLEncoder.encode(this.activity.brandName,
						"GBK"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			http_url = urlStrBuffer.toString();
	     }
	    else
	    {
	       urlStrBuffer = new StringBuffer();
			urlStrBuffer
					.append((new StringBuilder(
							"http://www.discounts.example/app/discount/?filter=main&op=search&format=json&ps=10&pg="))
							.append(this.activity.page)
							.append("&class_id=")
							.append(this.activity.classId)
							.append("&site_id=")
							.append(this.activity.siteId)
							.append("&prom_search_text=").toString());
			try {
				urlStrBuffer.append(URLEncoder.encode(this.activity.searchValue,
						"GBK"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			urlStrBuffer.append("&brand=");
			try {
				urlStrBuffer.append(URLEncoder.encode(this.activity.brandName,
						"GBK"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			http_url = urlStrBuffer.toString();
	     }
		
		final ArrayList itemListTmp = this.activity.fetchProducts(http_url);
		// The page only advances on a non-null result, so the next call after a null fetch
		// requests the same page again.
		if (itemListTmp != null)
			this.activity.page++;

		// 更新UI
		this.activity.handler.post(new SaleListMoreRunnable(this ,itemListTmp));
	}
	
}
