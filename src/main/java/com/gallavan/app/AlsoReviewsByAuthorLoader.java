/*
 * Background thread that requests one page of reviews written by the activity's nickname on its
 * siteId, and posts the list to AlsoReviewsByAuthorUpdater through the handler. For example,
 * siteId 7 and page 1 end the URL in &site_id=7&pg=1.
 */
package com.gallavan.app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class AlsoReviewsByAuthorLoader extends Thread {

	AlsoReviewsByAuthorLoader(ListAlsoReviewsActivity listalsoreviewsactivity) {
		this.activity = listalsoreviewsactivity;
	}

	@Override
	public final void run() {
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append("http://www.pricecompare.example");
		stringbuffer.append("/app/review_getByAuthor?author=");
		// The nickname is URL-encoded as GBK. If that charset were unsupported, the exception is
		// only printed, author= stays empty and the request still goes out.
		try {
			stringbuffer.append(URLEncoder.encode(
					this.activity.nickname, "GBK"));
		} catch (UnsupportedEncodingException unsupportedencodingexception) {
			unsupportedencodingexception.printStackTrace();
		}
		stringbuffer.append((new StringBuilder("&site_id="))
				.append(this.activity.siteId)
				.append("&pg=")
				.append(this.activity.page).toString());
		ArrayList arraylist = this.activity
				.loadReviews(stringbuffer.toString());
		// page advances even when loadReviews returned null.
		this.activity.page = 1 + this.activity.page;
		this.activity.handler.post(new AlsoReviewsByAuthorUpdater(
				this, arraylist));
	}

	final ListAlsoReviewsActivity activity;
}
