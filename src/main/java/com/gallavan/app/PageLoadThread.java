/*
 * Hands the loading of the activity's share URL into its WebView over to the UI thread.
 */
package com.gallavan.app;

final class PageLoadThread extends Thread {
	final DPShareActivity activity;

	PageLoadThread(DPShareActivity dpShareActivity) {
        super();
        this.activity = dpShareActivity;
    }

	@Override
    public final void run() {
        activity.runOnUiThread(() -> activity.webView.loadUrl(activity.shareUrl));
    }
}
