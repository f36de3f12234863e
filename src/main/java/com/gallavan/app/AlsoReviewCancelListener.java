/*
 * Treats cancelling the dialog the same as pressing back in the activity, by forwarding the cancel
 * to onBackPressed.
 */
package com.gallavan.app;

import android.content.DialogInterface;

final class AlsoReviewCancelListener implements DialogInterface.OnCancelListener {
	final AlsoReviewActivity activity;

	AlsoReviewCancelListener(AlsoReviewActivity alsoReviewActivity) {
        super();
        this.activity = alsoReviewActivity;
    }

	@Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.onBackPressed();
    }
}
