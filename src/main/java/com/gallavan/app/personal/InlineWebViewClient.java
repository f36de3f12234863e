package com.gallavan.app.personal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web view client that keeps every navigation inside the same web view.
 *
 */
final class InlineWebViewClient extends WebViewClient {
	final WebPageLoader parent;
	
	InlineWebViewClient(WebPageLoader p) {
		parent = p;
	}

	/* (non-Javadoc)
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The URL is loaded here and true is returned, so every link opens in this same WebView.
		view.loadUrl(url);
		return true;
	}

}
