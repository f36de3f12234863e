/*
 * Handles link loads in the browser WebView: each URL is logged, passed to the activity's
 * checkShareUrl, then loaded into the same view.
 */
package com.gallavan.app;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
	final BrowserActivity activity;
	
	BrowserWebViewClient(BrowserActivity pactivity){
		this.activity = pactivity;
	}

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) 
    {
	 	Log.e("url", url);
	 	BrowserActivity.checkShareUrl(this.activity, url);
        view.loadUrl(url); 
        return false;

    }
}
