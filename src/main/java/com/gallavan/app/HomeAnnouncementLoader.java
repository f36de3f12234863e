/*
 * Background thread that stores the result of WebApi.fetchStatus in the activity's status field,
 * then posts HomeAnnouncementUpdater to uiHandler so the text is shown on the UI thread.
 */
package com.gallavan.app;

import com.gallavan.api.WebApi;

final class HomeAnnouncementLoader extends Thread {
    HomeAnnouncementLoader(HomeActivity activity){
        this.activity = activity;
    }
    @Override
    public final void run() {
    	activity.status = WebApi.fetchStatus();
        activity.uiHandler.post(new HomeAnnouncementUpdater(this));
    }
    final HomeActivity activity;
}
