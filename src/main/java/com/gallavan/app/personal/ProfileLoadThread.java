/*
 * Fills the activity's userInfo off the main thread, then always posts ProfileUiUpdater to
 * taskHandler. When started from the settings activity, userInfo comes from the intent's
 * serialized extra. Otherwise it is fetched from the profile URL built from userId and
 * loginUserId.
 */
package com.gallavan.app.personal;

import com.gallavan.model.UserProfile;

final class ProfileLoadThread extends Thread {
	final NewUserCenterMyReviewsActivity activity;
	ProfileLoadThread(NewUserCenterMyReviewsActivity activity){
		this.activity=activity;
	}
	@Override
	public void run(){
		if(activity.getIntent().getStringExtra("FROM_ACTIVITY")!=null && activity.getIntent().getStringExtra("FROM_ACTIVITY").equals(NewUserCenterSettingActivity.class.getSimpleName())){
			activity.userInfo = (UserProfile)activity.getIntent().getSerializableExtra("USERINFO");
		}else{
            String userInfoUrl = "http://www.compare-shop.example/app/profile?format=json&people_id="+activity.userId+"&host_id="+activity.loginUserId;
    		try {
    			activity.userInfo = NewUserCenterMyReviewsActivity.fetchUserInfo(userInfoUrl);
			} catch (Exception e) {
				// On a fetch error userInfo keeps its earlier value, and the UI update still runs.
				e.printStackTrace();
			}
		}
		activity.taskHandler.post(new ProfileUiUpdater(ProfileLoadThread.this));
	}
}
