/*
 * Runs on the UI thread after AllReviewsMoreLoader and adds the fetched page after the rows
 * already in the activity's review list.
 */
package com.gallavan.app;

import java.util.ArrayList;

/**
 * Appends a further page of reviews; a null result only marks the load complete.
 */
final class AllReviewsMoreUpdater implements Runnable {

	AllReviewsMoreUpdater(AllReviewsMoreLoader allreviewsloader,
			ArrayList arraylist) {
		this.container = allreviewsloader;
		this.reviews = arraylist;
	}

	@Override
	public final void run() {
		// addLoadComplete runs on every path, whether the fetch failed, came back empty or added
		// rows.
		if (this.reviews == null) {
			this.container.activity.addLoadComplete();
			return;
		} else {
			if (this.reviews.size() == 0) {
				this.container.activity.addLoadComplete();
			} else {
				// addAll must come before notifyDataSetChanged, so the adapter redraws with the
				// new rows included.
				this.container.activity.reviews
						.addAll(this.reviews);
				this.container.activity.adapter.notifyDataSetChanged();
				this.container.activity.addLoadComplete();
			}
			return;
		}
	}

	final AllReviewsMoreLoader container;
	private final ArrayList reviews;
}
