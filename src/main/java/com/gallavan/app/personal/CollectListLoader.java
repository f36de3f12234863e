/*
 * Fetches one page of the target user's collected products off the UI thread, stores the result on
 * the activity, then posts CollectListResultHandler to process it.
 */
package com.gallavan.app.personal;

import com.gallavan.api.WebApi;

final class CollectListLoader extends Thread {    
	CollectListLoader(NewUserCenterMyCollectsActivity a) {
		activity = a;
	}

    public final void run() {
        activity.dataLoader = WebApi.getCollectList(activity.targetUserId, activity.currentPage);
        activity.uiHandler.post(new CollectListResultHandler(this));
	}

	final NewUserCenterMyCollectsActivity activity;
}
