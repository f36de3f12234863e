/*
 * Sends an unfollow request for the viewed user off the UI thread, then posts the raw response to
 * UnfollowResultHandler.
 */
package com.gallavan.app.personal;

import java.util.HashMap;
import java.util.Map;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

final class UnfollowRequestThread extends Thread {  
    UnfollowRequestThread(NewUserCenterMyCollectsActivity a) {
    	activity = a;
    }

    public final void run() {
        Map<String, String> requestParams = new HashMap<String, String>();
        // op "del" is the only parameter that differs from FollowRequestThread; both go through
        // MainApi.followPeople.
        requestParams.put("op", "del");
        requestParams.put("format", "json");
        requestParams.put("email", AppUtils.prefs.getString("email", ""));
        requestParams.put("auth", AppUtils.prefs.getString("auth", ""));
        // people_id names the target user, while the acting user is identified by the stored email
        // and auth.
        requestParams.put("people_id", activity.targetUserId);

        String result = MainApi.followPeople(requestParams);
        activity.uiHandler.post(new UnfollowResultHandler(this, result));
    }

    final NewUserCenterMyCollectsActivity activity;
}
