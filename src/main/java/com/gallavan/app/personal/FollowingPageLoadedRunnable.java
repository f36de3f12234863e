package com.gallavan.app.personal;

import android.widget.Toast;

import java.util.ArrayList;

/**
 * A ui update thread handler that is executed when new page of list of all
 * user's followings has been fetched.
 * 用于把获取的其它页面关注信息加入列表并刷新
 *
 */
final class FollowingPageLoadedRunnable implements Runnable {
	final FetchFollowingPageThread parent;
	private final ArrayList following;
	
	@Override
	public final void run() {
		// A null page and an empty page are both reported as a network error.
		if(following == null || following.size() == 0) {
			Toast.makeText(parent.activity, "网络出错，请重试", Toast.LENGTH_SHORT).show();
			// finishLoadingMore runs on both paths, so the loading state is always reset.
			parent.activity.finishLoadingMore();
		}
		else {
			parent.activity.items.addAll(following);
			parent.activity.adapter.notifyDataSetChanged();

			parent.activity.finishLoadingMore();
		}

	}

	/**
	 * 构造器,用于保存关注页面对应的线程信息和关注信息
	 * @param f
	 * @param following
	 */
	FollowingPageLoadedRunnable(FetchFollowingPageThread f,
			ArrayList following) {
		parent = f;
		this.following = following;
	}

}
