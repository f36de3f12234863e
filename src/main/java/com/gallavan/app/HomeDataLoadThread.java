package com.gallavan.app;

import com.gallavan.api.WebApi;

// loads the home data on a background thread and posts back to the UI
final class HomeDataLoadThread extends Thread {
	final HomeActivity activity;

	HomeDataLoadThread(HomeActivity homeActivity) {
		this.activity = homeActivity;
	}

	/**
	 * configHolder is assigned before the post, so the posted saver sees the loaded value.
	 */
	@Override
    public final void run() {
		activity.configHolder = WebApi.scanDirs();
		activity.timerHandler.post(new HomeStateSaver(this));
    }
}
