/*
 * Runs off the UI thread, then posts the OAuth URL load back to the activity's UI thread, where
 * WebView calls belong.
 */
package com.gallavan.app.personal;

import android.webkit.WebView;

import com.gallavan.util.AppUtils;
import com.gallavan.util.UrlBuilder;

/**
 * 建立线程,用于加载url
 *
 */
final class LoadUrlThread extends Thread {
	private final WebView webView;
	final WVForThirdActivity activity;
	LoadUrlThread(WVForThirdActivity a, WebView wv) {
		activity = a;
		webView = wv;
	}
	@Override
	public final void run(){
		AppUtils.log();
        // The URL is built from loginType when the posted task runs, not when this thread is
        // constructed.
        activity.runOnUiThread(() -> webView.loadUrl(UrlBuilder.buildOauthUrl(activity.loginType)));
	}
}
