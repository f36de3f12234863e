/*
 * Sends the delete-review request off the main thread with the stored email and auth, which
 * default to empty strings. The response is written to the activity's shared reviewStore before
 * DeleteResultUpdater is posted to mainHandler, so the updater can read it.
 */
package com.gallavan.app.personal;

import com.gallavan.model.PriceRecord;
import com.gallavan.util.AppUtils;
import com.gallavan.api.MainApi;

import java.util.HashMap;
import java.util.Map;

final class DeleteReviewThread extends Thread {
	final DeleteConfirmListener2 confirmListener;
	private final PriceRecord review;
	private final int position;
	DeleteReviewThread(DeleteConfirmListener2 confirmListener,PriceRecord review,int position){
		this.confirmListener=confirmListener;
		this.review=review;
		this.position=position;
	}
	@Override
	public void run() {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("email", AppUtils.prefs.getString("email", ""));
		paras.put("auth", AppUtils.prefs.getString("auth", ""));
		paras.put("review_id", review.getReviewId());
		paras.put("dp_id", review.getDpId());
		confirmListener.clickListener.activity.reviewStore = MainApi.postReview(paras, 2);
		confirmListener.clickListener.activity.mainHandler.post(new DeleteResultUpdater(DeleteReviewThread.this,review,position));
	}
}
