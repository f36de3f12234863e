/*
 * Sends a "del" follow request for the activity's userId off the main thread, with email and auth
 * defaulting to empty strings. It then posts the result to mainHandler in an UnfollowCallback.
 */
package com.gallavan.app.personal;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class UnfollowThread2 extends Thread {
	final NewUserCenterMyReviewsActivity activity;
	UnfollowThread2(NewUserCenterMyReviewsActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("op", "del");
		paras.put("format", "json");
		paras.put("email", AppUtils.prefs.getString("email", ""));
		paras.put("auth", AppUtils.prefs.getString("auth", ""));
		paras.put("people_id", activity.userId);
		String result = MainApi.followPeople(paras);
		activity.mainHandler.post(new UnfollowCallback(UnfollowThread2.this,result));
	}
}
