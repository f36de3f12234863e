/*
 * Drives the browser screen's progress bar and footer buttons from WebView load progress. At 100
 * it marks the page loaded, stores the current URL and passes it to checkShareUrl. It then hides
 * the bar and picks the forward button image by whether forward history exists. Any lower value
 * clears the loaded flag and shows the bar again.
 */
package com.gallavan.app;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import dsji.fgpfgg.gdf.R;

final class BrowserChromeClient extends WebChromeClient {
	final BrowserActivity activity;
	BrowserChromeClient(final BrowserActivity activity){
		this.activity = activity;
	}
	
	// 按回调函数报告页面加载进度
	@Override
	public final void onProgressChanged(final WebView view, final int newProgress)
	{
		activity.progressBar.setProgress(newProgress);
		if (newProgress == 100){
			activity.pageLoaded = true;
			if (view.getUrl() != null){
				activity.pageUrl = view.getUrl();
				BrowserActivity.checkShareUrl(activity, view.getUrl());
			}
			activity.progressBar.setVisibility(View.GONE);
			activity.backLayout.setBackgroundResource(R.drawable.foot_browser_back);
			if (activity.webView.canGoForward() == false){
				activity.forwardLayout.setBackgroundResource(R.drawable.foot_browser_forword_failure);
			}else{
				activity.forwardLayout.setBackgroundResource(R.drawable.foot_browser_forword);
			}
		}else{
			activity.pageLoaded = false;
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
