/*
 * On dialog cancel, leaves the reviews screen and then calls the activity's cancelTask.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class ReviewsCancelListener implements DialogInterface.OnCancelListener {
	final ListReviewsActivity activity;

	ReviewsCancelListener(ListReviewsActivity activity) {
		this.activity = activity;
	}

	public final void onCancel(DialogInterface dialogInterface) {
		activity.onBackPressed();
		activity.cancelTask();
	}
}
