/*
 * Lists the users who follow one item, identified by the url_crc and site_id extras. onCreate
 * sizes the body, builds the list with a non-selectable footer and calls showDialog(1), whose
 * dialog starts DpCollectorLoader. Scrolling near the end while idle starts CollectorLoadThread,
 * and canLoadMore blocks further starts until showLastRow sets it again. loadCollectors fetches
 * one page with a client from AppUtils.createHttpClient, parses it with PeopleParser and records
 * isLastPage. Tapping a user opens that user's reviews screen when logged in, and otherwise the
 * login screen carrying the same user details.
 */
package com.gallavan.app;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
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

import com.gallavan.adapter.DpCollectorAdapter;
import com.gallavan.app.personal.LoginActivity;
import com.gallavan.app.personal.NewUserCenterMyReviewsActivity;
import com.gallavan.model.PackageInfo;
import com.gallavan.parser.PeopleParser;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class ListDPCollectorActivity extends PLTActivity implements
		OnScrollListener, OnItemClickListener {

	LinearLayout loadingFooter;
	ProgressDialog progressDialog;
	private ListView listView;
	DpCollectorAdapter adapter;
	String urlCrc;
	String siteId;
	Handler handler = new Handler();
	/**
	 * Holds PackageInfo entries, as the cast in onItemClick shows; it is shared with the adapter
	 * by reference.
	 */
	ArrayList items = new ArrayList();
	private HashMap cache = new HashMap();
	boolean dataLoaded = false;
	/**
	 * Written by loadCollectors from the parser; onScrollStateChanged reads it to stop paging.
	 */
	boolean isLastPage = false;
	/**
	 * Starts at 1; nothing in this class advances it.
	 */
	int page = 1;
	private int lastVisibleIndex = 0;
	/**
	 * Stays false while a next-page loader is pending, so at most one runs.
	 */
	boolean canLoadMore = true;
	private boolean clickBusy = false;

	/**
	 * Returns null on a non-200 status or any exception, and otherwise returns the list from
	 * getPeople(). The finally block shuts the client down on every exit, so each call needs a
	 * fresh client.
	 */
	final ArrayList loadCollectors(String url) {
		InputStream inputStream = null;
		ArrayList result = new ArrayList();
		HttpGet httpRequest = new HttpGet(url);
		HttpClient defaultHttpClient = AppUtils.createHttpClient();
		try {
			HttpResponse response = defaultHttpClient.execute(httpRequest);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return null;
			inputStream = response.getEntity().getContent();
			BufferedInputStream bin = new BufferedInputStream(inputStream, 1024);
			// Seeded with the empty list; the returned list is whatever getPeople() yields.
			PeopleParser pageParser = new PeopleParser(result);
			pageParser.parse(bin);
			result = pageParser.getPeople();
			isLastPage = pageParser.isLastPage();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			defaultHttpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dp_collector_list_layout);
		// A bodyHeight of 0 closes the screen; otherwise that value is used below as the base
		// height in pixels.
		if (AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			this.finish();
		} else {
			LinearLayout layout = (LinearLayout) findViewById(R.id.dp_collector_list_layout_body);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout
					.getLayoutParams();
			// Net height is bodyHeight plus 38dp; for example, 800 with density 1.5 gives 800 -
			// 15 + 72 = 857.
			layoutParams.height = (int) (AppUtils.bodyHeight
					- 10.0f * AppUtils.density + 48.0f * AppUtils.density);
			layout.setLayoutParams(layoutParams);
			urlCrc = getIntent().getStringExtra("url_crc");
			siteId = getIntent().getStringExtra("site_id");
			listView = (ListView) findViewById(R.id.dp_collector_list_layout_listView);
			listView.setCacheColorHint(Color.TRANSPARENT);
			listView.setOnScrollListener(this);
			listView.setOnItemClickListener(this);
			loadingFooter = (LinearLayout) View.inflate(this, R.layout.loading,
					null);
			// The isSelectable flag is false, so the footer takes no clicks; it is added before
			// setAdapter.
			listView.addFooterView(loadingFooter, null, false);
			loadingFooter.setVisibility(View.INVISIBLE);
			adapter = new DpCollectorAdapter(this, items, cache);
			listView.setAdapter(adapter);
			TextView titleTextView = (TextView) findViewById(R.id.dp_collector_list_layout_title_text);
			titleTextView.setText("关注此商品的用户");
			// Triggers onCreateDialog(1) once per activity instance, and that call starts the
			// first load.
			showDialog(1);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			progressDialog = ProgressDialog.show(ListDPCollectorActivity.this,
					null, "正在查找关注该商品的用户信息", true, true);
			progressDialog
					.setOnCancelListener(new DpCollectorCancelListener(
							ListDPCollectorActivity.this));
			(new DpCollectorLoader(ListDPCollectorActivity.this)).start();
			dialog = progressDialog;
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AppUtils.handleMenuItem(item.getItemId(),
				ListDPCollectorActivity.this);
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (AppUtils.checkNetwork(ListDPCollectorActivity.this) && !clickBusy) {
			clickBusy = true;
			PackageInfo pi = (PackageInfo) items.get(position);
			// Defaults to false when the preference is absent, which sends the user to the login
			// screen.
			boolean isLogin = AppUtils.prefs.getBoolean("isLogin", false);
			if (isLogin) {
				Intent myIntent = new Intent(ListDPCollectorActivity.this,
						NewUserCenterMyReviewsActivity.class);
				myIntent.putExtra("USER_ID", pi.getUserId());
				myIntent.putExtra("NICKNAME", pi.getNickname());
				startActivity(myIntent);
			} else {
				Toast.makeText(ListDPCollectorActivity.this, "请先登录",
						Toast.LENGTH_SHORT).show();
				Intent loginIntent = new Intent(ListDPCollectorActivity.this,
						LoginActivity.class);
				// Besides the same USER_ID and NICKNAME, the login intent carries the simple class
				// name of the reviews screen as its callback.
				loginIntent.putExtra("callback",
						NewUserCenterMyReviewsActivity.class.getSimpleName());
				loginIntent.putExtra("USER_ID", pi.getUserId());
				loginIntent.putExtra("NICKNAME", pi.getNickname());
				startActivity(loginIntent);
			}
			// Cleared right after startActivity returns, so the flag only guards this single call.
			clickBusy = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Once the last page is known, and no load is pending, the footer's text and progress bar
		// are hidden.
		if (isLastPage && canLoadMore) {
			TextView textView = (TextView) loadingFooter
					.findViewById(R.id.tvLoading);
			ProgressBar progressBar = (ProgressBar) loadingFooter
					.findViewById(R.id.pbLoading);
			textView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		} else if (lastVisibleIndex >= adapter.getCount() - 2
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& canLoadMore) {
			canLoadMore = false;
			(new CollectorLoadThread(ListDPCollectorActivity.this)).start();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, with firstVisibleItem 5 and 7 visible rows, lastVisibleIndex becomes 11.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * Called when the loading dialog is cancelled: results that arrive later are not shown.
	 */
	void stopProgressBar() {
		dataLoaded = true;
	}

	/**
	 * Called after a further page has been handled, so the next scroll to the end can load again.
	 */
	void showLastRow() {
		canLoadMore = true;
	}
}
