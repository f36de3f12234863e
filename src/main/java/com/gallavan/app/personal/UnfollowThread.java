/*
 * Worker thread that posts an unfollow form request through ListFollowingActivity.postFormRequest.
 * The request carries op "del", the stored email and auth, and the user's id. The reply string and
 * list position go back to the UI thread through the activity's handler.
 */
package com.gallavan.app.personal;

import java.util.HashMap;
import java.util.Map;

import com.gallavan.model.UserInfo;
import com.gallavan.util.AppUtils;

/**
 * 发送取消关注请求的线程
 */
final class UnfollowThread extends Thread {
	final UnfollowConfirmListener parent;
	private final UserInfo follower;
	private final int position;

	UnfollowThread(UnfollowConfirmListener paramUnfollowConfirmListener, UserInfo paramProfile, int index) {
		this.parent = paramUnfollowConfirmListener;
		this.follower = paramProfile;
		this.position = index;
	}

	@Override
	public final void run() {
		Map params = new HashMap();
		params.put("op", "del");
		params.put("format", "json");
		params.put("email", AppUtils.prefs.getString("email", ""));
		params.put("auth", AppUtils.prefs.getString("auth", ""));
		params.put("people_id", follower.getUserId());
		String result = ListFollowingActivity.postFormRequest(params);
		parent.owner.activity.handler.post(new UnfollowResultRunnable(this, result, position));
	}
}
