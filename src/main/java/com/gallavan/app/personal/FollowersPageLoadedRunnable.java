package com.gallavan.app.personal;

import android.widget.Toast;

import java.util.ArrayList;

/**
 * A ui update thread handler that is executed when the second or next page of
 * a list of all user's followers has been fetched.
 * 组装其余页面粉丝信息
 *
 */
final class FollowersPageLoadedRunnable implements Runnable {
	final FetchFollowersPageThread parent;
	private final ArrayList followers;
	
	FollowersPageLoadedRunnable(FetchFollowersPageThread p, ArrayList f) {
		parent = p;
		followers = f;
	}
	
	@Override
	public final void run() {
		// A null page and an empty page both report a network error.
		if(followers == null || followers.size() == 0) {
			Toast.makeText(parent.activity, "网络出错", Toast.LENGTH_SHORT).show();
			// finishLoadingMore runs on both paths, so the loading state is always reset.
			parent.activity.finishLoadingMore();
		}
		else {
			parent.activity.followers.addAll(followers);
			parent.activity.adapter.notifyDataSetChanged();
			
			parent.activity.finishLoadingMore();
		}

	}

}
