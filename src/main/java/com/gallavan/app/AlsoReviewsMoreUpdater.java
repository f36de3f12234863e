package com.gallavan.app;

import java.util.ArrayList;

/**
 * Appends a page of the author's reviews. A failed fetch, null here, only ends the loading state.
 */
final class AlsoReviewsMoreUpdater implements Runnable {

	AlsoReviewsMoreUpdater(AlsoReviewsMoreLoader alsoreviewsloader,
			ArrayList arraylist) {
		this.container = alsoreviewsloader;
		this.reviews = arraylist;
	}

	@Override
	public final void run() {
		if (this.reviews == null || this.reviews.size() == 0) {
			// addLoadComplete runs in both branches, so the footer state updates even for an empty
			// page.
			this.container.activity.addLoadComplete();
		} else {
			this.container.activity.items
					.addAll(this.reviews);
			this.container.activity.adapter.notifyDataSetChanged();
			this.container.activity.addLoadComplete();
		}
	}

	final AlsoReviewsMoreLoader container;
	private final ArrayList reviews;
}
