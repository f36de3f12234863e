/*
 * Sends an "add" follow request for the activity's userId off the main thread, with email and auth
 * defaulting to empty strings. It then posts the result to mainHandler for FollowResultUpdater.
 */
package com.gallavan.app.personal;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class FollowThread extends Thread {
	final NewUserCenterMyReviewsActivity activity;
	FollowThread(NewUserCenterMyReviewsActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("op", "add");
		paras.put("format", "json");
		paras.put("email", AppUtils.prefs.getString("email", ""));
		paras.put("auth", AppUtils.prefs.getString("auth", ""));
		paras.put("people_id", activity.userId);
		String result = MainApi.followPeople(paras);
		activity.mainHandler.post(new FollowResultUpdater(FollowThread.this,result));
	}
}
