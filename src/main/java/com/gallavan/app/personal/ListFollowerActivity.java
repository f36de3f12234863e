/*
 * Lists the users who follow a given user, loaded page by page over HTTP, with the shared tab bar.
 * onCreate reads USER_ID and NICKNAME, sets the title, and attaches FollowerAdapter and a hidden
 * footer to the list. It then calls showDialog(1), which starts FetchFollowersThread behind a
 * cancelable progress dialog. Scrolling near the end while idle starts FetchFollowersPageThread,
 * and scrolling cannot start another until finishLoadingMore sets canLoadMore again.
 * fetchFollowers does one request and parse and sets hasMore. Tapping a follower opens
 * NewUserCenterMyReviewsActivity for that user.
 */
package com.gallavan.app.personal;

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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gallavan.adapter.FollowerAdapter;
import com.gallavan.app.PLTActivity;
import com.gallavan.model.ContactInfo;
import com.gallavan.parser.FollowerParser;
import com.gallavan.util.AppUtils;

import dsji.fgpfgg.gdf.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 我的粉丝及好友 -> 关注他的人
 */
public class ListFollowerActivity extends PLTActivity implements View.OnClickListener,AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Untyped list holding ContactInfo items, as onItemClick's cast shows; the adapter is built
	 * over this same list object.
	 */
	ArrayList followers = new ArrayList();
	private ListView listView;
	String userId;
	private String nickname;
	int page = 1;
	boolean loadingMore = false;
	FollowerAdapter adapter;
	/**
	 * Written only by fetchFollowers, from the parser's isLastPage result, and read in
	 * onScrollStateChanged.
	 */
	boolean hasMore;
	LinearLayout footer;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	/**
	 * Position of the last row on screen, recomputed on every onScroll call.
	 */
	private int lastVisible = 0;
	/**
	 * Cleared just before a page thread starts and set again only by finishLoadingMore, so
	 * scrolling cannot start a second page fetch while one is pending.
	 */
	boolean canLoadMore = true;
	private boolean clickLocked = false;


	final ArrayList fetchFollowers(String url) {
		// This local list shadows the field, so the displayed followers are never changed here.
		// The method returns a new list, or null on a non-200 status or any exception, so callers
		// must handle null.
		ArrayList followers = new ArrayList();

		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		// The socket and connection timeouts are 60000 ms each, that is one minute.
		httpClient.getParams().setIntParameter("http.socket.timeout", 60000);
		httpClient.getParams().setIntParameter("http.connection.timeout", 60000);
		
		BufferedInputStream bis = null;

		try {
			// 创建HttpResponse对象
			HttpResponse httpResp = httpClient.execute(httpGet);

			if (httpResp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = httpResp.getEntity().getContent();

				bis = new BufferedInputStream(is, 1024);

				// The parser fills the list it is given; the result is then taken back from
				// getFollowers.
				FollowerParser parser = new FollowerParser(followers);
				parser.parse(bis);
				followers = parser.getFollowers();
				hasMore = parser.isLastPage();

				bis.close();
			} else {
				followers = null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			followers = null;
		} catch (IOException e) {
			e.printStackTrace();
			followers = null;
		} catch (Exception e) {
			e.printStackTrace();
			followers = null;
		} finally {
			// Shutting down in finally runs on every path, success or failure, so each call uses
			// and releases its own client.
			httpClient.getConnectionManager().shutdown();
		}
		return followers;
	}

	/**
	 * Marks the first fetch as abandoned, so FollowersLoadedRunnable leaves the list alone.
	 */
	final void abortFetchingFollowers() {
		loadingMore = true;
	}

	/**
	 * Lets onScrollStateChanged start the next page fetch again.
	 */
	final void finishLoadingMore() {
		canLoadMore = true;
	}

	public void onClick(View v) {
		AppUtils.switchTab(v.getId(), this, searchTab, scanTab, userTab,promotionTab,homeTab);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.follower_list_layout);

		// With bodyHeight zero the screen finishes without views, and userId stays null.
		if (AppUtils.bodyHeight == 0) {
			AppUtils.activityStack.remove(this);
			ListFollowerActivity.this.finish();
		} else {
			
			LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.follower_list_layout_body);
			android.view.ViewGroup.LayoutParams params = bodyLayout.getLayoutParams();
			params.height = (int) (AppUtils.bodyHeight - 10.f
					* AppUtils.density);
			bodyLayout.setLayoutParams(params);
			
			userId = getIntent().getStringExtra("USER_ID");
			nickname = getIntent().getStringExtra("NICKNAME");
			
			TextView mTextView = (TextView)findViewById(R.id.follower_list_layout_title_text);
			// The preferences are loaded the first time they are needed and kept in AppUtils for
			// later screens.
			if (AppUtils.prefs == null) {
				AppUtils.prefs = getSharedPreferences("gallavan", MODE_PRIVATE);
			}
			// The stored userId, or an empty string if none is stored, is compared with USER_ID. A
			// match gives the own-followers title; otherwise the title is built from the nickname.
			boolean bool = AppUtils.prefs.getString("userId", "").equals(userId);
			if (bool) {
				mTextView.setText("我的粉丝");
			} else {
				mTextView.setText(nickname+"的粉丝");
			}
			
			listView = (ListView) findViewById(R.id.follower_list_layout_listView);
			listView.setCacheColorHint(Color.TRANSPARENT); // 设置背景透明黑屏刷新问题
			listView.setOnScrollListener(this);
			listView.setOnItemClickListener(this);

			footer = (LinearLayout) View.inflate(this, R.layout.loading, null);
			// The footer is added as not selectable and then hidden; INVISIBLE keeps its space in
			// the list.
			listView.addFooterView(footer, null, false);
			footer.setVisibility(View.INVISIBLE);
			

			adapter = new FollowerAdapter(this, followers);
			listView.setAdapter(adapter);

			searchTab = (LinearLayout) findViewById(R.id.searchlayout);
			scanTab = (LinearLayout) findViewById(R.id.scanlayout);
			userTab = (LinearLayout) findViewById(R.id.userlayout);
			promotionTab= (LinearLayout) findViewById(R.id.promotionlayout);
			homeTab = (LinearLayout) findViewById(R.id.homelayout);
			
			searchTab.setOnClickListener(this);
			scanTab.setOnClickListener(this);
			userTab.setOnClickListener(this);
			promotionTab.setOnClickListener(this);
			homeTab.setOnClickListener(this);

			// The first load starts only after all views and listeners exist.
			showDialog(1);
		}
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			progressDialog = ProgressDialog.show(this, null,
					"正在加载粉丝信息...", true, true);
			progressDialog.setOnCancelListener(new FollowerCancelListener(
					this));
			new FetchFollowersThread(this).start();
			dialog = progressDialog;
			break;
		default:
		}
		return dialog;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View vi, int position,
			long id) {
		if (!AppUtils.checkNetwork(this))
			return;

		if (clickLocked)
			return;
		clickLocked = true;

		ContactInfo contact = (ContactInfo) followers.get(position);
		
		Intent intent = new Intent(this, NewUserCenterMyReviewsActivity.class);
		intent.putExtra("USER_ID", contact.getUserId());
		intent.putExtra("NICKNAME", contact.getNickname());
		startActivity(intent);
		
		clickLocked = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AppUtils.handleMenuItem(item.getItemId(), this);
		return true;
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: firstVisibleItem 12 with 7 rows visible gives 12 + 7 - 1 = 18.
		lastVisible = firstVisibleItem + visibleItemCount - 1;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When hasMore is true and no fetch is pending, this branch only hides the footer's text
		// and spinner, and no fetch starts.
		if (hasMore && canLoadMore) {
			TextView tvLoading = ((TextView) footer.findViewById(R.id.tvLoading));
			ProgressBar pbLoading = ((ProgressBar) footer.findViewById(R.id.pbLoading));
			tvLoading.setVisibility(View.GONE);
			pbLoading.setVisibility(View.GONE);
		} else if (lastVisible >= adapter.getCount() - 2
				&& scrollState == SCROLL_STATE_IDLE && canLoadMore) {
			// Cleared before the thread starts, so further scroll events cannot start a second
			// fetch.
			canLoadMore = false;
			new FetchFollowersPageThread(this).start();
		}
	}
}
