/*
 * Background thread that builds the same by-author request as AlsoReviewsByAuthorLoader and adds
 * an optional star filter. It loads the result, advances page and posts the list to
 * AlsoReviewsByAuthorStarUpdater, which replaces the reviews on screen.
 */
package com.gallavan.app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

final class AlsoReviewsByAuthorStarLoader extends Thread {

	AlsoReviewsByAuthorStarLoader(ListAlsoReviewsActivity listalsoreviewsactivity) {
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

		// ratingIndex 1 to 5 appends star=5 down to star=1 after pg. For example, ratingIndex 3
		// with page 2 ends in ...&pg=2&star=3. A value of 0 or any other number adds no star
		// parameter, so every rating is requested.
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
		// Advanced even when the fetch returned null.
		this.activity.page = 1 + this.activity.page;
		this.activity.handler.post(new AlsoReviewsByAuthorStarUpdater(
				this, arraylist));
	}

	final ListAlsoReviewsActivity activity;
}
