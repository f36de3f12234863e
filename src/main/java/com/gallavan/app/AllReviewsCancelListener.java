/*
 * When the dialog this listener is attached to is cancelled, it stops the activity's progress bar
 * and then leaves the screen through onBackPressed.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class AllReviewsCancelListener implements
		DialogInterface.OnCancelListener {

	AllReviewsCancelListener(ListAllReviewsActivity listallreviewsactivity) {
		this.activity = listallreviewsactivity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		this.activity.stopProgressBar();
		this.activity.onBackPressed();
	}

	final ListAllReviewsActivity activity;
}
