/*
 * Opens the follower list for the shown user, but only after the profile has loaded and the
 * follower count is not null, empty or "0". In every other case it shows a toast.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class FollowersClickListener2 implements View.OnClickListener {
	final NewUserCenterMyReviewsActivity activity;

	FollowersClickListener2(NewUserCenterMyReviewsActivity newUserCenterMyReviewsActivity) {
		this.activity = newUserCenterMyReviewsActivity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.infoLoaded) {
			Toast.makeText(activity, "暂未获得个人信息，请稍后...", Toast.LENGTH_SHORT).show();
		} else {
			// The count is compared as text, so "00" counts as having followers and opens the
			// list.
			if (activity.userInfo.getFollowerCount() == null || activity.userInfo.getFollowerCount().equals("") || activity.userInfo.getFollowerCount().equals("0")) {
				Toast.makeText(activity, "还没有粉丝", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(activity, ListFollowerActivity.class);
				// The list screen gets the user id and the nickname as extras.
				intent.putExtra("USER_ID", activity.userInfo.getUserId());
				intent.putExtra("NICKNAME", activity.userInfo.getNickname());
				activity.startActivity(intent);
			}
		}
	}
}
