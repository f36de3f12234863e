/*
 * Runs on the UI thread after a failed scanner search; if reviews were not already loaded, it
 * leaves the page and shows a short error toast.
 */
package com.gallavan.app;

import android.widget.Toast;

final class DPNetworkErrorRunnable implements Runnable {
	final DPDataLoader loader;
	
	DPNetworkErrorRunnable(DPDataLoader loader) {
		this.loader = loader;
	}
	
	@Override
	public final void run() {
		if(!loader.activity.reviewsLoaded) {
			loader.activity.onBackPressed();
			Toast.makeText(loader.activity, "网络传输出错，请重试", Toast.LENGTH_SHORT).show();
		}
	}
}
