package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * A dialog click listener that gives up the review and goes back without asking again.
 *
 */
final class SubmitReviewRetryListener implements DialogInterface.OnClickListener {
	final SubmitReviewActivity activity;
	
	SubmitReviewRetryListener(SubmitReviewActivity a) {
		activity = a;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Calls super$onBackPressed rather than onBackPressed, which is what lets this go back
		// without prompting again.
		activity.super$onBackPressed();

	}

}
