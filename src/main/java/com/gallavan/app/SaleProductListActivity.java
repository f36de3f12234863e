/*
 * Shows a paged list of discounted products for the site, class, search value and brand passed in
 * the intent, and opens a product's detail screen when a row is tapped. onCreate sets up the list,
 * a hidden loading footer and an adapter that shares the products list and bitmap map. It then
 * shows a cancelable progress dialog and starts a fetch thread. fetchProducts does blocking
 * network I/O, so it must not run on the UI thread; it downloads and parses one page and stores
 * the parser's last-page flag in hasMore. Scroll callbacks track the last visible row and, once
 * scrolling stops near the end, start a thread for the next page; canLoadMore blocks a second
 * request until updateLoadingState sets it again.
 */
package com.gallavan.app;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gallavan.model.ProductSummary;
import com.gallavan.parser.ProductParser;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class SaleProductListActivity extends ActivityGroup implements
		OnScrollListener, OnItemClickListener {
	
	private ListView listView;
	
	/**
	 * The adapter created in onCreate receives this same list, so its rows come from whatever this
	 * list holds.
	 */
	ArrayList<ProductSummary> products = new ArrayList<ProductSummary>();
	/**
	 * Bitmap map keyed by string, handed to the adapter together with products.
	 */
	private HashMap<String,Bitmap> productMap = new HashMap<String,Bitmap>();
	String siteId = "";
	LinearLayout loadingFooter;

	com.gallavan.adapter.DiscountAdapter adapter;

	ProgressDialog progressDialog;
	Handler handler = new Handler();
	String classId = "";
	String searchValue = "";
	String brandName = "";
	int page = 1;
	/**
	 * Set from the parser's isLastPage after each fetch. While it is true, scroll events hide the
	 * footer indicators and never start another load.
	 */
	boolean hasMore = false;
	boolean loading = false;
	private boolean clicking = false;
	private int lastVisibleItem = 0;
	/**
	 * Cleared before a further-page thread starts and set again in updateLoadingState, so only one
	 * further-page request is started at a time.
	 */
	boolean canLoadMore = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_sale_discount_body);
		
		// 判断网络环境
		ConnectivityManager cm = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The check only shows a warning; loading still goes ahead, and the fetch may then fail
		// and return null.
		if (info == null || !info.isAvailable()){
    		Toast.makeText(this,
					"网络环境不给力",
					Toast.LENGTH_SHORT).show();
		}
		
		// Each extra is null when the caller did not supply it; only brandName is normalised
		// below.
		siteId = getIntent().getStringExtra("SITE_ID");
		classId=getIntent().getStringExtra("CLASS_ID");
		searchValue=getIntent().getStringExtra("SEARCH_VALUE");
		brandName = getIntent().getStringExtra("BRAND_NAME");
		// A missing brand and the 所有品牌 entry both mean no brand filter, so either one becomes an
		// empty string.
		if(brandName==null || brandName.equals("所有品牌")){
			brandName = "";
		}
		
		listView = (ListView) findViewById(R.id.new_sale_discount_body_layout_listView);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);

		loadingFooter = ((LinearLayout)View.inflate(this, R.layout.loading, null));
		// The footer is added with isSelectable false, so taps on it are not delivered to
		// onItemClick.
		listView.addFooterView(loadingFooter, null, false);
		loadingFooter.setVisibility(View.INVISIBLE);
		
		adapter = new com.gallavan.adapter.DiscountAdapter(this,products,productMap);
		listView.setAdapter(adapter);
		
		// The dialog uses the parent activity as its context because this activity runs inside an
		// ActivityGroup. It is indeterminate and cancelable, and the cancel listener receives this
		// activity.
		progressDialog = ProgressDialog.show(getParent(), null, "正在加载全网最低商品...请稍候...", true, true);
		progressDialog.setOnCancelListener(new SaleProductCancelListener(this));
		new SaleListFetchThread(this).start();
		
	}
	
	/**
	 * Returns the parsed page for url, or null on a non-200 status, a null body stream, a protocol
	 * error, a timeout or any other IOException, so callers must handle null.
	 */
	final ArrayList<ProductSummary> fetchProducts(String url) {
		HttpGet getMethod = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		
		// The read timeout and the connect timeout are both 60000 ms, so a stalled server can
		// block the calling thread for up to a minute in each phase.
		client.getParams().setIntParameter(
				CoreConnectionPNames.SO_TIMEOUT, 60000);
		client.getParams().setIntParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
		
		try {
			HttpResponse response = client.execute(getMethod);

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}

			InputStream is = response.getEntity().getContent();

			if (is == null) {
				// This branch shuts the client down early, and the finally block shuts it down
				// again.
				client.getConnectionManager().shutdown();
				return null;
			} else {
				ArrayList<ProductSummary> products = new ArrayList<ProductSummary>();

				BufferedInputStream bis = new BufferedInputStream(is, 1024);

				ProductParser parser = new ProductParser(products);
				parser.parse(bis);

				ArrayList<ProductSummary> result = (ArrayList<ProductSummary>) parser
						.getProducts();
				
				// Written by the fetching thread; onScrollStateChanged and updateLoadingState read
				// it afterwards.
				hasMore = parser.isLastPage();

				bis.close();
				return result;
			}

		} catch (ClientProtocolException e) {
			return null;
		} catch (ConnectTimeoutException e) {
			return null;
		}catch (SocketTimeoutException e) {
			return null;
		} catch (final InterruptedIOException e) {
			return null;
		} catch (IOException e) {
			return null;
		} finally {
			// Runs on every path, including successful returns, so each call creates and discards
			// its own client.
			client.getConnectionManager().shutdown();
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		
		// Nothing happens without a network. The clicking flag is set for the duration of this
		// handler and cleared after startActivity returns.
		if(AppUtils.checkNetwork(this) && clicking==false){
			clicking = true;
			String urlCrc = products.get(index).getProductCode();
			String modelNo = products.get(index).getTitle();
			String itemSiteId;
			
			// Product codes carry the site id after a dash, and a leading dash marks a negative
			// code. For example, -123-45 split with limit 3 gives empty, 123 and 45, so url_crc is
			// -123 and the site is 45. Without the leading dash, 123-45 split with limit 2 gives
			// 123 and 45.
			if (urlCrc.startsWith("-")) {
				String tempCode = urlCrc;
				urlCrc = "-" + urlCrc.split("-", 3)[1];
				itemSiteId = tempCode.split("-", 3)[2];
			} else {
				String tempCode = urlCrc;
				urlCrc = urlCrc.split("-", 2)[0];
				itemSiteId = tempCode.split("-", 2)[1];
			}

			Intent intent = new Intent(this, DPActivity.class);
			
			intent.putExtra("title", modelNo);
			intent.putExtra("url_crc", urlCrc);
			intent.putExtra("site_id", itemSiteId);
			intent.putExtra("FROM_PAGE", "JIANKE_PAGE");
			
			startActivity(intent);
			clicking = false;
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		com.analytics.agent.Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		com.analytics.agent.Analytics.onResume(this);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last row on screen: first row 10 with 6 rows visible gives 15.
		lastVisibleItem = firstVisibleItem+visibleItemCount-1;
		
	}


	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Once the last page has been reached, the footer's text and spinner are hidden and no
		// request is made.
		if (hasMore && canLoadMore) {
			TextView tvLoading = (TextView)loadingFooter.findViewById(R.id.tvLoading);
            ProgressBar pbLoading = (ProgressBar)loadingFooter.findViewById(R.id.pbLoading);
            tvLoading.setVisibility(View.GONE);
            pbLoading.setVisibility(View.GONE);
		}else{
			// Loads only when scrolling has stopped and the last visible index is within two of
			// the adapter's count. With 20 items, an index of 18 or more starts the next page.
			if (lastVisibleItem >= adapter.getCount() - 2 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && canLoadMore) {
				canLoadMore = false;
				new SaleListMoreThread(this).start();
			}
		}
		
	}
	
	/**
	 * Called on the UI thread after a further page: lets scrolling load the next page again and,
	 * when the last page has been reached, hides the footer's spinner and text.
	 */
	final void updateLoadingState() {
		canLoadMore = true;
		if (hasMore) {
			TextView tvLoading = (TextView)loadingFooter.findViewById(R.id.tvLoading);
			ProgressBar pbLoading = (ProgressBar)loadingFooter.findViewById(R.id.pbLoading);
			tvLoading.setVisibility(View.GONE);
			pbLoading.setVisibility(View.GONE);
		}
	}
	
}
