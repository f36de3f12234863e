/*
 * Opens the following list for the shown user once infoLoaded is set. When the following count is
 * null, empty or "0", it shows a toast instead of opening the list.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class OpenFollowingListener implements View.OnClickListener{
    final NewUserCenterMyReviewsActivity activity;
    OpenFollowingListener(NewUserCenterMyReviewsActivity activity){
    	this.activity=activity;
    }
	@Override
	public void onClick(View v) {
		if(activity.infoLoaded){
			if(activity.userInfo.getFollowingCount()!=null && !activity.userInfo.getFollowingCount().equals("") && !activity.userInfo.getFollowingCount().equals("0")){
				Intent intent = new Intent(activity, ListFollowingActivity.class);
				intent.putExtra("USER_ID", activity.userInfo.getUserId());
				intent.putExtra("NICKNAME", activity.userInfo.getNickname());
				activity.startActivity(intent);
			}else{
				Toast.makeText(activity, "还没有关注其他用户", Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(activity, "暂未获得个人信息，请稍后...", Toast.LENGTH_SHORT).show();
		}
	}

}
