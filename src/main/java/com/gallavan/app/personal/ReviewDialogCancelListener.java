package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * On cancel, leaves the screen and sets isBusy, so ReviewLoadUpdater skips the next load result
 * and resets the flag.
 */
final class ReviewDialogCancelListener implements DialogInterface.OnCancelListener{
    final NewUserCenterMyReviewsActivity activity;
    ReviewDialogCancelListener(NewUserCenterMyReviewsActivity activity){
    	this.activity=activity;
    }

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		activity.onBackPressed();
    	activity.isBusy = true;
	}

}
