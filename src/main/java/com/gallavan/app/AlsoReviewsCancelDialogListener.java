/*
 * When the dialog this listener is attached to is cancelled, it stops the activity's progress bar
 * and then leaves the screen through onBackPressed.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class AlsoReviewsCancelDialogListener implements
		DialogInterface.OnCancelListener {

	AlsoReviewsCancelDialogListener(ListAlsoReviewsActivity listalsoreviewsactivity) {
		this.activity = listalsoreviewsactivity;
	}

	@Override
	public final void onCancel(DialogInterface dialoginterface) {
		this.activity.stopProgressBar();
		this.activity.onBackPressed();
	}

	final ListAlsoReviewsActivity activity;
}
