/*
 * Opens the reminders list once the profile has loaded; a tap before then shows a short wait toast
 * instead.
 */
package com.gallavan.app.personal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class RemindsClickListener implements View.OnClickListener {  
    RemindsClickListener(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }
    
    public final void onClick(View v) {
        if (!activity.userInfoLoaded) {
            Toast toast = Toast.makeText(activity, "暂未获得个人信息，请稍后...", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            // Unlike the reviews and followers listeners, this passes no user id or nickname
            // extras.
            Intent newIntent = new Intent(activity, ListMyRemindsActivity.class);
            activity.startActivity(newIntent);
        }
    }
    
    final NewUserCenterMyCollectsActivity activity;
}
