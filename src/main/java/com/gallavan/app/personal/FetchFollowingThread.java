package com.gallavan.app.personal;

import java.util.ArrayList;

/**
 * A background thread that fetches a page that contains a list of users
 * who are followed by a user from the server.
 * 建立关注获取线程,用于获取关注信息
 *
 */
final class FetchFollowingThread extends Thread {
	final ListFollowingActivity activity;
	
	FetchFollowingThread(ListFollowingActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		String url = "http://www.shop-compare.example/app/people_following?format=json&people_id="
			+ activity.userId + "&pg=" + activity.page;
		
		ArrayList following = activity.fetchFollowingList(url);
		// Unlike the page thread, the page advances even when the fetch returned null.
		activity.page++;
		
		// The result is handed to the UI thread via the activity's handler.
		activity.handler.post(new FollowingLoadedRunnable(this, following));
	}
}
