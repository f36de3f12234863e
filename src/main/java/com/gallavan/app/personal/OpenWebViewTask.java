/*
 * Runs on the UI thread because it creates a WebView. The view has JavaScript enabled, keeps
 * followed links inside itself through LinkWebViewClient and loads the share URL; it is not added
 * to any layout here.
 */
package com.gallavan.app.personal;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** 用不显示的 WebView 载入指定页面*/
final class OpenWebViewTask implements Runnable {
	/**指定 URL*/
	private final String url;
	/**同步任务*/
	final SyncShareThread thread;

	OpenWebViewTask(SyncShareThread thread, String u) {
		this.thread = thread;
		url = u;
	}

	@Override
	public final void run() {
		WebView webView = new WebView(thread.task.thread.activity);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new LinkWebViewClient(this));
		webView.loadUrl(url);// 载入同步分享地址
	}
}
