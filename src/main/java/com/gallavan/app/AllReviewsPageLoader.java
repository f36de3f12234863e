/*
 * Background thread that loads one page of recent reviews with no star filter. It advances the
 * activity's page even when the fetch returns null, then posts the result to AllReviewsPageUpdater
 * through the handler.
 */
package com.gallavan.app;

import java.util.ArrayList;

final class AllReviewsPageLoader extends Thread {

	AllReviewsPageLoader(ListAllReviewsActivity listallreviewsactivity) {
		this.activity = listallreviewsactivity;
	}

	@Override
	public final void run() {
		String s = "http://www.pricecompare.example/app/review_recently?format=json&pg="
				+ this.activity.page;
		ArrayList arraylist = this.activity.fetchReviews(s);
		this.activity.page = 1 + this.activity.page;
		this.activity.handler.post(new com.gallavan.app.AllReviewsPageUpdater(this,
				arraylist));
	}

	final ListAllReviewsActivity activity;
}
