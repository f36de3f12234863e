/*
 * Loads the profile for the user center page on a background thread, then posts HeaderRefresher to
 * the activity's loadHandler. When the page was opened from NewUserCenterSettingActivity, the
 * profile comes from the USERINFO extra. Otherwise it is fetched with the target and logged-in
 * user ids.
 */
package com.gallavan.app.personal;

import com.gallavan.model.UserProfile;

final class UserInfoLoadThread extends Thread {

	UserInfoLoadThread(
			final NewUserCenterMyCollectsActivity newUserCenterMyCollectsActivity) {
		this.activity = newUserCenterMyCollectsActivity;
	}

	@Override
	public final void run() {
		if ((this.activity.getIntent().getStringExtra("FROM_ACTIVITY") != null)
				&& this.activity
						.getIntent()
						.getStringExtra("FROM_ACTIVITY")
						.equals(NewUserCenterSettingActivity.class
								.getSimpleName())) {
			this.activity.userInfo = (UserProfile) this.activity
					.getIntent().getSerializableExtra("USERINFO");
		} else {
			String profileUrl = "http://www.shop-compare.example/app/profile?format=json&people_id="
					+ this.activity.targetUserId
					+ "&host_id="
					+ this.activity.loginUserId;
			// A failed fetch only prints the stack trace; HeaderRefresher is still posted, with
			// userInfo left unchanged.
			try {
				this.activity.userInfo = NewUserCenterMyCollectsActivity
						.fetchUserInfo(profileUrl);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.activity.loadHandler.post(new HeaderRefresher(this));
	}

	final NewUserCenterMyCollectsActivity activity;
}
