package com.gallavan.app;

import java.util.ArrayList;

/**
 * Background thread that fetches reviews for the star filter now in selectedFilter, starting at
 * the activity's current page. It advances page even when the fetch returns null and posts the
 * result to AllReviewsRefreshUpdater, which replaces the list instead of appending to it.
 */
final class AllReviewsRefreshLoader extends Thread {

	AllReviewsRefreshLoader(ListAllReviewsActivity listallreviewsactivity) {
		this.activity = listallreviewsactivity;
	}

	@Override
	public final void run() {
		String s = "";
		// Same mapping as AllReviewsMoreLoader: 0 is unfiltered and 1 to 5 give star=5 down to
		// star=1. For example, filter 5 with page 1 gives ...&star=1&pg=1. Other values leave s
		// empty.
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
		this.activity.page = 1 + this.activity.page;
		this.activity.handler
				.post(new AllReviewsRefreshUpdater(this, arraylist));
	}

	final ListAllReviewsActivity activity;
}
