package com.gallavan.app.personal;

import android.content.DialogInterface;

/**
 * Cancel listener whose onCancel does nothing, so cancelling leaves any running request and its
 * result handling unchanged.
 */
final class FollowCancelListener implements DialogInterface.OnCancelListener{
    final NewUserCenterMyReviewsActivity activity;
    FollowCancelListener(NewUserCenterMyReviewsActivity activity){
    	this.activity=activity;
    }
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		
	}
}
