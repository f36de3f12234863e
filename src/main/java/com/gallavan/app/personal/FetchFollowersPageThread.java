package com.gallavan.app.personal;

import java.util.ArrayList;

/**
 * A background thread that fetches the second or next page that contains a 
 * list of all followers of a user from the server.
 * 建立获取粉丝信息页面线程,用于加载新的一页的粉丝信息
 *
 */
final class FetchFollowersPageThread extends Thread {
	final ListFollowerActivity activity;
	
	FetchFollowersPageThread(ListFollowerActivity a) {
		activity = a;
	}

	@Override
	public final void run() {
		// Requests the page currently held by the activity.
		String url = "http://www.shop-compare.example/app/people_follower?format=json&people_id="
			+ activity.userId + "&pg=" + activity.page;
		
		ArrayList followers = activity.fetchFollowers(url);
		// The page advances only on a non-null result, so a failed page is requested again next
		// time.
		if (followers != null) activity.page++;
		
		// Posted to the UI thread even when followers is null.
		activity.handler.post(new FollowersPageLoadedRunnable(this, followers));

	}

}
