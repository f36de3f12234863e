package com.gallavan.app.personal;

import java.util.ArrayList;

/**
 * A background thread that fetches a page that contains a list of all 
 * followers of a user from the server.
 * 
 * 建立获取粉丝线程,用于获取粉丝信息
 *
 */
final class FetchFollowersThread extends Thread {
	final ListFollowerActivity activity;
	
	FetchFollowersThread(ListFollowerActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		String url = "http://www.shop-compare.example/app/people_follower?format=json&people_id="
			+ activity.userId + "&pg=" + activity.page;
		
		ArrayList followers = activity.fetchFollowers(url);
		// Unlike the page thread, the page advances even when the fetch returned null.
		activity.page++;
		
		// The result is handed to the UI thread via the activity's handler.
		activity.handler.post(new FollowersLoadedRunnable(this, followers));
	}
}
