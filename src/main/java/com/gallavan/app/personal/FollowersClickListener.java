/*
 * Opens the follower list for the shown user once their profile has loaded. Before that, or when
 * they have no followers, it only shows a short toast.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class FollowersClickListener implements View.OnClickListener {  
    FollowersClickListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final void onClick(View v) {
        if (!activity.userInfoLoaded) {
            Toast toast = Toast.makeText(activity, "暂未获得个人信息，请稍后...", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // A null, empty or "0" follower count means no followers, so ListFollowerActivity is
            // not opened in that case.
            if (activity.userInfo.getFollowerCount() != null && !activity.userInfo.getFollowerCount().equals("") && !activity.userInfo.getFollowerCount().equals("0")) {
                Intent newIntent = new Intent(activity, ListFollowerActivity.class);
                // ListFollowerActivity receives the user's id and nickname as the USER_ID and
                // NICKNAME extras.
                newIntent.putExtra("USER_ID", activity.userInfo.getUserId());
                newIntent.putExtra("NICKNAME", activity.userInfo.getNickname());
                activity.startActivity(newIntent);
            } else {
                Toast.makeText(activity, "还没有粉丝", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    final NewUserCenterMyCollectsActivity activity;
}
