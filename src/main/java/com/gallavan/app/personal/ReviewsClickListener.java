/*
 * Opens the reviews screen for the shown user, passing USER_ID and NICKNAME from the loaded
 * profile.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ReviewsClickListener implements View.OnClickListener {  
    ReviewsClickListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final void onClick(View v) {
        // userInfoLoaded guards the userInfo reads below; until it is set, the tap only shows a
        // wait toast.
        if (!activity.userInfoLoaded) {
            Toast toast = Toast.makeText(activity, "暂未获得个人信息，请稍后...", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Intent newIntent = new Intent(activity, NewUserCenterMyReviewsActivity.class);
            newIntent.putExtra("USER_ID", activity.userInfo.getUserId());
            newIntent.putExtra("NICKNAME", activity.userInfo.getNickname());
            activity.startActivity(newIntent);
        }
    }
    
    final NewUserCenterMyCollectsActivity activity;
}
