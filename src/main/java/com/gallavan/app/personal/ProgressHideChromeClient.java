package com.gallavan.app.personal;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A web chrome client that hides the progress bar when loading a web
 * page has finished.
 *
 */
final class ProgressHideChromeClient extends WebChromeClient {
	final WVForThirdActivity activity;
	
	ProgressHideChromeClient(WVForThirdActivity a) {
		activity = a;
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView, int)
	 */
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// The bar is hidden only at 100 percent and is never shown again here.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
	}

}
