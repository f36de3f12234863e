/*
 * Screen that shows a web login page for a third-party account type named in the intent. The
 * heading text is picked from that type, and an unmatched type keeps the layout's own text. The
 * WebView gets a chrome client and a page client, and both receive this activity.
 */
package com.gallavan.app.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.agent.Analytics;
import com.gallavan.util.AppUtils;
import com.gallavan.util.UrlBuilder;

import dsji.fgpfgg.gdf.R;

public class WVForThirdActivity extends Activity {
	/**
	 * Built once when the activity object is created, before onCreate runs.
	 */
	String url = UrlBuilder.buildTrackUrl();
	String loginType = "";
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wvforthird);
		// While bodyHeight is still 0 the screen closes before the WebView is set up or any load
		// starts.
		if (AppUtils.bodyHeight == 0) {
			finish();
			return;
		}
		progressBar = (ProgressBar) findViewById(R.id.pbwvforthird);
		loginType = getIntent().getStringExtra(UrlBuilder.userTypeKey);
		TextView tv = (TextView) findViewById(R.id.tvwvforthird);
		if (loginType.equals(UrlBuilder.typeTwo)) {
			tv.setText("用新浪微博账号登录");
		} else if (loginType.equals(UrlBuilder.typeThree)) {
			tv.setText("用豆瓣账号登录");
		} else if (loginType.equals(UrlBuilder.typeFour)) {
			tv.setText("用腾讯微博账号登录");
		} else if (loginType.equals(UrlBuilder.typeSix)) {
			tv.setText("用人人网账号登录");
		} else if (loginType.equals(UrlBuilder.typeSeven)) {
			tv.setText("用QQ空间账号登录");
		}
		WebView view = (WebView) findViewById(R.id.wvwvforthird);
		// Script is turned on before loading; a separate thread starts the load on the UI thread.
		view.getSettings().setJavaScriptEnabled(true);
		// The overlay style draws scroll bars over the page content, so they take up no layout
		// width.
		view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		view.setWebChromeClient(new ProgressHideChromeClient(this));
		view.setWebViewClient(new LoginCookieWebViewClient(this));
		Thread loadThread = new LoadUrlThread(this, view);
		loadThread.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The analytics pause and resume calls are paired with the activity lifecycle.
		Analytics.onResume(this);
	}
}
