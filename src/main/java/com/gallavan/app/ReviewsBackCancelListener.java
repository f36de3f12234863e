/*
 * Leaves the reviews screen when the dialog it listens to is cancelled.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class ReviewsBackCancelListener implements DialogInterface.OnCancelListener {
	final ListReviewsActivity activity;

	ReviewsBackCancelListener(ListReviewsActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		activity.onBackPressed();
	}
}
