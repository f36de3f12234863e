/*
 * Background thread that fetches the next page of recent reviews for the activity's current star
 * filter. It posts the result to AllReviewsMoreUpdater through the activity's handler, so the list
 * changes on the UI thread. It reads and advances the activity's page field, which the page and
 * refresh loaders also advance.
 */
package com.gallavan.app;

import java.util.ArrayList;

final class AllReviewsMoreLoader extends Thread {

	AllReviewsMoreLoader(ListAllReviewsActivity listallreviewsactivity) {
		this.activity = listallreviewsactivity;
	}

	@Override
	public final void run() {
		String s = "";
		// selectedFilter 0 asks for every rating, and 1 to 5 map to star=5 down to star=1. For
		// example, filter 2 with page 3 gives ...&star=4&pg=3. Any other value leaves s empty, and
		// fetchReviews is called with an empty string.
		if (this.activity.selectedFilter == 0) {
			s = (new StringBuilder(
					"http://www.pricecompare.example/app/review_recently?format=json&pg="))
					.append(this.activity.page).toString();
		} else if (this.activity.selectedFilter == 1) {
			s = (new StringBuilder(
					"http://www.pricecompare.example/app/review_recently?format=json&star=5&pg="))
					.append(this.activity.page).toString();
		} else if (this.activity.selectedFilter == 2) {
			s = (new StringBuilder(
					"http://www.pricecompare.example/app/review_recently?format=json&star=4&pg="))
					.append(this.activity.page).toString();
		} else if (this.activity.selectedFilter == 3) {
			s = (new StringBuilder(
					"http://www.pricecompare.example/app/review_recently?format=json&star=3&pg="))
					.append(this.activity.page).toString();
		} else if (this.activity.selectedFilter == 4) {
			s = (new StringBuilder(
					"http://www.pricecompare.example/app/review_recently?format=json&star=2&pg="))
					.append(this.activity.page).toString();
		} else if (this.activity.selectedFilter == 5) {
			s = (new StringBuilder(
					"http://www.pricecompare.example/app/review_recently?format=json&star=1&pg="))
					.append(this.activity.page).toString();
		}
		ArrayList arraylist = this.activity.fetchReviews(s);
		// Advances the page after a request that worked, so consecutive loads ask for pages n,
		// n+1 and so on.
		if (arraylist != null)
			this.activity.page = 1 + this.activity.page;
		// Posted even when arraylist is null, so the updater still runs addLoadComplete after a
		// failed fetch.
		this.activity.handler
				.post(new AllReviewsMoreUpdater(this, arraylist));
	}

	final ListAllReviewsActivity activity;
}
