/*
 * Background thread that requests the next page of the author's reviews, using the same
 * GBK-encoded author, site_id, pg and optional star parameters as AlsoReviewsByAuthorStarLoader.
 * It posts the list to AlsoReviewsMoreUpdater, which appends it.
 */
package com.gallavan.app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class AlsoReviewsMoreLoader extends Thread {

	AlsoReviewsMoreLoader(ListAlsoReviewsActivity listalsoreviewsactivity) {
		this.activity = listalsoreviewsactivity;
	}

	@Override
	public final void run() {
		StringBuffer stringbuffer = new StringBuffer();
		stringbuffer.append("http://www.pricecompare.example");
		stringbuffer.append("/app/review_getByAuthor?author=");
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
			
		// The star filter comes from ratingIndex at the moment this thread runs. For example,
		// ratingIndex 2 adds &star=4, and 0 adds nothing.
		if (this.activity.ratingIndex == 1) {
			stringbuffer.append("&star=5");
		} else if (this.activity.ratingIndex == 2) {
			stringbuffer.append("&star=4");
		} else if (this.activity.ratingIndex == 3) {
			stringbuffer.append("&star=3");
		} else if (this.activity.ratingIndex == 4) {
			stringbuffer.append("&star=2");
		} else if (this.activity.ratingIndex == 5) {
			stringbuffer.append("&star=1");
		}
		ArrayList arraylist = this.activity
				.loadReviews(stringbuffer.toString());
		// Incremented after a request that worked, so the next load requests the following page.
		if (arraylist != null)
			this.activity.page = 1 + this.activity.page;
		// Posted even for a null list, so the updater still calls addLoadComplete.
		this.activity.handler.post(new AlsoReviewsMoreUpdater(
				this, arraylist));
	}

	final ListAlsoReviewsActivity activity;
}
