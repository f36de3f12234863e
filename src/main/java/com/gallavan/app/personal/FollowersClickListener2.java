package com.gallavan.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the follower list, but only once the profile has loaded and the count is nonzero.
 */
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
			// A null, empty or "0" count means there are no followers, so the list is not opened.
			if (activity.userInfo.getFollowers() == null || activity.userInfo.getFollowers().equals("") || activity.userInfo.getFollowers().equals("0")) {
				Toast.makeText(activity, "还没有粉丝", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(activity, ListFollowerActivity.class);
				// The list screen reads the user id from getLabel and the nickname from
				// getCaption.
				intent.putExtra("USER_ID", activity.userInfo.getLabel());
				intent.putExtra("NICKNAME", activity.userInfo.getCaption());
				activity.startActivity(intent);
			}
		}
	}
}
