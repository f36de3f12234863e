/*
 * When the share page in DPShareActivity's WebView reaches 100 percent, hides the progress bar,
 * removes the loading layout from the layout and shows the WebView. Lower progress values change
 * nothing.
 */
package com.gallavan.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ShareChromeClient extends WebChromeClient {
	final DPShareActivity activity;

	ShareChromeClient(DPShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView webView, int progress) {
		if (progress == 100) {
			activity.progressBar.setVisibility(View.INVISIBLE);
			activity.loadingLayout.setVisibility(View.GONE);
			activity.webView.setVisibility(View.VISIBLE);
		}
	}
}
