package com.gallavan.app.personal;

import java.util.ArrayList;

/**
 * A background thread that fetches the second or next page that contains a 
 * list of all followings of a user from the server.
 * 建立获取关注页面线程,用于后续页面的获取
 *
 */
final class FetchFollowingPageThread extends Thread {
	final ListFollowingActivity activity;
	
	FetchFollowingPageThread(ListFollowingActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		// Requests the page currently held by the activity.
		String url = "http://www.shop-compare.example/app/people_following?format=json&people_id="
			+ activity.userId + "&pg=" + activity.page;
		
		ArrayList following = activity.fetchFollowingList(url);
		// The page advances only on a non-null result, so a failed page is requested again next
		// time.
		if (following != null) activity.page++;
		
		// Posted to the UI thread even when following is null.
		activity.handler.post(new FollowingPageLoadedRunnable(this, following));
	}

}
