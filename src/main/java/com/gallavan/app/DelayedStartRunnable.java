/*
 * Starts StartActivity from the PreStartActivity it was built with each time it runs.
 */
package com.gallavan.app;

import android.content.Intent;

final class DelayedStartRunnable implements Runnable {
	final PreStartActivity activity;
	
	DelayedStartRunnable(final PreStartActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		final Intent intent = new Intent(activity,StartActivity.class);
		activity.startActivity(intent);
	}
}
