package com.gallavan.app.personal;

import com.gallavan.api.WebApi;

/**
 * Fetches the review page at currentPage off the main thread into the activity's shared
 * reviewData, then posts ReviewLoadUpdater to mainHandler.
 */
final class ReviewLoadThread extends Thread {
	final NewUserCenterMyReviewsActivity activity;
	ReviewLoadThread(NewUserCenterMyReviewsActivity activity){
		this.activity=activity;
	}
	@Override
	public void run(){
		activity.reviewData = WebApi.getReviewList(activity.userId, activity.currentPage);
		activity.mainHandler.post(new ReviewLoadUpdater(ReviewLoadThread.this));
    }
}
