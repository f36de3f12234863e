/*
 * Runs on the UI thread and shows the announcement bar only when status is non-null and non-empty,
 * with a fixed label in front of the text.
 */
package com.gallavan.app;

import android.view.View;

final class HomeAnnouncementUpdater implements Runnable {
    HomeAnnouncementUpdater(HomeAnnouncementLoader container){
        this.container = container;
    }
    @Override
    public final void run() {
        // A null or empty status leaves the bar's visibility and text as they were.
        if (container.activity.status != null && !container.activity.status.equals("")) {
        	container.activity.announceLayout.setVisibility(View.VISIBLE);
        	container.activity.announceTextView.setText("比价网公告：" + container.activity.status);
        }
    }
    
    final HomeAnnouncementLoader container;
}
