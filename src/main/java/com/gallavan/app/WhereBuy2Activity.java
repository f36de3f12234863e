/*
 * Shows a market's web page inside the app's five-tab layout, titled "market name-product title".
 * onCreate sizes the body to AppUtils.bodyHeight, loads MARKET_URL into a JavaScript-enabled
 * WebView with custom chrome and view clients, and wires the tabs inherited from PLTActivity to
 * AppUtils.switchTab. When no body height is known, it removes itself from AppUtils.activityStack
 * and finishes.
 */
package com.gallavan.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

public class WhereBuy2Activity extends PLTActivity implements OnClickListener {
	/**
	 * Package-private, reachable by same-package classes that are handed this activity.
	 */
	ProgressBar progressBar;
	private WebView webView;

	private int count = 0;

	@Override
	public void onBackPressed() {
		// After the default back handling, the WebView cache is cleared, including disk files,
		// when the view was created.
		super.onBackPressed();
		if (webView != null) {
			 webView.clearCache(true);
		}
	}

	@Override
	public void onClick(View v) {
		// Delegates tab switching to AppUtils with the clicked id and all five inherited tabs.
		AppUtils.switchTab(v.getId(), this, searchTab, scanTab, userTab, promotionTab, homeTab);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro);

		if (AppUtils.bodyHeight == 0) {
			// Removing from activityStack before finishing keeps AppUtils from holding an activity
			// that never set up its views.
			AppUtils.activityStack.remove(this);
			finish();
		} else {

			LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.bodyintro);
			// The cast needs bodyintro's parent to be a LinearLayout; otherwise getLayoutParams
			// returns another type and the cast throws.
			LayoutParams bodyParams = (LayoutParams) bodyLayout
					.getLayoutParams();
			bodyParams.height = AppUtils.bodyHeight;
			bodyLayout.setLayoutParams(bodyParams);

			String dpTitle = getIntent().getStringExtra("DP_TITLE");
			String marketName = getIntent().getStringExtra("MARKET_NAME");

			TextView textView = (TextView) findViewById(R.id.tvintrotitle);
			// marketName is trimmed and must be non-null. For example, " Mart " and "Milk" give
			// "Mart-Milk".
			textView.setText(((new StringBuilder(String.valueOf(marketName
					.trim()))).append("-").append(dpTitle)).toString());

			progressBar = (ProgressBar) findViewById(R.id.pbintro);
			webView = (WebView) findViewById(R.id.wvintro);
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WhereBuy2ChromeClient(this));
			webView.setWebViewClient(new WhereBuy2WebViewClient(this));

			String marketUrl = getIntent().getStringExtra("MARKET_URL");

			// isNetworkUrl accepts only http and https URLs; a null, empty or other-scheme value
			// shows a fixed HTML message instead.
			if (URLUtil.isNetworkUrl(marketUrl))
				webView.loadUrl(marketUrl);
			else
				webView.loadDataWithBaseURL(null,"网址不可用，请按返回键关闭此页面", "text/html", "utf-8", null);

			searchTab = (LinearLayout) findViewById(R.id.searchlayout);
			scanTab = (LinearLayout) findViewById(R.id.scanlayout);
			userTab = (LinearLayout) findViewById(R.id.userlayout);
			promotionTab = (LinearLayout) findViewById(R.id.promotionlayout);
			homeTab = (LinearLayout) findViewById(R.id.homelayout);
			searchTab.setOnClickListener(this);
			scanTab.setOnClickListener(this);
			userTab.setOnClickListener(this);
			promotionTab.setOnClickListener(this);
			homeTab.setOnClickListener(this);

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Selections are handled in AppUtils, and returning true marks each one as consumed.
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume resets all five tabs to their normal images, relying on onCreate having
		// assigned them.
		searchTab.setBackgroundResource(R.drawable.tab_search_normal);
		scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
		userTab.setBackgroundResource(R.drawable.tab_user_normal);
		promotionTab.setBackgroundResource(R.drawable.tab_promotion_normal);
		homeTab.setBackgroundResource(R.drawable.tab_home_normal);

	}
}
