/*
 * Shows a product's description page. onCreate sizes the body from AppUtils.bodyHeight and reads a
 * ProductDetail from the "TO_INTRO" extra. It puts the product title in a header and loads a
 * description URL, built from the product's url CRC and site id, into a JavaScript-enabled
 * WebView. The five bottom tab layouts send clicks to this activity, which passes them to
 * AppUtils.switchTab, and onResume returns every tab to its normal background.
 */
package com.gallavan.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import dsji.fgpfgg.gdf.R;

import com.gallavan.data.ProductDetail;
import com.gallavan.model.ProductInfo;
import com.gallavan.util.AppUtils;

public class IntroActivity extends PLTActivity implements OnClickListener {

	ProgressBar progressBar;
	private WebView webView;
	private boolean isFirstLoad = true;
	private int pendingPosition = 0;

	@Override
	public void onBackPressed() {
		// Back is handled by the superclass first. The cache is cleared afterwards, and the null
		// check covers an activity that finished in onCreate before it found the WebView.
		super.onBackPressed();
		if (webView != null)
			webView.clearCache(true);
	}

	@Override
	public void onClick(View v) {
		// Only the five tab layouts register this listener, so every id that arrives here belongs
		// to a tab.
		int id = v.getId();
		AppUtils.switchTab(id, this, searchTab, scanTab, userTab, promotionTab, homeTab);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.intro);

		// A bodyHeight of 0 makes the activity finish without building any views, so the tab
		// fields are never assigned here.
		if (AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			finish();
		} else {
			LinearLayout linearLayout;
			LinearLayout.LayoutParams layoutParams;

			linearLayout = (LinearLayout) this.findViewById(R.id.bodyintro);
			layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
			// Body height comes from bodyHeight minus 10 density-scaled pixels; with
			// bodyHeight 800 and density 1.5 the height is 800 - 15 = 785.
			layoutParams.height = (int) (AppUtils.bodyHeight - 10 * AppUtils.density);
			linearLayout.setLayoutParams(layoutParams);

			Intent intent;
			ProductDetail productDetail;
			ProductInfo productInfo;
			TextView textView;
			String url;

			intent = getIntent();
			// The extra must hold a ProductDetail. If it is absent, getSerializableExtra returns
			// null and the getProduct call on the next line throws.
			productDetail = (ProductDetail) intent.getSerializableExtra("TO_INTRO");
			productInfo = productDetail.getProduct();
			textView = (TextView) findViewById(R.id.tvintrotitle);
			textView.setText(productInfo.getTitle());
			progressBar = (ProgressBar) this.findViewById(R.id.pbintro);
			webView = (WebView) this.findViewById(R.id.wvintro);
			webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			webView.getSettings().setJavaScriptEnabled(true);
			// The chrome client is given this activity.
			webView.setWebChromeClient(new IntroWebChromeClient(this));

			url = "http://www.pricecheck.example/dp%s-%s/desc/?format=xml";
			// The two %s slots are filled in order, url CRC first and then site id. For example,
			// CRC "123" and site "7" give a path of dp123-7/desc/ with format=xml in the query.
			url = String.format(url, productInfo.getUrlCrc(), productInfo.getSiteId());
			// isNetworkUrl accepts only http and https URLs. Anything it rejects is never loaded,
			// and the WebView shows a short static HTML message instead.
			if (URLUtil.isNetworkUrl(url)) {
			    webView.loadUrl(url);
			} else {
			    webView.loadDataWithBaseURL(null, "暂无商品介绍", "text/html", "utf-8", null);
			}

			// The tab fields are not declared in this class, and they are assigned only on this
			// branch. onResume reads them.
			searchTab = (LinearLayout) this.findViewById(R.id.searchlayout);
			scanTab = (LinearLayout) this.findViewById(R.id.scanlayout);
			userTab = (LinearLayout) this.findViewById(R.id.userlayout);
			promotionTab = (LinearLayout) this.findViewById(R.id.promotionlayout);
			homeTab = (LinearLayout) this.findViewById(R.id.homelayout);

			searchTab.setOnClickListener(this);
			scanTab.setOnClickListener(this);
			userTab.setOnClickListener(this);
			promotionTab.setOnClickListener(this);
			homeTab.setOnClickListener(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true makes the inflated menu appear.
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item is reported as handled once AppUtils has processed its id.
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resets every tab to its normal background. This assumes onCreate assigned the tabs,
		// which is not the case after the bodyHeight 0 branch.
		searchTab.setBackgroundResource(R.drawable.tab_search_normal);
		scanTab.setBackgroundResource(R.drawable.tab_scan_normal);
		userTab.setBackgroundResource(R.drawable.tab_user_normal);
		promotionTab.setBackgroundResource(R.drawable.tab_promotion_normal);
		homeTab.setBackgroundResource(R.drawable.tab_home_normal);
	}
}
