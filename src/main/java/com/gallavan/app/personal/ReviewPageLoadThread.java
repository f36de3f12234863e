package com.gallavan.app.personal;

import com.gallavan.api.WebApi;
import com.gallavan.data.ReviewList;

/**
 * Fetches the next page of reviews; the page number is increased before the request.
 */
final class ReviewPageLoadThread extends Thread {
	final NewUserCenterMyReviewsActivity activity;
	ReviewPageLoadThread(NewUserCenterMyReviewsActivity activity){
		this.activity=activity;
	}
	@Override
	public void run(){
    	activity.currentPage+=1;
    	// On a failed fetch currentPage is restored, so a retry asks for the same page.
    	final ReviewList result = WebApi.getReviewList(activity.userId, activity.currentPage);	
    	if(result==null){
    		activity.currentPage-=1;
    	}
    	activity.mainHandler.post(new ReviewPageUpdater(ReviewPageLoadThread.this,result));
	}
}
