package com.gallavan.app.personal;

import android.view.View;
import android.widget.Toast;

/**
 * Applies the follow response on the main thread: "1" counts as success, any other value as
 * failure. The result must not be null.
 */
final class FollowResultUpdater implements Runnable{
	final FollowThread followThread;
	private final String result;
	FollowResultUpdater(FollowThread followThread,String result){
		this.followThread=followThread;
		this.result=result;
	}
	@Override
	public void run() {
		followThread.activity.progressDialog.dismiss();
		// On success the follower count is parsed and incremented, e.g. "12" becomes "13", then
		// the unfollow button replaces the follow button.
		if(result.equals("1"))
		{
			Toast.makeText(followThread.activity, "关注成功", Toast.LENGTH_SHORT).show();
			(followThread.activity.userInfo).setFollowerCount(""+(Integer.parseInt(followThread.activity.userInfo.getFollowerCount())+1));
			(followThread.activity.followerCountView).setText(followThread.activity.userInfo.getFollowerCount());
			(followThread.activity.unfocusButton).setVisibility(View.VISIBLE);
			(followThread.activity.focusButton).setVisibility(View.GONE);
			followThread.activity.userInfo.setFollowStatus("1");
		}else {
			Toast.makeText(followThread.activity, "关注失败", Toast.LENGTH_SHORT).show();				
		}
	}
}
