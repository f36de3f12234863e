/*
 * Lists price-off items in a ListView backed by a shared item list and a tag map. onCreate reads
 * the site, class, search value and brand from the intent, shows a cancelable progress dialog on
 * the parent activity and starts PriceOffLoadThread. Further pages come from PriceOffPageThread,
 * started in onScrollStateChanged; updateListFooter then re-enables loading. fetchItems performs
 * one HTTP GET and parse and records hasMoreItems, which together with canLoadMore decides whether
 * scrolling requests another page. Tapping a row opens the item's URL in BrowserActivity.
 */
package com.gallavan.app;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.analytics.agent.Analytics;
import com.gallavan.adapter.PriceOffAdapter;
import com.gallavan.data.ProductListResponse;
import com.gallavan.model.ItemListing;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class PriceOffListActivity extends ActivityGroup implements OnScrollListener,
		OnItemClickListener {
	ProgressDialog progressDialog;
	
	LinearLayout footerView;

	private ListView listView;

	PriceOffAdapter adapter;

	String searchValue;

	/**
	 * Created during construction on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	/**
	 * The same instance is handed to the adapter in onCreate, and row clicks index into it by
	 * position.
	 */
	ArrayList items = new ArrayList();

	private HashMap itemTags = new HashMap();

	String siteId = "";

	String classId = "";

	String brandName = "";

	int page = 1;

	boolean hasMoreItems = false;

	boolean pending = false;
	
    private boolean itemClicking = false; 
        
	/**
	 * Returns the parsed products, or null for a non-200 status, a missing body stream or any
	 * protocol or I/O failure, since every exception is swallowed. Socket and connect timeouts are
	 * both 60 000 ms. Only on success is hasMoreItems overwritten, and it takes the parser's
	 * isEndReached() value.
	 */
	final ArrayList fetchItems(String searchURL) {
		ArrayList returnList = null;
		ArrayList params = new ArrayList();
		
		HttpGet request = new HttpGet(searchURL);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setIntParameter(
				CoreConnectionPNames.SO_TIMEOUT, 60000);
		httpClient.getParams().setIntParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);				
		try {
			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpURLConnection.HTTP_OK) {
				return returnList;
			}
			InputStream is = response.getEntity().getContent();
			if (is == null) {
				httpClient.getConnectionManager().shutdown();
				return returnList;
			}
			BufferedInputStream bis = new BufferedInputStream(is, 1024);
			ProductListResponse productListResponse = new ProductListResponse(
					params);
			productListResponse.parse(bis);
			ArrayList products = productListResponse.getProducts();
			hasMoreItems = productListResponse.isEndReached();
			bis.close();
			return products;
		} catch (ClientProtocolException cpe) {
			// any failure yields null
		} catch (ConnectTimeoutException cte) {
		} catch (SocketTimeoutException cte) {
		} catch (InterruptedIOException cte) {
		} catch (IOException ioe) {
		}
		finally{
			// Runs on every exit, including the successful return, so each call shuts down the
			// client it created.
			ClientConnectionManager manager = httpClient.getConnectionManager();
			manager.shutdown();
		}
		return returnList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.new_price_off_body);
        ConnectivityManager conn = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo currNetwork = conn.getActiveNetworkInfo();
        // A missing or unavailable network only shows a toast; the load below still starts.
        if (currNetwork == null || !currNetwork.isAvailable()) {
        	Toast.makeText(this, "网络环境不给力", Toast.LENGTH_SHORT).show();
        }
		siteId = this.getIntent().getStringExtra("SITE_ID");
		classId = this.getIntent().getStringExtra("CLASS_ID");
		searchValue = this.getIntent().getStringExtra("SEARCH_VALUE");
		brandName = this.getIntent().getStringExtra("BRAND_NAME");
		// A null brand or the all-brands label 所有品牌 is turned into the empty string.
		if (brandName == null || brandName.equals("所有品牌"))
			brandName = "";
		
		listView = (ListView) findViewById(R.id.new_price_off_body_layout_listView);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		footerView = (LinearLayout) View.inflate(this, R.layout.loading, null);
		// Added as non-selectable, so taps on the footer never reach onItemClick and clicked
		// positions stay within items; the footer starts invisible.
		listView.addFooterView(footerView, null, false);
		footerView.setVisibility(View.INVISIBLE);
		adapter = new PriceOffAdapter(this, items, itemTags);
		listView.setAdapter(adapter);
		// The dialog is shown with the parent activity as its context; cancelling it is handled by
		// PriceOffCancelListener.
		progressDialog = ProgressDialog.show(this.getParent(), null,
				"正在加载最新降价商品...请稍候...", true, true);
		progressDialog.setOnCancelListener(new PriceOffCancelListener(this));
		
		PriceOffLoadThread thread = new PriceOffLoadThread(this);
		thread.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		boolean goodAccessNetwork = AppUtils.checkNetwork(this);
		if (goodAccessNetwork && !itemClicking) {
			itemClicking = true;
			intent = new Intent(this, BrowserActivity.class);
			intent.putExtra("URL", ((ItemListing) items.get(position))
					.getUrl());
			startActivity(intent);
			itemClicking = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	private int lastVisibleIndex = 0;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The index of the last visible row, counting the footer: a first row of 10 with 6 rows
		// visible gives 15.
		this.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * Cleared when a page thread starts and set again by updateListFooter, so at most one page
	 * load is started at a time from scrolling.
	 */
	boolean canLoadMore = true;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A page is fetched only in the else branch. When hasMoreItems and canLoadMore are both
		// true, the footer's text and spinner are hidden and nothing is requested. Otherwise a
		// page is requested once scrolling is idle within two rows of the adapter's end, e.g. 17
		// items and lastVisibleIndex 15, since 15 >= 17 - 2.
		if (hasMoreItems && canLoadMore) {
			TextView loadingText = (TextView) footerView
					.findViewById(R.id.tvLoading);
			ProgressBar loadingBar = (ProgressBar) footerView
					.findViewById(R.id.pbLoading);
			loadingText.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
		} else if (lastVisibleIndex >= adapter.getCount() - 2
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& canLoadMore) {
			canLoadMore = false;
			PriceOffPageThread thread = new PriceOffPageThread(this);
			thread.start();
		}
	}

	/**
	 * Called on the UI thread after a further page: lets scrolling load the next page again and,
	 * when hasMoreItems is set, hides the footer's text and spinner.
	 */
	static void updateListFooter(PriceOffListActivity activity) {
		activity.canLoadMore = true;
		if (activity.hasMoreItems) {
			TextView loadingText = (TextView) activity.footerView
					.findViewById(R.id.tvLoading);
			ProgressBar loadingBar = (ProgressBar) activity.footerView
					.findViewById(R.id.pbLoading);
			loadingText.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
		}
	}
}
