/*
 * Keeps link navigation inside the given WebView. Each requested URL is loaded into the same view,
 * and true is returned so the system does not handle it.
 */
package com.gallavan.app.personal;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**跳转在当前 WebView 内处理*/
final class LinkWebViewClient extends WebViewClient {
	final OpenWebViewTask task;

	LinkWebViewClient(OpenWebViewTask task) {
		this.task = task;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
