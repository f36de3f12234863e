/*
 * Handles taps on the following entry of the user center. It opens ListFollowingActivity with the
 * profile's user id and nickname only when the profile has loaded and reports followings.
 * Otherwise it shows a toast saying why nothing opens.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class FollowingClickListener implements View.OnClickListener {

	FollowingClickListener(
			final NewUserCenterMyCollectsActivity newUserCenterMyCollectsActivity) {
		this.activity = newUserCenterMyCollectsActivity;
	}

	@Override
	public final void onClick(final View view) {
		if (!this.activity.userInfoLoaded) {
			Toast.makeText(this.activity,
					"暂未获得个人信息，请稍后...", Toast.LENGTH_SHORT).show();
		} else if ((this.activity.userInfo.getFollowingCount() == null)
				|| this.activity.userInfo.getFollowingCount().equals("")
				|| this.activity.userInfo.getFollowingCount().equals("0")) {
			Toast.makeText(this.activity,
					"还没有关注其他用户", Toast.LENGTH_SHORT).show();
		} else {
			// This branch is reached only when the following count is a string other than null,
			// empty or "0". Any such text, even a non-numeric one, opens the list.
			Intent intent = new Intent(this.activity,
					ListFollowingActivity.class);
			intent.putExtra("USER_ID",
					this.activity.userInfo.getUserId());
			intent.putExtra("NICKNAME",
					this.activity.userInfo.getNickname());

			this.activity.startActivity(intent);
		}
	}

	final NewUserCenterMyCollectsActivity activity;
}
