/*
 * Opens the collects screen for the shown user, passing the user id and nickname. It shows a wait
 * toast until ProfileUiUpdater sets infoLoaded.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class OpenCollectsListener implements View.OnClickListener{
    final NewUserCenterMyReviewsActivity activity;
    OpenCollectsListener(NewUserCenterMyReviewsActivity activity){
    	this.activity=activity;
    }
	@Override
	public void onClick(View v) {
		if(!activity.infoLoaded){
			 Toast.makeText(activity, "暂未获得个人信息，请稍后...", Toast.LENGTH_SHORT).show();
		}else{
		    Intent intent = new Intent(activity, NewUserCenterMyCollectsActivity.class);
		    intent.putExtra("USER_ID", activity.userInfo.getUserId());
		    intent.putExtra("NICKNAME", activity.userInfo.getNickname());
		    activity.startActivity(intent);
		}
	}

}
