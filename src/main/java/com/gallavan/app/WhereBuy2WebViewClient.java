/*
 * Keeps clicked links inside the WebView by loading each URL into the same view and returning
 * true.
 */
package com.gallavan.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WhereBuy2WebViewClient extends WebViewClient {
	
	final WhereBuy2Activity activity;
	
	WhereBuy2WebViewClient(WhereBuy2Activity pactivity) {
		this.activity = pactivity;
	}

	public boolean shouldOverrideUrlLoading(WebView view,String url){   
        view.loadUrl(url);
        return true;
    }
}
