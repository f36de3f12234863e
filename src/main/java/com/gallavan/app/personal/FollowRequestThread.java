/*
 * Sends a follow request for the viewed user off the UI thread and posts the raw response to
 * FollowResultHandler.
 */
package com.gallavan.app.personal;

import java.util.HashMap;
import java.util.Map;

import com.gallavan.api.MainApi;
import com.gallavan.util.AppUtils;

final class FollowRequestThread extends Thread {
	FollowRequestThread(NewUserCenterMyCollectsActivity a) {
		activity = a;
	}

    public final void run() {
        Map<String, String> requestParams = new HashMap<String, String>();
        // op "add" selects following. UnfollowRequestThread sends the same parameters to the same
        // call with op "del".
        requestParams.put("op", "add");
        requestParams.put("format", "json");
        // Email and auth come from stored preferences and are empty strings if absent.
        requestParams.put("email", AppUtils.prefs.getString("email", ""));
        requestParams.put("auth", AppUtils.prefs.getString("auth", ""));
        requestParams.put("people_id", activity.targetUserId);

        String result = MainApi.followPeople(requestParams);
        activity.uiHandler.post(new FollowResultHandler(this, result));
    }

	final NewUserCenterMyCollectsActivity activity;
}
