package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * Cancel listener whose onCancel does nothing, so cancelling only closes the dialog.
 */
final class ReviewCancelListener implements DialogInterface.OnCancelListener{
    final NewUserCenterMyReviewsActivity activity;
    ReviewCancelListener(NewUserCenterMyReviewsActivity activity){
    	this.activity=activity;
    }
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		
	}

}
