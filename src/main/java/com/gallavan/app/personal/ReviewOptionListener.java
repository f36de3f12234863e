package com.gallavan.app.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.gallavan.model.PriceRecord;

/**
 * Handles the option chosen for one of the user's reviews. Choice 0 opens SubmitReviewActivity
 * with the review and product ids to edit it. Choice 1 opens a delete confirmation that hands the
 * review and its list position to DeleteConfirmListener2.
 */
final class ReviewOptionListener implements DialogInterface.OnClickListener{
	final NewUserCenterMyReviewsActivity activity;
	private final PriceRecord review;
	private final int position;
    ReviewOptionListener(NewUserCenterMyReviewsActivity activity,PriceRecord review,int position){
    	this.activity=activity;
    	this.review=review;
    	this.position=position;
    }
	@Override
	public void onClick(DialogInterface di, int pos) {
		Intent intent;
		switch(pos){
			case 0:
				intent = new Intent(activity, SubmitReviewActivity.class);
				intent.putExtra("REVIEW_ID", review.getReviewId());
				intent.putExtra("DP_ID", review.getDpId());
				activity.startActivity(intent);
				break;
			case 1:
				new AlertDialog.Builder(activity)
					.setTitle("确定删除评价?")
					.setPositiveButton("确定", new DeleteConfirmListener2(ReviewOptionListener.this,review,position))
					.setNegativeButton("取消", null).show();
				break;
			default:
				break;
		}
	  }
}
